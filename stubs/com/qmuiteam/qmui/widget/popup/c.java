// Stand-in for QMUI's QMUIPopup under its shrunk name; its members are those of b and a.
package com.qmuiteam.qmui.widget.popup;

public class c extends b {
    c(QMUIPopup popup) {
        super(popup);
    }
}
