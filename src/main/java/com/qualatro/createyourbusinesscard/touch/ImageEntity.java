package com.qualatro.createyourbusinesscard.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap sticker: drawn centred at its centre, scaled, turned, mirrored when flipped and framed
 * when selected.
 */
public class ImageEntity extends MultiTouchEntity {

    private static final float FRAME_WIDTH_DP = 2f;

    private BitmapDrawable mDrawable;
    private int mWidth, mHeight;
    private Paint mFramePaint = new Paint();

    public ImageEntity(BitmapDrawable drawable) {
        mDrawable = drawable;
        // Fixed here; draw and containsPoint apply the scale on top of this size.
        mWidth = drawable.getIntrinsicWidth();
        mHeight = drawable.getIntrinsicHeight();
        mFramePaint.setColor(Color.parseColor("#33B5E5"));
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setAntiAlias(true);
    }

    @Override
    public void load(Context context, float startMidX, float startMidY) {
        // Frame width in pixels, for example 2 dp at density 3 gives 6 px. Until load runs the
        // width is 0, a hairline.
        mFramePaint.setStrokeWidth(FRAME_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        mCenterX = startMidX;
        mCenterY = startMidY;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(mCenterX, mCenterY);
        // mAngle is in radians; Canvas.rotate takes degrees.
        canvas.rotate((float) Math.toDegrees(mAngle));

        // A nested save so the scale is undone before the frame is drawn.
        canvas.save();
        // With the origin at the centre, a negative x scale mirrors the sticker in place.
        canvas.scale(mFlipped ? -mScaleX : mScaleX, mScaleY);
        // The right and bottom edges are size minus half, so odd sizes keep every pixel: width 5
        // gives -2 to 3.
        mDrawable.setBounds(-mWidth / 2, -mHeight / 2, mWidth - mWidth / 2, mHeight - mHeight / 2);
        mDrawable.draw(canvas);
        canvas.restore();

        // The frame is drawn unscaled, so its line keeps its width whatever the sticker's scale.
        if (mSelected) {
            // The scaled half size is computed by hand since the canvas is no longer scaled.
            float halfW = mWidth * mScaleX / 2;
            float halfH = mHeight * mScaleY / 2;
            canvas.drawRect(-halfW, -halfH, halfW, halfH, mFramePaint);
        }
        canvas.restore();
    }

    /**
     * Whether (x, y) lies inside the sticker's turned and scaled rectangle.
     */
    public boolean containsPoint(float x, float y) {
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        double cos = Math.cos(mAngle);
        double sin = Math.sin(mAngle);
        // the point turned back by the sticker's angle
        double localX = dx * cos + dy * sin;
        double localY = -dx * sin + dy * cos;
        // The rectangle is symmetric about the centre, so mirroring does not change the test.
        return Math.abs(localX) <= mWidth * mScaleX / 2 && Math.abs(localY) <= mHeight * mScaleY / 2;
    }

    /**
     * Takes the centre, and the scale and angle where the flags allow. A uniform scale keeps the
     * ratio of x and y scale.
     */
    public boolean setPos(MultiTouchController.PositionAndScale newImgPosAndScale) {
        if (newImgPosAndScale.isUpdateScaleXY()) {
            mScaleX = newImgPosAndScale.getScaleX();
            mScaleY = newImgPosAndScale.getScaleY();
        } else if (newImgPosAndScale.isUpdateScale()) {
            // The gesture gives one scale; dividing by the mean keeps the ratio. scaleX 2, scaleY
            // 1 and a new scale of 3 give factor 2, so 4 and 2.
            float factor = newImgPosAndScale.getScale() / ((mScaleX + mScaleY) / 2);
            mScaleX *= factor;
            mScaleY *= factor;
        }
        if (newImgPosAndScale.isUpdateAngle()) {
            mAngle = newImgPosAndScale.getAngle();
        }
        mCenterX = newImgPosAndScale.getXOff();
        mCenterY = newImgPosAndScale.getYOff();
        // Always accepts the new values.
        return true;
    }
}
