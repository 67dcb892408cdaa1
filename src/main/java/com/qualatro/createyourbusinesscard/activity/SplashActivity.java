/*
 * Runs the launch screen. It asks for storage and camera permissions; once all are granted, it
 * sets up the ad manager, schedules a reminder notification and reveals the screen step by step
 * until a Next button appears. IronSource is initialised and an interstitial loaded in onCreate,
 * and its listener also moves on to StartActivity when that interstitial closes. Next asks
 * AdsManager for an entrance ad and opens StartActivity when it ends. The system back key does
 * nothing here, so leaving goes through one of those two paths.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.aldupport.notification.AlarmReceiver;
import com.aldupport.permission.MultiPermissionListener;
import com.aldupport.permission.Permisso;
import com.aldupport.permission.PermissoToken;
import com.qualatro.ads.InitialisationAdsListener;
import com.qualatro.ads.InterstitialAdsListener;
import com.qualatro.ads.manager.AdsManager;
import com.qualatro.createyourbusinesscard.R;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class SplashActivity extends AppCompatActivity {

    LinearLayout ll_wrapper;
    ImageButton btn_next;
    ImageView loading;
    /**
     * Set to true once the IronSource interstitial has closed and StartActivity has been launched.
     */
    boolean isTrue;

    //region iron source
    private void loadIronSourceEntranceInterstitials() {
        // Registered after loadInterstitial is called in onCreate; of the callbacks, only closing
        // moves on, and a load failure is just logged with its message and code.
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

                // StartActivity is started and this screen finished, so the splash is not left in
                // the back stack.
                Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
                isTrue = true;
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

    public SplashActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Views, the ad manager and the notification are set up later, in SplashPermissionGranted,
        // which is reached only from onAllGranted.
        checkPermision();

        //region iron source
        IronSource.init(this, this.getResources().getString(R.string.IronSource_app_key));
        IronSource.loadInterstitial();
        loadIronSourceEntranceInterstitials();
        //endregion
    }


    /**
     * Write and read external storage and camera are requested together; a denial leads either to
     * an explanation dialog or to the app settings.
     */
    public void checkPermision() {
        Permisso.with(this)
                .forPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .onListener(new MultiPermissionListener() {
                    @Override
                    public void onAllGranted(String[] permissions) {
                        SplashPermissionGranted();
                    }

                    @Override
                    public void onOneDenied(String permissionName, boolean isPermissionDeniedForever) {
                        // A denial that can still be asked again shows an explanation: continuing
                        // restarts the whole check, and cancelling sends the user to settings. A
                        // permanent denial goes straight to settings, since the system no longer
                        // shows the request.
                        if (!isPermissionDeniedForever) {
                            Permisso.showPermissionExplainDialog("Grant permission so that application can run normally.", new PermissoToken() {
                                @Override
                                public void continueRequestPermission() {
                                    checkPermision();
                                }

                                @Override
                                public void cancelRequestPermission() {
                                    Permisso.sendUserToSettings();
                                }
                            });
                        } else {
                            Permisso.sendUserToSettings();
                        }

                    }

                    @Override
                    public void onNeedToExplain(String permission, PermissoToken permissoToken) {
                        // Turns the permission constant into readable words, e.g.
                        // "android.permission.WRITE_EXTERNAL_STORAGE" becomes "WRITE EXTERNAL
                        // STORAGE".
                        Permisso.showPermissionExplainDialog("Grant permission: " + permission.replace("android.permission.", "").replaceAll("_", " ") + " so that application can run normally", permissoToken);
                    }
                })
                .check();
    }

    /**
     * Views are looked up only here, so the wrapper, loader and Next button fields stay null until
     * every permission is granted.
     */
    public void SplashPermissionGranted() {

        AdsManager.InitialisationAds(this, this.getResources().getString(R.string.cross_promotion_ads_links_dropbox), new InitialisationAdsListener() {
            @Override
            public void onInitalisationFinish() {

            }

            @Override
            public void onInitialisationError(String tag, String message) {

            }
        });
        AlarmReceiver.setNotificationAfterThreeDays(this, this.getResources().getString(R.string.app_name), this.getResources().getString(R.string.notification_text_content), true);


        // These lookups come before the timer thread starts, because that thread posts to these
        // views.
        ll_wrapper = findViewById(R.id.splash_ll_rotation_wrapper);
        loading = findViewById(R.id.loading_splash);
        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(view -> {

            // Only onAdsEnd moves on; after onAdsStart or onAdsError nothing changes, and Next can
            // be tapped again.
            AdsManager.showAdsEntrance(new InterstitialAdsListener() {
                @Override
                public void onAdsStart() {

                }

                @Override
                public void onAdsEnd() {
                    Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdsError(String tag, String message) {

                }
            }, SplashActivity.this);
        });
        Animation rotateAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.rotate);
        // The spinner is cleared about 3000 ms after it starts, before a 5000 ms run would finish.
        rotateAnim.setDuration(5000);

        // Paces the reveal off the main thread. After 3 s the wrapper and spinning loader appear;
        // after 3 s more the loader is removed and Next is shown, about 6 s after permission is
        // granted.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3000);
                } catch (Exception e) {
                    // An interrupted sleep is only logged, and the reveal carries on at once.
                    Log.d("error_run_1", e.getMessage());
                }
                // UI changes are posted to the views because views may only be touched on the main
                // thread; a detached view, e.g. after finish(), keeps the post without throwing.
                ll_wrapper.post(() -> {
                    ll_wrapper.setVisibility(View.VISIBLE);
                });
                loading.post(() -> {
                    loading.setVisibility(View.VISIBLE);
                    loading.startAnimation(rotateAnim);
                });
                try {
                    sleep(3000);
                } catch (Exception e) {
                    Log.d("error_run_2", e.getMessage());
                }
                loading.post(() -> {
                    loading.clearAnimation();
                    loading.setVisibility(View.GONE);
                });

                btn_next.post(() -> {
                    btn_next.setVisibility(View.VISIBLE);
                });
            }
        }.start();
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

    //disable back button
    @Override
    public void onBackPressed() {

    }
}
