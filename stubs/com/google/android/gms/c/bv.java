// Stand-in for the Play-services internal protobuf-nano out-of-space exception (OutOfSpaceException, com.google.android.gms.c.bv).
package com.google.android.gms.c;

import java.io.IOException;

public final class bv extends IOException {
    bv(int position, int limit) {
        super("No space left in the output buffer (position " + position + " of " + limit + ").");
    }
}
