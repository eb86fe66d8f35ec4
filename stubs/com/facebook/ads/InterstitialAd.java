package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network's InterstitialAd (the ad SDK is not rebuilt here). No ad
 * is ever filled: every loadAd() answers, on the main thread after the call returns, through the
 * listener's onError with AdError.NO_FILL, and show() shows nothing.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        // The context is dropped and placementId is never read, while the SDK uses both to request
        // an ad.
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The listener set when the answer arrives is the one told.
                if (adListener != null) {
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * Returns whether an ad was shown, which never happens since no load ever fills.
     */
    public boolean show() {
        return false;
    }
}
