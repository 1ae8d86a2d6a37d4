/*
 * Drives the first-run flow: StartActivity's consent dialog, the PrivacyActivity pages that its
 * links and the VIP notice open, and MainActivity's tabs and storage request. The consent answer
 * persists between StartActivity instances, so the first test must run its steps in order: refuse,
 * open again and follow both links, accept, then open a third time. A WebView shadow records every
 * script the pages evaluate. The page test uses those records to check each call made after
 * loading against the functions the page's asset HTML defines.
 */
package com.fenvidor.docc.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvidor.docc.mobile.activity.LauncherActivity;
import com.fenvidor.docc.mobile.activity.MainActivity;
import com.fenvidor.docc.mobile.activity.PrivacyActivity;
import com.fenvidor.docc.mobile.activity.StartActivity;
import com.fenvidor.docc.mobile.config.ContactInfo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 5, jobs 1, 2 and 4: consent on first run, the privacy pages and the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartUpTest.Scripts.class)
public class StartUpTest {
    /** Keeps every script a WebView is asked to run. */
    @Implements(WebView.class)
    public static class Scripts extends ShadowWebView {
        /**
         * Static, so it collects scripts from every WebView; the page test clears it before each
         * page finishes loading.
         */
        static final List<String> run = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            run.add(script);
        }
    }

    /**
     * Returns the class name of the next activity that from started, or null if none was started.
     * Reading it removes the intent from the shadow's queue, so each launch can be read only once.
     */
    private static String opened(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void consentIsAskedUntilGivenAndItsLinksOpenThePages() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Refusing consent must close the dialog and finish StartActivity without starting any
        // other screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(start.isFinishing());
        assertNull(opened(start));

        // Nothing was agreed, so a new instance shows the dialog again.
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        for (String link : new String[]{"用户协议", "隐私政策"}) {
            int at = text.toString().indexOf(link);
            // Each link text is four characters long, so the spans over at to at + 4 are the ones
            // on the link. The next assertion also checks that the span covers exactly that text
            // and no more.
            ClickableSpan[] spans = text.getSpans(at, at + 4, ClickableSpan.class);
            assertEquals(link, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
            spans[0].onClick(message);
            Intent page = shadowOf(again).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), page.getComponent().getClassName());
            // The user agreement opens type 1 and the privacy policy opens type 0, the same
            // numbering as the page table in the next test.
            assertEquals(link.equals("用户协议") ? 1 : 0, page.getIntExtra("type", -1));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertTrue(again.isFinishing());
        assertEquals(LauncherActivity.class.getName(), opened(again));

        // After consent is given, a later StartActivity shows no dialog: the latest dialog is
        // still the one kept from before, and the activity goes straight on to LauncherActivity.
        Dialog shown = ShadowDialog.getLatestDialog();
        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertTrue(later.isFinishing());
        assertEquals(LauncherActivity.class.getName(), opened(later));
    }

    @Test
    public void eachPageLoadsItsAssetAndCallsFunctionsItDefines() throws Exception {
        ContactInfo.init();
        // The array is indexed by the type extra; each entry holds the page's top-bar title and
        // its asset file.
        String[][] pages = {{"隐私政策", "privacy_policy.html"}, {"用户协议", "user_agreement.html"}, {"购买须知", "vip.html"}};
        for (int type = 0; type < 3; type++) {
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, new Intent().putExtra("type", type)).setup().get();
            assertEquals(pages[type][0], ((QMUITopBarLayout) page.findViewById(R.id.topbar)).getTitleView().getText().toString());
            WebView web = page.findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + pages[type][1], shadowOf(web).getLastLoadedUrl());
            Scripts.run.clear();
            // Robolectric's WebView loads nothing on its own, so onPageFinished is called by hand
            // to run the scripts the page client issues after a load.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertEquals(Arrays.asList("setCompany('文档编辑工作室')", "textModify('文档编辑')", "setQQ('service@docs.example')"),
                    Scripts.run.subList(0, 3));
            // Every page gets the same three calls first; the type 2 page gets two more, five in
            // all.
            assertEquals(type == 2 ? 5 : 3, Scripts.run.size());
            String html = new String(page.getAssets().open(pages[type][1]).readAllBytes(), StandardCharsets.UTF_8);
            for (String script : Scripts.run) {
                // For a call such as textModify('文档编辑'), the substring runs up to and including
                // the '(', so the HTML must contain "function textModify(".
                assertTrue(script, html.contains("function " + script.substring(0, script.indexOf('(') + 1)));
            }
        }
        // After the loop, run holds the type 2 page's calls. Its fifth call goes to a separate
        // lower-case setqq function, which the loop above has already found in vip.html.
        assertEquals("setqq('800012345')", Scripts.run.get(4));
    }

    @Test
    public void mainScreenHasFourFixedTabsAndGoesOnWithOrWithoutStorage() throws Exception {
        TestSupport.startBackend();
        String storage = "android.permission.MANAGE_EXTERNAL_STORAGE";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first requested permission must be the storage one. Answering with the request's own
        // code and a denial exercises the refusal path, after which the activity must keep
        // running.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(storage, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        QMUITabSegment tabs = main.findViewById(R.id.tab_segment);
        String[] titles = {"首页", "推荐", "模板", "人气课程"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTab(i).getText().toString());
        }
        QMUIViewPager pager = main.findViewById(R.id.pager);
        // A touch-down on the pager returns false, so the pager does not take swipes and pages
        // change only through the tab segment.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 500, 500, 0)));
        tabs.selectTab(3);
        // The pager moves through posted work after a tab is selected, so the main looper is idled
        // before the current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
        assertFalse(main.isFinishing());

        // With storage already granted, a new MainActivity requests nothing and keeps running.
        shadowOf(main.getApplication()).grantPermissions(storage);
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        assertFalse(granted.isFinishing());
    }
}
