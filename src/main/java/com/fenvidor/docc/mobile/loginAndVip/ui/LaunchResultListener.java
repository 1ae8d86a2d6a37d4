/*
 * Activity-result callback that finishes the given activity when the launched screen returns
 * RESULT_OK. Any other result code, such as a cancel, leaves the activity open.
 */
package com.fenvidor.docc.mobile.loginAndVip.ui;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

final class LaunchResultListener<O> implements ActivityResultCallback<ActivityResult> {
    final ComponentActivity activity;

    LaunchResultListener(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.finish();
        }
    }
}
