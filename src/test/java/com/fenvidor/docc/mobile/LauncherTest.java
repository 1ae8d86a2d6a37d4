/*
 * Runs the launcher against a loopback HttpServer that gives every request one fixed status and
 * body. The backend.url system property is pointed at that server and restored in tearDown.
 * AppConfig's counters and ad flag are preset so each test can see the config overwrite them or
 * leave them alone. Whatever the config answer, every test ends on MainActivity.
 */
package com.fenvidor.docc.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvidor.docc.mobile.activity.LauncherActivity;
import com.fenvidor.docc.mobile.activity.MainActivity;
import com.fenvidor.docc.mobile.config.AppConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Issue 5, job 3: the launcher reads the config, then shows the splash ad or not, and always reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The count is kept across answer() calls within a test, so it totals all requests.
     */
    private final AtomicInteger asked = new AtomicInteger();
    private HttpServer server;
    private String backend;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        backend = System.getProperty("backend.url");
        AppConfig.hideAd = false;
        // Non-zero presets, so the first test can see a successful config reset their sum to 0.
        AppConfig.videoCount = 3;
        AppConfig.phraseScore = 5;
    }

    @After
    public void tearDown() {
        System.setProperty("backend.url", backend);
        AppConfig.hideAd = false;
        if (server != null) server.stop(0);
    }

    /** Points the app at a loopback server that gives every request this answer. */
    private void answer(int status, String body) throws Exception {
        if (server != null) server.stop(0);
        // Port 0 binds any free port; the real port is read back when building the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is sent up front as the exact byte count of the UTF-8 body.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // A trailing slash is kept on the base URL.
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private static LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void hiddenAdsOpenTheMainScreenOneSecondAfterTheConfig() throws Exception {
        answer(200, "{\"code\":200,\"obj\":{\"official\":\"1.2\"}}");
        LauncherActivity launcher = launch();
        // A 200 config with obj zeroes the counters and, once handled, hides ads.
        assertEquals(0, AppConfig.videoCount + AppConfig.phraseScore);
        TestSupport.waitFor(() -> AppConfig.hideAd);
        // 850 ms after the config, nothing has started; the main screen follows later, and no
        // splash view was added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(850));
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        TestSupport.next(launcher, MainActivity.class);
        assertEquals(0, ((FrameLayout) launcher.findViewById(R.id.splash_container)).getChildCount());
    }

    @Test
    public void shownAdsPlayTheSplashThenOpenTheMainScreen() throws Exception {
        // hideAd starts true. The backend from setUp answers so that ads are shown again and the
        // splash is filled.
        AppConfig.hideAd = true;
        LauncherActivity launcher = launch();
        FrameLayout splash = launcher.findViewById(R.id.splash_container);
        TestSupport.waitFor(() -> splash.getChildCount() == 1);
        assertFalse(AppConfig.hideAd);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        TestSupport.next(launcher, MainActivity.class);
        // The launcher finishes once the main screen starts, with no toast along the way.
        assertTrue(launcher.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void configFailuresStillReachTheMainScreen() throws Exception {
        AppConfig.hideAd = true;
        // A 500 reply gets three requests in all, then the launcher still goes on.
        answer(500, "");
        TestSupport.next(launch(), MainActivity.class);
        assertEquals(3, asked.get());

        // Nothing listens on port 1, so the connection fails, and the main screen still opens.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        TestSupport.next(launch(), MainActivity.class);

        answer(200, "{\"code\":1,\"msg\":\"配置不存在\"}");
        TestSupport.next(launch(), MainActivity.class);
        // A 200 reply with a non-200 code gets one request, and hideAd keeps its preset.
        assertEquals(4, asked.get());
        assertTrue(AppConfig.hideAd);
    }
}
