package com.qualatro.createyourbusinesscard.touch;

import android.view.MotionEvent;

/**
 * Turns touch events into moves of one object of a canvas: one finger drags the touched object by
 * the finger's travel; two fingers also scale it by the change of their distance (uniform, or x
 * and y apart) and turn it by the change of their angle. Which of these apply is read from the
 * flags the canvas sets in getPositionAndScale.
 */
public class MultiTouchController<T> {

    private MultiTouchObjectCanvas<T> objectCanvas;
    private T selectedObject;

    /**
     * Reused on every event so no objects are allocated during a gesture.
     */
    private PointInfo currPt = new PointInfo();
    private PointInfo startPt = new PointInfo();
    private PositionAndScale startPosAndScale = new PositionAndScale();
    private PositionAndScale newPosAndScale = new PositionAndScale();

    public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas) {
        this.objectCanvas = objectCanvas;
    }

    /**
     * Returns true while an object is being moved, so a touch on empty space is left to the views
     * below.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // -1 skips no finger.
                currPt.set(event, -1);
                // The object is chosen only when the first finger goes down; later fingers move
                // the same object wherever they land.
                selectedObject = objectCanvas.getDraggableObjectAtPoint(currPt);
                // null on empty space, which clears the selection
                objectCanvas.selectObject(selectedObject, currPt);
                if (selectedObject != null) {
                    anchor();
                }
                break;
            // Re-anchored because the reference point turns into the midpoint of two fingers;
            // without this the object would jump by half the distance between them.
            case MotionEvent.ACTION_POINTER_DOWN:
                currPt.set(event, -1);
                if (selectedObject != null) {
                    anchor();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger is still in this event, so it is left out.
                currPt.set(event, event.getActionIndex());
                // Re-anchored so the object does not jump as the reference point goes back to the
                // remaining finger.
                if (selectedObject != null) {
                    anchor();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currPt.set(event, -1);
                if (selectedObject != null) {
                    move();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports whether this touch moved an object, then ends the gesture.
                boolean wasMoving = selectedObject != null;
                selectedObject = null;
                return wasMoving;
        }
        return selectedObject != null;
    }

    /**
     * Remembers the object's position and scale and the fingers at the start of a gesture, or when
     * the number of fingers changes, so each move is measured from there.
     */
    private void anchor() {
        objectCanvas.getPositionAndScale(selectedObject, startPosAndScale);
        startPt.set(currPt);
    }

    private void move() {
        PositionAndScale start = startPosAndScale;
        // The offset is measured from the anchor, not from the last event: start 100, finger from
        // 50 to 80 gives 130.
        float xOff = start.xOff + currPt.x - startPt.x;
        float yOff = start.yOff + currPt.y - startPt.y;
        float scale = start.scale;
        float scaleX = start.scaleX;
        float scaleY = start.scaleY;
        float angle = start.angle;
        // Distance, spans and angle need two fingers in both the anchor and the current event;
        // with one finger only the position changes.
        if (currPt.numPoints >= 2 && startPt.numPoints >= 2) {
            if (start.updateScale) {
                // For example, fingers from 100 to 150 px apart multiply the scale by 1.5.
                scale *= currPt.getDistance() / startPt.getDistance();
            }
            if (start.updateScaleXY) {
                scaleX *= currPt.getSpanX() / startPt.getSpanX();
                scaleY *= currPt.getSpanY() / startPt.getSpanY();
            }
            if (start.updateAngle) {
                // Where atan2 wraps past ±π the difference jumps by 2π, which is the same turn.
                angle += currPt.getAngle() - startPt.getAngle();
            }
        }
        // The flags are passed on from the anchor so the canvas knows which values to take.
        newPosAndScale.set(xOff, yOff, start.updateScale, scale, start.updateScaleXY, scaleX, scaleY,
                start.updateAngle, angle);
        // The result is not checked; a refused move does not end the gesture.
        objectCanvas.setPositionAndScale(selectedObject, newPosAndScale, currPt);
    }

    public interface MultiTouchObjectCanvas<T> {

        /**
         * The object under the touch point, or null on empty space.
         */
        T getDraggableObjectAtPoint(PointInfo touchPoint);

        /**
         * Fills objPosAndScaleOut with the object's centre, scale and angle, and the flags telling
         * which of scale, x/y scale and angle a gesture may change.
         */
        void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

        /**
         * Moves the object; returns false when it refuses the new values.
         */
        boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        /**
         * Called when a touch starts, with the grabbed object or null on empty space.
         */
        void selectObject(T obj, PointInfo touchPoint);

        boolean pointInObjectGrabArea(PointInfo touchPoint, T obj);
    }

    /**
     * The fingers of one touch event: x and y are the finger, or the midpoint of the first two.
     */
    public static class PointInfo {
        /**
         * x0 to y1 keep old values when fewer fingers are down; numPoints says how many are valid.
         */
        private float x, y;
        private float x0, y0, x1, y1;
        private int numPoints;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        /**
         * Copies the values so startPt does not follow currPt, which is rewritten on every event.
         */
        public void set(PointInfo other) {
            x = other.x;
            y = other.y;
            x0 = other.x0;
            y0 = other.y0;
            x1 = other.x1;
            y1 = other.y1;
            numPoints = other.numPoints;
        }

        /**
         * Reads the first two fingers of the event, leaving out the one at skipIndex (-1 for none).
         */
        void set(MotionEvent event, int skipIndex) {
            numPoints = 0;
            for (int i = 0; i < event.getPointerCount(); i++) {
                if (i == skipIndex) {
                    continue;
                }
                // Only the first two fingers are kept, but numPoints counts all of them, so three
                // fingers give 3.
                if (numPoints == 0) {
                    x0 = event.getX(i);
                    y0 = event.getY(i);
                } else if (numPoints == 1) {
                    x1 = event.getX(i);
                    y1 = event.getY(i);
                }
                numPoints++;
            }
            if (numPoints >= 2) {
                x = (x0 + x1) / 2;
                y = (y0 + y1) / 2;
            } else {
                x = x0;
                y = y0;
            }
        }

        /**
         * Only meaningful when numPoints is at least 2.
         */
        float getDistance() {
            return (float) Math.hypot(x1 - x0, y1 - y0);
        }

        float getSpanX() {
            return Math.abs(x1 - x0);
        }

        float getSpanY() {
            return Math.abs(y1 - y0);
        }

        /**
         * Angle of the line from the first to the second finger, in radians.
         */
        float getAngle() {
            // The y axis points down, so a growing angle turns clockwise on screen.
            return (float) Math.atan2(y1 - y0, x1 - x0);
        }
    }

    /**
     * Centre (xOff, yOff), scale and angle (radians) of an object, with the flags saying which of
     * them a gesture changes.
     */
    public static class PositionAndScale {
        private float xOff, yOff, scale, scaleX, scaleY, angle;
        private boolean updateScale, updateScaleXY, updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
                        float scaleX, float scaleY, boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getXOff() {
            return xOff;
        }

        public float getYOff() {
            return yOff;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }

        public boolean isUpdateScale() {
            return updateScale;
        }

        public boolean isUpdateScaleXY() {
            return updateScaleXY;
        }

        public boolean isUpdateAngle() {
            return updateAngle;
        }
    }
}
