// Stand-in for the Play-services internal flag provider proxy (IFlagProvider.Stub.Proxy, com.google.android.gms.c.m).
package com.google.android.gms.c;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Writes each call's arguments in the order l.onTransact reads them and reads the reply as l
 * writes it.
 */
public final class m extends bq implements k {
    m(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.flags.IFlagProvider");
    }

    @Override
    public final void init(com.google.android.gms.a.a_2 a_2) throws RemoteException {
        Parcel data = b();
        data.writeStrongBinder(a_2 == null ? null : a_2.asBinder());
        a(1, data).recycle();
    }

    @Override
    public final boolean getBooleanFlagValue(String str, boolean z, int i) throws RemoteException {
        Parcel data = b();
        data.writeString(str);
        bs.a(data, z);
        data.writeInt(i);
        Parcel reply = a(2, data);
        boolean result = bs.a(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final int getIntFlagValue(String str, int i, int i2) throws RemoteException {
        Parcel data = b();
        data.writeString(str);
        data.writeInt(i);
        data.writeInt(i2);
        Parcel reply = a(3, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
    }

    @Override
    public final long getLongFlagValue(String str, long j, int i) throws RemoteException {
        Parcel data = b();
        data.writeString(str);
        data.writeLong(j);
        data.writeInt(i);
        Parcel reply = a(4, data);
        long result = reply.readLong();
        reply.recycle();
        return result;
    }

    @Override
    public final String getStringFlagValue(String str, String str2, int i) throws RemoteException {
        Parcel data = b();
        data.writeString(str);
        data.writeString(str2);
        data.writeInt(i);
        Parcel reply = a(5, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }
}
