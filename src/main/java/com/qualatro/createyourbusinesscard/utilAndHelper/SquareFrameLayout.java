/*
 * A RelativeLayout that measures its height with its width's constraints, so it comes out square
 * whenever the parent gives an exact width.
 */
package com.qualatro.createyourbusinesscard.utilAndHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareFrameLayout extends RelativeLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing widthMeasureSpec twice makes the height follow the width: an exact 300px width
        // yields a 300px height, whatever height the parent asked for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
