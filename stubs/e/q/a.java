// Stand-in for androidx.multidex.MultiDex under its shrunk name: l = install; hands on to MultiDex.
package e.q;

import android.content.Context;

import androidx.multidex.MultiDex;

public final class a {
    public static void l(Context context) {
        MultiDex.install(context);
    }
}
