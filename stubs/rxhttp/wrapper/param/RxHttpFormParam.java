// Stand-in for RxHttp's rxhttp.wrapper.param.RxHttpFormParam (what RxHttp.postForm returns): a
// form-post RxHttp.
package rxhttp.wrapper.param;

public class RxHttpFormParam extends RxHttp {
    public RxHttpFormParam(String url) {
        super(url, true);
    }
}
