package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's InterstitialAdListener: AdListener plus the two
 * full-screen callbacks.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
