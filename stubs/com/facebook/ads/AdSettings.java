package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Facebook Audience Network's AdSettings: keeps the test device hashes it is given.
 */
public class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();

    /**
     * The hash is only stored and never read, while the SDK serves test ads to listed devices.
     */
    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
