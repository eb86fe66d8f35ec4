// Stand-in for the Play-services internal base binder proxy (the AIDL BaseProxy behind com.google.android.gms.c.bq).
package com.google.android.gms.c;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class bq implements IInterface {
    private final IBinder a;
    private final String b;

    protected bq(IBinder iBinder, String descriptor) {
        this.a = iBinder;
        this.b = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.a;
    }

    // A data Parcel that already carries the interface token.
    protected final Parcel b() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.b);
        return data;
    }

    // Sends the call, rethrows a remote exception and recycles data; the caller recycles the reply.
    protected final Parcel a(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.a.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
        }
        return reply;
    }
}
