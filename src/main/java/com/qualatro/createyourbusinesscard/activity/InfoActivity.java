/*
 * Shows a full-screen info page with no title bar, black info text, a back button that closes the
 * screen, and a bottom banner ad. onCreate sets the window flags, inflates the layout, wires the
 * button and requests an ad. When the ad arrives, its listener moves the content layout so it sits
 * above the banner instead of at the bottom of the parent.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualatro.createyourbusinesscard.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Info screen about the app with a bottom banner and a back button.
 */
public class InfoActivity extends AppCompatActivity {
    AdView adView;
    AdRequest adRequest1;

    Button back_btn;
    TextView info_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView below; requesting one after
        // the content is set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);

        back_btn = findViewById(R.id.info_back_button);
        back_btn.setOnClickListener((View v) -> {
            finish();
        });

        adView = findViewById(R.id.activity_info_adView);
        // A plain request with no extra options; loading runs in the background and reports back
        // through the listener attached just below.
        adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // As on the other info screens: once an ad is loaded, the content moves from the
                // bottom of the parent to above the banner.
                RelativeLayout relativeLayout = findViewById(R.id.info_relative_layout);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                // An anchor of 0 removes the rule, so only ABOVE decides where the layout's bottom
                // edge sits.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                params.addRule(RelativeLayout.ABOVE, R.id.activity_info_adView);
                // Setting the params again makes the view apply the changed rules and request a
                // new layout pass.
                relativeLayout.setLayoutParams(params);

                super.onAdLoaded();
            }
        });

        info_text = findViewById(R.id.info_text);
        // Set in code, so this colour replaces whatever text colour the layout gives.
        info_text.setTextColor(Color.BLACK);
    }

}
