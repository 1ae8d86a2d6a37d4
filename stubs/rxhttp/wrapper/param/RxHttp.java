// Stand-in for RxHttp's rxhttp.wrapper.param.RxHttp (not served): the members the code calls (get,
// postForm, postBody, setBody, add, asClass, asDownload).
// Relative urls go to the backend (system property backend.url, default http://127.0.0.1:18080/); when
// fixed.hosts is set, absolute urls to other than loopback hosts keep path and query but take its
// scheme, host and port.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

public class RxHttp {
    private final String url;
    private final boolean form;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private String body;
    private MediaType bodyType;

    protected RxHttp(String url, boolean form) {
        this.url = url;
        this.form = form;
    }

    /** GET url, params in the query. */
    public static RxHttp get(String url) {
        return new RxHttp(url, false);
    }

    /** POST url, params as a form. */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    /** POST url with the body that setBody gives. */
    public static RxHttp postBody(String url) {
        return new RxHttp(url, true);
    }

    public RxHttp setBody(String content, MediaType mediaType) {
        body = content;
        bodyType = mediaType;
        return this;
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** The reply read into type (parse), requested on the io scheduler. */
    public <T> Observable<T> asClass(Class<T> type) {
        Map<String, Object> keyParams = new TreeMap<>(params);
        keyParams.keySet().removeAll(RxHttpPlugins.getExcludeCacheKeys());
        String cacheKey = (form ? "POST " : "GET ") + url + " " + keyParams + (body == null ? "" : " " + body);
        return Observable.fromCallable(
                () -> parse(RxHttpPlugins.call(request(), cacheKey), type)).subscribeOn(Schedulers.io());
    }

    /** A String reply is handed on as it is, as RxHttp does; anything else is read with Gson. */
    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Class<T> type) {
        return type == String.class ? (T) body : new Gson().fromJson(body, type);
    }

    /** Downloads to path (a failed download leaves no file) and emits path. */
    public Observable<String> asDownload(String path) {
        return Observable.fromCallable(() -> {
            File file = new File(path);
            try (Response response = RxHttpPlugins.getOkHttpClient().newCall(request()).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.request().url());
                file.getParentFile().mkdirs();
                Files.copy(response.body().byteStream(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                file.delete();
                throw e;
            }
            return path;
        }).subscribeOn(Schedulers.io());
    }

    private Request request() {
        HttpUrl target;
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            target = HttpUrl.get(System.getProperty("backend.url", "http://127.0.0.1:18080/")).resolve(url);
        } else {
            target = HttpUrl.get(url);
            String fixedHosts = System.getProperty("fixed.hosts");
            if (fixedHosts != null && !target.host().equals("127.0.0.1") && !target.host().equals("localhost")) {
                HttpUrl to = HttpUrl.get(fixedHosts);
                target = target.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            }
        }
        if (body != null) {
            return new Request.Builder().url(target).post(RequestBody.create(body, bodyType)).build();
        }
        if (form) {
            FormBody.Builder body = new FormBody.Builder();
            params.forEach((key, value) -> body.add(key, String.valueOf(value)));
            return new Request.Builder().url(target).post(body.build()).build();
        }
        HttpUrl.Builder query = target.newBuilder();
        params.forEach((key, value) -> query.addQueryParameter(key, String.valueOf(value)));
        return new Request.Builder().url(query.build()).build();
    }
}
