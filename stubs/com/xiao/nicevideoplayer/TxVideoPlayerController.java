// Stands in for NiceVideoPlayer's com.xiao.nicevideoplayer.TxVideoPlayerController (not served): the layer over the
// picture; it shows the title, a tap pauses or resumes, a long press goes to or leaves full screen.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {
    NiceVideoPlayer player;
    private final TextView title;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A tap anywhere on the layer pauses or resumes; the library's controller works through
        // its own buttons and bars instead.
        setOnClickListener(v -> player.togglePause());
        setOnLongClickListener(v -> {
            if (!player.exitFullScreen()) player.enterFullScreen();
            return true;
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
