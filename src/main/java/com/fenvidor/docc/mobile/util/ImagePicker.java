package com.fenvidor.docc.mobile.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick images from the gallery (one or several) or take one with the camera, and hands
 * on each as a file in the app's cache.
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
        Intent intent = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single);
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> l = activity.getActivityResultRegistry().register(
                "ImagePicker" + System.nanoTime(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    Intent data = result.getData();
                    if (result.getResultCode() != Activity.RESULT_OK || data == null) {
                        return;
                    }
                    File dir = activity.getCacheDir();
                    try {
                        if (camera) {
                            File file = new File(dir, System.currentTimeMillis() + ".jpg");
                            try (OutputStream out = new FileOutputStream(file)) {
                                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                            }
                            listener.onImagePicked(file.getPath());
                            return;
                        }
                        ClipData clip = data.getClipData();
                        int count = clip == null ? 1 : clip.getItemCount();
                        for (int i = 0; i < count; i++) {
                            Uri uri = clip == null ? data.getData() : clip.getItemAt(i).getUri();
                            File file = new File(dir, uri.getLastPathSegment());
                            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                                 OutputStream out = new FileOutputStream(file)) {
                                byte[] buf = new byte[8192];
                                for (int n; (n = in.read(buf)) > 0; ) {
                                    out.write(buf, 0, n);
                                }
                            }
                            listener.onImagePicked(file.getPath());
                        }
                    } catch (IOException ignored) {
                        // an image that can't be read or copied ends the picking there
                    }
                });
        launcher[0] = l;
        l.launch(intent);
    }
}
