package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's Ad (the ad SDK is not rebuilt here): the type every
 * ad object has and every listener callback receives.
 */
public interface Ad {
}
