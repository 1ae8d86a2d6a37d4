// Stand-in for the body of OnPermissionCallback's default onDenied under its shrunk name f.c.a.d_2.a
// (the interface's default method moved to a static one): like the real-named default, it does
// nothing.
package f.c.a;

import java.util.List;

public final class d_2 {
    public static void a(e_2 callback, List<String> permissions, boolean never) {
    }
}
