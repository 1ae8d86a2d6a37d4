/*
 * Entry screen that asks PrivacyDialog to show the privacy prompt and then moves on to
 * LauncherActivity. Accepting opens LauncherActivity and finishes this screen; declining only
 * finishes it.
 */
package com.fenvidor.docc.mobile.activity;

import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.fenvidor.docc.mobile.view.PrivacyDialog;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class StartActivity extends BaseActivity {

    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    protected void initView() {
        // If showPrivacy returns false, no choice is awaited and the activity moves straight on to
        // LauncherActivity.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            public void onPositiveClick() {
                AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
                StartActivity.this.finish();
            }

            public void onNegtiveClick() {
                StartActivity.this.finish();
            }
        })) {
            AnkoInternals.internalStartActivity(StartActivity.this, LauncherActivity.class, new Pair[0]);
            this.finish();
        }
    }
}
