/*
 * Checks the VIP dialog that stands in front of the home screen's add button, with a fresh
 * MainActivity per test. Ad visibility and login state are reset both before and after each test,
 * because they are static. While ads are shown, both the ad button and close play an interstitial
 * over the screen and then open the editor. With ads hidden, close does nothing more, and a VIP
 * skips the dialog. Buy opens registration in buy mode when logged out, or the VIP page when
 * logged in.
 */
package com.fenvidor.docc.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenvidor.docc.mobile.activity.DocEditorActivity;
import com.fenvidor.docc.mobile.activity.MainActivity;
import com.fenvidor.docc.mobile.config.AppConfig;
import com.fenvidor.docc.mobile.loginAndVip.model.User;
import com.fenvidor.docc.mobile.loginAndVip.ui.RegisterActivity;
import com.fenvidor.docc.mobile.loginAndVip.ui.VipActivity;
import com.fenvidor.docc.mobile.loginAndVip.ui.VipDialog;
import com.fenvidor.docc.mobile.util.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue 5: the gate before a paid action, through the home tab's add button (requestAction(true, true)).
 * The straight path (requestAction(false, false)) is RecommendTabTest's; the activity's gate is DownloadTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class GateTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        AppConfig.hideAd = false;
        UserManager.getInstance().logout();
        // Storage access is granted before the screen is built, so opening the editor asks
        // nothing.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppConfig.hideAd = false;
        UserManager.getInstance().logout();
    }

    private Dialog add() {
        // Each add tap must raise a showing VipDialog; the helper fails otherwise.
        main.findViewById(R.id.ib_add).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof VipDialog && gate.isShowing());
        return gate;
    }

    private String opened() {
        // Each call takes and removes the next started activity, so two calls in a row check that
        // exactly one was started.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The interstitial covers the screen until it closes by itself; then the page opens. */
    private void adPlaysThenOpens() throws InterruptedException {
        ViewGroup content = main.findViewById(android.R.id.content);
        // A second child under the content view is the ad covering the layout, and nothing opens
        // until it goes away.
        assertEquals(2, content.getChildCount());
        assertNull(opened());
        TestSupport.waitFor(() -> content.getChildCount() == 1);
        assertEquals(DocEditorActivity.class.getName(), opened());
    }

    @Test
    public void adOrCloseGoOnWhileAdsAreShownAndAVipGoesStraightOn() throws InterruptedException {
        // The main looper's queued work runs before the first tap.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog gate = add();
        assertEquals(View.VISIBLE, gate.findViewById(R.id.showAd).getVisibility());
        gate.findViewById(R.id.showAd).performClick();
        assertFalse(gate.isShowing());
        adPlaysThenOpens();
        // Close also plays the ad while ads are shown.
        add().findViewById(R.id.close).performClick();
        adPlaysThenOpens();

        AppConfig.hideAd = true;
        gate = add();
        // With ads hidden, the ad button is gone and close only dismisses the dialog.
        assertEquals(View.GONE, gate.findViewById(R.id.showAd).getVisibility());
        gate.findViewById(R.id.close).performClick();
        assertFalse(gate.isShowing());
        assertNull(opened());

        User vip = new User();
        vip.setIsVip(1);
        UserManager.getInstance().saveUser(vip);
        main.findViewById(R.id.ib_add).performClick();
        // The latest dialog is still the old one, so no new gate was shown for a VIP.
        assertSame(gate, ShadowDialog.getLatestDialog());
        assertEquals(DocEditorActivity.class.getName(), opened());
    }

    @Test
    public void buyOpensVipWhenLoggedInAndRegisterInBuyModeWhenNot() {
        add().findViewById(R.id.buy).performClick();
        Intent register = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // Logged out, buy leads to registration with isBuy set, and nothing else starts.
        assertTrue(register.getBooleanExtra("isBuy", false));
        assertNull(opened());

        // A default User counts as logged in but not as a VIP, so the dialog still shows.
        UserManager.getInstance().saveUser(new User());
        Dialog gate = add();
        gate.findViewById(R.id.buy).performClick();
        assertFalse(gate.isShowing());
        assertEquals(VipActivity.class.getName(), opened());
        // Only the VIP page was started.
        assertNull(opened());
    }
}
