/*
 * Checks the size, written bytes, clone and equality of bz objects, filled either through a(ce) or
 * by setting their fields a and b by reflection. write sizes its buffer from the no-argument a(),
 * so each array comparison also checks that size.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BzTest {
    private static byte[] write(bz field) throws Exception {
        byte[] out = new byte[field.a()];
        field.a(bu.a(out));
        return out;
    }

    // bz has no setter for a held value; its fields are set as a reader would set them.
    private static void hold(bz field, bx<?, ?> extension, Object value) throws Exception {
        Field a = bz.class.getDeclaredField("a");
        Field b = bz.class.getDeclaredField("b");
        a.setAccessible(true);
        b.setAccessible(true);
        a.set(field, extension);
        b.set(field, value);
    }

    @Test
    public void sizesWritesClonesAndComparesFieldData() throws Exception {
        // Raw entries: each is its tag as a varint, then its bytes.
        bz raw = new bz();
        raw.a(new ce(300, new byte[] {1, 2}));
        raw.a(new ce(8, new byte[] {3}));
        // 6 counts two bytes for tag 300, which is over 127, then its two bytes, then one byte
        // each for tag 8 and its single byte.
        assertEquals(6, raw.a());
        assertArrayEquals(new byte[] {(byte) 0xAC, 0x02, 1, 2, 8, 3}, write(raw));

        bz copy = (bz) raw.clone();
        assertEquals(raw, copy);
        assertEquals(raw.hashCode(), copy.hashCode());
        copy.a(new ce(16, new byte[0]));
        assertNotEquals(raw, copy);
        // The original still reports 6 after the copy grew, so the clone does not share its entry
        // list.
        assertEquals(6, raw.a());

        // A repeated value skips its null element in both size and output.
        bx<Object, byte[][]> strings = new bx<>(byte[][].class, 10, true);
        bz held = new bz();
        hold(held, strings, new byte[][] {{4, 5}, null, {6}});
        // 7 is 4 for the first element (tag 10, length 2, two bytes) plus 3 for the last (tag,
        // length 1, one byte).
        assertEquals(7, held.a());
        assertArrayEquals(new byte[] {10, 2, 4, 5, 10, 1, 6}, write(held));

        // The clone copies the inner arrays too, and a changed byte makes it differ.
        hold(held, strings, new byte[][] {{4, 5}, {6}});
        bz heldCopy = (bz) held.clone();
        assertEquals(held, heldCopy);
        Field b = bz.class.getDeclaredField("b");
        b.setAccessible(true);
        byte[][] copied = (byte[][]) b.get(heldCopy);
        assertNotSame(((byte[][]) b.get(held))[0], copied[0]);
        copied[0][0] = 9;
        assertNotEquals(held, heldCopy);
    }
}
