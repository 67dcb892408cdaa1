/*
 * Shows the given text over a half-size thumbnail of an image file and lets the user choose, with
 * a color wheel and its saturation and opacity bars, the color of the text, of a border around it,
 * or of its background. newInstance packs an image path, the text and a properties bundle as
 * arguments, and onViewReady decodes the image, restores the text's earlier look from the
 * properties and wires the listeners. Three toggles decide which target onColorChanged writes, and
 * the choices are held in statusColor, borderColor, bgColor and borderSize. applyText returns
 * those choices to the hosting activity in an Intent and then finishes it.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public class PageTextColorFragment extends BenihFragment implements ColorPicker.OnColorChangedListener {
    ImageView imageDetail;
    TextViewCustom textMiddle;
    ImageButton actionApply;
    ImageButton actionCancel;

    ColorPicker picker;
    OpacityBar barOpacity;
    SVBar barSVbar;

    TextView txt_opacity;
    TextView txt_saturation;
    TextView txt_color;
    TextView border_color;
    TextView background_color;

    ImageButton toggle_one;
    ImageButton toggle_two;
    ImageButton toggle_three;
    AppCompatSeekBar seekBarBorderColor;

    /**
     * After any toggle click exactly one flag is true; setUpProperties sets the first one, so the
     * text is the default target.
     */
    boolean toggle_one_pressed = false;
    boolean toggle_two_pressed = false;
    boolean toggle_three_pressed = false;

    private Bitmap bmThumb;
    /**
     * All three colors start as white, so applyText returns white for any color that was neither
     * read from the properties nor picked.
     */
    private int statusColor = Color.WHITE;
    int borderColor = Color.WHITE;
    private int bgColor = Color.WHITE;
    /**
     * This is the stroke width in pixels; the seek bar sets it and colorAndSizeBorderTextView
     * reads it.
     */
    float borderSize = 0f;
    ShapeDrawable sd;

    /**
     * The properties bundle must not be null, because setUpProperties reads its keys without
     * checking.
     */
    public static Fragment newInstance(String path, String text, Bundle properties) {
        Fragment fragment = new PageTextColorFragment();
        Bundle b = new Bundle();
        b.putString("path", path);
        b.putString("text", text);
        b.putBundle("properties", properties);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String path = bundle.getString("path");
        Log.e("path", path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 2 halves the width and height: a 2000x1000 image decodes as 1000x500,
        // which is a quarter of the pixels.
        options.inSampleSize = 2;
        setUpView(bundle, path, options);
        setupListener();
    }

    private void setUpView(Bundle bundle, String path, BitmapFactory.Options options) {
        // decodeFile returns null for an unreadable file, and setImageBitmap(null) then shows no
        // image.
        bmThumb = BitmapFactory.decodeFile(path, options);
        imageDetail.setImageBitmap(bmThumb);
        String chars = bundle.getString("text");
        textMiddle.setText(chars);
        // Linking both bars means moving either of them also changes the picker's color, and that
        // fires onColorChanged.
        picker.addSVBar(barSVbar);
        picker.addOpacityBar(barOpacity);
        picker.setOnColorChangedListener(this);
        picker.setShowOldCenterColor(false);

        setUpProperties(bundle.getBundle("properties"));
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/troika.otf");
        txt_opacity.setTypeface(typeface);
        txt_saturation.setTypeface(typeface);
        txt_color.setTypeface(typeface);
        border_color.setTypeface(typeface);
        background_color.setTypeface(typeface);
    }

    private void setUpProperties(Bundle properties) {
        int align, size;

        // A missing size gives 30, which setTextSize reads as 30 sp; a stored 0 leaves the
        // layout's size in place.
        size = properties.getInt("size", 30);
        align = properties.getInt("align", 0);

        Bundle color = properties.getBundle("color");
        Bundle shadow = properties.getBundle("shadow");
        Bundle stroke = properties.getBundle("stroke");
        // getFloat returns 0f for a missing key, and the check below then skips rotation.
        float rotation = properties.getFloat("rotate");
        Bundle typeface = properties.getBundle("typeface");
        toggle_one_pressed = true;

        if (typeface != null) {
            String fontPath = typeface.getString("fontpath");
            String fontStatus = typeface.getString("fontstatus");
            // A status of "sdcard" loads fontPath as a file, any other non-null status loads it
            // from assets, and a null status keeps the current typeface.
            if (fontStatus != null) {
                if (fontStatus.equals("sdcard")) {
                    textMiddle.setTypeface(Typeface.createFromFile(fontPath));
                } else {
                    textMiddle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontPath));
                }
            }
        }

        if (size != 0) {
            textMiddle.setTextSize(size);
        }


        if (align != 0) {
            textMiddle.setGravity(align);
        }

        if (color != null) {
            // Missing keys read as 0, which is fully transparent. Seeding statusColor and bgColor
            // here lets applyText return the original colors when nothing is picked.
            int textColor = color.getInt("color");
            int backgroundColor = color.getInt("bg_color");
            textMiddle.setTextColor(textColor);
            textMiddle.setBackgroundColor(backgroundColor);
            bgColor = backgroundColor;
            statusColor = textColor;
        }

        if (shadow != null) {
            // Missing shadow keys read as 0, and a radius of 0 removes the shadow layer.
            Float posx = shadow.getFloat("posx");
            Float posy = shadow.getFloat("posy");
            Float radius = shadow.getFloat("posradius");
            Integer shadowColor = shadow.getInt("color");
            textMiddle.setShadowLayer(radius, posx, posy, shadowColor);
        }


        if (rotation != 0) {
            textMiddle.setRotation(rotation);
        }

        if (stroke != null) {
            int mStrokeColor = stroke.getInt("color");
            int mStrokeSize = stroke.getInt("stroke");
            textMiddle.setOutlineColor(mStrokeColor);
            textMiddle.setOutlineSize(mStrokeSize);
        }
    }

    private void setupListener() {
        actionApply.setOnClickListener(v -> {
            applyText();
        });

        actionCancel.setOnClickListener(v -> {
            closeView();
        });

        toggle_one.setOnClickListener(v -> {
            toggle_one.setImageResource(R.drawable.check_on);
            toggle_two.setImageResource(R.drawable.check_off);
            toggle_three.setImageResource(R.drawable.check_off);
            toggle_one_pressed = true;
            toggle_two_pressed = false;
            toggle_three_pressed = false;

        });
        // Only this toggle installs the seek bar listener, so the seek bar has no effect until the
        // border toggle is chosen; each click replaces the listener with a fresh one whose
        // progress starts at 0.
        toggle_two.setOnClickListener(v -> {
            toggle_one.setImageResource(R.drawable.check_off);
            toggle_two.setImageResource(R.drawable.check_on);
            toggle_three.setImageResource(R.drawable.check_off);
            toggle_one_pressed = false;
            toggle_two_pressed = true;
            toggle_three_pressed = false;

            seekBarBorderColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                int progress = 0;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                    progress = progresValue;
                    // Every move redraws the border straight away, using the current borderColor.
                    borderSize = progresValue;
                    colorAndSizeBorderTextView(borderColor, borderSize);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                    // Values of 40 or less are applied again here; above 40, borderSize keeps the
                    // value that onProgressChanged already set.
                    if (progress <= 40) {
                        borderSize = progress;
                        seekBarBorderColor.setProgress(progress);
                        colorAndSizeBorderTextView(borderColor, borderSize);

                    }
                }
            });
        });
        toggle_three.setOnClickListener(v -> {
            toggle_one.setImageResource(R.drawable.check_off);
            toggle_two.setImageResource(R.drawable.check_off);
            toggle_three.setImageResource(R.drawable.check_on);
            toggle_one_pressed = false;
            toggle_two_pressed = false;
            toggle_three_pressed = true;
        });
    }

    private void closeView() {
        // finish has to come before overridePendingTransition so that the exit animation applies
        // to this activity's finish.
        getActivity().finish();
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
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // statusColor, bgColor and borderColor are ints and borderSize is a float, all kept in one
        // bundle under the "text" extra.
        bundle.putInt("color", statusColor);
        bundle.putInt("bg_color", bgColor);
        bundle.putInt("border_color", borderColor);
        bundle.putFloat("border", borderSize);
        intent.putExtra("text", bundle);
        // The result must be set before closeView finishes the activity, because it is delivered
        // when the activity finishes.
        getActivity().setResult(StaticClass.RES_PAGE_STATUS_COLOR, intent);
        closeView();
    }

    // The picked color goes to the text, the border or the background, depending on the active toggle.
    @Override
    public void onColorChanged(int color) {
        if (toggle_one_pressed) {
            this.statusColor = color;
            textMiddle.setTextColor(color);
        } else if (toggle_two_pressed) {
            borderColor = color;
            colorAndSizeBorderTextView(color, borderSize);
        } else if (toggle_three_pressed) {
            bgColor = color;
            // textMiddle has only one background, so setting the background color replaces the
            // border drawable, and drawing a border replaces the fill.
            textMiddle.setBackgroundColor(color);
        }

    }

    public void colorAndSizeBorderTextView(int color, float size) {
        // A new drawable is built on every call, so each change of color or size replaces the
        // whole background. The stroke is centered on the view's edges, so about half of it, for
        // example 5 of 10 px, falls outside the view and is clipped.
        sd = new ShapeDrawable();
        sd.setShape(new RectShape());
        sd.getPaint().setColor(color);
        sd.getPaint().setStrokeWidth(size);
        sd.getPaint().setStyle(Paint.Style.STROKE);
        textMiddle.setBackground(sd);
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.dp_preview_text_color;
    }

}
