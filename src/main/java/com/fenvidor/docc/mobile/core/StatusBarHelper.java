/*
 * One shared helper styles the status bar of the activity last passed to attach, through QMUI's
 * status bar utilities, and pads a view so that it starts below the bar.
 */
package com.fenvidor.docc.mobile.core;

import android.app.Activity;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Status bar style of one screen, and the view that sits below the status bar.
 */
public class StatusBarHelper {
    private static final StatusBarHelper instance = new StatusBarHelper();
    private Activity activity;

    public static StatusBarHelper getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void setLightStatusBar(boolean light) {
        if (light) {
            QMUIStatusBarHelper.setStatusBarLightMode(activity);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(activity);
        }
    }

    /**
     * Sets the top padding to the status bar height and the other three sides to 0, so any padding
     * the view already had is dropped.
     */
    public void setTargetView(View view) {
        view.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(activity), 0, 0);
    }
}
