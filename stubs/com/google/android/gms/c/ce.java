// Stand-in for the Play-services internal protobuf-nano unknown field (UnknownFieldData, com.google.android.gms.c.ce).
package com.google.android.gms.c;

import java.util.Arrays;

/**
 * A field kept as read: a is its tag, b the bytes that follow the tag.
 */
final class ce {
    final int a;
    final byte[] b;

    ce(int tag, byte[] bytes) {
        this.a = tag;
        this.b = bytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ce)) {
            return false;
        }
        ce other = (ce) obj;
        return this.a == other.a && Arrays.equals(this.b, other.b);
    }

    @Override
    public final int hashCode() {
        return (this.a + 527) * 31 + Arrays.hashCode(this.b);
    }
}
