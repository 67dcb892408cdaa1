/*
 * Drives the main menu screen: a banner ad, a side menu toggled by one button, and buttons that
 * open other screens or hand rating, more apps and sharing to AdsManager. It also runs an exit
 * flow. Back and the exit button both request an exit interstitial through AdsManager and, when
 * armed, a 500 ms fallback timer. The ad's end, an IronSource interstitial closing and the timer
 * all call exitDialog. Two flags coordinate those callers so that one confirmation dialog is up at
 * a time, and choosing No re-arms both.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.qualatro.ads.InterstitialAdsListener;
import com.qualatro.ads.manager.AdsManager;
import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.utilAndHelper.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class StartActivity extends AppCompatActivity {

    Context m_context;
    /**
     * Cleared by a back press that schedules the fallback timer; set again by an exit ad ending,
     * the IronSource interstitial closing, or the No button.
     */
    boolean isNeedToShowAds = true;
    /**
     * Cleared when the exit dialog is shown and set again only by its No button.
     */
    boolean isNeedToShowExitDialog = true;
    //Button interface
    ImageButton btn_menu, btn_exit, btn_create_business_card, btn_gallery, btn_rate
            , btn_more_apps, btn_how_to, btn_licence, btn_share, btn_info;
    //layour initialise
    LinearLayout startMenu, mainMenu;
    /**
     * Its visibility doubles as the menu state: visible means the side menu is open.
     */
    View mainSpacer;
    //Global class initialise
    Global global;
    //Animation initialise
    Animation menuSlideUp, menuSlideDown, menuLeft, menuRigt;

    //region iron source
    private void loadIronSourceEntranceInterstitials() {
        // Registered after loadInterstitial; when that interstitial closes, the ad flag is
        // re-armed and the exit dialog requested, the same ending as an exit ad.
        IronSource.setInterstitialListener(new InterstitialListener() {
            /**
             * Invoked when Interstitial Ad Unit has opened
             */
            @Override
            public void onInterstitialAdOpened() {

            }

            /**
             * Invoked when the Interstitial Ad Unit has closed
             */
            @Override
            public void onInterstitialAdClosed() {
                isNeedToShowAds = true;
                exitDialog();
            }

            /**
             * Invoked when the Interstitial is Ready to shown after load function is called
             */
            @Override
            public void onInterstitialAdReady() {
            }

            /**
             * invoked when there is no Interstitial Ad available after calling load function.
             */
            @Override
            public void onInterstitialAdLoadFailed(@NonNull IronSourceError error) {
                Log.d("IronSource", error.getErrorMessage() + "  " + error.getErrorCode());
            }

            /**
             * Invoked when Interstitial ad failed to show.
             */
            @Override
            public void onInterstitialAdShowFailed(@NonNull IronSourceError error) {

            }

            /**
             * Invoked when the end user clicked on the interstitial ad.
             */
            @Override
            public void onInterstitialAdClicked() {

            }

            /**
             * Invoked right before the Interstitial screen is about to open.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {

            }
        });
    }
    //endregion

    public StartActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        global = (Global) getApplication();
        m_context = this;

        //region banner
        AdView adView = findViewById(R.id.banner_adview);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible only after an ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
        //endregion

        //region iron source
        IronSource.init(this, this.getResources().getString(R.string.IronSource_app_key));
        IronSource.loadInterstitial();
        loadIronSourceEntranceInterstitials();
        //endregion

        btn_menu = findViewById(R.id.btn_menu);
        btn_exit = findViewById(R.id.btn_exit);
        btn_create_business_card = findViewById(R.id.btn_create_business_card);
        btn_gallery = findViewById(R.id.start_activity_btn_gallery);
        btn_rate = findViewById(R.id.start_activity_btn_rate);
        btn_more_apps = findViewById(R.id.start_activity_btn_moreapps);
        btn_how_to = findViewById(R.id.start_activity_btn_how_to);
        btn_info = findViewById(R.id.btn_info);
        btn_licence = findViewById(R.id.btn_licenses);
        btn_share = findViewById(R.id.btn_share);

        mainMenu = findViewById(R.id.main_menu);
        startMenu = findViewById(R.id.start_menu);
        mainSpacer = findViewById(R.id.menu_spacer);

        menuSlideUp = AnimationUtils.loadAnimation(StartActivity.this, R.anim.anim_slide_menu_up);
        menuSlideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both views are hidden 2 ms after the slide-up ends, so they disappear once the
                // animation is done, and the hidden spacer marks the menu as closed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMenu.setVisibility(View.GONE);
                        mainSpacer.setVisibility(View.GONE);
                    }
                }, 2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        menuSlideDown = AnimationUtils.loadAnimation(StartActivity.this, R.anim.anim_slide_menu_down);
        menuLeft = AnimationUtils.loadAnimation(StartActivity.this, R.anim.anim_slide_menu_lefrt);
        menuRigt = AnimationUtils.loadAnimation(StartActivity.this, R.anim.anim_slide_menu_right);

        btn_menu.setOnClickListener(v -> {
            // Open (spacer visible): slide the side menu right and the main menu up, and the
            // slide-up listener hides both afterwards. Closed: show the side menu and spacer at
            // once, slide the side menu in from the left and the main menu down.
            if (mainSpacer.getVisibility() == View.VISIBLE) {
                startMenu.startAnimation(menuRigt);
                mainMenu.startAnimation(menuSlideUp);
            } else {
                startMenu.setVisibility(View.VISIBLE);
                startMenu.startAnimation(menuLeft);
                mainMenu.startAnimation(menuSlideDown);
                mainSpacer.setVisibility(View.VISIBLE);
            }
        });

        btn_create_business_card.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), SelectPictureActivity.class);
            // Marks in Global that card creation started from this screen, then replaces this
            // screen with SelectPictureActivity.
            global.setFromStartActivity(true);
            startActivity(intent);
            finish();
        });

        btn_gallery.setOnClickListener(view -> {
            Intent intentGallery = new Intent(StartActivity.this, GalleryActivity.class);
            // The extra marks the launch as coming from this screen; finishing keeps this menu out
            // of the back stack below the gallery.
            intentGallery.putExtra("gallery_from_start", true);
            startActivity(intentGallery);
            finish();
        });

        btn_share.setOnClickListener(view -> {
            shareAction();
        });

        btn_rate.setOnClickListener(v -> AdsManager.openRate(StartActivity.this));

        btn_more_apps.setOnClickListener(v -> AdsManager.openMoreApps(StartActivity.this));

        // Help, licences and info open on top without finishing, so back returns to this menu.
        btn_how_to.setOnClickListener(view -> {
            Intent intentHowToUse = new Intent(StartActivity.this, HowToUseActivity.class);
            startActivity(intentHowToUse);
        });

        btn_licence.setOnClickListener(view -> {
            Intent intentLicenceActivity = new Intent(StartActivity.this, LicencesActivity.class);
            startActivity(intentLicenceActivity);
        });

        btn_info.setOnClickListener(v -> {
            Intent intentInfo = new Intent(StartActivity.this, InfoActivity.class);
            startActivity(intentInfo);
        });

        // The exit button takes the same path as system back.
        btn_exit.setOnClickListener(view -> onBackPressed());

    }//end onCreate methode

    @Override
    public void onBackPressed() {
        // showAdsExit is called on every press, the fallback timer only when armed; whichever
        // reaches exitDialog second finds the dialog flag cleared and shows nothing.
        AdsManager.showAdsExit(new InterstitialAdsListener() {
            @Override
            public void onAdsStart() {

            }

            @Override
            public void onAdsEnd() {
                isNeedToShowAds = true;
                exitDialog();
            }

            @Override
            public void onAdsError(String tag, String message) {
                // An ad error is only logged; the fallback timer, when armed, still opens the
                // dialog.
                Log.d(tag, message);
            }
        }, StartActivity.this);

        // The fallback opens the exit dialog 500 ms after a back press even without an ad; repeat
        // presses add no more timers until the flag is re-armed (an ad's end, or "No").
        if (isNeedToShowAds) {
            isNeedToShowAds = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitDialog();
                }
            }, 500);

        }
    }

    private void shareAction() {
        AdsManager.openShare(this);
    }

    private void exitDialog() {
        // Several paths call this; the flag shows only the first, none once the activity is
        // finishing, and "Yes" finishes the activity.
        if(isNeedToShowExitDialog && !isFinishing()) {
            isNeedToShowExitDialog = false;
            // setCancelable(false) stops back or an outside tap from dismissing it, so it ends
            // only through Yes, which finishes, or No, which re-arms both flags.
            new AlertDialog.Builder(StartActivity.this)
                    .setMessage("Are you sure you want to exit?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Re-arming both lets the next back press start a new timer and show a new
                    // dialog.
                    isNeedToShowExitDialog = true;
                    isNeedToShowAds = true;
                }
            }).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IronSource receives resume and pause for this activity, which initialised it in
        // onCreate.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
