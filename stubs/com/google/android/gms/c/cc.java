// Stand-in for the Play-services internal protobuf-nano message base (MessageNano, com.google.android.gms.c.cc).
package com.google.android.gms.c;

public abstract class cc implements Cloneable {
    @Override
    public cc clone() throws CloneNotSupportedException {
        return (cc) super.clone();
    }
}
