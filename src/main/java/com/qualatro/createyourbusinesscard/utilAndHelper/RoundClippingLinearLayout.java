/*
 * Clips every child's drawing to a rounded rectangle the size of the layout. The path is rebuilt
 * on each size change and applied in dispatchDraw, so only the children are clipped, not the
 * layout's own background.
 */
package com.qualatro.createyourbusinesscard.utilAndHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose children are drawn only inside a rectangle with rounded corners covering
 * the whole layout.
 */
public class RoundClippingLinearLayout extends LinearLayout {

    private static final float CORNER_RADIUS_DP = 10f;

    private final Path clipPath = new Path();
    private final float cornerRadius;

    public RoundClippingLinearLayout(Context context) {
        super(context);
        // Converts the fixed dp radius to pixels once; on a density of 3 this gives 30 px.
        cornerRadius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset before adding, otherwise each resize would stack another rectangle onto the old
        // path.
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Restoring to the saved count drops the clip again, so anything drawn after the children
        // is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
