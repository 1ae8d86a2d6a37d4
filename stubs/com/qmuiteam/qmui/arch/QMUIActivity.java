// Stand-in for QMUI arch's com.qmuiteam.qmui.arch.QMUIActivity (arch is not served): the screens'
// AppCompatActivity base; a back press goes through doOnBackPressed, which screens may override; while
// started it is registered with QMUISkinManager.defaultInstance, as arch's base activity is, so the skin
// manager applies the theme's skin attributes (the top bar's image tint) to its views.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.skin.QMUISkinManager;

/**
 * No swipe-back layout wraps the content here, unlike arch's QMUIActivity, where dragging from the
 * edge closes the screen.
 */
public class QMUIActivity extends AppCompatActivity {
    @Override
    protected void onStart() {
        super.onStart();
        QMUISkinManager.defaultInstance(this).register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QMUISkinManager.defaultInstance(this).unRegister(this);
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
