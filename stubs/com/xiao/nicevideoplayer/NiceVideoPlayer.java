// Stands in for NiceVideoPlayer's com.xiao.nicevideoplayer.NiceVideoPlayer (not served): a FrameLayout that plays its
// url with android.media.MediaPlayer on a SurfaceView under its controller, and can lay the picture over the whole
// activity content (full screen). A source MediaPlayer cannot play leaves it idle.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    private final FrameLayout container;
    private final SurfaceView surface;
    private String url;
    private Map<String, String> headers;
    private MediaPlayer player;
    private boolean prepared;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        container.addView(surface, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Only the MediaPlayer kind (222) is here. */
    public void setPlayerType(int type) {
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        controller.player = this;
        container.addView(controller, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Prepares the url and plays it once it is ready; this player becomes the manager's current one. */
    public void start() {
        NiceVideoPlayerManager.instance().setCurrent(this);
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            return true;
        });
        try {
            player.setDataSource(getContext(), Uri.parse(url), headers);
            if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) player.setDisplay(surface.getHolder());
            player.prepareAsync();
        } catch (Exception e) {
            // An unreadable or refused source: nothing plays.
        }
    }

    void togglePause() {
        if (!prepared) return;
        if (player.isPlaying()) player.pause();
        else player.start();
    }

    /**
     * Only moves the picture onto the activity content; the library's full screen also hides the
     * action bar and turns the screen to landscape.
     */
    void enterFullScreen() {
        removeView(container);
        ((ViewGroup) getRootView().findViewById(android.R.id.content)).addView(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public boolean isFullScreen() {
        return container.getParent() != this;
    }

    /** Puts the picture back into this view; false if it was not full screen. */
    public boolean exitFullScreen() {
        if (!isFullScreen()) return false;
        ((ViewGroup) container.getParent()).removeView(container);
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return true;
    }

    void release() {
        exitFullScreen();
        player.release();
        player = null;
        prepared = false;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) player.setDisplay(holder);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) player.setDisplay(null);
    }
}
