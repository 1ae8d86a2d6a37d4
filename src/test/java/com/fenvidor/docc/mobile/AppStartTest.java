/*
 * Starts the app the way the launcher would. It resolves the package's launch intent, builds that
 * entry activity, accepts the privacy dialog and follows the started activities to MainActivity.
 * It then prints the selected tab's title, followed by every visible text of the page under it,
 * and asserts four tabs. The printed line is the run's only view of the screen, and the tab count
 * is its one check.
 */
package com.fenvidor.docc.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvidor.docc.mobile.activity.LauncherActivity;
import com.fenvidor.docc.mobile.activity.MainActivity;
import com.fenvidor.docc.mobile.view.PrivacyDialog;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: opens the app from its launcher entry as a user does and prints the
 * screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void opensFromTheLauncherToTheMainScreen() throws Exception {
        TestSupport.startBackend();
        Context app = RuntimeEnvironment.getApplication();
        // The entry class is taken from the launch intent instead of being named, so the test
        // follows whatever activity the manifest declares for the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> entry = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity start = Robolectric.buildActivity(entry, launch).setup().get();

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());
        // The privacy dialog must be accepted before the start goes on; its positive button leads
        // to LauncherActivity.
        privacy.findViewById(R.id.positive).performClick();

        LauncherActivity launcher = TestSupport.next(start, LauncherActivity.class);
        MainActivity main = TestSupport.next(launcher, MainActivity.class);

        // The screen is the selected tab over the page it shows (the pager keeps the others beside it).
        QMUITabSegment tabs = main.findViewById(R.id.tab_segment);
        QMUIViewPager pager = main.findViewById(R.id.pager);
        StringBuilder screen = new StringBuilder(" [" + tabs.getTab(tabs.getSelectedIndex()).getText() + "]");
        // Pager pages are looked up by the "android:switcher:<pager id>:<position>" tag, the form
        // FragmentPagerAdapter gives its fragments, so this finds the current page's fragment.
        texts(main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem()).getView(), screen);
        System.out.println("Screen reached: " + main.getClass().getSimpleName() + screen);
        assertEquals(4, tabs.getTabCount());
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden panels add
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text comes only from TextViews and QMUIQQFaceViews. Other views add nothing themselves,
        // but their children are still walked, and each non-empty piece is prefixed with " | ".
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof QMUIQQFaceView ? ((QMUIQQFaceView) view).getText() : null;
        if (text != null && text.length() > 0) {
            out.append(" | ").append(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
