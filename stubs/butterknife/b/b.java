// Stand-in for ButterKnife's butterknife.internal.DebouncingOnClickListener under its shrunk name:
// a(View) is doClick; the served listener does the debouncing.
package butterknife.b;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public abstract class b extends DebouncingOnClickListener {
    public abstract void a(View v);

    @Override
    public final void doClick(View v) {
        a(v);
    }
}
