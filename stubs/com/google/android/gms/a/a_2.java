// Stand-in for the Play-services object wrapper interface (IObjectWrapper, com.google.android.gms.a.a_2) and its Stub's asInterface.
package com.google.android.gms.a;

import android.os.IBinder;
import android.os.IInterface;

public interface a_2 extends IInterface {
    abstract class a_3 {
        /**
         * Returns null for a null binder, the local object when it is in this process, and
         * otherwise a wrapper around the binder.
         */
        public static a_2 a(final IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof a_2) {
                return (a_2) queryLocalInterface;
            }
            return new a_2() {
                @Override
                public IBinder asBinder() {
                    return iBinder;
                }
            };
        }
    }
}
