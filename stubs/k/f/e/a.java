// Stand-in for rxhttp.wrapper.cookie.CookieStore under its shrunk name k.f.e.a: hands on to it.
package k.f.e;

import java.io.File;

import rxhttp.wrapper.cookie.CookieStore;

public class a extends CookieStore {
    public a(File dir) {
        super(dir);
    }
}
