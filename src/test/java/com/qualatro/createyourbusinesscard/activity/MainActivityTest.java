/*
 * Robolectric tests that drive MainActivity, the card editor, through its picture handling:
 * cropping a start picture to the editing area, swapping the background from the list, camera and
 * gallery, brightness and blur, reset, and the home and back dialogs. Static helpers write test
 * PNGs, open the activity with either a file path extra or a template id set on the shared Global
 * application object, and read back the pixels the ImageView really draws. The picture shows up
 * only after later work, so tests poll with Robo.waitUntil on the shown bitmap's size or centre
 * pixel rather than asserting right after a click.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.Robo;
import com.qualatro.createyourbusinesscard.utilAndHelper.Global;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application object is the app's shared state holder; tests set and read editor flags on
     * it before and after opening the activity.
     */
    static Global global() {
        return (Global) RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the bitmap the view draws, or null when there is no drawable or it has no intrinsic
     * size (a ColorDrawable reports -1). A BitmapDrawable gives its own bitmap; any other drawable
     * is rendered once at its intrinsic size onto a fresh ARGB_8888 bitmap so its pixels can be
     * read.
     */
    static Bitmap shown(ImageView view) {
        Drawable d = view.getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0) return null;
        if (d instanceof BitmapDrawable) return ((BitmapDrawable) d).getBitmap();
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b;
    }

    /**
     * Gives 0 (transparent) when nothing is shown, so a wait on a colour keeps polling instead of
     * failing on null.
     */
    static int centre(ImageView view) {
        Bitmap b = shown(view);
        return b == null ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * The centre pixel of a resource decoded directly, used as the fingerprint that tells which
     * template the ImageView holds.
     */
    static int centreOf(int res) {
        Bitmap b = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), res);
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Writes a PNG of w x h: red, with a blue band of bandW x bandH in its centre. */
    static File picture(File f, int w, int h, int bandW, int bandH) throws Exception {
        // Both loop bounds are floored the same way, so the band is exactly bandW x bandH: for 400
        // rows and a band of 111, y runs from 144 to 254.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        for (int x = (w - bandW) / 2; x < (w + bandW) / 2; x++)
            for (int y = (h - bandH) / 2; y < (h + bandH) / 2; y++) b.setPixel(x, y, Color.BLUE);
        // The camera test deletes its folder and then writes a photo into it, so parents are
        // created here.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Lossless PNG keeps red and blue exact, so asserts can compare pixels against
            // Color.BLUE.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    static File picture(String name, int w, int h, int bandW, int bandH) throws Exception {
        return picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), w, h, bandW, bandH);
    }

    /**
     * Every open sets landscape mode first; setup() takes the activity through create, start and
     * resume before it is returned.
     */
    static MainActivity open(File picture) {
        global().setSelectedModeLandscape(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (picture != null) intent.putExtra("image_path_from_start", picture.getAbsolutePath());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * The template path: Global is told the picture came from the picker fragment and which
     * drawable id it is, and the editor opens with no file. The wait needs a measured layout and
     * the template's centre pixel on screen, so callers start only once the template is really
     * displayed.
     */
    static MainActivity openTemplate(int res) throws Exception {
        global().setSelectedPictureFromFragment(true);
        global().setSelected_img_id(res);
        MainActivity main = open(null);
        Robo.waitUntil(() -> main.mainLayout.getWidth() > 0 && centre(main.imgView) == centreOf(res), 20000);
        return main;
    }

    /**
     * shown() is called afresh on each check because the drawable is replaced while the picture
     * loads.
     */
    static void waitForSize(ImageView view, int w, int h) throws Exception {
        Robo.waitUntil(() -> shown(view) != null && shown(view).getWidth() == w && shown(view).getHeight() == h, 20000);
    }

    /**
     * Reaches Picasso's memory cache by reflection: the private "cache" field of the singleton,
     * then the "map" field of Picasso's LruCache class, loaded through the same class loader. The
     * map is the cache's live map, so clearing it empties the cache and later loads appear in it
     * under their transformation keys.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Bitmap> picassoCache() throws Exception {
        Field cache = Picasso.class.getDeclaredField("cache");
        cache.setAccessible(true);
        Field map = cache.getType().getClassLoader().loadClass("com.squareup.picasso.LruCache").getDeclaredField("map");
        map.setAccessible(true);
        return (Map<String, Bitmap>) map.get(cache.get(Picasso.with(RuntimeEnvironment.getApplication())));
    }

    /**
     * Only the top-left and bottom-right pixels are checked; a crop that kept red on any side
     * would show red in one of them.
     */
    static void assertAllBlue(Bitmap b) {
        assertEquals(Color.BLUE, b.getPixel(0, 0));
        assertEquals(Color.BLUE, b.getPixel(b.getWidth() - 1, b.getHeight() - 1));
    }

    @Test
    public void pictureFromStartIsCroppedToTheBand() throws Exception {
        // Portrait 200 x 400 with a 200 x 111 band keeps the full width and cuts the height to
        // 111; landscape 600 x 200 keeps the height and cuts the width to the central 360. Both
        // bands are about 1.8 : 1.
        MainActivity portrait = open(picture("p.png", 200, 400, 200, 111));
        waitForSize(portrait.imgView, 200, 111);
        assertAllBlue(shown(portrait.imgView));

        MainActivity landscape = open(picture("l.png", 600, 200, 360, 200));
        waitForSize(landscape.imgView, 360, 200);
        assertAllBlue(shown(landscape.imgView));

        // 4:3 is narrower than the band too: its height is cut, with no empty sides
        MainActivity fourByThree = open(picture("q.png", 400, 300, 400, 222));
        waitForSize(fourByThree.imgView, 400, 222);
        assertAllBlue(shown(fourByThree.imgView));
    }

    @Test
    public void backgroundsListTogglesAndReplacesThePicture() throws Exception {
        MainActivity main = openTemplate(R.drawable.template_5);
        // Symbols are opened first, so the asserts also show that the background list closes the
        // symbols list and its toolbox.
        main.add_symbols.performClick();
        main.add_new_picture.performClick();
        assertEquals(View.VISIBLE, main.hListBackground.getVisibility());
        assertEquals(View.VISIBLE, main.brightness_toolbox.getVisibility());
        assertEquals(View.GONE, main.hListSymbols.getVisibility());
        assertEquals(View.GONE, main.symbols_toolbox.getVisibility());

        // The area's size is read before the swap; the new template must then fill it exactly.
        int w = main.mainLayout.getWidth(), h = main.mainLayout.getHeight();
        SelectPictureActivityTest.tapItem(main.hListBackground, 3);
        Robo.waitUntil(() -> centre(main.imgView) == centreOf(R.drawable.template_3), 20000);
        assertEquals(w, shown(main.imgView).getWidth());
        assertEquals(h, shown(main.imgView).getHeight());

        // Position 0 opens the source popup; its camera button must close it and start an
        // ACTION_IMAGE_CAPTURE request.
        SelectPictureActivityTest.tapItem(main.hListBackground, 0);
        SelectPictureActivityTest.mediaStore();
        main.btn_camera.performClick();
        assertFalse(main.popup_dialog_window_shapes.isShowing());
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // no photo folder: no photo to load, and it says so
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Create Your Business Card/Camera").delete());
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(main.getString(R.string.general_error), ShadowToast.getTextOfLatestToast());
        // The file is named .jpg but holds PNG bytes; the same RESULT_OK with null data is
        // replayed, so the photo is found by its fixed path, not through the result intent.
        picture(new File(Environment.getExternalStorageDirectory(), "Create Your Business Card/Camera/camera_temp.jpg"), 200, 400, 200, 111);
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        waitForSize(main.imgView, 200, 111);
        assertAllBlue(shown(main.imgView));

        // A square all-blue picture: any crop of it stays blue, so only the centre colour is
        // checked after the pick.
        File gallery = picture("g.png", 100, 100, 100, 100);
        SelectPictureActivityTest.tapItem(main.hListBackground, 0);
        main.btn_select_from_phone.performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked item comes back as a content URI built from the file's path under the
        // test.media authority.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.media" + gallery.getAbsolutePath())));
        // The camera picture is also blue at its centre, so the colour alone could match before
        // the gallery load; the wait also needs a drawable that is not a BitmapDrawable.
        Robo.waitUntil(() -> centre(main.imgView) == Color.BLUE && !(main.imgView.getDrawable() instanceof BitmapDrawable), 20000);

        // A second press on the same button hides the list and the brightness toolbox again.
        main.add_new_picture.performClick();
        assertEquals(View.GONE, main.hListBackground.getVisibility());
        assertEquals(View.GONE, main.brightness_toolbox.getVisibility());
    }

    @Test
    public void setBrightnessDarkensBelowAndWhitensAbove100() {
        // The expected values fit a linear ramp: below 100 a black layer with alpha
        // 255*(100-p)/100 (40 gives 153) drawn SRC_ATOP; from 100 up a white layer with alpha
        // 255*(p-100)/100 (200 gives 255) drawn SRC_OVER, with 100 itself fully transparent.
        assertEquals(new PorterDuffColorFilter(Color.argb(255, 0, 0, 0), PorterDuff.Mode.SRC_ATOP), MainActivity.setBrightness(0));
        assertEquals(new PorterDuffColorFilter(Color.argb(153, 0, 0, 0), PorterDuff.Mode.SRC_ATOP), MainActivity.setBrightness(40));
        assertEquals(new PorterDuffColorFilter(Color.argb(0, 255, 255, 255), PorterDuff.Mode.SRC_OVER), MainActivity.setBrightness(100));
        assertEquals(new PorterDuffColorFilter(Color.argb(255, 255, 255, 255), PorterDuff.Mode.SRC_OVER), MainActivity.setBrightness(200));
    }

    @Test
    public void brightnessAndBlurBarsChangeThePicture() throws Exception {
        // 360 x 200 already has the crop's ratio, so the picture is shown uncropped and the wait
        // only checks that it loaded.
        MainActivity main = open(picture("b.png", 360, 200, 180, 200));
        waitForSize(main.imgView, 360, 200);
        // A fresh editor starts at the neutral brightness 100, and the vertical bar applies its
        // value straight to the image's filter.
        assertEquals(MainActivity.setBrightness(100), main.imgView.getColorFilter());
        main.verticalSeekBar.setProgress(150);
        assertEquals(MainActivity.setBrightness(150), main.imgView.getColorFilter());

        // The cache is cleared so the blurred load goes through Picasso again and records its key;
        // the drawable identity check detects the swap.
        Map<String, Bitmap> cache = picassoCache();
        cache.clear();
        int w = main.mainLayout.getWidth(), h = main.mainLayout.getHeight();
        Drawable before = main.imgView.getDrawable();
        main.verticalSeekBarBlur.setProgress(0);
        Robo.waitUntil(() -> main.imgView.getDrawable() != before, 20000);
        assertEquals(w, shown(main.imgView).getWidth());
        assertEquals(h, shown(main.imgView).getHeight());
        // Progress 0 still gives radius 1; the key read is the first the map yields after the
        // clear.
        assertTrue(cache.keySet().iterator().next().contains("BlurTransformation(radius=1,"));
        cache.clear();
        main.verticalSeekBarBlur.setProgress(20);
        Robo.waitUntil(() -> !cache.isEmpty(), 20000);
        assertTrue(cache.keySet().iterator().next().contains("BlurTransformation(radius=20,"));
    }

    @Test
    public void resetRemovesTextsAndReloadsTheTemplate() throws Exception {
        // With the daily-page flag set, the template is expected to open with one text box already
        // on it.
        global().setFromDailyPage(true);
        MainActivity main = openTemplate(R.drawable.template_5);
        assertEquals(1, main.mainLayoutTextWrapper.getChildCount());
        main.add_new_picture.performClick();
        SelectPictureActivityTest.tapItem(main.hListBackground, 3);
        Robo.waitUntil(() -> centre(main.imgView) == centreOf(R.drawable.template_3), 20000);
        // Marks the picture as edited, which reset must clear.
        global().setIsSelectedPictureModified(true);
        // the blur bar works on the background picked in the list, not on the one chosen at start
        Drawable picked = main.imgView.getDrawable();
        main.verticalSeekBarBlur.setProgress(30);
        Robo.waitUntil(() -> main.imgView.getDrawable() != picked && centre(main.imgView) == centreOf(R.drawable.template_3), 20000);

        Drawable blurred = main.imgView.getDrawable();
        // Reset removes every text box, clears the edited flag and loads the picked template_3
        // again as a new drawable.
        main.reset.performClick();
        assertEquals(0, main.mainLayoutTextWrapper.getChildCount());
        assertFalse(global().getIsSelectedPictureModified());
        Robo.waitUntil(() -> main.imgView.getDrawable() != blurred && centre(main.imgView) == centreOf(R.drawable.template_3), 20000);
    }

    @Test
    public void homeAndBackDialogsLeaveTheEditor() throws Exception {
        MainActivity main = openTemplate(R.drawable.template_5);
        // The positive button leads to StartActivity, finishes the editor and clears the
        // picture-source and landscape flags on Global; idling the main looper runs work posted by
        // the click before the asserts.
        main.btn_home.performClick();
        AlertDialog home = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        home.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(global().getSelectedPictureFromFragment());
        assertFalse(global().getSelectedModeLandscape());

        // A second editor is needed because the first is finishing; back shows a different dialog,
        // whose positive button returns to SelectPictureActivity.
        MainActivity other = openTemplate(R.drawable.template_5);
        other.onBackPressed();
        AlertDialog quit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotEquals(home, quit);
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(SelectPictureActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
