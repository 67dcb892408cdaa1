package com.qualatro.createyourbusinesscard.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.utilAndHelper.StaticClass;
import com.qualatro.createyourbusinesscard.utilAndHelper.TextViewCustom;

import id.zelory.benih.ui.fragment.BenihFragment;

/**
 * Screen for the alignment (left, center, right) and style (normal, bold, italic, bold italic,
 * underline) of a text sample drawn over an image; the result goes back to the host activity as
 * result code 4, a "text" bundle with "gravity" and "style" (a Typeface style, or 4 for underline).
 */
public class PageTextCorrectionFragment extends BenihFragment {
    /**
     * Not a Typeface style: marks underlined text, as MainActivity and PageFontFragment read it.
     */
    private static final int STYLE_UNDERLINE = 4;

    /**
     * Package-private so the generated ViewBinder in this package can assign them.
     */
    ImageView imageDetail;
    TextViewCustom textMiddle;
    Button actionApply;
    Button actionCancel;
    RadioGroup radioGravity;
    RadioGroup radioStyle;

    private Bitmap bmThumb;
    /**
     * The font from the properties, before any style; each style is applied to it.
     */
    private Typeface baseTypeface;
    /**
     * Defaults kept when the properties hold no alignment or text correction.
     */
    private int gravity = Gravity.CENTER;
    private int style = Typeface.NORMAL;

    /**
     * The arguments are read back in onViewReady by the same keys; "properties" must not be null,
     * as setUpProperties reads it unchecked.
     */
    public static Fragment newInstance(String path, String text, Bundle properties) {
        Fragment fragment = new PageTextCorrectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("text", text);
        bundle.putBundle("properties", properties);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.dp_preview_text_correction;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String path = bundle.getString("path");
        // Only the preview is downscaled; the result carries no image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // half width and height is enough for a preview
        options.inSampleSize = 2;
        setUpView(bundle, path, options);
        // Runs before applyStyle, which takes baseTypeface from here.
        setUpProperties(bundle.getBundle("properties"));
        // The stored choice is shown before the listeners are attached.
        checkRadioButtons();
        // Applied directly, since checking the buttons fired no listener.
        applyGravity();
        applyStyle();
        setupListener();
    }

    private void setUpView(Bundle bundle, String path, BitmapFactory.Options options) {
        // decodeFile gives null for a missing or unreadable file, which leaves the image empty.
        bmThumb = BitmapFactory.decodeFile(path, options);
        imageDetail.setImageBitmap(bmThumb);
        textMiddle.setText(bundle.getString("text"));
    }

    /**
     * Applies the stored font, size, color, shadow, rotation and stroke to the preview, and takes
     * the stored alignment and style ("text_correction") as the starting choice.
     */
    private void setUpProperties(Bundle p) {
        // 30 when the key is absent; a stored 0 keeps the layout's size.
        int size = p.getInt("size", 30);
        // NO_GRAVITY is 0, so a missing alignment leaves the layout's gravity.
        int align = p.getInt("align", Gravity.NO_GRAVITY);
        Bundle pColor = p.getBundle("color");
        Bundle pShadow = p.getBundle("shadow");
        Bundle pStroke = p.getBundle("stroke");
        Bundle pTextCorrection = p.getBundle("text_correction");
        // 0 when the key is absent, which skips the rotation below.
        float rotate = p.getFloat("rotate");
        Bundle pTypeface = p.getBundle("typeface");

        if (pTypeface != null) {
            String fontPath = pTypeface.getString("fontpath");
            String fontStatus = pTypeface.getString("fontstatus");
            // With no status the layout's font stays; "sdcard" means a file path, anything else a
            // path inside assets.
            if (fontStatus != null) {
                if (fontStatus.equals("sdcard")) {
                    textMiddle.setTypeface(Typeface.createFromFile(fontPath));
                } else {
                    textMiddle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontPath));
                }
            }
        }
        // Taken after the font is set and before any style, so every style starts from the same
        // font.
        baseTypeface = textMiddle.getTypeface();

        // TextView.setTextSize takes scaled pixels (sp).
        if (size != 0) textMiddle.setTextSize(size);
        if (align != 0) textMiddle.setGravity(align);
        // Read back from the view, so it also holds the layout's own gravity when no alignment was
        // stored.
        gravity = textMiddle.getGravity();

        if (pColor != null) {
            textMiddle.setTextColor(pColor.getInt("color"));
            // A missing key reads as 0, a fully transparent colour.
            textMiddle.setBackgroundColor(pColor.getInt("bg_color"));
        }

        if (pTextCorrection != null) {
            // Overrides the alignment above; missing keys read as 0, that is NO_GRAVITY and
            // Typeface.NORMAL.
            gravity = pTextCorrection.getInt("gravity");
            style = pTextCorrection.getInt("style");
        }

        if (pShadow != null) {
            float posX = pShadow.getFloat("posx");
            float posY = pShadow.getFloat("posy");
            float radius = pShadow.getFloat("posradius");
            int color = pShadow.getInt("color");
            // A radius of 0 removes the shadow layer.
            textMiddle.setShadowLayer(radius, posX, posY, color);
        }

        if (rotate != 0) textMiddle.setRotation(rotate);

        if (pStroke != null) {
            textMiddle.setOutlineColor(pStroke.getInt("color"));
            textMiddle.setOutlineSize(pStroke.getInt("stroke"));
        }
    }

    private void checkRadioButtons() {
        // Only the horizontal part picks the button: LEFT | CENTER_VERTICAL is 3 | 16 = 19, and 19
        // & 7 = 3, LEFT. CENTER is 17, and 17 & 7 = 1, the default.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                radioGravity.check(R.id.gravity_left);
                break;
            case Gravity.RIGHT:
                radioGravity.check(R.id.gravity_right);
                break;
            default:
                radioGravity.check(R.id.gravity_center);
                break;
        }
        // Any unknown value shows as normal.
        switch (style) {
            case Typeface.BOLD:
                radioStyle.check(R.id.style_bold);
                break;
            case Typeface.ITALIC:
                radioStyle.check(R.id.style_italic);
                break;
            case Typeface.BOLD_ITALIC:
                radioStyle.check(R.id.style_bold_italic);
                break;
            case STYLE_UNDERLINE:
                radioStyle.check(R.id.style_underline);
                break;
            default:
                radioStyle.check(R.id.style_normal);
                break;
        }
    }

    private void setupListener() {
        actionApply.setOnClickListener(view -> applyText());
        actionCancel.setOnClickListener(view -> closeView());

        radioGravity.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.gravity_left) {
                // The vertical centre is kept alongside the horizontal choice.
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            } else if (checkedId == R.id.gravity_right) {
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            } else {
                gravity = Gravity.CENTER;
            }
            applyGravity();
        });

        radioStyle.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.style_bold) {
                style = Typeface.BOLD;
            } else if (checkedId == R.id.style_italic) {
                style = Typeface.ITALIC;
            } else if (checkedId == R.id.style_bold_italic) {
                style = Typeface.BOLD_ITALIC;
            } else if (checkedId == R.id.style_underline) {
                style = STYLE_UNDERLINE;
            } else {
                style = Typeface.NORMAL;
            }
            applyStyle();
        });
    }

    private void applyGravity() {
        textMiddle.setGravity(gravity);
    }

    /**
     * Underline is shown on the plain font; the other styles on the font with no underline.
     */
    private void applyStyle() {
        if (style == STYLE_UNDERLINE) {
            // Underline is a paint flag, not a Typeface style.
            textMiddle.setPaintFlags(textMiddle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // With a font that lacks a style, TextView fakes bold and skews for italic.
            textMiddle.setTypeface(baseTypeface, Typeface.NORMAL);
        } else {
            // Cleared on every other choice, so switching away from underline removes it.
            textMiddle.setPaintFlags(textMiddle.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            textMiddle.setTypeface(baseTypeface, style);
        }
    }

    private void closeView() {
        getActivity().finish();
        // Must follow finish directly to replace the default exit animation.
        getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    /**
     * The thumbnail is freed once the page's view is gone: after apply or cancel the exit
     * animation still draws it. A failed decode left none.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bmThumb != null) bmThumb.recycle();
    }

    private void applyText() {
        Bundle bundle = new Bundle();
        // Host reads these from the "text" extra; style 4 means underline, not a Typeface style.
        bundle.putInt("gravity", gravity);
        bundle.putInt("style", style);
        Intent intent = new Intent();
        intent.putExtra("text", bundle);
        // Sets the result only; the host sees it when the activity finishes below.
        getActivity().setResult(StaticClass.RES_PAGE_STATUS_TEXT_CORRECTION, intent);
        closeView();
    }
}
