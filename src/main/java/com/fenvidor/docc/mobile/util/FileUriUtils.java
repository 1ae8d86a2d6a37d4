/*
 * Turns a path into a shareable Uri. It returns null when no file exists there, a file Uri before
 * Android N, and otherwise a content Uri from the FileProvider whose authority is the package name
 * plus .fileprovider.
 */
package com.fenvidor.docc.mobile.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriUtils {
    public static Uri getUriFromFile(Context context ,String filePath){
        File file = new File(filePath);
        if (!file.exists()){
            return null;
        }
        Uri fileUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            fileUri = Uri.fromFile(file);
        } else {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);
        }
        return fileUri;
    }
}
