/*
 * Drives GalleryActivity under Robolectric against real files in external storage. saveCards
 * writes small JPEG cards named as MainActivity names them, and folder gives the folder they live
 * in; MainActivitySaveTest reuses folder. The tests cover an empty or missing folder, grid order
 * and tap, the long-press menu (Cancel, Share Picture, Delete) and the back button. A provider
 * registered under the "media" authority captures the media store delete. FileProvider's cached
 * roots are cleared before each test so share URIs are built for this test's storage.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.Robo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    private static GalleryActivity open() {
        return Robolectric.buildActivity(GalleryActivity.class).setup().get();
    }

    /**
     * Built from the external storage directory at call time, so each test's storage is used.
     */
    static File folder() {
        return new File(Environment.getExternalStorageDirectory() + "/Create Your Business Card");
    }

    /** Small real cards named as MainActivity names them, and its .temp folder. */
    static void saveCards(String... times) throws Exception {
        // The hidden .temp directory sits beside the cards, as in the app; the gallery must list
        // only files and skip it.
        new File(folder(), ".temp").mkdirs();
        for (String time : times) {
            // 40×20, solid blue, quality 100: small enough to decode quickly but a real JPEG, so
            // image loading yields a drawable.
            Bitmap card = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            card.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(new File(folder(), "BusinessCard_" + time + ".jpg"))) {
                card.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
    }

    /** The phone's media store (Robolectric's fake refuses a delete by path on the collection). */
    static class MediaStoreStandIn extends ContentProvider {
        /**
         * The single selection argument of the last delete, that is, the absolute path of the
         * removed card.
         */
        String deletedPath;

        static MediaStoreStandIn register() {
            MediaStoreStandIn media = new MediaStoreStandIn();
            // Registered under the "media" authority, so resolver calls on MediaStore URIs reach
            // this provider. It must be registered before the activity opens.
            ShadowContentResolver.registerProviderInternal("media", media);
            return media;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            // The activity must delete by DATA path on the external images collection; any other
            // URI or selection fails the test inside the provider.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uri);
            assertEquals(MediaStore.Images.Media.DATA + "=?", where);
            deletedPath = args[0];
            // Reports one row removed.
            return 1;
        }

        @Override public boolean onCreate() { return true; }
        /**
         * The other operations are never expected; they return null or 0 only to satisfy
         * ContentProvider.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** FileProvider keeps the first roots it read (another test's storage folder) for the run. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reads the private static field by reflection. If FileProvider renames it,
        // getDeclaredField throws NoSuchFieldException and every test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void assertSharesCard(Intent share, String time) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(share.getData(), uri);
        assertEquals("com.qualatro.createyourbusinesscard.provider", uri.getAuthority());
        assertEquals("/external_files/Create Your Business Card/BusinessCard_" + time + ".jpg", uri.getPath());
    }

    @Test
    public void noFolderOrNoPictureShowsToast() {
        GalleryActivity gallery = open();
        assertEquals("You don't have any pictures.", ShadowToast.getTextOfLatestToast());
        // With no pictures the grid is never given an adapter, not an empty one.
        assertNull(((GridView) gallery.findViewById(R.id.gallery_grid_view)).getAdapter());

        ShadowToast.reset();
        // mkdirs returns true only if it created the folder, which proves it did not exist before.
        // This second run covers a folder holding only .temp.
        assertTrue(new File(folder(), ".temp").mkdirs());
        gallery = open();
        assertEquals("You don't have any pictures.", ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) gallery.findViewById(R.id.gallery_grid_view)).getAdapter());
    }

    @Test
    public void gridShowsNewestFirstAndTapOpensSlider() throws Exception {
        // The three times are written out of order, so the expected order can only come from the
        // time in the names, not from the order of writing.
        saveCards("2026-01-02 10-00-00", "2026-03-01 09-00-00", "2026-02-01 08-00-00");
        GalleryActivity gallery = open();
        GridView grid = gallery.findViewById(R.id.gallery_grid_view);
        String[] newestFirst = {"2026-03-01 09-00-00", "2026-02-01 08-00-00", "2026-01-02 10-00-00"};
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("file://" + folder() + "/BusinessCard_" + newestFirst[i] + ".jpg", grid.getAdapter().getItem(i));
        }
        // Waits until all three cells exist and the first and last have loaded their bitmaps; the
        // image loads finish only as the looper clock moves.
        Robo.waitUntil(() -> grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(0)).getDrawable() != null
                && ((ImageView) grid.getChildAt(2)).getDrawable() != null, 20000);

        // Taps the middle cell. The slider must get "gallery" as its source and position 1, and
        // the gallery must finish.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(SliderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("gallery", started.getStringExtra("activity"));
        assertEquals(1, started.getIntExtra("position", -1));
        assertTrue(gallery.isFinishing());
    }

    /**
     * Long-presses a cell, expects the three-entry dialog and taps the entry whose text matches.
     * If nothing matches, no entry is tapped and the five-second wait for the dialog to close
     * fails.
     */
    private static void longPressAndChoose(GridView grid, int cell, String title) throws Exception {
        grid.getChildAt(cell).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        assertEquals(3, items.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, i);
            }
        }
        Robo.waitUntil(() -> !menu.isShowing(), 5000);
    }

    @Test
    public void longPressShareOrCancel() throws Exception {
        saveCards("2026-01-01 10-00-00", "2026-01-02 10-00-00");
        GalleryActivity gallery = open();
        GridView grid = gallery.findViewById(R.id.gallery_grid_view);
        // The grid is built after the activity opens, so the cells are waited for before they are
        // long-pressed.
        Robo.waitUntil(() -> grid.getChildCount() == 2, 5000);

        longPressAndChoose(grid, 0, "Cancel");
        // Cancel starts nothing and keeps both cards.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals(2, grid.getAdapter().getCount());

        longPressAndChoose(grid, 0, "Share Picture");
        // Cell 0 holds the newest card, so the share must carry the later of the two names.
        assertSharesCard(shadowOf(gallery).getNextStartedActivity(), "2026-01-02 10-00-00");
    }

    @Test
    public void longPressDeleteRemovesFileAndCell() throws Exception {
        saveCards("2026-01-01 10-00-00", "2026-01-02 10-00-00");
        // Must be registered before open so the activity's resolver reaches it.
        MediaStoreStandIn media = MediaStoreStandIn.register();
        GalleryActivity gallery = open();
        GridView grid = gallery.findViewById(R.id.gallery_grid_view);
        Robo.waitUntil(() -> grid.getChildCount() == 2, 5000);

        longPressAndChoose(grid, 0, "Delete");
        File newest = new File(folder(), "BusinessCard_2026-01-02 10-00-00.jpg");
        File older = new File(folder(), "BusinessCard_2026-01-01 10-00-00.jpg");
        // The card must be gone from disk, and the media store must get the same absolute path.
        assertFalse(newest.exists());
        assertEquals(newest.getPath(), media.deletedPath);
        // The grid refreshes after the delete; the one remaining item is the older card's URI.
        Robo.waitUntil(() -> grid.getChildCount() == 1, 5000);
        assertEquals("file://" + older, grid.getAdapter().getItem(0));

        older.delete(); // gone elsewhere: the delete fails and says so
        longPressAndChoose(grid, 0, "Delete");
        // The file is already gone, so the delete fails and this toast is shown.
        assertEquals("Remove unsuccessful.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesToStart() {
        GalleryActivity gallery = open();
        // Back starts StartActivity and finishes the gallery.
        gallery.findViewById(R.id.gallery_btn_back).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }
}
