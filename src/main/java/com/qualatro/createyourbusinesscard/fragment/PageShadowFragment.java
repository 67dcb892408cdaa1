/*
 * Shows a picture with a sample text on it and lets the user tune the text's shadow: horizontal
 * offset, vertical offset, blur radius and color. newInstance packs an image path, the text and a
 * bundle of text properties as arguments. onViewReady decodes the image, wires the seek bars and
 * the color picker, then applies the incoming properties; their shadow values also set the bars'
 * positions. Every bar move and color change updates the shared dx, dy, radius and color fields
 * and redraws the shadow through setTextProperties. Apply returns those four values to the
 * activity as a result. A flag tracks whether the color panel is open; while it is open, apply and
 * cancel only close the panel.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.utilAndHelper.StaticClass;
import com.qualatro.createyourbusinesscard.utilAndHelper.TextViewCustom;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

import id.zelory.benih.ui.fragment.BenihFragment;

public class PageShadowFragment extends BenihFragment implements ColorPicker.OnColorChangedListener {
    ImageView imageDetail;
    TextViewCustom textMiddle;
    ImageButton actionApply;
    ImageButton actionCancel;
    AppCompatSeekBar seekBarPosX;
    AppCompatSeekBar seekBarPosY;
    AppCompatSeekBar seekBarRadius;

    //color picker
    ColorPicker picker;
    OpacityBar barOpacity;
    SVBar barSVbar;
    View viewColor;
    LinearLayout viewLayoutColor;

    LinearLayout shadowHide;
    LinearLayout shadowHide2;
    LinearLayout viewLayoutShadow;

    TextView txt_radius;
    TextView txt_color;
    TextView txt_positionX;
    TextView txt_positionY;
    TextView text_opacity;
    TextView text_saturation;

    /**
     * These fields hold the current shadow settings. All listeners share them, and applyText reads
     * them. The color default applies until the properties or the picker supply another.
     */
    private Float dx = 0f;
    private Float dy = 0f;
    private Float radius = 0f;
    private Integer color = Color.parseColor("#252525");
    /**
     * True while the color panel is showing. It turns both apply and cancel into actions that only
     * close the panel.
     */
    private boolean statusOpenViewColor = false;
    /**
     * Outline width taken from the incoming properties. When it is above 1, the radius listener
     * raises any smaller nonzero radius up to it.
     */
    private int stroke = 0;

    /**
     * The thumbnail is kept in a field so that onDestroyView can recycle it.
     */
    private Bitmap bmThumb;
    /**
     * The keys written here are the ones onViewReady and setUpView read back. The properties
     * bundle must not be null, because setUpProperties reads from it without a check.
     */
    public static Fragment newInstance(String path, String text, Bundle bundle) {
        Fragment fragment = new PageShadowFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("text", text);
        args.putBundle("properties", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.dp_preview_shadow;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String path = args.getString("path");
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // A sample size of 2 halves both sides: a 2000x1000 image decodes to 1000x500, a quarter
        // of the pixels.
        opt.inSampleSize = 2;
        setUpView(args, path, opt);
        setupListener();
        // Listeners are attached before the properties are applied, so the setProgress calls in
        // setUpProperties go through them. For example, a stored posx of 12.7 sets progress 12,
        // and the listener then resets dx to 12.0.
        setUpProperties(args.getBundle("properties"));
        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/troika.otf");
        txt_radius.setTypeface(custom_font);
        txt_color.setTypeface(custom_font);
        txt_positionX.setTypeface(custom_font);
        txt_positionY.setTypeface(custom_font);

        text_opacity.setTypeface(custom_font);
        text_saturation.setTypeface(custom_font);
    }

    private void setUpProperties(Bundle properties) {
        // Size defaults to 30 when it is absent. A zero size, alignment or rotation leaves the
        // text view's own setting in place.
        int size = properties.getInt("size", 30);
        int align = properties.getInt("align", 0);
        Bundle color = properties.getBundle("color");
        Bundle shadow = properties.getBundle("shadow");
        Bundle strokeBundle = properties.getBundle("stroke");
        float rotate = properties.getFloat("rotate");

        Bundle fontType = properties.getBundle("typeface");
        if (fontType != null) {
            String fontPath = fontType.getString("fontpath");
            String fontStatus = fontType.getString("fontstatus");
            // A typeface bundle with no status is ignored. Status "sdcard" means fontpath is a
            // file path; any other status means a path inside the app's assets.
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
            int _color = color.getInt("color");
            textMiddle.setTextColor(_color);
        }
        if (shadow != null) {
            //properties for sidebar text
            dx = shadow.getFloat("posx");
            dy = shadow.getFloat("posy");
            radius = shadow.getFloat("posradius");
            this.color = shadow.getInt("color");
            //set text shaddow for sidebar
            textMiddle.setShadowLayer(radius, dx, dy, this.color);

            //set seekbar
            seekBarPosX.setProgress(dx.intValue());
            seekBarPosY.setProgress(dy.intValue());
            seekBarRadius.setProgress(radius.intValue());

            Log.e("radius", radius + "");

            //set view color
            viewColor.setBackgroundColor(this.color);
        }

        if (rotate != 0f) {
            textMiddle.setRotation(rotate);
        }

        if (strokeBundle != null) {
            int strokeColor = strokeBundle.getInt("color");
            int strokeInt = strokeBundle.getInt("stroke");

            textMiddle.setOutlineColor(strokeColor);
            textMiddle.setOutlineSize(strokeInt);
            // The stroke width is saved for the radius listener's lower bound.
            stroke = strokeInt;
        }
    }

    private void setUpView(Bundle arguments, String path, BitmapFactory.Options opt) {
        // decodeFile returns null for a file it can't decode, which leaves the image empty and
        // bmThumb null.
        bmThumb = BitmapFactory.decodeFile(path, opt);
        imageDetail.setImageBitmap(bmThumb);

        String text = arguments.getString("text");
        textMiddle.setText(text);

        //set seekbar
        seekBarPosX.setProgress(0);
        seekBarPosX.setMax(100);

        seekBarPosY.setProgress(0);
        seekBarPosY.setMax(100);

        /**
         *
         * max radius is 10
         *
         * if stroke > 1, the radius starts at the stroke value
         */
        if (stroke > 1) {
            seekBarRadius.setProgress(stroke);
            seekBarRadius.setMax(10);
        } else {
            seekBarRadius.setProgress(0);
            seekBarRadius.setMax(10);
        }

        //color picker
        picker.addSVBar(barSVbar);
        picker.addOpacityBar(barOpacity);
        picker.setOnColorChangedListener(this);
    }

    private void setupListener() {
        actionApply.setOnClickListener(v -> applyText());
        actionCancel.setOnClickListener(v -> closeView());

        //seekbar listener
        seekBarPosX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers the last progress of this bar between its drag callbacks.
            Integer defaultPosx = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                defaultPosx = progress;
                dx = defaultPosx.floatValue();
                // The shadow is redrawn on every step, so the text follows the thumb while it is
                // dragged.
                setTextProperties(radius, dx, dy, color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the last value is applied again unless the bar sits at its maximum
                // of 100.
                if (defaultPosx < 100) {
                    dx = defaultPosx.floatValue();
                    seekBarPosX.setProgress(defaultPosx);
                }
            }
        });

        seekBarPosY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            Integer defaultPosY = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                defaultPosY = progress;
                dy = defaultPosY.floatValue();
                setTextProperties(radius, dx, dy, color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (defaultPosY < 100) {
                    dy = defaultPosY.floatValue();
                    seekBarPosY.setProgress(defaultPosY);
                }
            }
        });

        seekBarRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            Integer defaultRadius = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // When stroke is above 1, a nonzero progress below it is raised to stroke, while
                // zero stays zero. With stroke 3: progress 1 gives radius 3, progress 5 gives 5,
                // and progress 0 gives 0.
                if (progress != 0) {
                    if (stroke > 1) {
                        if (progress < stroke) {
                            defaultRadius = stroke;
                        } else {
                            defaultRadius = progress;
                        }
                    } else {
                        defaultRadius = progress;
                    }
                } else {
                    defaultRadius = progress;
                }
                radius = defaultRadius.floatValue();
                setTextProperties(radius, dx, dy, color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // For a radius from 1 to 9, release moves the bar to the possibly raised value. It
                // also warns when that value equals the stroke. With stroke 3, releasing at 2
                // moves the bar to 3 and shows the alert, and releasing exactly at 3 shows it too.
                if (defaultRadius < 10) {
                    if (defaultRadius != 0) {
                        radius = defaultRadius.floatValue();
                        seekBarRadius.setProgress(defaultRadius);
                        if (stroke > 1) {
                            if (defaultRadius == stroke) {
                                showAlert(R.string.attention, "Can't set smaller value than stroke settings");
                            }
                        }
                    }
                }
            }
        });

        //View color
        viewColor.setOnClickListener(v -> {
            shadowHide.setVisibility(View.INVISIBLE);
            shadowHide2.setVisibility(View.INVISIBLE);

            viewLayoutColor.setVisibility(View.VISIBLE);
            viewLayoutShadow.setVisibility(View.VISIBLE);

            statusOpenViewColor = true;
        });


    }

    /**
     * This is the single place the shadow is drawn. The parameters shadow the fields of the same
     * names, and every caller passes the current values.
     */
    private void setTextProperties(Float radius, Float dx, Float dy, Integer colorInt) {
        textMiddle.setShadowLayer(radius, dx, dy, colorInt);
    }

    /**
     * Cancel has two roles. With the color panel open it only closes the panel. Otherwise it
     * finishes the activity.
     */
    private void closeView() {
        if (statusOpenViewColor) {
            shadowHide.setVisibility(View.VISIBLE);
            shadowHide2.setVisibility(View.VISIBLE);

            viewLayoutColor.setVisibility(View.INVISIBLE);
            viewLayoutShadow.setVisibility(View.VISIBLE);
            statusOpenViewColor = false;
        } else {
            // The finish is paired with the app's own enter and exit animations.
            getActivity().finish();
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

    private void applyText() {
        if (statusOpenViewColor) {
            shadowHide.setVisibility(View.VISIBLE);
            shadowHide2.setVisibility(View.VISIBLE);

            viewLayoutColor.setVisibility(View.INVISIBLE);
            viewLayoutShadow.setVisibility(View.VISIBLE);
            statusOpenViewColor = false;
        } else {
            // These keys match the shadow bundle that setUpProperties reads, so passing this
            // bundle back in as the shadow entry restores the same shadow.
            Bundle bundle = new Bundle();
            bundle.putFloat("posx", dx);
            bundle.putFloat("posy", dy);
            bundle.putFloat("posradius", radius);
            bundle.putInt("color", color);

            Intent intent = new Intent();
            intent.putExtra("text", bundle);
            getActivity().setResult(StaticClass.RES_PAGE_STATUS_SHADOW, intent);
            // The flag is false in this branch, so closeView finishes the activity after the
            // result has been set.
            closeView();
        }
    }

    @Override
    public void onColorChanged(int color) {
        // Picker and bar changes update the stored color, the swatch and the drawn shadow
        // together.
        this.color = color;
        viewColor.setBackgroundColor(this.color);
        setTextProperties(radius, dx, dy, color);
    }

    private void showAlert(int title, String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        // Resource ids are positive, so a title of 0 or less means the dialog has no title.
        if (title > 0)
            alert.setTitle(title);

        if (msg != null)
            alert.setMessage(msg);

        // A null listener makes OK simply dismiss the dialog.
        alert.setPositiveButton("OK", null);
        alert.create().show();
    }
}
