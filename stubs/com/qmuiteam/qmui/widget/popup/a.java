// Stand-in for QMUI's QMUIBasePopup under its shrunk name: holds the served popup and hands on to it:
// b = dismiss, j = skinManager.
package com.qmuiteam.qmui.widget.popup;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class a {
    final QMUIPopup popup;

    a(QMUIPopup popup) {
        this.popup = popup;
    }

    public void b() {
        popup.dismiss();
    }

    public void j(QMUISkinManager skinManager) {
        popup.skinManager(skinManager);
    }
}
