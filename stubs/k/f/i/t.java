// Stand-in for RxHttp's form-post param under its shrunk name k.f.i.t (what RxHttp.s / r.s return): a
// form-post RxHttp.
package k.f.i;

import rxhttp.wrapper.param.RxHttp;

public class t extends RxHttp {
    public t(String url) {
        super(url, true);
    }
}
