/*
 * Shows a half-resolution preview image with a sample text on top, and lets the user tune the
 * text's size, rotation and alpha with three seek bars before returning the chosen values to the
 * host activity. newInstance packs the image path, the text and a properties bundle into the
 * arguments. onViewReady decodes the image, sets the default slider values, attaches the listeners
 * and then replays the saved properties. Each slider listener mirrors its progress into a default*
 * field, the text view and a label, and those fields are what apply sends back. Apply and cancel
 * both end the activity unless statusOpenViewColor is set.
 */
package com.qualatro.createyourbusinesscard.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.utilAndHelper.StaticClass;
import com.qualatro.createyourbusinesscard.utilAndHelper.TextViewCustom;

import id.zelory.benih.ui.fragment.BenihFragment;

public class PageAdjustFragment extends BenihFragment {
    ImageView imageDetail;
    TextViewCustom textMiddle;
    ImageButton actionApply;
    ImageButton actionCancel;

    AppCompatSeekBar seekBarAlpha;
    AppCompatSeekBar seekBarSizeRotation;
    AppCompatSeekBar seekBarSizeFont;
    TextView textSize;
    TextView textRotation;
    TextView textAlpha;
    private Bitmap bmThumb;

    /**
     * Despite their names, these hold the current slider values: the listeners overwrite them and
     * applyText returns them, so they start as the defaults and end as the user's choice.
     */
    int defaultSize = 30, defaultRotation = 0, defaultAlpha = 255;
    private Integer fontSize = 0;
    private Float statusRotation = 0f;
    private Integer color = Color.parseColor("#252525");
    private boolean statusOpenViewColor = false;
    private int stroke = 0;

    /**
     * The three argument keys are read back in onViewReady and setUpView. The properties bundle
     * may carry color, adjust, stroke and typeface sub-bundles for setUpProperties.
     */
    public static Fragment newInstance(String pathImage, String content, Bundle properties) {
        Fragment fragment = new PageAdjustFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", pathImage);
        bundle.putString("text", content);
        bundle.putBundle("properties", properties);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each sub-bundle is optional, and a missing one leaves that aspect as setUpView left it.
     * Because this runs after setupListener, the setProgress calls below go through the listeners,
     * so the restored values also reach the default* fields and the labels that applyText returns.
     */
    private void setUpProperties(Bundle bundle) {
        Bundle colorBundle = bundle.getBundle("color");
        Bundle adjustBundle = bundle.getBundle("adjust");
        Bundle strokeBundle = bundle.getBundle("stroke");
        Bundle fontBundle = bundle.getBundle("typeface");
        if (fontBundle != null) {
            String fontPath = fontBundle.getString("fontpath");
            String status = fontBundle.getString("fontstatus");
            // Without a status the typeface is left unchanged. A status of "sdcard" loads the font
            // from a file path; any other status loads it from the app's assets.
            if (status != null) {
                if (status.equals("sdcard")) {
                    textMiddle.setTypeface(Typeface.createFromFile(fontPath));
                } else {
                    textMiddle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontPath));
                }
            }
        }
        if (colorBundle != null) {
            int color = colorBundle.getInt("color");
            textMiddle.setTextColor(color);
        }
        if (adjustBundle != null) {
            int size = adjustBundle.getInt("size");
            int rotation = adjustBundle.getInt("rotate");
            int alpha = adjustBundle.getInt("alpha");
            textMiddle.setTextSize(size);
            textMiddle.onSetAlpha(alpha);
            textMiddle.setRotation(rotation);
            // Progress is clamped to each bar's max, so a saved size of 120 ends at 100. The
            // listener then resizes the text to 100, replacing the 120 set just above.
            seekBarSizeFont.setProgress(size);
            seekBarAlpha.setProgress(alpha);
            seekBarSizeRotation.setProgress(rotation);
        }
        if (strokeBundle != null) {
            int colorStroke = strokeBundle.getInt("color");
            int strokeSize = strokeBundle.getInt("stroke");
            textMiddle.setOutlineColor(colorStroke);
            textMiddle.setOutlineSize(strokeSize);
            stroke = strokeSize;
        }

    }

    @Override
    protected int getResourceLayout() {
        return R.layout.dp_preview_adjust;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        String path = bundle.getString("path");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 2 decodes every second pixel in each direction, so a 2000x1000 image
        // loads as 1000x500, a quarter of the memory.
        options.inSampleSize = 2;
        setUpView(bundle, path, options);
        setupListener();
        // Order matters here. Views are set up before the listeners, so the default progress
        // values are written without triggering them. Properties come last, so they override the
        // defaults and update state through the listeners.
        setUpProperties(bundle.getBundle("properties"));
    }


    private void setUpView(Bundle bundle, String path, BitmapFactory.Options options) {
        bmThumb = BitmapFactory.decodeFile(path, options);
        imageDetail.setImageBitmap(bmThumb);
        String content = bundle.getString("text");
        textMiddle.setText(content);
        // Alpha's max is set before its progress, or 255 would be clamped to the default max of
        // 100; the rotation range is 0..360 and alpha is 0..255.
        seekBarSizeFont.setProgress(defaultSize);
        seekBarAlpha.setMax(255);
        seekBarAlpha.setProgress(defaultAlpha);
        seekBarSizeRotation.setProgress(defaultRotation);
        // The labels are written directly because no listener is attached yet to update them.
        textSize.setText(defaultSize + "px");
        textRotation.setText(defaultRotation + "\u00b0");
        textAlpha.setText(defaultAlpha + "px");
        seekBarSizeFont.incrementProgressBy(1);
        seekBarSizeFont.setMax(100);
        seekBarSizeRotation.incrementProgressBy(1);
        seekBarSizeRotation.setMax(360);
        seekBarAlpha.incrementProgressBy(1);
    }

    private void setupListener() {
        actionApply.setOnClickListener(view -> applyText());
        actionCancel.setOnClickListener(view -> closeView());
        seekBarSizeFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                defaultSize = progress;
                textMiddle.setTextSize(defaultSize);
                textSize.setText(defaultSize + "px");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // This writes the final value back into the bar. Setting a progress equal to the
                // current one does not call onProgressChanged again, so no loop arises.
                if (defaultSize <= 100) {
                    fontSize = defaultSize;
                    seekBarSizeFont.setProgress(defaultSize);
                }
            }
        });
        seekBarSizeRotation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                defaultRotation = progress;
                textMiddle.setRotation(defaultRotation);
                textRotation.setText(defaultRotation + "\u00b0");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // At the maximum of 360 this branch is skipped, so statusRotation keeps its
                // earlier value.
                if (defaultRotation < 360) {
                    statusRotation = (float) defaultRotation;
                    seekBarSizeRotation.setProgress(defaultRotation);
                }
            }
        });
        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                defaultAlpha = progress;
                textMiddle.onSetAlpha(defaultAlpha);
                textAlpha.setText(defaultAlpha + "px");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (defaultAlpha <= 255) {
                    seekBarAlpha.setProgress(defaultAlpha);
                    textMiddle.onSetAlpha(defaultAlpha);
                }
            }
        });
    }

    /**
     * While statusOpenViewColor is set, cancel only clears that flag; otherwise the activity
     * finishes.
     */
    private void closeView() {
        if (statusOpenViewColor) {
            statusOpenViewColor = false;
        } else {
            // overridePendingTransition has to follow finish directly to replace the default exit
            // animation with anim_in and anim_out.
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
            statusOpenViewColor = false;
        } else {
            // The result carries only rotation, size, alpha and color; the stroke and typeface
            // from the properties are not sent back.
            Bundle bundle = new Bundle();
            bundle.putInt("rotate", defaultRotation);
            bundle.putInt("size", defaultSize);
            bundle.putInt("alpha", defaultAlpha);
            bundle.putInt("color", color);
            Intent intent = new Intent();
            intent.putExtra("text", bundle);
            getActivity().setResult(StaticClass.RES_PAGE_STATUS_ADJUST, intent);
            // statusOpenViewColor is false in this branch, so closeView finishes the activity and
            // the result set above is delivered.
            closeView();
        }
    }
}
