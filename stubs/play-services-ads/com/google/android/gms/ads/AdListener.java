// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is ever
// served. Only the members the app calls are present.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
