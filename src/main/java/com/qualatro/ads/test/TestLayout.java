/*
 * Builds a test control bar with two numeric fields (page and position) and a button. On a button
 * press it turns the typed numbers into a call to AdsManager.testAds, or, when either value is
 * missing or unusable, into an error passed to the given listener. The constructors only set up
 * the LinearLayout, and nothing is shown until initializationView runs. The click handler captures
 * the listener and activity and reads both fields only when the button is pressed.
 */
package com.qualatro.ads.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qualatro.ads.InterstitialAdsListener;
import com.qualatro.ads.R;
import com.qualatro.ads.manager.AdsManager;

public class TestLayout extends LinearLayout {

    public TestLayout(Context context) {
        super(context);
    }

    public TestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TestLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Rebuilds the whole bar on each call: removeAllViews drops the earlier fields and button, so
     * calling it again replaces the controls and their click handler instead of adding a second
     * set.
     */
    public void initializationView(final InterstitialAdsListener interstitialAdsListener, final Activity activity) {
        this.removeAllViews();

        this.setOrientation(HORIZONTAL);
        // The weight sum of 2 matches the two fields' weights of 1 each, while the button has no
        // weight and keeps its wrapped width. The fields split what is left equally: a 1080 px bar
        // with a 280 px button gives each field 400 px.
        this.setWeightSum(2);
        this.setBackgroundColor(Color.BLACK);

        final EditText editTextPage = new EditText(getContext());
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        editTextPage.setTextColor(Color.WHITE);
        params.gravity = Gravity.CENTER_VERTICAL;
        // setTextAlignment exists only from API 17, so older devices rely on the gravity set next,
        // which centres only vertically.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            editTextPage.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }
        editTextPage.setGravity(Gravity.CENTER_VERTICAL);
        editTextPage.setMaxLines(1);
        // The number class without signed or decimal flags gives a digit keyboard, so typed input
        // is normally a non-negative whole number.
        editTextPage.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        editTextPage.setHint("PAGE");

        // getDimension returns pixels already scaled by density, so they are passed as pixels.
        editTextPage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize));

        editTextPage.setTextColor(Color.GREEN);
        editTextPage.setHintTextColor(Color.YELLOW);
        editTextPage.setBackgroundColor(Color.BLACK);

        this.addView(editTextPage, params);
        editTextPage.invalidate();

        final EditText editTextPosition = new EditText(getContext());
        LayoutParams params1 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        params1.gravity = Gravity.CENTER_VERTICAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            editTextPosition.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        }
        editTextPosition.setGravity(Gravity.CENTER_VERTICAL);
        editTextPosition.setMaxLines(1);
        editTextPosition.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        editTextPosition.setHint("POSITION");

        editTextPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize));
        editTextPosition.setTextColor(Color.GREEN);
        editTextPosition.setHintTextColor(Color.YELLOW);
        editTextPosition.setBackgroundColor(Color.BLACK);

        this.addView(editTextPosition, params1);
        editTextPosition.invalidate();

        Button button = new Button(getContext());
        // WRAP_CONTENT width with no weight keeps the button at its text width; only the two
        // fields stretch.
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        button.setText("TestAds");
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textSize));
        button.setBackgroundColor(Color.BLACK);
        button.setTextColor(Color.GREEN);
        this.addView(button, params2);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Zero means "not given": an empty field leaves its value at 0, which the check
                // below rejects.
                int page = 0;
                int positionButton = 0;

                try {
                    if (!editTextPage.getText().toString().equals("")) {
                        page = Integer.parseInt(editTextPage.getText().toString());
                    }

                    // Parsed only when the page value parsed, because a NumberFormatException for
                    // the page leaves the try block before this line. Page "99999999999" with
                    // position "4" leaves both values at 0.
                    if (!editTextPosition.getText().toString().equals("")) {
                        positionButton = Integer.parseInt(editTextPosition.getText().toString());
                    }
                } catch (NumberFormatException e) {
                    // The value that does not fit stays 0, so the error branch below reports it.
                }

                // Both values must be non-zero. Page "3" with an empty position sends the error
                // message, while page "2" with position "5" calls testAds(2, 5, listener,
                // activity).
                if (page == 0 || positionButton == 0) {
                    interstitialAdsListener.onAdsError("AdsManager-Test", "Parameters page and position mast be enter add greater then 0!");
                } else {
                    AdsManager.testAds(page, positionButton, interstitialAdsListener, activity);
                }

            }
        });


    }
}
