/*
 * Hosts the app's main screen: a tab bar of four icon tabs above a non-swipeable pager of four
 * fragments, with views reached through a per-activity view cache. initView runs setupUi, which
 * adds the tabs first and then gives the pager its adapter and links the tab bar to it. Only after
 * that does it start the storage permission request. Both permission outcomes lead to
 * initBaseData, unless AppConfig.skipSetup ends the method first.
 */
package com.fenvidor.docc.mobile.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.adapter.TabPagerAdapter;
import com.fenvidor.docc.mobile.base.BaseFragment;
import com.fenvidor.docc.mobile.config.AppConfig;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.fenvidor.docc.mobile.core.StatusBarHelper;
import com.fenvidor.docc.mobile.fragment.popular.Main1Fragment;
import com.fenvidor.docc.mobile.fragment.popular.Main2Fragment;
import com.fenvidor.docc.mobile.fragment.popular.Main3Fragment;
import com.fenvidor.docc.mobile.fragment.popular.PopularCourseFragment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MainActivity extends BaseActivity {

    /**
     * Fills the shared builder with this tab's icons and label, then builds the tab. The same
     * builder is reused, so each tab must be built before the next call overwrites these settings.
     * The icon scale and text size set in setupTabSegment carry over to every tab. Labels are grey
     * when normal and blue when selected.
     */
    private final QMUITab buildTab(QMUITabBuilder builder, int normal, int selected, String text) {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normal));
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selected));
        builder.setText(text);
        builder.setColor(Color.parseColor("#666666"), Color.parseColor("#4F6CE9"));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        QMUITab tab = builder.build(this);
        return tab;
    }

    private final void setupPager() {
        // Fragment order must match the order of tabs added in setupTabSegment, since tab i drives
        // page i; for example, index 3 pairs the fourth tab with PopularCourseFragment.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new Main1Fragment());
        fragments.add(new Main2Fragment());
        fragments.add(new Main3Fragment());
        fragments.add(new PopularCourseFragment());
        QMUIViewPager pager = (QMUIViewPager) findViewCached(ViewIds.pager);
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        QMUIViewPager pager1 = (QMUIViewPager) findViewCached(ViewIds.pager);
        // The limit equals the fragment count (4), so every page stays alive once created instead
        // of being destroyed when off screen.
        pager1.setOffscreenPageLimit(fragments.size());

        QMUITabSegment tabSegment = (QMUITabSegment) findViewCached(ViewIds.tab_segment);
        tabSegment.setupWithViewPager((QMUIViewPager) findViewCached(ViewIds.pager), false);
    }

    private final void setupTabSegment() {
        ((QMUIViewPager) findViewCached(ViewIds.pager)).setSwipeable(false);
        QMUITabSegment tabSegment = (QMUITabSegment) findViewCached(ViewIds.tab_segment);
        // One builder taken from the segment is shared by all four tabs.
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setSelectedIconScale(1f);
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        builder.setDynamicChangeIconColor(false);

        QMUIBasicTabSegment tabSegment1 = (QMUITabSegment) findViewCached(ViewIds.tab_segment);
        tabSegment1.addTab(buildTab(builder, R.mipmap.ic_main1, R.mipmap.ic_main1_select, "首页"));
        tabSegment.addTab(buildTab(builder, R.mipmap.ic_main2, R.mipmap.ic_main2_select, "推荐"));
        tabSegment.addTab(buildTab(builder, R.mipmap.ic_main3, R.mipmap.ic_main3_select, "模板"));
        tabSegment.addTab(buildTab(builder, R.mipmap.ic_main4, R.mipmap.ic_main4_select, "人气课程"));
        // Refreshes the segment so it shows the four tabs just added.
        tabSegment.notifyDataChanged();
    }

    /**
     * Tabs are built before the pager is linked, so setupWithViewPager works on the four tabs
     * already present.
     */
    private final void setupUi() {
        setupTabSegment();
        setupPager();
    }

    private final void requestStoragePermission() {
        // When skipSetup is set, the method returns before the status bar setup and the permission
        // request, so initBaseData is not reached from here.
        if (AppConfig.skipSetup) {
            return;
        }

        // The helper is a shared instance and is attached to this activity before each use; the
        // second use sets the banner container as its target view.
        StatusBarHelper helper = StatusBarHelper.getInstance();
        helper.attach(this);
        helper.setLightStatusBar(false);
        StatusBarHelper helper1 = StatusBarHelper.getInstance();
        helper1.attach(this);
        helper1.setTargetView((FrameLayout) findViewCached(ViewIds.banner_container));

        XXPermissions permission = XXPermissions.with(this);
        permission.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
        // Startup continues whether the permission is granted or denied.
        permission.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> list, boolean all) {
                initBaseData();
            }

            @Override
            public void onDenied(List<String> list, boolean doNotAskAgain) {
                // The default denial handling runs first, then startup continues exactly as on
                // grant.
                OnPermissionCallback.super.onDenied(list, doNotAskAgain);
                initBaseData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setupUi();
        requestStoragePermission();
    }

    /**
     * Maps a view id to the view found for it; the map is created on the first lookup.
     */
    private HashMap viewCache;

    /**
     * Returns the cached view for an id and calls findViewById only on a miss. A null result is
     * stored, but since get then returns null, that id is looked up again next time.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
