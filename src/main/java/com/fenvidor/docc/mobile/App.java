/*
 * Application subclass that stores itself in a static field during onCreate so other code can
 * reach it through getInstance, which returns null before that point. It installs MultiDex as the
 * base context is attached, then sets up swipe-back handling, HTTP and LitePal, and builds per-app
 * folders under the public Documents and Downloads directories.
 */
package com.fenvidor.docc.mobile;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.fenvidor.docc.mobile.util.FileUtils;
import com.fenvidor.docc.mobile.util.HttpInitializer;

import org.litepal.LitePal;

public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate runs, so classes in secondary dex files can be loaded by
        // the initialisers that follow.
        MultiDex.install(this);
    }

    public String getDocumentDirPath() {
        // For example …/Documents/<app_name string>; the Downloads folder follows the same
        // pattern.
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createDirectory(path);
        return path;
    }

    public String getDownloadDirPath() {
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getText(R.string.app_name);
        FileUtils.createDirectory(path);
        return path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new Handler(instance.getMainLooper());
        QMUISwipeBackActivityManager.init(this);
        HttpInitializer.initHttp(this);
        LitePal.initialize(this);
    }

}
