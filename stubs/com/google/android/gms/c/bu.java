// Stand-in for the Play-services internal protobuf-nano output buffer (CodedOutputByteBufferNano, com.google.android.gms.c.bu).
package com.google.android.gms.c;

public final class bu {
    private final byte[] a;
    private int b;

    private bu(byte[] buffer) {
        this.a = buffer;
    }

    static bu a(byte[] buffer) {
        return new bu(buffer);
    }

    // Bytes that c(value) writes: 7 bits a byte, so a negative value takes 5.
    static int d(int value) {
        int size = 1;
        while ((value & -128) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    // Writes value as a varint: low 7 bits first, the high bit set on all but the last byte.
    void c(int value) throws bv {
        while ((value & -128) != 0) {
            a((byte) ((value & 127) | 128));
            value >>>= 7;
        }
        a((byte) value);
    }

    void b(byte[] bytes) throws bv {
        if (this.a.length - this.b < bytes.length) {
            throw new bv(this.b, this.a.length);
        }
        System.arraycopy(bytes, 0, this.a, this.b, bytes.length);
        this.b += bytes.length;
    }

    private void a(byte value) throws bv {
        if (this.b == this.a.length) {
            throw new bv(this.b, this.a.length);
        }
        this.a[this.b++] = value;
    }
}
