/*
 * Sets up RxHttp at startup. initHttp builds an OkHttpClient with a cookie store kept in the
 * external cache directory and 10-second connect, read and write timeouts. It registers that
 * client with RxHttpPlugins, turns on debug logging and installs a global cache, so later RxHttp
 * requests such as the login posts go through this setup.
 */
package com.fenvidor.docc.mobile.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;

public class HttpInitializer {

    private static final int CONNECT_TIMEOUT = 10;
    private static final int READ_TIMEOUT = 10;
    private static final int WRITE_TIMEOUT = 10;

    static {
        new OkHttpClient
                .Builder()
                .build();
    }

    public static void initHttp(Application application){
        File cookieDir = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient okHttpClient = new OkHttpClient.Builder().
                cookieJar(new CookieStore(cookieDir)).
                connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS).    //连接超时时间
                readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).          //读取超时时间
                writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS).        //写入超时时间
                build();

        RxHttpPlugins.init(okHttpClient); //设置OkHttpClient
        RxHttpPlugins.setDebug(true, true);

        //设置全局缓存
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(), "RxHttpCache"),
                100000,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The cache mode goes to the network first and reads the cache only when the request
        // fails. Excluding time from cache keys lets requests that differ only in that parameter
        // share one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
