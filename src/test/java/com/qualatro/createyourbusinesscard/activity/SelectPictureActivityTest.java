/*
 * Tests how SelectPictureActivity picks a background in three ways: tapping a template, taking a
 * camera photo and choosing a picture from the gallery. Each test builds the activity and taps the
 * horizontal list through tapItem. It then checks the intent started toward MainActivity, the
 * values handed over and whether the activity finishes. The camera and gallery tests first call
 * mediaStore, which registers a query-only content provider under the media authorities and clears
 * FileProvider's cached roots. Picked URIs then resolve through that provider, and file URIs
 * resolve against this run's external storage folder.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.Robo;
import com.qualatro.createyourbusinesscard.utilAndHelper.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectPictureActivityTest {

    /** Media store stand-in of the test: a query answers one row whose _data is the path, and none for "/none". */
    public static class MediaProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            if (!u.getPath().equals("/none")) c.addRow(new Object[]{u.getPath()});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Registers the media store stand-in (authorities "media" and "test.media") and empties
     * FileProvider's static path cache, which would still hold the external folder of an earlier test.
     */
    static void mediaStore() throws Exception {
        // "media" is the authority that MediaStore URIs use. "test.media" is the authority named
        // by the URIs that the gallery test feeds back as results.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        Robolectric.buildContentProvider(MediaProvider.class).create("test.media");
        // sCache is private and static, so it is reached by reflection with a null instance. If
        // the library renames the field, getDeclaredField throws and the test fails before it
        // reaches the activity.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void tapItem(HorizontalListView list, int position) {
        // Idling the main looper first lets the list lay out its rows, so getChildAt finds a view
        // for the tapped position.
        shadowOf(getMainLooper()).idle();
        // The position is passed both as the adapter position and as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void templateTapStoresItAndOpensEditor() throws Exception {
        SelectPictureActivity activity = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
        HorizontalListView list = activity.findViewById(R.id.hlvBackground);
        // In these tests, position 0 opens the choose-source popup and position 5 is a template,
        // so the 51 items are the list's whole content.
        assertEquals(51, list.getAdapter().getCount());
        tapItem(list, 5);

        Global global = (Global) activity.getApplication();
        // The tapped position is saved under "bg" in "MyPrefs". The default of 0 makes a missing
        // value fail, because the expected value is 5.
        assertEquals(5, activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("bg", 0));
        assertTrue(global.getSelectedPictureFromFragment());
        assertEquals(R.drawable.template_5, global.getSelected_img_id());
        assertTrue(global.getSelectedModeLandscape());
        assertFalse(global.getIsSelectedPictureModified());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The started intent is replayed into a real MainActivity. The editor's image must reach
        // the same centre value as template_5 within 20000 ms.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        Robo.waitUntil(() -> MainActivityTest.centre(main.imgView) == MainActivityTest.centreOf(R.drawable.template_5), 20000);
    }

    @Test
    public void cameraAsksStorageThenCameraThenOpensEditorWithPhoto() throws Exception {
        mediaStore();
        SelectPictureActivity activity = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
        // Position 0 opens the source popup instead of choosing a template.
        tapItem(activity.hListBackground, 0);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());

        activity.btn_camera.performClick();
        // Each press asks for at most one missing permission. The camera button is pressed three
        // times: for storage, for camera, and finally for the capture itself.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        Robo.answerPermissions(activity, true);
        activity.btn_camera.performClick();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        Robo.answerPermissions(activity, true);
        activity.btn_camera.performClick();

        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo target is a content URI of the app's FileProvider authority, not a file path.
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        assertEquals("com.qualatro.createyourbusinesscard.provider", out.getAuthority());
        File photo = new File(Environment.getExternalStorageDirectory(), "Create Your Business Card/Camera/camera_temp.jpg");
        // The Camera folder already exists before any result comes back, so the activity creates
        // it when it launches the capture.
        assertTrue(photo.getParentFile().isDirectory());

        // no photo folder: no photo to open, the screen stays and says so
        assertTrue(photo.getParentFile().delete());
        // This drops the still-queued capture intent, so the null check below sees only what the
        // result itself starts.
        shadowOf(activity).clearNextStartedActivities();
        // The data is null, as it is when a camera writes to EXTRA_OUTPUT, so the activity has to
        // find the photo on its own.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.general_error), ShadowToast.getTextOfLatestToast());

        assertTrue(photo.getParentFile().mkdirs());
        // An empty file is enough here, because only its path is passed on, as
        // image_path_from_start.
        assertTrue(photo.createNewFile());

        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), started.getStringExtra("image_path_from_start"));
        assertFalse(popup.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryPickOpensEditorWithItsPathAndBackGoesToStart() throws Exception {
        mediaStore();
        // With read storage granted up front, the gallery button goes straight to ACTION_PICK
        // without a permission round.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SelectPictureActivity activity = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
        tapItem(activity.hListBackground, 0);
        activity.btn_select_from_phone.performClick();

        // The pick is started for a result, so it is read from the for-result queue and not from
        // the plain started queue.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The test.media provider maps this URI to the path /sd/pic.jpg, which must arrive
        // unchanged in the extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.media/sd/pic.jpg")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/sd/pic.jpg", started.getStringExtra("image_path_from_start"));

        // a pick the media store has no row for opens nothing
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.media/none")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.general_error), ShadowToast.getTextOfLatestToast());

        // A fresh activity is used to check the back button apart from the one left open after the
        // failed pick.
        SelectPictureActivity again = Robolectric.buildActivity(SelectPictureActivity.class).setup().get();
        again.findViewById(R.id.select_image_back_button).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
