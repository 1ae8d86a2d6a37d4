// Stands in for NiceVideoPlayer's com.xiao.nicevideoplayer.NiceVideoPlayerManager (not served): keeps the player that
// started last and releases it.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager instance = new NiceVideoPlayerManager();
    private NiceVideoPlayer current;

    public static NiceVideoPlayerManager instance() {
        return instance;
    }

    /** A player that starts releases the one before it. */
    void setCurrent(NiceVideoPlayer player) {
        if (current != player) releaseNiceVideoPlayer();
        current = player;
    }

    /** Releases the current player, if any. */
    public void releaseNiceVideoPlayer() {
        if (current != null) current.release();
        current = null;
    }
}
