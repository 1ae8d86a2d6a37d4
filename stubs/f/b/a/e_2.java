// Stand-in for XXPermissions' OnPermissionCallback under its shrunk name f.b.a.e_2 (another build's):
// a = onGranted; it is the real-named callback, so XXPermissions takes it.
package f.b.a;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public interface e_2 extends OnPermissionCallback {
    void a(List<String> permissions, boolean all);

    @Override
    default void onGranted(List<String> permissions, boolean all) {
        a(permissions, all);
    }
}
