/*
 * Draws a stack of bitmap stickers over a transparent backing bitmap and lets the user drag, scale
 * and rotate them by passing touches to a MultiTouchController, which calls back through the
 * MultiTouchObjectCanvas methods below. The list imageIDs is both the paint order and the hit-test
 * order: onDraw paints index 0 first, hit testing searches from the end, and selectObject moves a
 * grabbed sticker to the end. selectedObject is the one selection that the remove, flip and
 * deselect methods act on.
 */
package com.qualatro.createyourbusinesscard.utilAndHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.qualatro.createyourbusinesscard.touch.ImageEntity;
import com.qualatro.createyourbusinesscard.touch.MultiTouchController;
import com.qualatro.createyourbusinesscard.touch.MultiTouchEntity;

import java.util.ArrayList;

public class PhotoSortrView extends View implements MultiTouchController.MultiTouchObjectCanvas<MultiTouchEntity> {

    /**
     * The modes are bit flags read in getPositionAndScale: the value 1 enables rotation and the
     * value 2 switches from uniform to separate x/y scaling.
     */
    private static final int UI_MODE_ROTATE = 1;
    private static final int UI_MODE_ANISOTROPIC_SCALE = 2;
    private static final float SCREEN_MARGIN = 100;
    GestureDetector gestureDetector;

    private int mUIMode = UI_MODE_ROTATE;
    /**
     * These are the stickers in paint order, bottom first; hit testing and setPositionAndScale
     * cast each one to ImageEntity.
     */
    private ArrayList<MultiTouchEntity> imageIDs = new ArrayList<>();
    private MultiTouchController<MultiTouchEntity> multiTouchController = new MultiTouchController<>(this);
    private MultiTouchController.PointInfo currTouchPoint = new MultiTouchController.PointInfo();
    /**
     * The selected sticker, or null; it is matched against list entries with equals.
     */
    private MultiTouchEntity selectedObject;

    private boolean mShowDebugInfo = true;


    float cx;
    float cy;
    RoundClippingLinearLayout rcLL;

    private Paint drawPaint, colorPaint, canvasPaint;
    private Canvas drawCanvas;
    private Bitmap canvasBitmap;
    private int paintColor = 0;

    Global global;

    Rect rectf = new Rect();

    public PhotoSortrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PhotoSortrView(Context context) {
        this(context, null);
    }

    /**
     * drawPaint and canvasPaint are built here, so they exist only when the view is created
     * through this constructor or the one-argument one, which delegates to it.
     */
    public PhotoSortrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setupDrawing();
    }

    private void init(Context context) {
        colorPaint = new Paint();
        colorPaint.setColor(Color.BLACK);
        colorPaint.setStyle(Paint.Style.FILL);
        setBackgroundColor(Color.TRANSPARENT);
        getLocalVisibleRect(rectf);
        rcLL = new RoundClippingLinearLayout(context);
    }

    public void loadImages(Context context, Bitmap btmp) {
        this.imageIDs.add(new ImageEntity(new BitmapDrawable(context.getResources(), btmp)));

        // getWidth() / 2 is integer division before widening, so a width of 1081 gives cx = 540.0;
        // before layout, both sizes are 0 and the sticker is placed at 0,0.
        cx = getWidth() / 2; // тут ми робимо щоб картинка завжди заходила в центр
        cy = getHeight() / 2;
        AppConstants.POINT_STICKER_X = cx;
        AppConstants.POINT_STICKER_Y = cy;

        // Only the newly added entity, the last one in the list, is loaded at the centre; the
        // earlier ones keep their positions.
        imageIDs.get(imageIDs.size() - 1).load(context, cx, cy);

        invalidate();
    }

    /**
     * This removes the last entity, which is the one most recently added or grabbed, since
     * selectObject moves grabbed stickers to the end; an empty list is left as it is.
     */
    public void unloadImages() {
        if (imageIDs.size() > 0) {
            imageIDs.remove(imageIDs.size() - 1);
        }
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);

        int count = imageIDs.size();
        MultiTouchEntity multiTouchEntity;
        for (int i = 0; i < count; i++) {
            multiTouchEntity = this.imageIDs.get(i);
            multiTouchEntity.draw(canvas);
        }
    }

    public void trackballClicked() {
        // Cycles the mode 1, 2, 0, 1: (1+1)%3 = 2, (2+1)%3 = 0 and (0+1)%3 = 1.
        mUIMode = (mUIMode + 1) % (UI_MODE_ANISOTROPIC_SCALE + 1);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        requestLayout();
        // Returning the controller's result matters: if it reports an ACTION_DOWN as unhandled,
        // the rest of that gesture is not delivered to this view.
        return multiTouchController.onTouchEvent(event);
    }

    // ---------------------------------------------------------------
    // Override methods for Multi-Touch Objects.
    // ---------------------------------------------------------------

    @Override
    public MultiTouchEntity getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        float x = touchPoint.getX();
        float y = touchPoint.getY();
        int n = imageIDs.size();
        // The search runs from the top of the drawing down, so where stickers overlap, the one
        // painted last is picked.
        for (int i = n - 1; i >= 0; i--) {
            ImageEntity im = (ImageEntity) imageIDs.get(i);
            if (im.containsPoint(x, y)) {
                MultiTouchEntity oldSelectetImage = findSelectedObject();
                if (oldSelectetImage != null) {
                    oldSelectetImage.setSelected(false);
                    this.selectedObject = null;
                }

                this.selectedObject = im;
                im.setSelected(true);
                return im;
            }
        }

        // A touch that hits no sticker clears the selection and redraws.
        MultiTouchEntity oldSelectetImage = findSelectedObject();
        if (oldSelectetImage != null) {
            oldSelectetImage.setSelected(false);
            this.selectedObject = null;
            invalidate();
        }
        return null;
    }

    public MultiTouchEntity findSelectedObject() {
        for (MultiTouchEntity entity : imageIDs) {
            boolean isSelected = entity.equals(this.selectedObject);
            if (isSelected) {
                return entity;
            }
        }
        return null;
    }

    public void deseletAllImages() {
        if (this.selectedObject != null) {
            for (MultiTouchEntity entity : imageIDs) {
                boolean isSelected = entity.equals(this.selectedObject);
                if (isSelected) {
                    entity.setSelected(false);
                    invalidate();
                }
            }
        }
        this.selectedObject = null;
    }

    public void removeAllImages() {
        // Removing the list's own contents from itself empties it.
        this.imageIDs.removeAll(this.imageIDs);
        this.selectedObject = null;
        invalidate();
    }

    public void removeSelectedImage() {
        if (this.selectedObject != null) {
            for (MultiTouchEntity entity : imageIDs) {
                boolean isSelected = entity.equals(this.selectedObject);
                if (isSelected) {
                    this.imageIDs.remove(entity);
                    this.selectedObject = null;
                    invalidate();
                    // the list was modified, so iteration must stop here
                    break;
                }
            }
        } else {
            Toast.makeText(getContext(), "First you must select one sticker.", Toast.LENGTH_LONG).show();
        }
    }

    public void flipSelectedImage() {
        if (this.selectedObject != null) {
            for (MultiTouchEntity entity : imageIDs) {
                boolean isSelected = entity.equals(this.selectedObject);
                if (isSelected) {
                    boolean isFlipped = entity.isFlipped();
                    if (isFlipped) {
                        entity.setFlipped(false);
                    } else {
                        entity.setFlipped(true);
                    }
                    invalidate();
                }
            }
        } else {
            Toast.makeText(getContext(), "First you must select one sticker.", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void selectObject(MultiTouchEntity obj, MultiTouchController.PointInfo touchPoint) {
        currTouchPoint.set(touchPoint);
        if (obj != null) {
            drawPaint.setColor(Color.TRANSPARENT);
            // Moving the grabbed entity to the end puts it on top of the drawing and makes it the
            // first candidate in getDraggableObjectAtPoint.
            imageIDs.remove(obj);
            imageIDs.add(obj);
        }
        invalidate();
    }

    @Override
    public void getPositionAndScale(MultiTouchEntity obj, MultiTouchController.PositionAndScale objPosAndScaleOut) {
        // In mode 1, uniform scaling and rotation are on; in mode 2, separate x/y scaling is on
        // and rotation is off; in mode 0, only uniform scaling is on. The uniform scale is the
        // mean of the two, so scales of 1.0 and 2.0 report 1.5.
        objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(),
                (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0, (obj.getScaleX() + obj.getScaleY()) / 2,
                (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, obj.getScaleX(), obj.getScaleY(),
                (mUIMode & UI_MODE_ROTATE) != 0, obj.getAngle());
    }

    @Override
    public boolean setPositionAndScale(MultiTouchEntity obj, MultiTouchController.PositionAndScale newObjPosAndScale, MultiTouchController.PointInfo touchPoint) {
        currTouchPoint.set(touchPoint);
        // The view redraws only when setPos accepts the new values, and that result goes back to
        // the controller.
        boolean ok = ((ImageEntity) obj).setPos(newObjPosAndScale);
        if (ok) {
            invalidate();
        }
        return ok;
    }

    @Override
    public boolean pointInObjectGrabArea(MultiTouchController.PointInfo touchPoint, MultiTouchEntity obj) {
        return false;
    }

    // Setup drawing

    private void setupDrawing() {
        drawPaint = new Paint();
        drawPaint.setColor(paintColor);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(10);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint = new Paint(Paint.DITHER_FLAG);
    }


    // Override size method

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Bitmap.createBitmap rejects zero sizes, so the callback is ignored until the view has
        // real dimensions. Each accepted size change allocates a new blank bitmap, which drops
        // anything drawn on the old one.
        if (w <= 0 || h <= 0) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
    }

    public void setColor(String newColor) {
        invalidate();
        // Color.parseColor throws IllegalArgumentException for a string it does not recognise,
        // which leaves paintColor and drawPaint unchanged, although a redraw has already been
        // requested.
        paintColor = Color.parseColor(newColor);
        drawPaint.setColor(paintColor);
    }

    public void clearCanvas() {
        // CLEAR mode sets every pixel of the backing bitmap to fully transparent, whatever colour
        // is passed.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    public void setTranspertColor() {
        drawPaint.setColor(Color.TRANSPARENT);
    }

    public void setAlphaStickers(int alpha) {
        // The alpha, from 0 to 255, applies to drawPaint only; a later setColor or
        // setTranspertColor replaces it, because a colour carries its own alpha.
        drawPaint.setAlpha(alpha);
    }
}
