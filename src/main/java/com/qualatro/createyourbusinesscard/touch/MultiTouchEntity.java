package com.qualatro.createyourbusinesscard.touch;

import android.content.Context;
import android.graphics.Canvas;

/**
 * An object of a multi-touch canvas: centre, scale (x and y apart) and angle in radians, plus its
 * selected and mirrored states.
 */
public abstract class MultiTouchEntity {
    protected boolean mSelected;
    protected boolean mFlipped;
    protected float mCenterX, mCenterY;
    /**
     * Both scales start at 1, so a freshly loaded entity draws at its natural size until a gesture
     * changes either axis.
     */
    protected float mScaleX = 1f, mScaleY = 1f;
    /**
     * Zero means unrotated; values are radians, not degrees.
     */
    protected float mAngle;

    /**
     * Places the entity with its centre at (startMidX, startMidY).
     */
    public abstract void load(Context context, float startMidX, float startMidY);

    public abstract void draw(Canvas canvas);

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isFlipped() {
        return mFlipped;
    }

    public void setFlipped(boolean flipped) {
        mFlipped = flipped;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public float getAngle() {
        return mAngle;
    }
}
