// Stand-in for XXPermissions under its shrunk name f.b.a.k_2 (another build's): h = with; e and f are
// f.c.a.k_2's, which hands on to com.hjq.permissions.XXPermissions.
package f.b.a;

import android.content.Context;

public final class k_2 extends f.c.a.k_2 {
    private k_2(Context context) {
        super(context);
    }

    public static k_2 h(Context context) {
        return new k_2(context);
    }
}
