// Stand-in for Google Mobile Ads' ad listener, which is not served here. No ad is ever served
// here, so onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
