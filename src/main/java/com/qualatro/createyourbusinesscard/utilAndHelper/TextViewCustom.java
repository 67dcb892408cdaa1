/*
 * A text view that can draw an outline around its text. When outline drawing is on, draw first
 * paints the text layout with a stroke of outlineColor and outlineSize. It then resets the shared
 * paint and lets the normal draw fill the text, both passes shifted right by outlineSize so they
 * line up. draw also records how far it shifted, and onMeasure adds that amount to the measured
 * width, so the widening only applies to measures that come after a draw.
 */
package com.qualatro.createyourbusinesscard.utilAndHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewCustom extends AppCompatTextView {

    /**
     * The outline is on by default but transparent and 0 wide, so nothing shows until a color and
     * a size are set.
     */
    private static final boolean DEFAULT_OUTLINE_STATE = true;
    private static final int DEFAULT_OUTLINE_COLOR = Color.parseColor("#00FFFFFF");
    private static final int DEFAULT_OUTLINE_SIZE = 0;
    private int outlineColor;
    private int outlineSize;
    private boolean outlineState;
    private int gravityValue;
    private int sizeMeasureAfterStroke;

    public TextViewCustom(Context context) {
        this(context, null);
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public int getGravityValue() {
        return gravityValue;
    }

    public void setGravityValue(int i) {
        gravityValue = i;
    }

    private void init() {
        outlineColor = DEFAULT_OUTLINE_COLOR;
        outlineSize = DEFAULT_OUTLINE_SIZE;
        outlineState = DEFAULT_OUTLINE_STATE;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
        invalidate();
    }

    public int getOutlineSize() {
        return outlineSize;
    }

    public void setOutlineSize(int size) {
        outlineSize = size;
        invalidate();
    }

    public boolean getOutlineState() {
        return outlineState;
    }

    public void setOutlineState(boolean state) {
        outlineState = state;
        invalidate();
    }

    @Override public void draw(Canvas canvas) {
        if (outlineState) {
            getPaint().setColor(outlineColor);
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(outlineSize);
            getPaint().setAntiAlias(true);
            getPaint().setStrokeCap(Paint.Cap.ROUND);
            canvas.save();
            // Layout.draw paints at the origin without padding, so this offset adds the compound
            // padding that super.draw applies itself, plus outlineSize to match the fill pass.
            canvas.translate(getCompoundPaddingLeft() + outlineSize, getCompoundPaddingTop());
            getLayout().draw(canvas);
            canvas.restore();

            sizeMeasureAfterStroke = getCompoundPaddingLeft() + outlineSize;
        }

        // getPaint is the same Paint the text view uses, so its stroke style and outline color
        // must be reset here, or super.draw would paint outlined text in the outline color.
        getPaint().setColor(getCurrentTextColor());
        getPaint().setStyle(Paint.Style.FILL);
        getPaint().setAntiAlias(true);
        getPaint().setStrokeCap(Paint.Cap.ROUND);
        canvas.save();
        canvas.translate(outlineSize, 0);
        super.draw(canvas);
        canvas.restore();
    }

    @Override public boolean onSetAlpha(int alpha) {
        // Applies the alpha to the text colors and the background itself; returning true tells the
        // framework the view handled the alpha, so no extra layer is used.
        setTextColor(getTextColors().withAlpha(alpha));
        setHintTextColor(getHintTextColors().withAlpha(alpha));
        setLinkTextColor(getLinkTextColors().withAlpha(alpha));
        // A text view with no background has only its text to fade.
        if (getBackground() != null) getBackground().setAlpha(alpha);
        return true;
    }


    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth() + sizeMeasureAfterStroke, getMeasuredHeight());
        getGravityValue();
    }
}
