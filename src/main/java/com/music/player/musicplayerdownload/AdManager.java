package com.music.player.musicplayerdownload;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.a_2;
import com.facebook.ads.c;
import com.facebook.ads.d;
import com.facebook.ads.f;
import com.facebook.ads.g;
import com.facebook.ads.j;
import com.facebook.ads.m;

/**
 * interstitialAd is static, so every AdManager instance shares the object last assigned by
 * loadInterstitialAd.
 */
public class AdManager {
    public static j interstitialAd;

    public void loadInterstitialAd(final Context context){
        try{
        // A new j is built from the inter_id resource on each call, replacing the shared field.
        // Exceptions anywhere in setup are ignored.
        interstitialAd = new j(context, context.getResources().getString(R.string.inter_id));
        com.facebook.ads.e.a("YOUR_TEST_DEVICE_ID_HASH");
        interstitialAd.a(new m() {
            @Override
            public void a(a_2 ad) {
                Log.e("TAG", "onAdLoaded: ");
            }

            @Override
            public void a(a_2 ad, c error) {
                Log.e("TAG", "onError: "+error.b()+ " ?? " + error.a());
            }

            @Override
            public void b(a_2 ad) {

            }

            @Override
            public void c(a_2 ad) {
                Log.e("TAG", "onLoggingImpression: ");
            }

            @Override
            public void d(a_2 ad) {
                Log.e("TAG", "onInterstitialDisplayed: ");
            }

            @Override
            public void e(a_2 ad) {
                Log.e("TAG", "onInterstitialDismissed: ");

                // Repeats, on the shared field, the same a() call made at the end of setup.
                interstitialAd.a();
            }
        });
        interstitialAd.a();

    }catch (Exception e){

    }}


    public void loadBannerAd(Context context, LinearLayout adContainer){
        g adView = new g(context, context.getResources().getString(R.string.banner), f.c);
        // The view is added to the container and a() is called before its listener is set.
        adContainer.addView(adView);
        adView.a();
        adView.setAdListener(new d() {
            @Override
            public void a(a_2 ad) {
                Log.e("TAG", "onAdLoaded: ");
            }

            @Override
            public void a(a_2 ad, c error) {
                Log.e("TAG", "onError: "+error.b());
            }

            @Override
            public void b(a_2 ad) {
                Log.e("TAG", "onAdClicked: ");

            }

            @Override
            public void c(a_2 ad) {

            }
        });
    }

    public void showInterstitialAd(Context context) {

        // Does nothing until loadInterstitialAd has assigned the shared field.
        if (interstitialAd != null) {
            interstitialAd.b();
        }
    }

    public void showInterstitialWhenReady(final Context context){
        try {
            // This local shadows the static field, so showInterstitialAd never sees this object.
            // Here b() is called from the a(a_2) callback rather than directly.
            final j interstitialAd = new j(context, context.getResources().getString(R.string.inter_id));
            interstitialAd.a(new m() {
                @Override
                public void a(a_2 ad) {
                    Log.e("TAG", "onAdLoaded: ");
                    if (interstitialAd != null) {
                        interstitialAd.b();
                    }
                }

                @Override
                public void a(a_2 ad, c error) {
                    Log.e("TAG", "onError: " + error.b() + " ?? " + error.a());
                }

                @Override
                public void b(a_2 ad) {

                }

                @Override
                public void c(a_2 ad) {
                    Log.e("TAG", "onLoggingImpression: ");
                }

                @Override
                public void d(a_2 ad) {
                    Log.e("TAG", "onInterstitialDisplayed: ");
                }

                @Override
                public void e(a_2 ad) {
                    Log.e("TAG", "onInterstitialDismissed: ");
                }
            });
            interstitialAd.a();
        }catch (Exception e){

        }



    }
}
