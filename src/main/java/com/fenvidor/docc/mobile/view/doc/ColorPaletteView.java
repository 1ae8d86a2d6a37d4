/*
 * Builds one RoundView swatch for each entry of COLORS, sized by the first styled attribute, and
 * keeps at most one swatch selected. A tap and an outside call to setSelectedColor both go through
 * the same matching loop, so the selection follows whichever came last. Only a tap reaches the
 * listener.
 */
package com.fenvidor.docc.mobile.view.doc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenvidor.docc.mobile.AttrIds;

/**
 * A row of colour swatches (RoundViews). A tap marks that swatch and reports its colour as
 * "#RRGGBB".
 */
public class ColorPaletteView extends LinearLayout {

    public interface OnColorChangeListener {
        void onColorChange(String color);
    }

    private static final int[] COLORS = {0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B,
            0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};

    private OnColorChangeListener onColorChangeListener;

    public ColorPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is the one attribute in attrIdsPrimary: the swatch size, 28dp unless set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.attrIdsPrimary);
        int size = typedArray.getDimensionPixelSize(0, (int) (28 * getResources().getDisplayMetrics().density));
        typedArray.recycle();
        for (int color : COLORS) {
            RoundView swatch = new RoundView(context);
            swatch.setBackgroundColor(color);
            // The selection is set before the listener runs, so a listener that reads or changes
            // the selection already sees the tapped swatch marked.
            swatch.setOnClickListener(v -> {
                String picked = ((RoundView) v).getBackgroundColor();
                setSelectedColor(picked);
                if (onColorChangeListener != null) {
                    onColorChangeListener.onColorChange(picked);
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            // The margin is one eighth of the size on every side, using integer division in
            // pixels; at density 2 the default size is 56px and each margin is 7px.
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            addView(swatch, params);
        }
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        onColorChangeListener = listener;
    }

    /** Marks the swatch of color ("#RRGGBB"); none when the palette has no such colour. */
    public void setSelectedColor(String color) {
        for (int i = 0; i < getChildCount(); i++) {
            RoundView swatch = (RoundView) getChildAt(i);
            // The match ignores letter case, so strings that differ only in case mark the same
            // swatch; a null color marks none.
            swatch.setSelected(swatch.getBackgroundColor().equalsIgnoreCase(color));
        }
    }
}
