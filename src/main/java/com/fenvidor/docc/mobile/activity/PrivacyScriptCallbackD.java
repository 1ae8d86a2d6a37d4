/*
 * Provides one shared ValueCallback whose onReceiveValue ignores the string a WebView script
 * returns; PrivacyActivity passes it with the VIP content script.
 */
package com.fenvidor.docc.mobile.activity;

import android.webkit.ValueCallback;

final class PrivacyScriptCallbackD<T> implements ValueCallback<String> {


    public final void onReceiveValue(String it) {
    }

    public static final PrivacyScriptCallbackD INSTANCE;

    PrivacyScriptCallbackD() {
    }

    static {
        PrivacyScriptCallbackD instance = new PrivacyScriptCallbackD();
        INSTANCE = instance;
    }
}
