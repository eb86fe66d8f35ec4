// Stand-in for the Play-services internal protobuf-nano extension (Extension, com.google.android.gms.c.bx).
package com.google.android.gms.c;

/**
 * Describes a field of byte strings: a is the class of the held value (byte[], or byte[][] when
 * c, repeated, is set), b the tag written before each value. A value is written as the tag, its
 * length and its bytes.
 */
public class bx<M, T> {
    protected final Class<T> a;
    protected final int b;
    protected final boolean c;

    bx(Class<T> type, int tag, boolean repeated) {
        this.a = type;
        this.b = tag;
        this.c = repeated;
    }

    // Size of one value as a(Object, bu) writes it.
    int a(Object value) {
        // Only byte[] values fit here. protobuf-nano's Extension also writes message and group
        // values, which throw ClassCastException in this class.
        int length = ((byte[]) value).length;
        return bu.d(this.b) + bu.d(length) + length;
    }

    void a(Object value, bu writer) throws bv {
        byte[] bytes = (byte[]) value;
        writer.c(this.b);
        writer.c(bytes.length);
        writer.b(bytes);
    }
}
