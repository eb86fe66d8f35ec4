/*
 * Six public getters and check() all delegate to one private adsOn, so changing its result changes
 * every answer together.
 */
package com.music.player.musicplayerdownload.Object;

import android.content.Context;

/**
 * The purchase check for ad-free use. Every getter answers the same question: are ads and
 * sponsored rows on? There is no purchase flow and billing reports no purchase, so the answer is
 * always unpaid (true). No key, preference or start turns it off.
 */
public class LicenseChecker {

    /**
     * The context is accepted but not kept or used.
     */
    public LicenseChecker(Context context) {
    }

    // Unpaid: ads and sponsored rows stay on.
    private boolean adsOn() {
        return true;
    }

    public boolean check() {
        return adsOn();
    }

    public boolean isAdsEnabled() {
        return adsOn();
    }

    public boolean isLicensed() {
        return adsOn();
    }

    public boolean isEnabled() {
        return adsOn();
    }

    public boolean isAdEnabled() {
        return adsOn();
    }

    public boolean isSponsoredEnabled() {
        return adsOn();
    }
}
