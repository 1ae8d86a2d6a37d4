// Stand-in for XXPermissions under its shrunk name f.c.a.k_2: g = with, e = permission, f = request;
// hands on to com.hjq.permissions.XXPermissions.
package f.c.a;

import android.content.Context;

import com.hjq.permissions.XXPermissions;

public final class k_2 {
    private final XXPermissions permissions;

    private k_2(XXPermissions permissions) {
        this.permissions = permissions;
    }

    public static k_2 g(Context context) {
        return new k_2(XXPermissions.with(context));
    }

    public void e(String... permission) {
        permissions.permission(permission);
    }

    public void f(e_2 callback) {
        permissions.request(callback);
    }
}
