/*
 * Draws a filled circle in a configurable color, with a white check mark on top while selected.
 * The color comes from the first attribute in AttrIds.attrIdsSecondary, defaults to white, and
 * both setters redraw the view through invalidate.
 */
package com.fenvidor.docc.mobile.view.doc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenvidor.docc.mobile.AttrIds;

public class RoundView extends View{
    private Paint mPaint;

    private boolean isSelected;

    private int backgroundColor;

    public RoundView(Context context) {
        this(context,null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.attrIdsSecondary);
        backgroundColor=typedArray.getColor(0, Color.WHITE);
        typedArray.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(4);
    }

    public String getBackgroundColor(){
        // Drops the alpha byte and prints six hex digits; for example, 0x803366CC gives "#3366CC".
        return String.format("#%06X", 0xFFFFFF & backgroundColor);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w=getWidth();
        int h=getHeight();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(backgroundColor);
        // The radius is half the width, so the circle fits only when the height is at least the
        // width.
        canvas.drawCircle(w/2.0f,h/2.0f,w/2.0f,mPaint);
        if(isSelected){
            // check mark drawn over the filled circle
            mPaint.setColor(Color.WHITE);
            // For a 64×64 view the check mark runs (20,32) → (28,40) → (44,24), and its line
            // thickness comes from the stroke width of 4 set in init.
            canvas.drawLine(5*w/16.0f,h/2.0f,7*w/16.0f,5*h/8.0f,mPaint);
            canvas.drawLine(7*w/16.0f,5*h/8.0f,11*w/16.0f,3*h/8.0f,mPaint);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color is stored for onDraw rather than set as the view background.
        backgroundColor=color;
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        // The selected state is kept in this class's own field, which isSelected and onDraw read.
        isSelected=selected;
        invalidate();
    }

}
