/*
 * Full-screen help screen with a banner ad and a back button that finishes the activity. When the
 * banner loads, the content layout's bottom-alignment rule is removed and replaced by a rule
 * placing it above the ad, so the content no longer extends under the banner.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.qualatro.createyourbusinesscard.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HowToUseActivity extends AppCompatActivity {
    AdView adView;
    AdRequest adRequest1;

    ImageButton back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_how_to_use);

        adView = findViewById(R.id.activity_how_to_use_adView);
        adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                RelativeLayout relativeLayout = findViewById(R.id.how_to_use_relative_layout);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                // addRule with 0 as its subject clears a rule; the array lists the rules to drop,
                // here only ALIGN_PARENT_BOTTOM.
                final int[] IDs = {RelativeLayout.ALIGN_PARENT_BOTTOM};
                for (int i : IDs) {
                    params.addRule(i, 0);
                }
                params.addRule(RelativeLayout.ABOVE, R.id.activity_how_to_use_adView);
                // Setting the params again requests a new layout pass so the changed rules take
                // effect.
                relativeLayout.setLayoutParams(params);

                super.onAdLoaded();
            }
        });


        back_btn = findViewById(R.id.back_to_start);
        back_btn.setOnClickListener((View v) -> {
            finish();
        });

    }

}
