// Stand-in for the Play-services internal flag provider interface (IFlagProvider, com.google.android.gms.c.k).
package com.google.android.gms.c;

import android.os.IInterface;
import android.os.RemoteException;

public interface k extends IInterface {
    void init(com.google.android.gms.a.a_2 a_2) throws RemoteException;

    boolean getBooleanFlagValue(String str, boolean z, int i) throws RemoteException;

    int getIntFlagValue(String str, int i, int i2) throws RemoteException;

    long getLongFlagValue(String str, long j, int i) throws RemoteException;

    String getStringFlagValue(String str, String str2, int i) throws RemoteException;
}
