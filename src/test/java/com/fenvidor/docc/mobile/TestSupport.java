/*
 * Shared helpers for the tests in this package. startBackend starts BackendStandIn once per JVM
 * and points backend.url and fixed.hosts at it; tests that change those properties must restore
 * them themselves. deviceStorage sets up public storage folders for tests that write files.
 * waitFor drives the main looper while asynchronous work completes, and next uses it to build the
 * activity that a screen has started.
 */
package com.fenvidor.docc.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Starts the backend stand-in once per test run and follows the app across screens. */
public final class TestSupport {
    /**
     * Guarded by the class lock through the synchronized startBackend. It is never reset, so the
     * same server and port serve every later test in the JVM.
     */
    private static boolean backendStarted;

    /** Starts the stand-in on a free loopback port and points the app's two URL settings at it. */
    public static synchronized void startBackend() throws Exception {
        if (!backendStarted) {
            String base = "http://127.0.0.1:" + BackendStandIn.start(0) + "/";
            System.setProperty("backend.url", base);
            System.setProperty("fixed.hosts", base);
            backendStarted = true;
        }
    }

    /**
     * Public folders under external storage, as on a device, and FileProvider's roots found anew
     * (it keeps them in a static map, which would still point at an earlier test's folders).
     */
    public static void deviceStorage() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper, moving its clock on, until the condition holds (20 s of work at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 20 s limit is wall-clock time and is checked only while the condition is still
        // false, so a condition that holds on entry returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            // Each round moves the looper's clock on 100 ms, running any delayed messages that
            // fall due. It then sleeps 10 ms of real time so that other threads, such as network
            // calls, can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Waits for the activity that from starts, checks its class and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // peek leaves the intent in the queue, so the get that follows takes that same intent.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new activity is built from the very intent that was sent, so its extras are exactly
        // what the caller put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
