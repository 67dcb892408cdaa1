/*
 * Tests SliderActivity, a ViewPager over the saved business card images, opened as if from the
 * gallery at a given start position. GalleryActivityTest.saveCards writes cards under timestamped
 * names in GalleryActivityTest.folder(). Before each test, FileProvider's roots are forgotten so
 * that sharing and deleting resolve in this run's folder. The tests cover paging and sharing,
 * confirmed, refused and failing deletes, the empty case, and both ways back to the gallery.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.Robo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.qualatro.createyourbusinesscard.activity.GalleryActivityTest.folder;
import static com.qualatro.createyourbusinesscard.activity.GalleryActivityTest.saveCards;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SliderActivityTest {

    /**
     * Three timestamps in file-name form, saved out of order. The tests show the pager ordering
     * them newest first: position 0 is NEW, and position 1 is MID.
     */
    private static final String OLD = "2026-01-01 10-00-00", MID = "2026-02-01 10-00-00", NEW = "2026-03-01 10-00-00";

    private static SliderActivity open(int position) {
        // "activity" set to "gallery" tells the slider where it came from, and "position" chooses
        // the first page shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SliderActivity.class)
                .putExtra("activity", "gallery").putExtra("position", position);
        return Robolectric.buildActivity(SliderActivity.class, intent).setup().get();
    }

    private static File card(String time) {
        // Rebuilds the name that saveCards gives a card, so that existence checks hit the same
        // file.
        return new File(folder(), "BusinessCard_" + time + ".jpg");
    }

    /** Returns the question of the delete dialog, answered with that button. */
    private static String answerDelete(SliderActivity slider, int button) {
        slider.findViewById(R.id.delete_all_text).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(button).performClick();
        // Idling runs any work the click handler posted to the main looper before the caller
        // checks files or pages.
        shadowOf(getMainLooper()).idle();
        // The message is read from the dialog's own view after the answer, so the caller gets the
        // question that was asked.
        return ((TextView) ask.findViewById(android.R.id.message)).getText().toString();
    }

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Delegates to GalleryActivityTest, so that both classes clear the FileProvider cache in
        // the same way.
        new GalleryActivityTest().forgetFileProviderRoots();
    }

    @Test
    public void pagesStartAtPositionAndShareCurrentPicture() throws Exception {
        saveCards(OLD, NEW, MID);
        SliderActivity slider = open(1);
        ViewPager pager = slider.findViewById(R.id.slider_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Waits up to 20000 ms until three pages are attached and child 1 has a drawable, so that
        // sharing acts on a loaded page.
        Robo.waitUntil(() -> pager.getChildCount() == 3
                && ((ImageView) pager.getChildAt(1)).getDrawable() != null, 20000);

        slider.findViewById(R.id.slider_btn_share).performClick();
        GalleryActivityTest.assertSharesCard(shadowOf(slider).getNextStartedActivity(), MID);
    }

    @Test
    public void deleteAsksThenRemovesFileAndPage() throws Exception {
        saveCards(OLD, NEW, MID);
        // Registered so that the activity's media store delete has a receiver. deletedPath records
        // the path it was asked to remove.
        GalleryActivityTest.MediaStoreStandIn media = GalleryActivityTest.MediaStoreStandIn.register();
        SliderActivity slider = open(0);
        ViewPager pager = slider.findViewById(R.id.slider_pager);

        // Cancelling leaves the file in place and all three pages in the pager.
        assertEquals("Do you really want to delete this image?", answerDelete(slider, DialogInterface.BUTTON_NEGATIVE));
        assertTrue(card(NEW).exists());
        assertEquals(3, pager.getAdapter().getCount());

        answerDelete(slider, DialogInterface.BUTTON_POSITIVE);
        assertFalse(card(NEW).exists());
        assertEquals(card(NEW).getPath(), media.deletedPath);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(card(MID).exists() && card(OLD).exists());

        // MID is now page 0 of the two pages left, so the confirmed delete targets a file that no
        // longer exists.
        card(MID).delete(); // gone elsewhere: the delete fails and says so
        answerDelete(slider, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Remove unsuccessful.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPicturesShowsToast() {
        SliderActivity slider = open(0);
        assertEquals("You don't have any pictures.", ShadowToast.getTextOfLatestToast());
        // With no card files, no adapter is ever set on the pager.
        assertNull(((ViewPager) slider.findViewById(R.id.slider_pager)).getAdapter());
    }

    @Test
    public void backOpensGallery() throws Exception {
        saveCards(OLD);
        // Runs once with the on-screen back button and once with system back, each time on a new
        // activity.
        for (boolean button : new boolean[]{true, false}) {
            SliderActivity slider = open(0);
            if (button) slider.findViewById(R.id.slider_btn_back).performClick();
            else slider.onBackPressed();
            assertEquals(GalleryActivity.class.getName(), shadowOf(slider).getNextStartedActivity().getComponent().getClassName());
            assertTrue(slider.isFinishing());
        }
    }
}
