package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK's entry class (aj, as the app calls it; not served by any
 * registry here). Nothing is registered for push: init() only keeps the opened-notification
 * handler it was given.
 */
public class aj {

    /** How a notification that arrives while the app is in front is shown. */
    public enum k {
        None
    }

    /** Told when the user opens a notification. */
    public interface j {
        void a(aa result);
    }

    static j openedHandler;

    public static Builder b(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private k displayOption;
        private j handler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder a(k displayOption) {
            // The display option is kept but never read, unlike the OneSignal SDK, which uses it
            // to show notifications arriving in front.
            this.displayOption = displayOption;
            return this;
        }

        public Builder a(j handler) {
            this.handler = handler;
            return this;
        }

        public void a() {
            openedHandler = handler;
        }
    }
}
