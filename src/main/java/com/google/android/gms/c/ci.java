/*
 * Binder interface with one String call and two boolean calls, each able to throw RemoteException.
 */
package com.google.android.gms.c;

import android.os.IInterface;
import android.os.RemoteException;

public interface ci extends IInterface {
    String a() throws RemoteException;

    boolean a(boolean z) throws RemoteException;

    boolean k_() throws RemoteException;
}
