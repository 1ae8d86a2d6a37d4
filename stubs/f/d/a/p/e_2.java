// Stand-in for QMUI's enum com.qmuiteam.qmui.util.QMUIDirection under its shrunk name: the directions
// the code names are the served enum's values.
package f.d.a.p;

import com.qmuiteam.qmui.util.QMUIDirection;

public final class e_2 {
    public static final QMUIDirection LEFT_TO_RIGHT = QMUIDirection.LEFT_TO_RIGHT;
    public static final QMUIDirection RIGHT_TO_LEFT = QMUIDirection.RIGHT_TO_LEFT;
}
