// Stand-in for the Qualatro ads library's InitialisationAdsListener: what AdsManager.InitialisationAds reports.
package com.qualatro.ads;

public interface InitialisationAdsListener {

    void onInitalisationFinish();

    void onInitialisationError(String tag, String message);
}
