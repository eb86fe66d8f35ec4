/*
 * Checks the ad path of an unpaid session: once the home screen starts, the license and ad flags
 * must be on and the banner slot must hold an AdView; then one song is tapped and the mini
 * player's pause and play buttons are pressed until MusicApplication.actionCount reaches a
 * multiple of 15. HeardInterstitial replaces InterstitialAd.setAdListener so every listener
 * callback is recorded in answers before the app's own listener gets it. The loop asserts nothing
 * is heard short of the multiple and exactly one no-fill error at it.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.adapter.SongListAdapter;
import com.music.player.musicplayerdownload.album.NowPlayingTabFragment;
import com.music.player.musicplayerdownload.album.SongListFragment;
import com.music.player.musicplayerdownload.app.MusicApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every 15th counted action asks the ad stand-in for an interstitial, which answers no
 * fill; the purchase check answers unpaid, so ads and sponsored rows are on and the banner is asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.facebook.ads", shadows = AdsTest.HeardInterstitial.class)
public class AdsTest {

    @Test
    public void every15thActionAsksForAnInterstitial() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        MainActivity activity = AppHost.startHome().get();
        // unpaid: the screens read ads and sponsored rows on; the banner slot holds an ad view
        assertTrue(SongListFragment.isLicensed && SongListAdapter.adEnabled && NowPlayingTabFragment.adsEnabled);
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        ListView list = (ListView) activity.findViewById(R.id.listViewMusic);
        // Taps the second song row and lets the service it started run, before the mini player
        // buttons are used.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        AppHost.runStartedService();
        AppHost.listServiceRunning();
        AppHost.settle();

        // pause and play on the mini player until the count reaches the next multiple of 15
        HeardInterstitial.answers.clear();
        // A do-while taps at least once even if the count already sits on a multiple; from a count
        // of 13, two taps reach 15.
        do {
            View pause = activity.findViewById(R.id.btnPause);
            (pause.getVisibility() == View.VISIBLE ? pause : activity.findViewById(R.id.btnPlay)).performClick();
            AppHost.settle();
            if (MusicApplication.actionCount % 15 != 0) {
                assertEquals(Collections.emptyList(), HeardInterstitial.answers);
            }
        } while (MusicApplication.actionCount % 15 != 0);
        assertEquals(Collections.singletonList("onError: No fill"), HeardInterstitial.answers);
    }

    /** Hears, through the listener the app gives it, what the ad stand-in answers each interstitial load. */
    @Implements(InterstitialAd.class)
    public static class HeardInterstitial {
        /**
         * Static, so it gathers callbacks from every InterstitialAd instance and keeps them across
         * tests until cleared.
         */
        static final List<String> answers = new ArrayList<>();
        @RealObject
        InterstitialAd real;

        @Implementation
        protected void setAdListener(final InterstitialAdListener listener) {
            // The proxy records each callback's method name, adding the error message from the
            // second argument for onError, then forwards the same call to the app's listener and
            // returns its result.
            InterstitialAdListener heard = (InterstitialAdListener) Proxy.newProxyInstance(
                    InterstitialAdListener.class.getClassLoader(), new Class<?>[]{InterstitialAdListener.class},
                    (proxy, method, args) -> {
                        answers.add(method.getName() + (method.getName().equals("onError")
                                ? ": " + ((AdError) args[1]).getErrorMessage() : ""));
                        return method.invoke(listener, args);
                    });
            // The Direct call reaches the real setAdListener instead of this shadow method again,
            // so the recording proxy is installed without recursion.
            reflector(Calls.class, real).setAdListener(heard);
        }

        @ForType(InterstitialAd.class)
        interface Calls {
            @Direct
            void setAdListener(InterstitialAdListener listener);
        }
    }
}
