/*
 * Holds one field's content either as a value b interpreted by a or, while b is null, as a list of
 * ce entries. a() computes the encoded size and a(bu) writes the bytes, each from the value when
 * present and from the entries otherwise. b() combines the two to produce the encoded form. equals
 * compares values first and falls back to entries or encoded bytes, while hashCode always hashes
 * the encoded bytes.
 */
package com.google.android.gms.c;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class bz implements Cloneable {
    /**
     * Descriptor for b: its c flag makes size and write treat b as an array of separate elements,
     * and equals checks its a Class with isArray.
     */
    private bx<?, ?> a;
    /**
     * While this is null, size, write and equals work from the entries in c instead.
     */
    private Object b;
    /**
     * Grows only through a(ce); its entries are sized and written only when b is null.
     */
    private List<ce> c = new ArrayList<>();

    /**
     * Sizes the array with a() and fills it with a(bu), so the two must agree byte for byte;
     * equals and hashCode rely on the result.
     */
    private final byte[] b() throws bv {
        byte[] byteArray = new byte[a()];
        a(bu.a(byteArray));
        return byteArray;
    }

    // Copies the field, cloning the value deeply where it is a message or an array.
    private bz c() {
        bz copy = new bz();
        try {
            copy.a = this.a;
            if (this.c == null) {
                copy.c = null;
            } else {
                // copy.c is the fresh list from its initializer, so addAll shares the same ce
                // objects rather than copying them.
                copy.c.addAll(this.c);
            }
            if (this.b != null) {
                if (this.b instanceof cc) {
                    copy.b = ((cc) this.b).clone();
                } else if (this.b instanceof byte[]) {
                    copy.b = ((byte[]) this.b).clone();
                } else {
                    int i;
                    if (this.b instanceof byte[][]) {
                        byte[][] arrays = (byte[][]) this.b;
                        // Each inner array is cloned on its own so the copy shares no rows with
                        // the original.
                        byte[][] arrayCopies = new byte[arrays.length][];
                        copy.b = arrayCopies;
                        for (i = 0; i < arrays.length; i++) {
                            arrayCopies[i] = arrays[i].clone();
                        }
                    } else if (this.b instanceof boolean[]) {
                        copy.b = ((boolean[]) this.b).clone();
                    } else if (this.b instanceof int[]) {
                        copy.b = ((int[]) this.b).clone();
                    } else if (this.b instanceof long[]) {
                        copy.b = ((long[]) this.b).clone();
                    } else if (this.b instanceof float[]) {
                        copy.b = ((float[]) this.b).clone();
                    } else if (this.b instanceof double[]) {
                        copy.b = ((double[]) this.b).clone();
                    } else if (this.b instanceof cc[]) {
                        cc[] messages = (cc[]) this.b;
                        cc[] messageCopies = new cc[messages.length];
                        copy.b = messageCopies;
                        for (i = 0; i < messages.length; i++) {
                            messageCopies[i] = messages[i].clone();
                        }
                    }
                }
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * When a.c is false the whole value is sized through a.a; when it is true, a.a is summed over
     * the non-null elements; otherwise the entries are summed. For example, two entries whose bu.d
     * of a is 1, with b arrays of 3 and 5 bytes, give 1+3+1+5 = 10.
     */
    final int a() {
        int size = 0;
        if (this.b != null) {
            if (!this.a.c) {
                return this.a.a(this.b);
            }
            // Reflection handles primitive and object arrays alike, and null elements add nothing.
            int length = Array.getLength(this.b);
            for (int i = 0; i < length; i++) {
                if (Array.get(this.b, i) != null) {
                    size += this.a.a(Array.get(this.b, i));
                }
            }
        } else {
            for (ce unknownField : this.c) {
                size += bu.d(unknownField.a) + unknownField.b.length;
            }
        }
        return size;
    }

    /**
     * Writes in the same order and skips the same null elements as a(), so the output fills
     * exactly the size it reports.
     */
    final void a(bu writer) throws bv {
        if (this.b != null) {
            if (this.a.c) {
                int length = Array.getLength(this.b);
                for (int i = 0; i < length; i++) {
                    Object element = Array.get(this.b, i);
                    if (element != null) {
                        this.a.a(element, writer);
                    }
                }
                return;
            }
            this.a.a(this.b, writer);
            return;
        }
        // Each entry writes its a through c and then its b bytes, the two parts counted per entry
        // in a().
        for (ce unknownField : this.c) {
            writer.c(unknownField.a);
            writer.b(unknownField.b);
        }
    }

    final void a(ce unknownField) {
        this.c.add(unknownField);
    }

    @Override
    public final Object clone() {
        return c();
    }

    /**
     * Values are compared only when both sides have one and share the same descriptor instance.
     * Non-array types use equals, primitive arrays use the matching Arrays.equals, and other
     * arrays use deepEquals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof bz)) {
            return false;
        }
        bz other = (bz) obj;
        if (this.b != null && other.b != null) {
            if (this.a == other.a) {
                if (!this.a.a.isArray()) {
                    return this.b.equals(other.b);
                }
                if (this.b instanceof byte[]) {
                    return Arrays.equals((byte[]) this.b, (byte[]) other.b);
                }
                if (this.b instanceof int[]) {
                    return Arrays.equals((int[]) this.b, (int[]) other.b);
                }
                if (this.b instanceof long[]) {
                    return Arrays.equals((long[]) this.b, (long[]) other.b);
                }
                if (this.b instanceof float[]) {
                    return Arrays.equals((float[]) this.b, (float[]) other.b);
                }
                if (this.b instanceof double[]) {
                    return Arrays.equals((double[]) this.b, (double[]) other.b);
                }
                if (this.b instanceof boolean[]) {
                    return Arrays.equals((boolean[]) this.b, (boolean[]) other.b);
                }
                return Arrays.deepEquals((Object[]) this.b, (Object[]) other.b);
            }
            return false;
        } else if (this.c == null || other.c == null) {
            try {
                return Arrays.equals(b(), other.b());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        } else {
            return this.c.equals(other.c);
        }
    }

    @Override
    public final int hashCode() {
        try {
            // Hashes the encoded bytes from b(), so instances with equal encodings get equal
            // hashes whichever form they hold.
            return Arrays.hashCode(b()) + 527;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
