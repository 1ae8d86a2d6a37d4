/*
 * Holds mutable static flags that launch code and screens read and write, plus the fixed config
 * key and ad slot ids passed to the backend and the ad SDK.
 */
package com.fenvidor.docc.mobile.config;

/**
 * App-wide flags and the keys the launcher asks the backend and the ad SDK with.
 */
public class AppConfig {

    /** Set from the backend's config on launch; true hides every ad and the ad offers. */
    public static boolean hideAd = false;

    public static int videoCount = 0;

    public static int phraseScore = 0;

    /** Skips the main screen's status bar, banner and permission setup. */
    public static boolean skipSetup = false;

    public static boolean showVipTip = true;

    /**
     * Key under which the backend's app config is requested.
     */
    public static String getConfigKey() {
        return "docc_mobile_config";
    }

    public static String getSplashCodeId() {
        return "887000001";
    }

    public static String getBannerCodeId() {
        return "946000002";
    }

    public static String getInterstitialCodeId() {
        return "946000003";
    }
}
