/*
 * Drives a PhotoSortrView holding one 100 x 20 sticker with fake finger events through Robo.touch,
 * then checks the sticker's scale, angle, centre and hit area. Calling trackballClicked beforehand
 * switches the gesture mode, and the boolean a touch returns is read as whether a sticker was hit.
 */
package com.qualatro.createyourbusinesscard.touch;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.qualatro.createyourbusinesscard.Robo;
import com.qualatro.createyourbusinesscard.utilAndHelper.PhotoSortrView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Gesture rules of the sticker canvas: scale flags, re-anchoring when a finger lifts, hits on turned stickers. */
@RunWith(RobolectricTestRunner.class)
public class MultiTouchControllerTest {

    private PhotoSortrView v;

    @Before
    public void setUp() {
        // The cases take the sticker to start at the centre of this 400 x 300 layout, (200, 150).
        v = new PhotoSortrView(RuntimeEnvironment.getApplication(), null);
        v.layout(0, 0, 400, 300);
        v.loadImages(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void xyModeScalesEachAxisBySpanWithoutTurning() {
        v.trackballClicked(); // mode 2: x and y apart, no rotation
        MultiTouchEntity e = pinch();
        // The x span grows from 40 to 80 (x2) and the y span from 20 to 60 (x3).
        assertEquals(2, e.getScaleX(), 0.001);
        assertEquals(3, e.getScaleY(), 0.001);
        assertEquals(0, e.getAngle(), 0.001);
    }

    @Test
    public void uniformModeScalesBothByDistanceWithoutTurning() {
        v.trackballClicked();
        v.trackballClicked(); // mode 0: uniform scale only
        MultiTouchEntity e = pinch();
        // 100 over about 44.72 gives about 2.236 on both axes.
        float ratio = (float) (Math.hypot(80, 60) / Math.hypot(40, 20));
        assertEquals(ratio, e.getScaleX(), 0.001);
        assertEquals(ratio, e.getScaleY(), 0.001);
        assertEquals(0, e.getAngle(), 0.001);
    }

    @Test
    public void liftingAFingerKeepsTheStickerWhereItIsAndDragsOnFromThere() {
        touch(MotionEvent.ACTION_DOWN, 180, 150);
        touch(Robo.pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 180, 150, 220, 150);
        // The two-finger midpoint moves from (200, 150) to (210, 160), taking the sticker's centre
        // with it.
        touch(MotionEvent.ACTION_MOVE, 190, 160, 230, 160);
        // finger 0 lifts; finger 1, now alone, moves on by (+10, -5)
        touch(Robo.pointer(MotionEvent.ACTION_POINTER_UP, 0), 190, 160, 230, 160);
        touch(MotionEvent.ACTION_MOVE, 240, 155);
        MultiTouchEntity e = v.findSelectedObject();
        // Finger 1's last spot was (230, 160), so the move to (240, 155) is counted from there,
        // taking the centre from (210, 160) to (220, 155).
        assertEquals(220, e.getCenterX(), 0.01);
        assertEquals(155, e.getCenterY(), 0.01);
    }

    @Test
    public void aTurnedStickerIsHitInsideItsTurnedShapeOnly() {
        touch(MotionEvent.ACTION_DOWN, 180, 150);
        touch(Robo.pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 180, 150, 220, 150);
        touch(MotionEvent.ACTION_MOVE, 200, 130, 200, 170); // a quarter turn, same distance
        touch(MotionEvent.ACTION_UP, 200, 130);
        // Turned a quarter, the sticker spans 20 wide and 100 high about (200, 150). So (240,
        // 150), 40 right, lies outside the half-width of 10, though it was inside before the turn,
        // while (200, 190), 40 down, is inside the half-height of 50.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 240, 150));
        assertTrue(touch(MotionEvent.ACTION_DOWN, 200, 190));
    }

    /** Two fingers around the centre (200, 150) spread from 40 x 20 apart to 80 x 60 apart. */
    private MultiTouchEntity pinch() {
        touch(MotionEvent.ACTION_DOWN, 180, 140);
        touch(Robo.pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 180, 140, 220, 160);
        touch(MotionEvent.ACTION_MOVE, 160, 120, 240, 180);
        MultiTouchEntity e = v.findSelectedObject();
        // Both finger pairs share the midpoint (200, 150), so the centre must not move during the
        // pinch.
        assertEquals(200, e.getCenterX(), 0.01);
        assertEquals(150, e.getCenterY(), 0.01);
        return e;
    }


    private boolean touch(int action, float... xy) {
        return Robo.touch(v, action, xy);
    }
}
