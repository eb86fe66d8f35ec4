// Stand-in for the Play-services internal base binder stub (the AIDL BaseStub behind com.google.android.gms.c.br).
package com.google.android.gms.c;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class br extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Runs before a subclass's own switch. System codes go to Binder and count as handled when it
     * handles them; a call code has its interface token checked and read, so the subclass reads
     * the arguments next.
     */
    protected boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return false;
    }
}
