/*
 * Checks the personal screen, the feedback screen and the about screen. Each test starts logged
 * out on a new MineActivity. Row and button taps are read back as the next started intent, and the
 * user shown comes from UserManager, refreshed when a UserEvent is posted. A saved user's
 * loginType decides whether the account name or the nickname is displayed.
 */
package com.fenvidor.docc.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvidor.docc.mobile.activity.*;
import com.fenvidor.docc.mobile.config.ContactInfo;
import com.fenvidor.docc.mobile.loginAndVip.model.User;
import com.fenvidor.docc.mobile.loginAndVip.model.UserEvent;
import com.fenvidor.docc.mobile.loginAndVip.ui.*;
import com.fenvidor.docc.mobile.util.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 8, jobs 1 and 2: 我的, feedback and about. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private MineActivity mine;

    @Before
    public void openMine() {
        // Logged out, the first row and the VIP button lead to registration.
        UserManager.getInstance().logout();
        mine = Robolectric.buildActivity(MineActivity.class).setup().get();
    }

    private static User user(String loginType) {
        // Distinct username and nickname show which one the screen picks for each loginType.
        User user = new User();
        user.setUsername("account1");
        user.setNickName("nick1");
        user.setLoginType(loginType);
        return user;
    }

    private String name() {
        return ((TextView) mine.findViewById(R.id.tv_personal)).getText().toString();
    }

    @Test
    public void showsLoginOrTheUsersNameRefreshedOnUserEvent() {
        // Login type "1" shows the username and "2" the nickname, each after a UserEvent triggers
        // the refresh.
        assertEquals("登录/注册", name());
        UserManager.getInstance().saveUser(user("1"));
        EventBus.getDefault().post(new UserEvent());
        assertEquals("account1", name());
        UserManager.getInstance().saveUser(user("2"));
        EventBus.getDefault().post(new UserEvent());
        assertEquals("nick1", name());
    }

    private Intent open(View view) {
        // Returns the intent the click started, or null if none.
        view.performClick();
        return shadowOf(mine).getNextStartedActivity();
    }

    private Intent row(int position) {
        RecyclerView rows = mine.findViewById(R.id.recycler_mine);
        // An exact layout binds the rows, so the view holders exist.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return open(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void assertOpens(Class<? extends Activity> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void rowsAndVipOpenTheirScreens() {
        Intent register = row(0);
        assertOpens(RegisterActivity.class, register);
        // Logged out, row 0 opens registration with isBuy false, and the VIP button opens it with
        // isBuy true.
        assertEquals(false, register.getBooleanExtra("isBuy", true));
        assertOpens(DownloadActivity.class, row(1));
        assertOpens(FeedbackActivity.class, row(2));
        for (int type = 0; type < 2; type++) {
            // Rows 3 and 4 both open PrivacyActivity, with type 0 and type 1.
            Intent privacy = row(3 + type);
            assertOpens(PrivacyActivity.class, privacy);
            assertEquals(type, privacy.getIntExtra("type", -1));
        }
        assertOpens(AboutUsActivity.class, row(5));
        Intent buy = open(mine.findViewById(R.id.iv_vip));
        assertOpens(RegisterActivity.class, buy);
        assertEquals(true, buy.getBooleanExtra("isBuy", false));

        // After a user is saved, no UserEvent is needed: each tap reads the current user.
        UserManager.getInstance().saveUser(user("1"));
        assertOpens(UserActivity.class, row(0));
        assertOpens(UserActivity.class, open(mine.findViewById(R.id.tv_personal)));
        assertOpens(VipActivity.class, open(mine.findViewById(R.id.iv_vip)));
    }

    @Test
    public void feedbackThanksAndClosesAboutShowsVersionQqAndHours() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submitting with nothing typed still shows the thanks toast and closes the screen.
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // ContactInfo.init runs before the about screen reads ContactInfo.qq.
        ContactInfo.init();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version is shown as "V1.2", and the service text includes the working hours.
        assertEquals("V1.2", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals("客服QQ: " + ContactInfo.qq, ((TextView) about.findViewById(R.id.tv_customer_service)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.tv_service_des)).getText().toString().contains("工作日9:00-12:00,14:00-18:00"));
    }
}
