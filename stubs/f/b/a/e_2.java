// Stand-in for XXPermissions' OnPermissionCallback under its shrunk name f.b.a.e_2 (another build's):
// a = onGranted; it is f.c.a.e_2, the callback that k_2.f takes.
package f.b.a;

public interface e_2 extends f.c.a.e_2 {
}
