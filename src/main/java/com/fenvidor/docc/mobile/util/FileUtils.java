/*
 * Static helpers over java.io files. Reading goes from readHtmlFromFile to getString to
 * readFileBytes, which turns I/O errors into an empty result, and writing reports failure by
 * returning false, so callers never see exceptions from these. openFile and shareFile build a
 * content URI with FileUriUtils, choose a MIME type from the extension, and start a chooser with
 * read permission granted.
 */
package com.fenvidor.docc.mobile.util;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files on local storage: documents are HTML text files, downloads are opened or shared through the
 * app's FileProvider.
 */
public class FileUtils {

    public static void createDirectory(String path) {
        // Creates any missing parent folders as well; nothing is returned.
        new File(path).mkdirs();
    }

    public static boolean deleteFile(String path) {
        // False when nothing was deleted, for example when the file is missing or is a non-empty
        // folder.
        return new File(path).delete();
    }

    /** The whole file; empty when it can't be read. */
    public static byte[] readFileBytes(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read gives -1 at end of file and never 0 for a non-empty buffer, so > 0 ends the
            // loop exactly at the end.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /** The file's text (UTF-8); empty when it can't be read. */
    public static String getString(String path) {
        // A missing file reads the same as an empty one.
        return new String(readFileBytes(path), StandardCharsets.UTF_8);
    }

    public static String readHtmlFromFile(String path) {
        return getString(path);
    }

    /** Writes html to path (UTF-8); false when that fails. */
    public static boolean writeHtmlToFile(String html, String path) {
        // Creates the file or truncates an existing one; the folder must already exist, see
        // createDirectory.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(html.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Offers the file to the apps that can show it. */
    public static void openFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUriUtils.getUriFromFile(context, path), mimeType(path));
        // Lets the chosen app read the content URI without holding any storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "打开"));
    }

    /** Offers the file to the apps that can receive it. */
    public static void shareFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, FileUriUtils.getUriFromFile(context, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    private static String mimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                path.substring(path.lastIndexOf('.') + 1).toLowerCase());
        return type == null ? "*/*" : type;
    }
}
