// Stand-in for RxHttp under its shrunk name k.f.i.r: hands on to rxhttp.wrapper.param.RxHttp and
// rxhttp.RxHttpPlugins.
package k.f.i;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.param.RxHttp;

public final class r {
    public static RxHttp n(String url) {
        return RxHttp.n(url);
    }

    public static t s(String url) {
        return RxHttp.s(url);
    }

    /** init(client) */
    public static void r(OkHttpClient client) {
        RxHttpPlugins.init(client);
    }

    /** setDebug(debug, segmentPrint) */
    public static void u(boolean debug, boolean segmentPrint) {
        RxHttpPlugins.setDebug(debug, segmentPrint);
    }
}
