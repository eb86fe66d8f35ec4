package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for the OneSignal push SDK's opened-notification result (aa, as the app calls it): d is
 * the notification, and d.f its custom JSON data.
 */
public class aa {
    public final Notification d;

    public aa(JSONObject data) {
        d = new Notification(data);
    }

    public static class Notification {
        public final JSONObject f;

        Notification(JSONObject f) {
            this.f = f;
        }
    }
}
