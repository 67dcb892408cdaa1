/*
 * Runs MainActivity's save from picture to file and checks the failure paths of the helpers it
 * uses. save writes the size and compression preferences, puts a 360×200 red PNG in external
 * storage and opens MainActivity in landscape with that path. It then adds a star sticker and a
 * text box, taps save, waits for the activity to finish and returns the only file written. The
 * tests read back the output's pixels and size for each preference. Unwritable targets (/dev/full,
 * a file standing where the folder goes) must make Utils.saveBitmap, ImageUtil.saveToFile and
 * StaticClass.copyFile report failure.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.Robo;
import com.qualatro.createyourbusinesscard.utilAndHelper.Global;
import com.qualatro.createyourbusinesscard.utilAndHelper.ImageUtil;
import com.qualatro.createyourbusinesscard.utilAndHelper.StaticClass;
import com.qualatro.createyourbusinesscard.utilAndHelper.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static com.qualatro.createyourbusinesscard.activity.GalleryActivityTest.folder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivitySaveTest {

    /**
     * The colour expected at the exact middle of the sticker view after it is drawn.
     */
    private static final int AMBER = 0xFFFFC107;
    /**
     * Set by save and read by each test afterwards; it holds the last activity opened.
     */
    private MainActivity main;

    @Test
    public void saveRendersPictureAndTextThenOpensGallery() throws Exception {
        // Null preferences remove both keys, so the defaults apply: JPEG at five times the canvas.
        File saved = save(null, null);

        // The name is the prefix, a timestamp with digits split by dashes, a space between date
        // and time, and .jpg.
        assertTrue(saved.getName().matches("BusinessCard_\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d\\.jpg"));
        // The render first goes to .temp as Temp.jpg; the card in the folder is then copied from
        // it.
        assertTrue(new File(folder(), ".temp/Temp.jpg").isFile());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        // The snackbar is found by the material library's text id inside the decor view.
        TextView snackbar = main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Picture saved as " + saved.getName(), snackbar.getText().toString());

        // "large": five times the captured canvas; the red picture with the dark sample text over it
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        View canvas = main.findViewById(R.id.dp_main_layout);
        // The output must be exactly five times the on-screen canvas in each direction.
        assertEquals(canvas.getWidth() * 5, out.getWidth());
        assertEquals(canvas.getHeight() * 5, out.getHeight());
        // the sticker in the middle; over the picture (less the canvas's margin and the fitted
        // bitmap's pixel) the only dark pixels are the sample text's, inside the text view
        View image = ((ViewGroup) canvas).getChildAt(((ViewGroup) canvas).getChildCount() - 1);
        TextView text = main.findViewById(R.id.textSet);
        int[] at = new int[2], origin = new int[2];
        text.getLocationInWindow(at);
        canvas.getLocationInWindow(origin);
        // Offsets in window coordinates relative to the canvas, scaled by 5. A text box 30 px
        // right of the canvas origin starts at x 150 in the output.
        int left = (at[0] - origin[0]) * 5, top = (at[1] - origin[1]) * 5;
        int right = left + text.getWidth() * 5, bottom = top + text.getHeight() * 5;
        int red = 0, dark = 0, darkOutside = 0, total = out.getWidth() * out.getHeight();
        // Only the picture area is scanned, inset by 10 output pixels on each side.
        for (int y = image.getTop() * 5 + 10; y < image.getBottom() * 5 - 10; y++) {
            for (int x = image.getLeft() * 5 + 10; x < image.getRight() * 5 - 10; x++) {
                int p = out.getPixel(x, y);
                // A pixel counts as red above 200 red with green and blue under 60, and as dark
                // when all three channels are under 80.
                if (Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60) red++;
                if (Color.red(p) < 80 && Color.green(p) < 80 && Color.blue(p) < 80) {
                    dark++;
                    if (x < left || x >= right || y < top || y >= bottom) darkOutside++;
                }
            }
        }
        // The output's centre must hold the sticker's amber rather than the picture's red: high
        // red, green near 0xC1 and low blue.
        int mid = out.getPixel(out.getWidth() / 2, out.getHeight() / 2);
        assertTrue(Color.red(mid) > 230 && Math.abs(Color.green(mid) - 0xC1) < 20 && Color.blue(mid) < 40);
        // Both thresholds are fractions of the whole output, not of the scanned area: red over a
        // third, dark over half a percent.
        assertTrue(red > total / 3);
        assertTrue(dark > total / 200);
        // No dark pixel outside the text box, so the text was drawn only where its view sits.
        assertEquals(0, darkOutside);
        // the text box was deselected before the capture
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fab_edit).getVisibility());
    }

    @Test
    public void sizeAndCompressionPreferences() throws Exception {
        // "original" with PNG gives a .png file, a Temp.png copy and a canvas-sized image.
        File png = save("original", "PNG");
        View canvas = main.findViewById(R.id.dp_main_layout);
        assertTrue(png.getName().endsWith(".png"));
        assertTrue(new File(folder(), ".temp/Temp.png").isFile());
        Bitmap out = BitmapFactory.decodeFile(png.getPath());
        assertEquals(canvas.getWidth(), out.getWidth());
        assertEquals(canvas.getHeight(), out.getHeight());
        // Deleted so the next save finds exactly one file in the folder, as save requires.
        png.delete();

        out = BitmapFactory.decodeFile(save("small", "JPEG").getPath());
        // Integer halves: a canvas 601 wide expects 300.
        assertEquals(canvas.getWidth() / 2, out.getWidth());
        assertEquals(canvas.getHeight() / 2, out.getHeight());
    }

    @Test
    public void utilsSaveBitmapGivesAPathOnlyForAWrittenFile() throws Exception {
        Bitmap card = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // a file holds the folder's name, so the folder cannot be made or written
        assertTrue(folder().createNewFile());
        // With the folder name taken by a file, the helper must return null instead of a path.
        assertNull(Utils.saveBitmap(card));
        assertTrue(folder().delete());
        // Once the blocking file is gone, the returned path decodes to the 20-wide card.
        String path = Utils.saveBitmap(card);
        assertEquals(20, BitmapFactory.decodeFile(path).getWidth());
    }

    @Test
    public void theRenderIsNotTakenAsWrittenOnAFullDisk() {
        Bitmap card = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // every write to /dev/full fails as on a full disk
        assertFalse(ImageUtil.saveToFile(card, new File("/dev/full"), Bitmap.CompressFormat.JPEG, 0, 0));
        File temp = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Temp.jpg");
        // The same bitmap written to the cache directory succeeds and decodes at its width, so the
        // failure above comes from the target alone.
        assertTrue(ImageUtil.saveToFile(card, temp, Bitmap.CompressFormat.JPEG, 0, 0));
        assertEquals(20, BitmapFactory.decodeFile(temp.getPath()).getWidth());
    }

    @Test
    public void theCopyIntoTheFolderIsNotTakenAsDoneOnAFullDisk() throws Exception {
        // A real JPEG source for the copy, written to the cache directory.
        File temp = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Temp.jpg");
        ImageUtil.saveToFile(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), temp, Bitmap.CompressFormat.JPEG, 0, 0);
        // The directory and name are joined into /dev/full, so the copy fails while writing.
        assertFalse(StaticClass.copyFile(temp.getPath(), "/dev/", "full"));
        assertTrue(StaticClass.copyFile(temp.getPath(), folder() + "/", "card.jpg"));
        // A successful copy must match the source byte count.
        assertEquals(temp.length(), new File(folder(), "card.jpg").length());
    }

    /**
     * A view not laid out yet yields 0, which matches neither red nor amber, so the waits keep
     * going instead of rendering a zero-width view.
     */
    private static int middle(View view) {
        return view.getWidth() == 0 ? 0 : StaticClass.viewToBitmap(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /**
     * Each call opens a new MainActivity and stores it in main; the folder must hold no earlier
     * file, or the single-file check fails.
     */
    private File save(String size, String compress) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted up front so reading the picture path needs no permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // commit writes synchronously, so the activity reads these values when it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_image_size", size).putString("pref_image_compress", compress).commit();
        File picture = new File(Environment.getExternalStorageDirectory(), "picture.png");
        Bitmap red = Bitmap.createBitmap(360, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((Global) RuntimeEnvironment.getApplication()).setSelectedModeLandscape(true);
        // The picture reaches MainActivity only through this extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("image_path_from_start", picture.getPath());
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewGroup canvas = main.findViewById(R.id.dp_main_layout);
        // The picture view is the canvas's last child; waits until its centre renders pure red.
        Robo.waitUntil(() -> middle(canvas.getChildAt(canvas.getChildCount() - 1)) == Color.RED, 20000);
        // a star symbol sticker (amber in its middle) lands in the centre
        AdapterView<?> symbols = main.findViewById(R.id.hlvSymbols);
        // Item 1 of the symbols list is the star; its view is built through the adapter so it can
        // be passed to performItemClick.
        symbols.performItemClick(symbols.getAdapter().getView(1, null, symbols), 1, 1);
        Robo.waitUntil(() -> middle(main.findViewById(R.id.photoSorterView)) == AMBER, 20000);
        main.findViewById(R.id.addText).performClick();
        // The condition is already true, so this runs exactly one step: a garbage collection and
        // 300 ms of looper time for the text box to be added.
        Robo.waitUntil(() -> true, 100);
        main.findViewById(R.id.saveImage).performClick();
        // Saving ends by opening the gallery and finishing, so finishing marks the write as done.
        Robo.waitUntil(main::isFinishing, 20000);
        // Only files count, so the .temp directory is skipped; exactly one card must be there.
        File[] saved = folder().listFiles(File::isFile);
        assertEquals(1, saved.length);
        return saved[0];
    }
}
