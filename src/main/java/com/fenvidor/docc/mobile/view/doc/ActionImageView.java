/*
 * An icon button bound to one ActionType and a RichEditorAction. command forwards the click, and
 * notifyFontStyleChange, which is sent for every type, updates only the matching button.
 * setActivated is overridden to tint the icon with the colour for the new state.
 */
package com.fenvidor.docc.mobile.view.doc;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * A toolbar button for one ActionType: a click runs it, and the page's state of it colours the icon
 * (activated colour while it applies at the cursor).
 */
public class ActionImageView extends ImageView {
    private ActionType actionType;
    private RichEditorAction richEditorAction;
    private int activatedColor;
    private int deactivatedColor;

    public ActionImageView(Context context) {
        super(context);
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void setRichEditorAction(RichEditorAction richEditorAction) {
        this.richEditorAction = richEditorAction;
    }

    /** A colour resource. */
    public void setActivatedColor(int colorRes) {
        activatedColor = colorRes;
        // Re-applies the current state, so a colour set after activation shows at once.
        setActivated(isActivated());
    }

    /** A colour resource. */
    public void setDeactivatedColor(int colorRes) {
        deactivatedColor = colorRes;
        setActivated(isActivated());
    }

    public void command() {
        richEditorAction.command(actionType);
    }

    public void notifyFontStyleChange(ActionType type, String result) {
        if (type == actionType) {
            // Only the exact string "true" activates the button; "false", any other text or null
            // deactivates it.
            setActivated("true".equals(result));
        }
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        int color = activated ? activatedColor : deactivatedColor;
        // 0 means no colour resource has been set yet, so the previous tint is kept.
        if (color != 0) {
            setColorFilter(ContextCompat.getColor(getContext(), color));
        }
    }
}
