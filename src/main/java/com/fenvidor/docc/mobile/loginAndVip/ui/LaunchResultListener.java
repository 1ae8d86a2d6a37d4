package com.fenvidor.docc.mobile.loginAndVip.ui;

import androidx.activity.ComponentActivity;
import androidx.activity.result.a;
import androidx.activity.result.b;

/**
 * Finishes the launching activity only when login returns RESULT_OK (-1); back or any other result
 * leaves it open.
 */
final class LaunchResultListener<O> implements b<a> {
    final ComponentActivity activity;

    LaunchResultListener(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final void onActivityResult(a result) {
        if (result.e() == -1) {
            activity.finish();
        }
    }
}
