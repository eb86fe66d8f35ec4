/*
 * Client-side proxy for the advertising ID service descriptor. Each method builds a request Parcel
 * with b(), passes it with a transaction code (1, 2 or 6) to the inherited a, reads one value from
 * the returned reply and then recycles that reply.
 */
package com.google.android.gms.c;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ck extends bq implements ci {
    ck(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String a() throws RemoteException {
        Parcel reply = a(1, b());
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final boolean a(boolean z) throws RemoteException {
        Parcel data = b();
        // The request always carries true, whatever the argument.
        bs.a(data, true);
        Parcel reply = a(2, data);
        boolean result = bs.a(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean k_() throws RemoteException {
        Parcel reply = a(6, b());
        boolean result = bs.a(reply);
        reply.recycle();
        return result;
    }
}
