/*
 * Robolectric tests for the text boxes on the card and the detail pages that edit them. A toolbox
 * tap in MainActivity starts DetailActivity for a result; the test builds that page from the
 * started intent, works its controls, and hands its result code and intent back through
 * MainActivity.onActivityResult. The request field links the two halves: page() or started()
 * stores the pending request and back() answers it, so every apply or back must follow the page it
 * closes. Touches are sent as raw MotionEvents so drag and hit-test code runs as on a device.
 * Several tests reopen a page to check it is seeded from the box's current settings, and two
 * rebuild a page from saved state.
 */
package com.qualatro.createyourbusinesscard.activity;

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
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.Robo;
import com.qualatro.createyourbusinesscard.model.FontViewItem;
import com.qualatro.createyourbusinesscard.utilAndHelper.Global;
import com.qualatro.createyourbusinesscard.utilAndHelper.MenuIntentFuction;
import com.qualatro.createyourbusinesscard.utilAndHelper.TextViewCustom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Text boxes and the text pages, driven as the app does: MainActivity -> DetailActivity -> result -> MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTextTest {

    /**
     * Built fresh before each test; wrapper is the layer holding one child view per text box, in
     * the order they were added.
     */
    private MainActivity main;
    private RelativeLayout wrapper;

    /** A phone's media store deletes nothing when no row matches; Robolectric's fake one throws instead. */
    public static class NoMedia extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Permission and the media provider are set before MainActivity is built, and the looper is
     * idled so posted start-up work has run before a test begins.
     */
    @Before
    public void startMain() {
        Global g = (Global) RuntimeEnvironment.getApplication();
        shadowOf(g).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowContentResolver.registerProviderInternal("media", new NoMedia());
        // as SelectPictureActivity leaves it after a template is chosen
        g.setSelectedModeLandscape(true);
        g.setSelected_img_id(R.drawable.template_1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        wrapper = main.findViewById(R.id.dp_main_text_view_wrapper);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Taps a toolbox item with a down and an up 5 px inside its top-left corner, in the
     * RecyclerView's coordinates; the item must already be laid out, since
     * findViewHolderForAdapterPosition returns null otherwise and this would throw.
     */
    private void tapTool(int position) {
        RecyclerView rv = main.findViewById(R.id.list_toolbox);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        touch(rv, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5);
        touch(rv, MotionEvent.ACTION_UP, item.getLeft() + 5, item.getTop() + 5);
    }

    /**
     * Down time and event time are equal and meta state is 0; x and y are in v's own coordinates.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * The request is taken off the queue, so the next call sees only later requests.
     */
    private IntentForResult started() throws InterruptedException {
        Robo.waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null, 20000);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Opens the page that the tool box position starts. */
    private DetailActivity page(int position) throws InterruptedException {
        tapTool(position);
        // Stored so that apply() and back() can later answer this page with its own request code.
        request = started();
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, request.intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return d;
    }

    /**
     * Set by page(), started() callers and tests that start pages themselves; back() reads it, so
     * it must hold the request of the page being closed.
     */
    private IntentForResult request;

    /** Presses the page's apply button and hands its result to MainActivity. */
    private void apply(DetailActivity d) {
        // check_action must finish the page, which back() asserts.
        d.findViewById(R.id.check_action).performClick();
        back(d);
    }

    private void back(DetailActivity d) {
        assertTrue(d.isFinishing());
        // The page's result is delivered straight to MainActivity, as the system would after the
        // page finishes.
        main.onActivityResult(request.requestCode, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
    }

    /**
     * Deleted boxes stay as GONE children, so an index keeps naming the same box.
     */
    private View box(int i) {
        return wrapper.getChildAt(i);
    }

    private TextViewCustom text(int i) {
        return box(i).findViewById(R.id.textSet);
    }

    private static SeekBar bar(DetailActivity d, int id) {
        return d.findViewById(id);
    }

    /**
     * Calls the picker's listener directly, so the page sees exactly this colour.
     */
    private static void pick(DetailActivity d, int color) {
        ColorPicker picker = d.findViewById(R.id.dp_color_picker);
        picker.getOnColorChangedListener().onColorChanged(color);
    }

    @Test
    public void addDragSelectDeselectDelete() {
        main.findViewById(R.id.addText).performClick();
        assertTrue(box(0).isSelected());
        assertEquals(View.VISIBLE, box(0).findViewById(R.id.fab_edit).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.list_toolbox).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.list_toolbox_2).getVisibility());

        // Position 1 adds a second box, which takes the selection; the first box hides its delete
        // button.
        tapTool(1);
        assertEquals(2, wrapper.getChildCount());
        assertTrue(box(1).isSelected());
        assertFalse(box(0).isSelected());
        assertEquals(View.INVISIBLE, box(0).findViewById(R.id.fab_delete).getVisibility());

        // Dragging from (10, 10) to (50, 40) moves the box by the same (40, 30), and the touch
        // selects this box and deselects the other.
        float x0 = box(0).getX(), y0 = box(0).getY();
        touch(box(0), MotionEvent.ACTION_DOWN, 10, 10);
        touch(box(0), MotionEvent.ACTION_MOVE, 50, 40);
        touch(box(0), MotionEvent.ACTION_UP, 50, 40);
        assertEquals(x0 + 40, box(0).getX(), 0.5);
        assertEquals(y0 + 30, box(0).getY(), 0.5);
        assertTrue(box(0).isSelected());
        assertFalse(box(1).isSelected());

        // a tap on the picture's free corner (left of the picture tools), through the window
        View picture = main.findViewById(R.id.dp_main_layout);
        // The touch goes to the decor view in window coordinates, 5 px inside the picture's
        // bottom-left corner.
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        touch(main.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + picture.getHeight() - 5);
        touch(main.getWindow().getDecorView(), MotionEvent.ACTION_UP, at[0] + 5, at[1] + picture.getHeight() - 5);
        shadowOf(getMainLooper()).idle();
        assertFalse(box(0).isSelected() || box(1).isSelected());
        assertEquals(View.INVISIBLE, box(0).findViewById(R.id.fab_edit).getVisibility());

        // A touch down selects the box before its delete button is clicked; deleting hides the box
        // rather than removing it.
        touch(box(1), MotionEvent.ACTION_DOWN, 10, 10);
        box(1).findViewById(R.id.fab_delete).performClick();
        assertEquals(View.GONE, box(1).getVisibility());

        // the box wraps its frame, its delete button on the frame's top-right corner, and is deleted after a drag right
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View frame = box(0).findViewById(R.id.backgroundFrameText), delete = box(0).findViewById(R.id.fab_delete);
        // The width is the frame plus one whole button with the button's centre on the frame's
        // right edge, so half the button sticks out past the frame.
        assertEquals(frame.getWidth() + delete.getWidth(), box(0).getWidth());
        assertEquals(frame.getRight(), delete.getLeft() + delete.getWidth() / 2);
        // right is the gap from the box's right edge to 2 px inside the wrapper's right edge;
        // dragging by it puts the box, button included, just inside the layer.
        float right = wrapper.getWidth() - 2 - box(0).getX() - box(0).getWidth();
        touch(box(0), MotionEvent.ACTION_DOWN, 10, 10);
        touch(box(0), MotionEvent.ACTION_MOVE, 10 + right, 10);
        touch(box(0), MotionEvent.ACTION_UP, 10 + right, 10);
        // a tap on the button through the text layer
        int[] layer = new int[2];
        // The button's place in the wrapper is the difference of the two window locations, plus 5
        // px to land inside it.
        wrapper.getLocationInWindow(layer);
        delete.getLocationInWindow(at);
        touch(wrapper, MotionEvent.ACTION_DOWN, at[0] - layer[0] + 5, at[1] - layer[1] + 5);
        touch(wrapper, MotionEvent.ACTION_UP, at[0] - layer[0] + 5, at[1] - layer[1] + 5);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, box(0).getVisibility());
    }

    @Test
    public void firstTextActionCapturesThenPagesOpenAtOnce() throws Exception {
        Global g = (Global) RuntimeEnvironment.getApplication();
        tapTool(3);
        // no box: the capture runs, then the action finds nothing selected
        Robo.waitUntil(() -> "Please, check the edit text!".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The capture is written under external storage and recorded on Global as the modified
        // picture path.
        File temp = new File(Environment.getExternalStorageDirectory(), "Create Your Business Card/Temp/temp_modified.png");
        assertTrue(temp.length() > 0);
        assertTrue(g.getIsSelectedPictureModified());
        assertEquals(temp.getAbsolutePath(), g.getModifiedPicturePath());
        assertNull(shadowOf(main).peekNextStartedActivityForResult());

        // The toast is reset so the next assert sees a new one; this time it comes at once, with
        // no wait.
        ShadowToast.reset();
        tapTool(7);
        assertEquals("Please, check the edit text!", ShadowToast.getTextOfLatestToast());

        // After a box is added, position 7 opens the Stroke page straight away with request code
        // 8, so no wait is needed.
        tapTool(1);
        tapTool(7);
        IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("Stroke", r.intent.getStringExtra("pageStatus"));
        assertEquals(8, r.requestCode);
    }

    @Test
    public void editPageReturnsTheNewText() throws Exception {
        main.findViewById(R.id.addText).performClick();
        box(0).findViewById(R.id.fab_edit).performClick();
        request = started();
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, request.intent).setup().get();
        shadowOf(getMainLooper()).idle();
        // The edit page opens with the box's current text in its field and a font preview drawn.
        EditText field = d.findViewById(R.id.text_input);
        assertEquals(text(0).getText().toString(), field.getText().toString());
        assertNotNull(((ImageView) d.findViewById(R.id.image_detail_font)).getDrawable());

        field.setText("ACME Ltd");
        ((Toolbar) d.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.doneAdd, 0);
        // The done menu item gives result code 15, and back() hands the new text to MainActivity.
        assertEquals(15, shadowOf(d).getResultCode());
        back(d);
        assertEquals("ACME Ltd", text(0).getText().toString());

        // the system brings the page back in a new process, where no page was opened yet
        box(0).findViewById(R.id.fab_edit).performClick();
        request = started();
        // restored() rebuilds this page from saved state; the edit must still reach the same box.
        d = restored(Robolectric.buildActivity(DetailActivity.class, request.intent).setup());
        ((EditText) d.findViewById(R.id.text_input)).setText("Bolt & Co");
        ((Toolbar) d.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.doneAdd, 0);
        back(d);
        assertEquals("Bolt & Co", text(0).getText().toString());
    }

    /** The page as the system restores it in a new process: no page was opened there, and the mode is not set yet. */
    private DetailActivity restored(ActivityController<DetailActivity> c) {
        Bundle state = new Bundle();
        c.saveInstanceState(state);
        ((Global) RuntimeEnvironment.getApplication()).setSelectedModeLandscape(false);
        // setup(state) passes the bundle through create and restore, building a second page from
        // the same intent while the first controller is left as it was.
        DetailActivity d = Robolectric.buildActivity(DetailActivity.class, c.getIntent()).setup(state).get();
        shadowOf(getMainLooper()).idle();
        return d;
    }

    @Test
    public void adjustSetsSizeAlphaAndRotationAndSeedsTheNextVisit() throws Exception {
        main.findViewById(R.id.addText).performClick();
        // Position 3 is the Adjust page.
        DetailActivity d = page(3);
        bar(d, R.id.seekBarSizeFont).setProgress(20);
        bar(d, R.id.seekBarSizeRotation).setProgress(45);
        bar(d, R.id.seekBarAlpha).setProgress(128);
        apply(d);
        // Size progress is in sp: 20 becomes 20 * scaledDensity px, e.g. 40 px at a scaled density
        // of 2; alpha progress 128 is the text colour's alpha, and rotation progress is degrees.
        float density = main.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(20 * density, text(0).getTextSize(), 0.01);
        assertEquals(128, Color.alpha(text(0).getCurrentTextColor()));
        assertEquals(45f, box(0).getRotation(), 0);
        // the box turns about its text's centre
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View frame = box(0).findViewById(R.id.backgroundFrameText);
        // The frame's centre in the box's own coordinates; mapping it through the box's matrix
        // leaves it in place, within 1 px, only if that centre is the pivot.
        float[] centre = {frame.getLeft() + frame.getWidth() / 2f, frame.getTop() + frame.getHeight() / 2f};
        float[] turned = centre.clone();
        box(0).getMatrix().mapPoints(turned);
        assertArrayEquals(centre, turned, 1f);

        // The reopened page starts from the values just applied.
        d = page(3);
        assertEquals(20, bar(d, R.id.seekBarSizeFont).getProgress());
        assertEquals(45, bar(d, R.id.seekBarSizeRotation).getProgress());
        assertEquals(128, bar(d, R.id.seekBarAlpha).getProgress());
    }

    @Test
    public void textCorrectionSetsGravityAndStyle() throws Exception {
        main.findViewById(R.id.addText).performClick();
        // Position 4 is the Text Correction page; performClick runs the radio buttons' listeners.
        DetailActivity d = page(4);
        d.<android.widget.RadioButton>findViewById(R.id.gravity_right).performClick();
        d.<android.widget.RadioButton>findViewById(R.id.style_underline).performClick();
        apply(d);
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, text(0).getGravity());
        assertTrue((text(0).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        d = page(4);
        assertTrue(d.<android.widget.RadioButton>findViewById(R.id.gravity_right).isChecked());
        assertTrue(d.<android.widget.RadioButton>findViewById(R.id.style_underline).isChecked());
        // Bold replaces underline: after choosing it the underline flag is clear.
        d.<android.widget.RadioButton>findViewById(R.id.style_bold).performClick();
        apply(d);
        assertTrue(text(0).getTypeface().isBold());
        assertEquals(0, text(0).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
    }

    @Test
    public void colourAppliesTextBackgroundAndBorder() throws Exception {
        main.findViewById(R.id.addText).performClick();
        // Position 5 is the Colour page; a pick with no toggle pressed colours the text.
        DetailActivity d = page(5);
        pick(d, Color.RED);
        apply(d);
        // the background left at its default (-1) clears the box's background
        assertEquals(Color.RED, text(0).getCurrentTextColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) text(0).getBackground()).getColor());

        d = page(5);
        // The reopened page previews the current text colour; toggle_three switches the picker to
        // the background, so blue becomes the background colour.
        assertEquals(Color.RED, ((TextViewCustom) d.findViewById(R.id.textSampleMiddle)).getCurrentTextColor());
        d.findViewById(R.id.toggle_three).performClick();
        pick(d, Color.BLUE);
        apply(d);
        assertEquals(Color.BLUE, ((ColorDrawable) text(0).getBackground()).getColor());

        d = page(5);
        d.findViewById(R.id.toggle_three).performClick();
        pick(d, Color.YELLOW);
        // With toggle_two the border wins: the background becomes a ShapeDrawable whose paint
        // takes the bar's width 5 and the last picked colour.
        d.findViewById(R.id.toggle_two).performClick();
        bar(d, R.id.seekBarBorderColor).setProgress(5);
        pick(d, Color.GREEN);
        apply(d);
        ShapeDrawable border = (ShapeDrawable) text(0).getBackground();
        assertEquals(Color.GREEN, border.getPaint().getColor());
        assertEquals(5f, border.getPaint().getStrokeWidth(), 0);
    }

    @Test
    public void strokeThenShadowRaisedToTheStroke() throws Exception {
        main.findViewById(R.id.addText).performClick();
        DetailActivity d = page(7);
        bar(d, R.id.seekBarSizeStroke).setProgress(3);
        // colorView opens the colour panel; check_action inside it closes only the panel and
        // leaves the page open, and the next press applies.
        d.findViewById(R.id.colorView).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.view_change_color).getVisibility());
        pick(d, Color.GREEN);
        d.findViewById(R.id.check_action).performClick();
        assertFalse(d.isFinishing());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.view_change_color).getVisibility());
        apply(d);
        assertEquals(Color.GREEN, text(0).getOutlineColor());
        assertEquals(3, text(0).getOutlineSize());

        // Position 6 is the Shadow page.
        d = page(6);
        bar(d, R.id.seekBarSizePosX).setProgress(5);
        bar(d, R.id.seekBarSizePosY).setProgress(6);
        SeekBar radius = bar(d, R.id.seekBarSizeRadius);
        radius.setProgress(1);
        // onStopTrackingTouch is called by hand, since setProgress alone does not end a drag; a
        // radius below the stroke size 3 is then raised back to 3 with an alert.
        shadowOf(radius).getOnSeekBarChangeListener().onStopTrackingTouch(radius);
        assertEquals(3, radius.getProgress());
        TextView alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Can't set smaller value than stroke settings", alert.getText().toString());
        d.findViewById(R.id.colorView).performClick();
        pick(d, Color.MAGENTA);
        // cancel_action closes only the colour panel, and the picked magenta is kept.
        d.findViewById(R.id.cancel_action).performClick();
        assertFalse(d.isFinishing());
        apply(d);
        assertEquals(3f, text(0).getShadowRadius(), 0);
        assertEquals(5f, text(0).getShadowDx(), 0);
        assertEquals(6f, text(0).getShadowDy(), 0);
        assertEquals(Color.MAGENTA, text(0).getShadowColor());

        d = page(6);
        // Both pages reopen with what was applied: the shadow's offset and raised radius, and the
        // stroke width.
        assertEquals(5, bar(d, R.id.seekBarSizePosX).getProgress());
        assertEquals(3, bar(d, R.id.seekBarSizeRadius).getProgress());
        d = page(7);
        assertEquals(3, bar(d, R.id.seekBarSizeStroke).getProgress());
    }

    @Test
    public void pagesCloseWhileTheirPictureIsDrawnOrWhenItIsGone() throws Exception {
        main.findViewById(R.id.addText).performClick();
        // A small canvas for drawing each page's preview after the page has finished.
        Canvas exit = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // adjust, text correction, colour, shadow, stroke: the exit animation draws the page after apply
        for (int position = 3; position <= 7; position++) {
            DetailActivity d = page(position);
            apply(d);
            d.findViewById(R.id.image_detail_font).draw(exit);
        }
        // A path with no file behind it; each page opened on it must still build and close on
        // cancel, and destroy() tears it down before the next one.
        String gone = new File(main.getCacheDir(), "gone.png").getPath();
        for (String title : new String[]{"Adjust", "Text Correction", "Color", "Shadow", "Stroke"}) {
            MenuIntentFuction.goPage(main, title, gone, 1, "text", new Bundle());
            ActivityController<DetailActivity> c = Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            shadowOf(getMainLooper()).idle();
            c.get().findViewById(R.id.cancel_action).performClick();
            assertTrue(c.get().isFinishing());
            c.destroy();
        }
    }

    /**
     * Copies the bundled troika.otf asset to f; Files.copy without options throws if f already
     * exists, so each call needs a new target.
     */
    private File font(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (InputStream in = main.getAssets().open("fonts/troika.otf")) {
            Files.copy(in, f.toPath());
        }
        return f;
    }

    /** A picker's provider: a content URI, named by the provider, with no file path. */
    public static class Picked extends NoMedia {
        /**
         * Set before the provider is registered; openFile serves this file read-only for any URI.
         */
        static File file;
        /**
         * Every query gives one row named Fine.otf, so a name can come from the provider though
         * the URI holds none.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{"Fine.otf"});
            return c;
        }
        public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /**
     * Applies the page and returns the "fontstatus" string from the "text" bundle of its result.
     */
    private String applied(DetailActivity d) {
        apply(d);
        return shadowOf(d).getResultIntent().getBundleExtra("text").getString("fontstatus");
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void fontFromAssetsAndMyFontWithAddFont() throws Exception {
        // Two fonts, one in a subfolder, and a text file: the My Font tab must list only the two
        // fonts.
        File fonts = new File(Environment.getExternalStorageDirectory(), "Create Your Business Card/Fonts");
        font(new File(fonts, "a.ttf"));
        font(new File(fonts, "sub/b.otf"));
        new File(fonts, "notes.txt").createNewFile();
        main.findViewById(R.id.addText).performClick();
        // Position 2 is the font page.
        DetailActivity d = page(2);
        // the tabs' text size is the dimension's, scaled once
        float tab = main.getResources().getDimension(R.dimen.font_size_in_fragment_font);
        assertEquals(tab, d.<TextView>findViewById(R.id.button_all).getTextSize(), 0.01);
        assertEquals(tab, d.<TextView>findViewById(R.id.button_myfont).getTextSize(), 0.01);
        // applied at once, the page gives its first font
        assertEquals("assets", applied(d));
        assertNotEquals(Typeface.DEFAULT, text(0).getTypeface());
        d = page(2);
        ListView list = d.findViewById(R.id.list_font);
        // The asset list starts with troika.otf; clicking it and applying gives a non-default
        // typeface.
        assertEquals("troika.otf", ((FontViewItem) list.getAdapter().getItem(0)).getFont());
        list.performItemClick(null, 0, 0);
        apply(d);
        assertNotEquals(Typeface.DEFAULT, text(0).getTypeface());

        d = page(2);
        list = d.findViewById(R.id.list_font);
        d.findViewById(R.id.button_myfont).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.button_addfont).getVisibility());
        assertEquals(2, list.getAdapter().getCount());

        d.findViewById(R.id.button_addfont).performClick();
        // Add font opens an ACTION_CHOOSER; a file URI to Nice.ttf is copied into the font folder
        // as MyFonts_…-Nice.ttf and joins the list, making 3.
        IntentForResult picker = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        File picked = font(new File(main.getCacheDir(), "Nice.ttf"));
        shadowOf(d).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("Font successfully added", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getCount());
        String[] names = fonts.list((dir, name) -> name.startsWith("MyFonts_") && name.endsWith("-Nice.ttf"));
        assertEquals(1, names.length);
        d.findViewById(R.id.button_addfont).performClick();
        picker = shadowOf(d).getNextStartedActivityForResult();
        // A non-font file is refused with "File not supported" and the list is unchanged.
        shadowOf(d).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(fonts, "notes.txt"))));
        assertEquals("File not supported", ShadowToast.getTextOfLatestToast());
        // a font file gone before the copy is not added
        d.findViewById(R.id.button_addfont).performClick();
        picker = shadowOf(d).getNextStartedActivityForResult();
        shadowOf(d).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(main.getCacheDir(), "Gone.ttf"))));
        assertNotEquals("Font successfully added", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getCount());
        // a content URI, as pickers mostly give
        Picked.file = font(new File(main.getCacheDir(), "42"));
        Robolectric.setupContentProvider(Picked.class, "fonts.picker");
        d.findViewById(R.id.button_addfont).performClick();
        picker = shadowOf(d).getNextStartedActivityForResult();
        shadowOf(d).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://fonts.picker/document/42")));
        assertEquals("Font successfully added", ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(1, fonts.list((dir, name) -> name.startsWith("MyFonts_") && name.endsWith("-Fine.otf")).length);

        // Item 1 of the My Font list is chosen and applied to the card's text.
        list.performItemClick(null, 1, 1);
        apply(d);
        Typeface fromCard = text(0).getTypeface();
        assertNotEquals(Typeface.DEFAULT, fromCard);

        // a style keeps the font from the card
        d = page(4);
        // Bold is applied on top of the font the card already has.
        d.findViewById(R.id.style_bold).performClick();
        apply(d);
        assertTrue(text(0).getTypeface().isBold());

        // the My Font tab applied at once gives its first font, and back on All the first asset font
        d = page(2);
        d.findViewById(R.id.button_myfont).performClick();
        // "sdcard" is the status when the My Font tab is applied at once.
        assertEquals("sdcard", applied(d));
        d = page(2);
        d.findViewById(R.id.button_myfont).performClick();
        d.<ListView>findViewById(R.id.list_font).performItemClick(null, 0, 0);
        d.findViewById(R.id.button_all).performClick();
        assertEquals("assets", applied(d));
    }

    @Test
    public void rotatePageTurnsByQuartersAndReturnsTheAngle() throws Exception {
        // A blank 40 x 20 PNG serves as the card picture.
        File png = new File(main.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The page is started directly with request code 8 and a start angle of 360.
        MenuIntentFuction.goPageRotate(main, "Tap To Rotate", png.getPath(), 8, 360f);
        request = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<DetailActivity> c = Robolectric.buildActivity(DetailActivity.class, request.intent).setup();
        DetailActivity d = c.get();
        shadowOf(getMainLooper()).idle();
        ImageView preview = d.findViewById(R.id.imageView);
        // the preview is decoded at half size: 20 x 10, turned on each tap 90, 180, 270, 360, 90
        for (int width : new int[]{10, 20, 10, 20, 10}) {
            preview.performClick();
            assertEquals(width, preview.getDrawable().getIntrinsicWidth());
        }
        ((Toolbar) d.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.doneAdd, 0);
        // Five taps are 450 degrees, reported as 90, a whole turn less; the page returns its
        // request code 8 as the result code.
        assertEquals(8, shadowOf(d).getResultCode());
        assertEquals(90f, shadowOf(d).getResultIntent().getFloatExtra("text", 0), 0);

        // One tap on the restored page also reports 90.
        d = restored(c);
        d.findViewById(R.id.imageView).performClick();
        ((Toolbar) d.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.doneAdd, 0);
        assertEquals(90f, shadowOf(d).getResultIntent().getFloatExtra("text", 0), 0);
    }

    @Test
    public void alphaOnATextBoxWithoutBackground() {
        // View alpha goes into the text colour: 0.5 * 255 = 127.5, truncated to 127.
        TextViewCustom view = new TextViewCustom(main);
        view.setAlpha(0.5f);
        assertEquals(127, Color.alpha(view.getCurrentTextColor()));
    }
}
