// Stand-in for QMUI's QMUINormalPopup under its shrunk name: D = animStyle, I = offsetYIfBottom,
// J = preferredDirection, N = shadow, R = show; hands on to the served popup.
package com.qmuiteam.qmui.widget.popup;

import android.view.View;

public class b extends a {
    b(QMUIPopup popup) {
        super(popup);
    }

    public void D(int animStyle) {
        popup.animStyle(animStyle);
    }

    public void I(int offsetY) {
        popup.offsetYIfBottom(offsetY);
    }

    public void J(int direction) {
        popup.preferredDirection(direction);
    }

    public void N(boolean shadow) {
        popup.shadow(shadow);
    }

    public b R(View anchor) {
        popup.show(anchor);
        return this;
    }
}
