/*
 * Tests StartActivity's home screen: the side menu toggle, navigation to picture selection and to
 * the gallery, the share, rate and more-apps intents, the three info screens and the exit dialog.
 * Each test builds a fresh activity with start(). The click helper presses a view by id, idles the
 * main looper and returns the next started intent, or null if nothing was started. Rate and
 * more-apps use web addresses until an activity handling the market scheme is registered with the
 * package manager; after that they use market URIs.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.Robo;
import com.qualatro.createyourbusinesscard.utilAndHelper.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuButtonOpensAndClosesSideMenu() throws Exception {
        StartActivity start = start();
        View menu = start.findViewById(R.id.start_menu);
        View spacer = start.findViewById(R.id.menu_spacer);
        click(start, R.id.btn_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, spacer.getVisibility());
        click(start, R.id.btn_menu);
        // Closing does not happen at once, so the test waits up to 10000 ms for both views to
        // become GONE.
        Robo.waitUntil(() -> menu.getVisibility() == View.GONE && spacer.getVisibility() == View.GONE, 10000);
    }

    @Test
    public void createOpensSelectPictureAndGalleryOpensGallery() {
        StartActivity start = start();
        Intent intent = click(start, R.id.btn_create_business_card);
        assertEquals(SelectPictureActivity.class.getName(), intent.getComponent().getClassName());
        // The Global application flag records that picture selection was started from here.
        assertTrue(((Global) start.getApplication()).isFromStartActivity());
        assertTrue(start.isFinishing());

        start = start();
        intent = click(start, R.id.start_activity_btn_gallery);
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        // The gallery gets a gallery_from_start extra, and its default of false makes a missing
        // extra fail.
        assertTrue(intent.getBooleanExtra("gallery_from_start", false));
        assertTrue(start.isFinishing());
    }

    @Test
    public void shareRateAndMoreAppsOpenShareSheetOrStore() {
        StartActivity start = start();
        // The menu is opened first, because the share, rate and more-apps buttons are pressed
        // after it.
        click(start, R.id.btn_menu);
        Intent share = click(start, R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + start.getPackageName()));

        // no store app: the store's web page
        String id = "details?id=" + start.getPackageName();
        assertEquals("https://play.google.com/store/apps/" + id, click(start, R.id.start_activity_btn_rate).getDataString());
        assertTrue(click(start, R.id.start_activity_btn_moreapps).getDataString().startsWith("https://play.google.com/store/apps/developer"));

        ShadowPackageManager pm = shadowOf(start.getPackageManager());
        ComponentName store = new ComponentName("com.android.vending", "Store");
        pm.addActivityIfNotPresent(store);
        // A VIEW filter with the DEFAULT category and the market scheme lets implicit market
        // intents resolve to the registered store activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        pm.addIntentFilterForActivity(store, filter);
        assertEquals("market://" + id, click(start, R.id.start_activity_btn_rate).getDataString());
        assertTrue(click(start, R.id.start_activity_btn_moreapps).getDataString().startsWith("market://search"));
    }

    @Test
    public void infoScreensShowTheirTextAndGoBack() {
        StartActivity start = start();
        click(start, R.id.btn_menu);

        Activity howTo = open(start, R.id.start_activity_btn_how_to, HowToUseActivity.class);
        // Reads child 1 of the layout, so reordering the layout's children breaks this check.
        TextView howToText = (TextView) ((android.view.ViewGroup) howTo.findViewById(R.id.how_to_use_relative_layout)).getChildAt(1);
        assertEquals(howTo.getString(R.string.how_to_use_text), howToText.getText().toString());
        back(howTo, R.id.back_to_start);

        Activity licences = open(start, R.id.btn_licenses, LicencesActivity.class);
        assertEquals(licences.getString(R.string.licences_text), text(licences, R.id.licences_text));
        TextView link = licences.findViewById(R.id.privacy_police_link);
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals("https://privacy.example/policy", spans[0].getURL());
        // LinkMovementMethod is what makes the URLSpan in the text react to taps.
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        back(licences, R.id.licences_back_button);

        Activity info = open(start, R.id.btn_info, InfoActivity.class);
        assertEquals(info.getString(R.string.info_text), text(info, R.id.info_text));
        back(info, R.id.info_back_button);
        // Each info screen finishes itself on back, while the start screen stays open beneath it.
        assertFalse(start.isFinishing());
    }

    /**
     * Checks that the button starts the expected class, then builds that activity from the same
     * intent.
     */
    private static Activity open(StartActivity start, int button, Class<? extends Activity> type) {
        Intent intent = click(start, button);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void back(Activity activity, int id) {
        activity.findViewById(id).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitShowsOneDialogAndYesFinishes() {
        StartActivity start = start();
        // The user asks to exit three times (exit, back, exit), yet while the dialog is open only
        // one dialog is shown.
        click(start, R.id.btn_exit);
        start.onBackPressed();
        click(start, R.id.btn_exit);
        // Idling one second runs work posted with a delay before dialogs are counted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());
        // After the dialog is dismissed, back shows a new dialog, which brings the count to 2.
        start.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }
}
