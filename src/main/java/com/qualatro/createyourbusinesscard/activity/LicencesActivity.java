/*
 * Full-screen licences screen that loads a banner ad and, once it loads, moves the content above
 * it in the same way as the help screen. It also shows a privacy policy link: the link text is
 * built from an HTML anchor, and LinkMovementMethod makes taps on that anchor open its address.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualatro.createyourbusinesscard.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LicencesActivity extends AppCompatActivity {
    AdView adView;
    AdRequest adRequest1;

    ImageButton back_btn;
    TextView tv;

    TextView privacy_policy;
    TextView privacy_policy_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_licences);

        back_btn = findViewById(R.id.licences_back_button);
        back_btn.setOnClickListener((View v) -> {
            finish();
        });

        adView = findViewById(R.id.activity_info_adView);
        adRequest1 = new AdRequest.Builder().build();
        adView.loadAd(adRequest1);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                RelativeLayout relativeLayout = findViewById(R.id.info_relative_layout);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                // Passing 0 removes ALIGN_PARENT_BOTTOM, so the ABOVE rule below decides the
                // bottom edge.
                final int[] IDs = {RelativeLayout.ALIGN_PARENT_BOTTOM};
                for (int i : IDs) {
                    params.addRule(i, 0);
                }
                params.addRule(RelativeLayout.ABOVE, R.id.activity_info_adView);
                relativeLayout.setLayoutParams(params);

                super.onAdLoaded();
            }
        });

        privacy_policy = findViewById(R.id.text_privacy_police);
        privacy_policy.setTextColor(Color.BLACK);

        privacy_policy_link = findViewById(R.id.privacy_police_link);
        // Html.fromHtml turns the anchor into a URLSpan, so only the anchor's inner text is
        // displayed.
        privacy_policy_link.setText(Html.fromHtml("<a href=\"https://privacy.example/policy\">Click here to see more about privacy policy</a>"));

        privacy_policy_link.setTextColor(Color.BLACK);

        // Without this movement method the span would be drawn but taps on it would not open the
        // link.
        privacy_policy_link.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
