/*
 * Sets the launcher's mSplashContainer at construction from a call given the root view, the
 * splash_container id, a field label and FrameLayout.class; unbind does nothing.
 */
package com.fenvidor.docc.mobile.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.c;

import com.fenvidor.docc.mobile.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    public LauncherActivity_ViewBinding(LauncherActivity activity, View view) {
        activity.mSplashContainer = c.c(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
