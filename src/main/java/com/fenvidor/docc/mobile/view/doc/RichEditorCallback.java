/*
 * Receives the page's calls through @JavascriptInterface methods, which arrive off the main
 * thread, and re-posts each one to the main looper so subclasses and listeners can touch views.
 * Style reports go to the abstract notifyFontStyleChange. HTML answers go to whichever listener
 * RichEditorAction.refreshHtml last set.
 */
package com.fenvidor.docc.mobile.view.doc;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * What the page (assets/doc/richEditor.html) reports back through the "MRichEditor" interface. The
 * page calls in on the bridge's thread; the answers are handed on on the main thread.
 */
public abstract class RichEditorCallback {

    public interface OnGetHtmlListener {
        void onGetHtml(String html);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetHtmlListener onGetHtmlListener;

    public void setOnGetHtmlListener(OnGetHtmlListener listener) {
        onGetHtmlListener = listener;
    }

    /**
     * The state at the cursor of one command: "true"/"false" for the plain ones, the value for SIZE
     * (px), LINE_HEIGHT, FAMILY, FORE_COLOR and BACK_COLOR ("#RRGGBB").
     */
    public abstract void notifyFontStyleChange(ActionType actionType, String result);

    @JavascriptInterface
    public void updateStyle(String type, String value) {
        // valueOf needs type to be an exact ActionType name; an unknown name throws on the bridge
        // thread before anything is posted.
        handler.post(() -> notifyFontStyleChange(ActionType.valueOf(type), value));
    }

    /** The page's answer to RichEditorAction.refreshHtml. */
    @JavascriptInterface
    public void returnHtml(String html) {
        handler.post(() -> onGetHtmlListener.onGetHtml(html));
    }
}
