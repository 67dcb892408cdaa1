/*
 * Shows a text sample over a downscaled image and lets the user choose the text's outline width
 * and colour, then hands both back to the hosting activity. newInstance stores the image path, the
 * text and a style bundle as arguments. onViewReady reads them, decodes the image, wires the
 * listeners and reapplies the saved style. The seek bar and the colour picker both write into the
 * shared fields stroke and colorStroke and redraw the outline. statusColorView records whether the
 * colour panel is open; while it is, apply and cancel only close the panel, and a second press
 * ends the activity.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.utilAndHelper.StaticClass;
import com.qualatro.createyourbusinesscard.utilAndHelper.TextViewCustom;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

import id.zelory.benih.ui.fragment.BenihFragment;

public class PageStrokeFragment extends BenihFragment implements ColorPicker.OnColorChangedListener {

    /**
     * The arguments use the keys "path", "text" and "properties". dataProperties must not be null,
     * because setUpProperties reads from it without a check.
     */
    public static Fragment newInstance(String path, String text, Bundle dataProperties) {
        Fragment fragment = new PageStrokeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("text", text);
        bundle.putBundle("properties", dataProperties);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These fields are filled by the generated ViewBinder and are null again after it unbinds.
     */
    ImageView imageDetail;
    TextViewCustom textMiddle;
    AppCompatSeekBar seekBarSizeStroke;
    ImageButton actionApply;
    ImageButton actionCancel;
    LinearLayout viewStroke;
    LinearLayout viewColor;
    LinearLayout strokeHide;
    View colorViewSample;
    ColorPicker picker;
    OpacityBar barOpacity;
    SVBar barSVbar;
    TextView txt_color;
    TextView txt_stroke_size;
    TextView text_opacity;
    TextView text_saturation;

    /**
     * statusColorView is true only while the colour panel is shown instead of strokeHide.
     */
    private boolean statusColorView = false;
    private Integer colorStroke = Color.parseColor("#252525");
    /**
     * A stroke of 0 means no outline width until the saved properties or the seek bar change it.
     */
    private Integer stroke = 0;

    private Bitmap bmThumb;

    @Override
    protected int getResourceLayout() {
        return R.layout.dp_preview_stroke;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle b = getArguments();
        String path = b.getString("path");

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes at half the width and half the height. For example, a
        // 2000x1000 file yields a 1000x500 bitmap, a quarter of the pixels.
        options.inSampleSize = 2;

        // setUpView resets the bar to 0 with a maximum of 20 before setUpProperties sets the saved
        // progress. The listeners are attached first, so that restore also runs onProgressChanged,
        // which stores the same value in stroke again.
        setUpView(b, path, options);
        setupListener();

        Bundle properties = b.getBundle("properties");
        setUpProperties(properties);

        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/troika.otf");
        txt_color.setTypeface(face);
        txt_stroke_size.setTypeface(face);
        text_opacity.setTypeface(face);
        text_saturation.setTypeface(face);
    }

    /**
     * Zero values leave the layout defaults alone. A missing "size" becomes 30, while an explicit
     * size of 0 skips setTextSize. An align of 0 keeps the layout's own gravity.
     */
    private void setUpProperties(Bundle properties) {
        int color;
        int size = properties.getInt("size", 30);
        int align = properties.getInt("align", 0);
        Bundle colorProperties = properties.getBundle("color");
        Bundle shadowProperties = properties.getBundle("shadow");
        Bundle strokeProperties = properties.getBundle("stroke");
        float rotate = properties.getFloat("rotate");

        Bundle bundle = properties.getBundle("typeface");
        if (bundle != null) {
            String fontpath = bundle.getString("fontpath");
            String fontstatus = bundle.getString("fontstatus");
            // The font is applied only when fontstatus is present: "sdcard" loads fontpath as a
            // file, and any other status loads it as an asset path.
            if (fontstatus != null) {
                if (fontstatus.equals("sdcard"))
                    textMiddle.setTypeface(Typeface.createFromFile(fontpath));
                else
                    textMiddle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontpath));
            }
        }

        if (size != 0)
            textMiddle.setTextSize(size);
        if (align != 0)
            textMiddle.setGravity(align);
        if (colorProperties != null) {
            color = colorProperties.getInt("color");
            textMiddle.setTextColor(color);
        }
        if (shadowProperties != null) {
            // Any shadow key that is absent reads as 0, so the shadow falls back to a zero radius
            // or offset rather than failing.
            Float posX = shadowProperties.getFloat("posx");
            Float posY = shadowProperties.getFloat("posy");
            Float posRadius = shadowProperties.getFloat("posradius");
            Integer colorShadow = shadowProperties.getInt("color");

            textMiddle.setShadowLayer(posRadius, posX, posY, colorShadow);
        }

        if (rotate != 0)
            textMiddle.setRotation(rotate);

        // The saved outline is pushed into the text, the seek bar and the colour swatch, so that
        // all three start out agreeing.
        if (strokeProperties != null) {
            colorStroke = strokeProperties.getInt("color");
            stroke = strokeProperties.getInt("stroke");

            textMiddle.setOutlineColor(colorStroke);
            textMiddle.setOutlineSize(stroke);
            seekBarSizeStroke.setProgress(stroke);
            colorViewSample.setBackgroundColor(colorStroke);
        }
    }

    /**
     * Cancel works in two steps: with the colour panel open it only swaps the panels back, and
     * otherwise it ends the activity without setting a result.
     */
    private void closeView() {
        if (statusColorView) {
            viewColor.setVisibility(View.INVISIBLE);
            strokeHide.setVisibility(View.VISIBLE);
            viewStroke.setVisibility(View.VISIBLE);
            statusColorView = false;
        } else {
            // Reached only when the colour panel is closed.
            getActivity().finish();
            // The transition is overridden right after finish so that the closing activity uses
            // these animations.
            getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
        }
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

    /**
     * This mirrors closeView's first branch. Only when the colour panel is closed does it return
     * the values.
     */
    private void applyText() {
        if (statusColorView) {
            viewColor.setVisibility(View.INVISIBLE);
            strokeHide.setVisibility(View.VISIBLE);
            viewStroke.setVisibility(View.VISIBLE);
            statusColorView = false;
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("stroke", stroke);
            bundle.putInt("color", colorStroke);
            Intent intent = new Intent();
            intent.putExtra("text", bundle);
            // The result has to be set before closeView, which in this branch always finishes the
            // activity because statusColorView is already false.
            getActivity().setResult(StaticClass.RES_PAGE_STATUS_STROKE, intent);
            closeView();
        }
    }

    private void setUpView(Bundle b, String path, BitmapFactory.Options options) {
        // decodeFile returns null when the path cannot be decoded; in that case the image view is
        // left empty and bmThumb stays null.
        bmThumb = BitmapFactory.decodeFile(path, options);
        imageDetail.setImageBitmap(bmThumb);

        String text = b.getString("text");
        textMiddle.setText(text);

        seekBarSizeStroke.setProgress(0);
        // The maximum of 20 limits the outline width the user can pick to the range 0 to 20.
        seekBarSizeStroke.setMax(20);

        // Attaching both bars makes the picker's colour carry their saturation, value and alpha,
        // so onColorChanged also fires when a bar moves.
        picker.addSVBar(barSVbar);
        picker.addOpacityBar(barOpacity);
        picker.setOnColorChangedListener(this);
    }

    /**
     * The outline colour always comes from the field colorStroke; both callers pass that same
     * field as color.
     */
    private void setTextProperties(int color, int size) {
        textMiddle.setOutlineColor(colorStroke);
        textMiddle.setOutlineSize(size);
    }

    private void setupListener() {
        //seek bar stroke size
        seekBarSizeStroke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // defaultSize keeps the last progress reported, which onStopTrackingTouch then writes
            // back to stroke and to the bar.
            Integer defaultSize = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                defaultSize = progress;
                stroke = defaultSize;
                setTextProperties(colorStroke, stroke);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (defaultSize < 100) {
                    stroke = defaultSize;
                    seekBarSizeStroke.setProgress(defaultSize);
                }
            }
        });

        //action apply text
        actionApply.setOnClickListener(view -> applyText());

        //action close view
        actionCancel.setOnClickListener(view -> closeView());

        // Tapping the swatch opens the colour panel in place of strokeHide. The flag it sets is
        // what makes apply and cancel close this panel first.
        colorViewSample.setOnClickListener(v -> {
            statusColorView = true;
            strokeHide.setVisibility(View.INVISIBLE);
            viewColor.setVisibility(View.VISIBLE);
            viewStroke.setVisibility(View.VISIBLE);
        });
    }


    @Override
    public void onColorChanged(int color) {
        // Each change from the picker or its bars updates the shared colour, the swatch and the
        // outline together.
        colorStroke = color;
        colorViewSample.setBackgroundColor(colorStroke);
        setTextProperties(colorStroke, stroke);
    }
}
