/*
 * Shows the personal page: a top bar with a back button, a name label that reflects login state, a
 * VIP icon and a six-row menu list. Taps on the label, the VIP icon or row 0 go to the user or VIP
 * screen when logged in, and to registration otherwise. The activity registers with the default
 * EventBus in initView and unregisters in onDestroy. In between, each UserEvent refreshes the name
 * label on the main thread.
 */
package com.fenvidor.docc.mobile.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.adapter.MineAdapter;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.fenvidor.docc.mobile.loginAndVip.model.User;
import com.fenvidor.docc.mobile.loginAndVip.model.UserEvent;
import com.fenvidor.docc.mobile.loginAndVip.ui.RegisterActivity;
import com.fenvidor.docc.mobile.loginAndVip.ui.UserActivity;
import com.fenvidor.docc.mobile.loginAndVip.ui.VipActivity;
import com.fenvidor.docc.mobile.util.UserManager;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

public final class MineActivity extends BaseActivity {

    /**
     * Logged-in users open UserActivity; everyone else opens registration with the flag false.
     */
    private void navigateToUser() {
        if (UserManager.getInstance().isLogin()) {
            AnkoInternals.internalStartActivity(this, UserActivity.class, new Pair[0]);
        } else {
            RegisterActivity.Companion.start(this, false);
        }
    }

    /**
     * Uses the same login check as navigateToUser, but opens VipActivity, or registration with the
     * flag true.
     */
    private void navigateToVip() {
        if (UserManager.getInstance().isLogin()) {
            AnkoInternals.internalStartActivity(this, VipActivity.class, new Pair[0]);
        } else {
            RegisterActivity.Companion.start(this, true);
        }
    }

    /**
     * Sets the label from the current UserManager state, so calling it again after a login or
     * logout brings the label up to date. A logged-out user sees a fixed prompt text.
     */
    private void refreshUserName() {
        if (UserManager.getInstance().isLogin()) {
            User user = UserManager.getInstance().getUser();
            // Login type "1" shows the account username; any other type shows the nickname.
            if ("1".equals(user.getLoginType())) {
                ((TextView) this.findViewCached(ViewIds.tv_personal)).setText(user.getUsername());
            } else {
                ((TextView) this.findViewCached(ViewIds.tv_personal)).setText(user.getNickName());
            }
        } else {
            ((TextView) this.findViewCached(ViewIds.tv_personal)).setText("\u767b\u5f55/\u6ce8\u518c");
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initView() {
        // Registration must happen before a UserEvent is posted for this screen to react to it; it
        // is undone in onDestroy.
        EventBus.getDefault().register(this);

        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).setTitle("我的");
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                finish();
            }
        });

        refreshUserName();
        TextView tv_personal = (TextView) findViewCached(ViewIds.tv_personal);
        tv_personal.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MineActivity.this.navigateToUser();
            }
        });

        ((ImageView) findViewCached(ViewIds.iv_vip)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                MineActivity.this.navigateToVip();
            }
        });

        // The icon order defines the rows. The click handler below indexes the same order by
        // position, so any row added or moved must be changed in both places together.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.mipmap.login_mine_personal);
        list.add(R.mipmap.ic_mine3);
        list.add(R.mipmap.icon_set_feedback);
        list.add(R.mipmap.icon_set_privacy_policy);
        list.add(R.mipmap.icon_set_user_agreement);
        list.add(R.mipmap.icon_set_about_us);

        MineAdapter adapter = new MineAdapter(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int position) {
                // Row 0 opens the user flow, 1 downloads, 2 feedback, 3 the privacy policy (type
                // 0), 4 the user agreement (type 1) and 5 about us. Any other position does
                // nothing.
                switch (position) {
                    case 0:
                        MineActivity.this.navigateToUser();
                        break;
                    case 1:
                        AnkoInternals.internalStartActivity(MineActivity.this, DownloadActivity.class, new Pair[0]);
                        break;
                    case 2:
                        AnkoInternals.internalStartActivity(MineActivity.this, FeedbackActivity.class, new Pair[0]);
                        break;
                    case 3:
                        PrivacyActivity.launcher.launch(MineActivity.this, 0);
                        break;
                    case 4:
                        PrivacyActivity.launcher.launch(MineActivity.this, 1);
                        break;
                    case 5:
                        AnkoInternals.internalStartActivity(MineActivity.this, AboutUsActivity.class, new Pair[0]);
                        break;
                    default:
                }
            }
        });
        RecyclerView recycler_mine = (RecyclerView) findViewCached(ViewIds.recycler_mine);
        recycler_mine.setLayoutManager(new LinearLayoutManager(this));
        recycler_mine.setAdapter(adapter);
    }

    /**
     * Runs on the main thread because it touches views. The event's contents are not read; it only
     * signals a refresh.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void doEventMessage(UserEvent event) {
        refreshUserName();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus keeps no reference to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private HashMap viewCache;

    /**
     * Uses the same lazy id-to-view cache as the other activities: findViewById runs only on a
     * miss.
     */
    public View findViewCached(int id) {
        if (viewCache == null) viewCache = new HashMap();

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
