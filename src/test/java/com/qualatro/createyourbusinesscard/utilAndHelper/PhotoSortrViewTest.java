/*
 * Runs MainActivity in landscape mode on a 900 x 600 dp screen and checks its sticker canvas by
 * reading the pixels the view draws. Stickers come in by tapping entries of the symbol, logo and
 * line lists, or by answering the phone-pick intent with a generated picture served through a fake
 * media provider; touches go through Robo.touch. Both adding helpers wait until a known spot
 * changes colour, so the checks that follow run only after the new sticker has been drawn.
 */
package com.qualatro.createyourbusinesscard.utilAndHelper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.Robo;
import com.qualatro.createyourbusinesscard.activity.MainActivity;
import com.qualatro.createyourbusinesscard.touch.MultiTouchEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stickers of MainActivity: the symbol, logo and line lists, the phone pick, touch, remove and flip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w900dp-h600dp")
public class PhotoSortrViewTest {

    private MainActivity a;
    private PhotoSortrView v;
    private float cx, cy;

    @Before
    public void start() throws Exception {
        Global g = (Global) RuntimeEnvironment.getApplication();
        // Granted before the activity is built; the picked picture is read from external storage.
        shadowOf(g).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Set on the application before buildActivity, so these values are in place when
        // MainActivity is created.
        g.setSelectedModeLandscape(true);
        g.setSelected_img_id(AppConstants.THEMES_LIST[1]);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        v = a.findViewById(R.id.photoSorterView);
        Robo.waitUntil(() -> true, 1000);
        // These are integer halves of the laid-out size, the spot where list taps place each new
        // sticker.
        cx = v.getWidth() / 2;
        cy = v.getHeight() / 2;
    }

    @Test
    public void eachListButtonTogglesItsListAndRowHidingTheOthersAndDeselecting() throws Exception {
        a.findViewById(R.id.add_new_picture).performClick();
        a.findViewById(R.id.add_symbols).performClick();
        assertShown(R.id.hlvSymbols, R.id.symbols_toolbox);
        assertHidden(R.id.hlvBackground, R.id.brightness_toolbox);
        addFromList(R.id.hlvSymbols, 1);
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_UP, cx, cy);
        assertTrue(v.findSelectedObject() != null);

        a.findViewById(R.id.action_logo).performClick();
        assertShown(R.id.hlvLogoList, R.id.logo_toolbox);
        assertHidden(R.id.hlvSymbols, R.id.symbols_toolbox);
        assertNull(v.findSelectedObject());

        // This reselects the symbol, so the lines button below is also shown to clear a selection.
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_UP, cx, cy);
        a.findViewById(R.id.action_lines).performClick();
        assertShown(R.id.hlvLines, R.id.lines_toolbox);
        assertHidden(R.id.hlvLogoList, R.id.logo_toolbox);
        assertNull(v.findSelectedObject());

        // A second click on the same button hides its list again.
        a.findViewById(R.id.action_lines).performClick();
        assertHidden(R.id.hlvLines, R.id.lines_toolbox);
    }

    @Test
    public void aTapOnAListImageAddsItAtTheCentre() throws Exception {
        HorizontalListView symbols = a.findViewById(R.id.hlvSymbols);
        HorizontalListView logos = a.findViewById(R.id.hlvLogoList);
        HorizontalListView lines = a.findViewById(R.id.hlvLines);
        // Entry 0 of the symbol and logo lists is the phone-pick image, so at least three entries
        // leave indices 1 and 2 as real stickers. The lines list is used from entry 0, which adds
        // a line.
        assertEquals("symbols/00_pick_from_phone.png", symbols.getAdapter().getItem(0));
        assertEquals("logos/00_pick_from_phone.png", logos.getAdapter().getItem(0));
        assertTrue(symbols.getAdapter().getCount() >= 3 && logos.getAdapter().getCount() >= 3);
        assertTrue(lines.getAdapter().getCount() >= 2);

        addFromList(R.id.hlvSymbols, 2);
        assertEquals(0xFFE53935, pixel(cx, cy));
        // The spot 60 px right of centre is transparent, so the red symbol is narrower than 120
        // px.
        assertEquals(0, pixel(cx + 60, cy));
        addFromList(R.id.hlvLogoList, 1);
        // Each new sticker is drawn over the ones before, so the centre turns blue, then dark.
        assertEquals(0xFF1E88E5, pixel(cx, cy));
        addFromList(R.id.hlvLines, 0);
        assertEquals(0xFF212121, pixel(cx, cy));
        // The line reaches 110 px right of centre but leaves the blue logo showing 20 px below it.
        assertEquals(0xFF212121, pixel(cx + 110, cy));
        assertEquals(0xFF1E88E5, pixel(cx, cy + 20));
    }

    @Test
    public void entryZeroPicksFromThePhoneAndAddsTheResultAtMost250() throws Exception {
        pickFromPhone(R.id.hlvLogoList);
        // The 500 x 300 picture comes in as 250 x 150, reaching 125 px either side of the centre
        // and 75 px above and below it. So there is yellow at 100 left, magenta at 100 right and
        // at (120, 70), and nothing at 130 right or 80 down.
        assertEquals(Color.YELLOW, pixel(cx - 100, cy));
        assertEquals(Color.MAGENTA, pixel(cx + 100, cy));
        assertEquals(Color.MAGENTA, pixel(cx + 120, cy + 70));
        assertEquals(0, pixel(cx + 130, cy));
        assertEquals(0, pixel(cx, cy + 80));
    }

    @Test
    public void touchSelectsDragsScalesTurnsAndClears() throws Exception {
        addFromList(R.id.hlvSymbols, 2);
        assertTrue(touch(MotionEvent.ACTION_DOWN, cx, cy));
        MultiTouchEntity e = v.findSelectedObject();
        assertTrue(e != null);
        assertNotEquals(0, pixel(cx - 48, cy - 48)); // the frame at the corner
        touch(MotionEvent.ACTION_MOVE, cx + 30, cy + 20);
        touch(MotionEvent.ACTION_UP, cx + 30, cy + 20);
        // A one-finger drag moves the centre by the finger's (+30, +20).
        assertEquals(cx + 30, e.getCenterX(), 0.01);
        assertEquals(cy + 20, e.getCenterY(), 0.01);
        assertEquals(0xFFE53935, pixel(cx + 30, cy + 50));

        float mx = cx + 30, my = cy + 20;
        touch(MotionEvent.ACTION_DOWN, mx - 20, my);
        touch(Robo.pointer(MotionEvent.ACTION_POINTER_DOWN, 1), mx - 20, my, mx + 20, my);
        // The fingers go from 40 apart horizontally to 80 apart vertically about the same midpoint
        // (mx, my). That gives a scale of 2, a quarter turn of PI / 2, and an unmoved centre.
        touch(MotionEvent.ACTION_MOVE, mx, my - 40, mx, my + 40);
        touch(Robo.pointer(MotionEvent.ACTION_POINTER_UP, 1), mx, my - 40, mx, my + 40);
        touch(MotionEvent.ACTION_UP, mx, my - 40);
        assertEquals(2, e.getScaleX(), 0.001);
        assertEquals(2, e.getScaleY(), 0.001);
        assertEquals(Math.PI / 2, e.getAngle(), 0.001);
        assertEquals(mx, e.getCenterX(), 0.01);
        assertEquals(0xFFE53935, pixel(mx + 70, my));

        // A touch on empty canvas returns false and clears the selection. The frame corner, 48 px
        // out before, is 96 px out after the doubling and is now gone.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 5, 5));
        assertNull(v.findSelectedObject());
        assertEquals(0, pixel(mx - 96, my - 96));
    }

    @Test
    public void removeRemoveAllAndFlip() throws Exception {
        // With nothing selected, each remove button only shows the toast.
        for (int id : new int[]{R.id.removeSymbols, R.id.removeLogo, R.id.removeLine}) {
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals("First you must select one sticker.", ShadowToast.getTextOfLatestToast());
        }

        // The picked picture, 250 x 150, goes in first, and the red symbol goes on top of it at
        // the centre.
        pickFromPhone(R.id.hlvSymbols);
        addFromList(R.id.hlvSymbols, 2);
        assertEquals(0xFFE53935, pixel(cx + 10, cy));
        // The point cx + 100 lies on the picture but outside the red symbol, so the tap selects
        // the picture.
        touch(MotionEvent.ACTION_DOWN, cx + 100, cy);
        touch(MotionEvent.ACTION_UP, cx + 100, cy);
        assertEquals(Color.MAGENTA, pixel(cx + 10, cy)); // the selected one is drawn on top
        // Flipping mirrors the selected picture left to right: magenta now left, yellow right.
        v.flipSelectedImage();
        assertEquals(Color.MAGENTA, pixel(cx - 100, cy));
        assertEquals(Color.YELLOW, pixel(cx + 100, cy));
        // removeLogo removes the selected sticker even though it came from the symbols list,
        // uncovering the red symbol.
        a.findViewById(R.id.removeLogo).performClick();
        assertEquals(0xFFE53935, pixel(cx + 10, cy));
        assertEquals(0, pixel(cx + 100, cy));

        // Each remove-all button clears every sticker whatever list it came from; the first pass
        // also takes the red symbol along with the freshly added line.
        for (int id : new int[]{R.id.removeAllSymbols, R.id.removeAllLogo, R.id.removeAllLines}) {
            addFromList(R.id.hlvLines, 0);
            a.findViewById(id).performClick();
            assertEquals(0, pixel(cx, cy));
            assertEquals(0, pixel(cx + 110, cy));
        }
    }

    private void assertShown(int... ids) {
        for (int id : ids) assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
    }

    private void assertHidden(int... ids) {
        for (int id : ids) assertEquals(View.GONE, a.findViewById(id).getVisibility());
    }

    /** Taps the list's entry as a finger would, then waits for the sticker to be drawn at the centre. */
    private void addFromList(int listId, int position) throws Exception {
        HorizontalListView list = a.findViewById(listId);
        // This is the centre pixel before the tap. The wait ends when it changes, so an entry that
        // leaves the centre colour as it was would not end the wait before its 10000 limit.
        int before = pixel(cx, cy);
        // getView builds a row for the entry to pass as the clicked view, and the position doubles
        // as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Robo.waitUntil(() -> pixel(cx, cy) != before, 10000);
    }

    /** Entry 0 of the list starts the gallery pick; answers it with a 500 x 300 picture, yellow left, magenta right. */
    private void pickFromPhone(int listId) throws Exception {
        Bitmap b = Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.YELLOW);
        Canvas c = new Canvas(b);
        // Clipped to the right half, so drawColor paints only x 250 to 500 magenta.
        c.clipRect(250, 0, 500, 300);
        c.drawColor(Color.MAGENTA);
        File f = new File(Environment.getExternalStorageDirectory(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Every query to the media authority gets one row holding the file path, in a MatrixCursor
        // built on the query's projection. One value per row fits only a single-column projection,
        // and the uri and selection are ignored.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] sa, String o) {
                MatrixCursor cursor = new MatrixCursor(p);
                cursor.addRow(new Object[]{f.getPath()});
                return cursor;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues cv) { return null; }
            public int delete(Uri u, String s, String[] sa) { return 0; }
            public int update(Uri u, ContentValues cv, String s, String[] sa) { return 0; }
        });

        HorizontalListView list = a.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(12, pick.requestCode);
        // Any uri under the media authority reaches the provider above, which ignores it; id 1
        // under the external images uri serves.
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Waiting on the magenta right half at cx + 100 shows the picture has been drawn.
        Robo.waitUntil(() -> pixel(cx + 100, cy) == Color.MAGENTA, 10000);
    }


    private boolean touch(int action, float... xy) {
        return Robo.touch(v, action, xy);
    }

    private int pixel(float x, float y) {
        // The whole view is drawn into a fresh bitmap on each call, so the result reflects the
        // current stickers and selection. Spots where nothing is drawn read 0, and x and y are
        // truncated to whole pixels.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel((int) x, (int) y);
    }
}
