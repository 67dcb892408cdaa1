// Stand-in for the Qualatro ads library's InterstitialAdsListener: what an interstitial ad call reports.
package com.qualatro.ads;

public interface InterstitialAdsListener {

    void onAdsStart();

    void onAdsEnd();

    void onAdsError(String tag, String message);
}
