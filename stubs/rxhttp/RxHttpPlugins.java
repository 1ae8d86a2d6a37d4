// Stand-in for RxHttp's rxhttp.RxHttpPlugins (not served): the OkHttpClient, debug switch and global cache
// settings the requests use, and the call that applies them.
package rxhttp;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.ByteString;
import rxhttp.wrapper.cahce.CacheMode;

public final class RxHttpPlugins {
    private static OkHttpClient client;
    private static boolean debug;
    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode;
    private static final Set<String> excludeCacheKeys = new HashSet<>();

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Logs each request and its reply; segmentPrint (splitting long logs) changes nothing here. */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttpPlugins.debug = debug;
    }

    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    /** Params left out of the cache key. */
    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys.addAll(Arrays.asList(keys));
    }

    public static Set<String> getExcludeCacheKeys() {
        return excludeCacheKeys;
    }

    /**
     * Runs the request and returns the reply body; a non-2xx reply fails. With a cache set, each reply is
     * kept under cacheKey (oldest files dropped beyond the size limit), and under
     * REQUEST_NETWORK_FAILED_READ_CACHE a failed request returns the kept reply when there is one.
     */
    public static String call(Request request, String cacheKey) throws IOException {
        File file = cacheDir == null ? null : new File(cacheDir, ByteString.encodeUtf8(cacheKey).md5().hex());
        try (Response response = client.newCall(request).execute()) {
            String body = response.body().string();
            if (debug) Log.d("RxHttp", request.method() + " " + request.url() + " -> " + response.code() + " " + body);
            // A non-2xx reply fails with a plain IOException, whereas RxHttp throws its
            // HttpStatusCodeException, which carries the status code and body.
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + request.url());
            if (file != null) keep(file, body);
            return body;
        } catch (IOException e) {
            if (file != null && cacheMode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE && file.exists()) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            }
            throw e;
        }
    }

    private static void keep(File file, String body) throws IOException {
        cacheDir.mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        File[] files = cacheDir.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) total += f.length();
        for (int i = 0; total > cacheMaxSize && i < files.length; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }
}
