/*
 * Loads and shows Facebook Audience Network ads: one banner per call into a supplied container,
 * and interstitials in two ways. loadInterstitialAd keeps a single interstitial in a static field
 * shared by every AdManager, and loads it again after each dismissal so that showInterstitialAd
 * can show it later. showInterstitialWhenReady builds its own interstitial that shows itself as
 * soon as it loads, independent of the shared one. The callbacks mostly log; only dismissal and
 * load trigger further work.
 */
package com.music.player.musicplayerdownload;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdManager {
    /**
     * Null until loadInterstitialAd first runs, and each later call replaces it;
     * showInterstitialAd reads it.
     */
    public static InterstitialAd interstitialAd;

    public void loadInterstitialAd(final Context context){
        try{
        // A new InterstitialAd is built from the inter_id resource on each call, replacing the shared field.
        // Exceptions anywhere in setup are ignored.
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.inter_id));
        com.facebook.ads.AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_HASH");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("TAG", "onAdLoaded: ");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("TAG", "onError: "+error.getErrorMessage()+ " ?? " + error.getErrorCode());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("TAG", "onLoggingImpression: ");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG", "onInterstitialDisplayed: ");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("TAG", "onInterstitialDismissed: ");

                // Repeats, on the shared field, the same loadAd() call made at the end of setup.
                interstitialAd.loadAd();
            }
        });
        // Loading is asynchronous, so the method returns before the ad is ready; the result
        // arrives in onAdLoaded or onError.
        interstitialAd.loadAd();

    }catch (Exception e){

    }}


    /**
     * Uses the banner resource id with a 50dp-high size; unlike the interstitial methods, nothing
     * here catches exceptions, so a missing resource or null container reaches the caller.
     */
    public void loadBannerAd(Context context, LinearLayout adContainer){
        AdView adView = new AdView(context, context.getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        // The view is added to the container and loadAd() is called before its listener is set.
        adContainer.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("TAG", "onAdLoaded: ");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("TAG", "onError: "+error.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("TAG", "onAdClicked: ");

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    public void showInterstitialAd(Context context) {

        // Before any loadInterstitialAd call the field is null and nothing happens; otherwise
        // show() is called with no check that loading has finished.
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    /**
     * Each call creates and loads a separate ad, so two calls in a row can display two
     * interstitials.
     */
    public void showInterstitialWhenReady(final Context context){
        try {
            // This local shadows the static field, so showInterstitialAd never sees this object.
            // Here show() is called from the onAdLoaded(Ad) callback rather than directly.
            final InterstitialAd interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.inter_id));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "onAdLoaded: ");
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    Log.e("TAG", "onError: " + error.getErrorMessage() + " ?? " + error.getErrorCode());
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "onLoggingImpression: ");
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "onInterstitialDisplayed: ");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("TAG", "onInterstitialDismissed: ");
                }
            });
            interstitialAd.loadAd();
        }catch (Exception e){

        }



    }
}
