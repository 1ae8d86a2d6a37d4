// Stand-in for XXPermissions under its shrunk name f.b.a.k_2 (another build's): h = with,
// e = permission, f = request; hands on to com.hjq.permissions.XXPermissions.
package f.b.a;

import android.content.Context;

import com.hjq.permissions.XXPermissions;

public final class k_2 {
    private final XXPermissions permissions;

    private k_2(XXPermissions permissions) {
        this.permissions = permissions;
    }

    public static k_2 h(Context context) {
        return new k_2(XXPermissions.with(context));
    }

    public void e(String... permission) {
        permissions.permission(permission);
    }

    public void f(e_2 callback) {
        permissions.request(callback);
    }
}
