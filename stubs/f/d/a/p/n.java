// Stand-in for QMUI's com.qmuiteam.qmui.util.QMUIViewHelper under its shrunk name: i = slideIn,
// j = slideOut; hands on to QMUIViewHelper.
package f.d.a.p;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.qmuiteam.qmui.util.QMUIDirection;
import com.qmuiteam.qmui.util.QMUIViewHelper;

public final class n {
    public static TranslateAnimation i(View view, int duration, Animation.AnimationListener listener,
                                       boolean isNeedAnimation, QMUIDirection direction) {
        return QMUIViewHelper.slideIn(view, duration, listener, isNeedAnimation, direction);
    }

    public static TranslateAnimation j(View view, int duration, Animation.AnimationListener listener,
                                       boolean isNeedAnimation, QMUIDirection direction) {
        return QMUIViewHelper.slideOut(view, duration, listener, isNeedAnimation, direction);
    }
}
