// Stand-in for the Qualatro ads library's AdsManager: there is no ad to show, so every ad call ends at once through its listener; rate, more apps and share open the store or the share sheet.
package com.qualatro.ads.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.qualatro.ads.InitialisationAdsListener;
import com.qualatro.ads.InterstitialAdsListener;
import com.qualatro.ads.R;

public class AdsManager {

    private static final String PUBLISHER = "Qualatro";
    private static final String STORE_URL = "https://play.google.com/store/apps/";

    public static void InitialisationAds(Activity activity, String linksUrl, InitialisationAdsListener listener) {
        // No cross-promotion ads are fetched: initialisation is done at once.
        listener.onInitalisationFinish();
    }

    public static void showAdsEntrance(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void showAdsExit(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void showAdsLeavingGalleryPage(InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void testAds(int page, int position, InterstitialAdsListener listener, Activity activity) {
        listener.onAdsEnd();
    }

    public static void openRate(Activity activity) {
        String packageName = activity.getPackageName();
        openStore(activity, "market://details?id=" + packageName, STORE_URL + "details?id=" + packageName);
    }

    public static void openMoreApps(Activity activity) {
        openStore(activity, "market://search?q=pub:" + PUBLISHER, STORE_URL + "developer?id=" + PUBLISHER);
    }

    public static void openShare(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.body_share) + "\n"
                + STORE_URL + "details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, null));
    }

    // The Play Store app when one is there, else the store's web page.
    private static void openStore(Activity activity, String marketUri, String webUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
        }
        activity.startActivity(intent);
    }
}
