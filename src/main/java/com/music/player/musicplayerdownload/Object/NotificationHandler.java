/*
 * Implements aj.j. When a is called, it reads the JSON object at result.d.f and, if that object
 * holds a "customkey" string, writes the value to the info log.
 */
package com.music.player.musicplayerdownload.Object;

import android.util.Log;

import com.onesignal.aa;
import com.onesignal.aj;

import org.json.JSONObject;

public class NotificationHandler implements aj.j {

    @Override
    public void a(aa result) {
        JSONObject data = result.d.f;
        if (data != null) {
            String customKey = data.optString("customkey", null);
            if (customKey != null)
                Log.i("OneSignalExample", "customkey set with value: " + customKey);
        }
    }

}
