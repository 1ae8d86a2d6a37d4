/*
 * Plays one video from a URL and title passed as intent extras, with a back button in the top bar
 * and a banner container. SimplePlayerLauncher builds the intent only when both strings are
 * non-empty. initView sets up and starts the player, then runs initBaseData and shows the banner.
 * onDestroy releases the player through the shared manager, and back first leaves full screen
 * before closing the screen.
 */
package com.fenvidor.docc.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.HashMap;

public final class SimplePlayer extends BaseActivity {

    /**
     * Reads the extras set by SimplePlayerLauncher. The player must be set up with the URL and
     * given its controller before start is called.
     */
    private void initPlayer() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        ((QMUITopBarLayout) this.findViewCached(ViewIds.topbar)).setTitle(title);

        ((NiceVideoPlayer) this.findViewCached(ViewIds.video_player)).setPlayerType(222);
        ((NiceVideoPlayer) this.findViewCached(ViewIds.video_player)).setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);

        controller.setTitle(title);
        ((NiceVideoPlayer) this.findViewCached(ViewIds.video_player)).setController(controller);
        ((NiceVideoPlayer) this.findViewCached(ViewIds.video_player)).start();
    }

    protected int getLayoutId() {
        return R.layout.activity_simple_player;
    }

    protected void initView() {
        ((QMUITopBarLayout) this.findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                SimplePlayer.this.finish();
            }
        });
        this.initPlayer();
        initBaseData();
        showBannerAd((FrameLayout) findViewCached(ViewIds.banner_container));
    }

    private HashMap viewCache;

    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);

        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }

        return view;
    }

    protected void onDestroy() {
        super.onDestroy();

        // Release errors are printed and swallowed so activity teardown still completes.
        try {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doOnBackPressed() {
        // While the player is full screen, back only exits full screen and the activity stays
        // open.
        if ((NiceVideoPlayer) this.findViewCached(ViewIds.video_player) != null) {
            NiceVideoPlayer video_player = (NiceVideoPlayer) this.findViewCached(ViewIds.video_player);
            if (video_player.isFullScreen()) {
                ((NiceVideoPlayer) this.findViewCached(ViewIds.video_player)).exitFullScreen();
                return;
            }
        }

        super.doOnBackPressed();
    }

    public static final SimplePlayer.SimplePlayerLauncher launcher = new SimplePlayer.SimplePlayerLauncher();

    public static final class SimplePlayerLauncher {
        private SimplePlayerLauncher() {
        }


        /**
         * A null context, an empty title or an empty url starts nothing. For example, title "A"
         * with url "" returns without creating an intent.
         */
        public final void launch(Context context, String title, String url) {
            if (context != null) {
                if (title.length() == 0) {
                    return;
                }

                if (url.length() != 0) {
                    Intent intent = new Intent(context, SimplePlayer.class);
                    intent.putExtra("title", title);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            }
        }
    }
}
