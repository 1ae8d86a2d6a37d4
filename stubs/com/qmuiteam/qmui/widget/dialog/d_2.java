// Stand-in for QMUI's QMUIDialogBuilder under its shrunk name, on the builders of b that extend the
// served ones: u = setTitle, t = setCancelable, c and b = addAction, g = create(style), v = show.
package com.qmuiteam.qmui.widget.dialog;

@SuppressWarnings("unchecked")
public interface d_2<T> {
    private QMUIDialogBuilder<?> builder() {
        return (QMUIDialogBuilder<?>) this;
    }

    default T u(String title) {
        builder().setTitle(title);
        return (T) this;
    }

    default T t(boolean cancelable) {
        builder().setCancelable(cancelable);
        return (T) this;
    }

    default T c(CharSequence text, c.b listener) {
        builder().addAction(text, listener);
        return (T) this;
    }

    default T b(int iconRes, CharSequence text, int prop, c.b listener) {
        builder().addAction(iconRes, text, prop, listener);
        return (T) this;
    }

    default b g(int style) {
        return new b(builder().create(style));
    }

    default b v() {
        return new b(builder().show());
    }
}
