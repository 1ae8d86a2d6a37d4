/*
 * Opens the system content picker for images, copies the chosen image into the cache directory,
 * then reports the copy's path. Each call registers its own result callback under a unique key,
 * launches it at once and unregisters it when the result arrives, so repeated calls don't
 * interfere with each other.
 */
package com.fenvidor.docc.mobile.util;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick an image from the gallery and hands it on as a file in the app's cache. The app
 * asks only for that (single, no camera).
 */
public class ImagePicker {

    public interface OnImagePickedListener {
        void onImagePicked(String path);
    }

    /**
     * Registered at call time, without a lifecycle (allowed whenever), and unregistered when the
     * answer comes.
     */
    public static void pickImage(ComponentActivity activity, boolean single, boolean camera,
                                 OnImagePickedListener listener) {
        // A one-slot array lets the callback, which is created before the launcher exists, reach
        // the launcher later to unregister it.
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String> l = activity.getActivityResultRegistry().register(
                "ImagePicker" + System.nanoTime(), new ActivityResultContracts.GetContent(), uri -> {
                    launcher[0].unregister();
                    // A cancelled pick gives a null uri, and the listener is then not called.
                    if (uri == null) {
                        return;
                    }
                    // Named after the uri's last path segment, so picking an image with the same
                    // segment again overwrites the earlier copy.
                    File file = new File(activity.getCacheDir(), uri.getLastPathSegment());
                    try (InputStream in = activity.getContentResolver().openInputStream(uri);
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    } catch (IOException e) {
                        // an image that can't be read or copied is not handed on
                        return;
                    }
                    listener.onImagePicked(file.getPath());
                });
        launcher[0] = l;
        l.launch("image/*");
    }
}
