/*
 * Server-side stub for the flag provider descriptor. onTransact reads each call's arguments from
 * the request Parcel, calls the matching abstract method and writes the result after
 * writeNoException.
 */
package com.google.android.gms.c;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class l extends br implements k {
    /**
     * Returns null for a null binder, the in-process k registered under the descriptor when there
     * is one, and otherwise an m proxy wrapping the binder.
     */
    public static k asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
        return localInterface instanceof k ? (k) localInterface : new m(iBinder);
    }

    /**
     * Registering this object under the descriptor lets asInterface find it locally instead of
     * building a proxy.
     */
    public l() {
        attachInterface(this, "com.google.android.gms.flags.IFlagProvider");
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The inherited a gets the first chance at every code, and only codes it does not claim
        // reach the switch.
        if (a(code, data, reply, flags)) {
            return true;
        }
        // Codes 2 to 5 read a string, a value of the getter's type and an int, in that order, so
        // the caller must write them in the same order; unknown codes return false.
        switch (code) {
            case 1:
                init(com.google.android.gms.a.a_2.a_3.a(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 2:
                boolean booleanFlagValue = getBooleanFlagValue(data.readString(), bs.a(data), data.readInt());
                reply.writeNoException();
                bs.a(reply, booleanFlagValue);
                return true;
            case 3:
                int intFlagValue = getIntFlagValue(data.readString(), data.readInt(), data.readInt());
                reply.writeNoException();
                reply.writeInt(intFlagValue);
                return true;
            case 4:
                long longFlagValue = getLongFlagValue(data.readString(), data.readLong(), data.readInt());
                reply.writeNoException();
                reply.writeLong(longFlagValue);
                return true;
            case 5:
                String stringFlagValue = getStringFlagValue(data.readString(), data.readString(), data.readInt());
                reply.writeNoException();
                reply.writeString(stringFlagValue);
                return true;
            default:
                return false;
        }
    }
}
