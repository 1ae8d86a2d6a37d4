/*
 * Provides one shared ValueCallback whose onReceiveValue ignores the string a WebView script
 * returns; PrivacyActivity passes it with the contact-value script.
 */
package com.fenvidor.docc.mobile.activity;

import android.webkit.ValueCallback;

final class PrivacyScriptCallbackC<T> implements ValueCallback<String> {


    public final void onReceiveValue(String it) {
    }

    public static final PrivacyScriptCallbackC INSTANCE;

    PrivacyScriptCallbackC() {
    }

    static {
        PrivacyScriptCallbackC instance = new PrivacyScriptCallbackC();
        INSTANCE = instance;
    }
}
