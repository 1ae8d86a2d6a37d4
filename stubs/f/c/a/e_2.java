// Stand-in for XXPermissions' OnPermissionCallback under its shrunk name f.c.a.e_2: a = onGranted,
// b = onDenied (by default d_2.a); it is the real-named callback, so XXPermissions takes it.
package f.c.a;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public interface e_2 extends OnPermissionCallback {
    void a(List<String> permissions, boolean all);

    default void b(List<String> permissions, boolean never) {
        d_2.a(this, permissions, never);
    }

    @Override
    default void onGranted(List<String> permissions, boolean all) {
        a(permissions, all);
    }

    @Override
    default void onDenied(List<String> permissions, boolean never) {
        b(permissions, never);
    }
}
