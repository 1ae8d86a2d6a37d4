// Stand-in for RxHttp's rxhttp.wrapper.cookie.CookieStore (not served): an OkHttp CookieJar that keeps the
// cookies of each host in a file of that name in the given folder.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {
    private final File dir;
    private final Map<String, Map<String, Cookie>> hosts = new HashMap<>();

    public CookieStore(File dir) {
        this.dir = dir;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> kept = load(url);
        for (Cookie cookie : cookies) kept.put(cookie.name() + ";" + cookie.domain() + ";" + cookie.path(), cookie);
        List<String> lines = new ArrayList<>();
        for (Cookie cookie : kept.values()) lines.add(cookie.toString());
        try {
            dir.mkdirs();
            Files.write(new File(dir, url.host()).toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : load(url).values()) {
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) result.add(cookie);
        }
        return result;
    }

    private Map<String, Cookie> load(HttpUrl url) {
        return hosts.computeIfAbsent(url.host(), host -> {
            Map<String, Cookie> kept = new LinkedHashMap<>();
            File file = new File(dir, host);
            try {
                if (file.exists()) {
                    for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                        Cookie cookie = Cookie.parse(url, line);
                        if (cookie != null) kept.put(cookie.name() + ";" + cookie.domain() + ";" + cookie.path(), cookie);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return kept;
        });
    }
}
