// Stand-in for Google Mobile Ads (play-services-ads), which is not served here: no ad is ever
// served. Only the members the app calls are present.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
