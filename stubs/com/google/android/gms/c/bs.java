// Stand-in for the Play-services internal Parcel codecs (the AIDL Codecs behind com.google.android.gms.c.bs).
package com.google.android.gms.c;

import android.os.Parcel;

public final class bs {
    private bs() {
    }

    static boolean a(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    static void a(Parcel parcel, boolean z) {
        parcel.writeInt(z ? 1 : 0);
    }
}
