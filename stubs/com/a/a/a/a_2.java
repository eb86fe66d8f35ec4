package com.a.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Play's in-app billing AIDL interface (a_2, as the app calls it; the app never
 * calls a method on it, so it has none and nothing can report a purchase). a_3 is its binder stub.
 */
public interface a_2 extends IInterface {

    /**
     * Unlike a generated AIDL stub, a_3 has no onTransact, so incoming calls fall to Binder's
     * default, which returns false for codes it does not know.
     */
    abstract class a_3 extends Binder implements a_2 {
        static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public a_3() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder, the object itself when the service lives in this process, else a
         * proxy that talks to the remote binder.
         */
        public static a_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a_2) {
                return (a_2) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements a_2 {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
