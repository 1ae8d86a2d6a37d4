// Stand-in for XXPermissions under its shrunk name f.c.a.k_2: g = with, e = permission, f = request;
// hands on to com.hjq.permissions.XXPermissions.
package f.c.a;

import android.content.Context;

import com.hjq.permissions.XXPermissions;

public class k_2 {
    private final XXPermissions permissions;

    protected k_2(Context context) {
        permissions = XXPermissions.with(context);
    }

    public static k_2 g(Context context) {
        return new k_2(context);
    }

    public void e(String... permission) {
        permissions.permission(permission);
    }

    public void f(e_2 callback) {
        permissions.request(callback);
    }
}
