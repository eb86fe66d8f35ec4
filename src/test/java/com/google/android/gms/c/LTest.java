/*
 * Drives l's onTransact directly with hand-built parcels and checks that codes 1 to 5 each read
 * their arguments in order, call the matching overridden method and write its result to the reply,
 * while an unknown code is refused. Flags computes every answer from all of its arguments, so a
 * misread or swapped argument changes the reply. data builds each request and call replays it and
 * returns the reply positioned at the result.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import com.google.android.gms.a.a_2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTest {
    // Answers from its arguments, so the reply shows they were read in order.
    static class Flags extends l {
        a_2 wrapper;

        @Override
        public void init(a_2 a_2) {
            wrapper = a_2;
        }

        @Override
        public boolean getBooleanFlagValue(String str, boolean z, int i) {
            return str.equals("b") && !z && i == 7;
        }

        @Override
        public int getIntFlagValue(String str, int i, int i2) {
            return str.length() + i * i2;
        }

        @Override
        public long getLongFlagValue(String str, long j, int i) {
            return j - i;
        }

        @Override
        public String getStringFlagValue(String str, String str2, int i) {
            return str + str2 + i;
        }
    }

    /**
     * Every request starts with this interface token, ahead of the arguments the test writes after
     * it.
     */
    private static Parcel data() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.flags.IFlagProvider");
        return data;
    }

    /**
     * Rewinds data first because the writes left its position at the end; the reply is rewound
     * too, and readException consumes its status header so the next read is the result.
     */
    private static Parcel call(l stub, int code, Parcel data) throws Exception {
        Parcel reply = Parcel.obtain();
        data.setDataPosition(0);
        assertTrue(stub.onTransact(code, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    @Test
    public void dispatchesCodesOneToFiveAndWritesReplies() throws Exception {
        Flags flags = new Flags();
        assertSame(flags, l.asInterface(flags));
        assertNull(l.asInterface(null));

        Binder object = new Binder();
        Parcel data = data();
        data.writeStrongBinder(object);
        // Code 1 writes no value past the status header, and init must have kept a wrapper whose
        // binder is the one written.
        assertEquals(0, call(flags, 1, data).dataAvail());
        assertSame(object, flags.wrapper.asBinder());

        data = data();
        data.writeString("b");
        data.writeInt(0);
        data.writeInt(7);
        // The boolean travels as int 0, read as false, so getBooleanFlagValue("b", false, 7) is
        // true and the reply holds 1.
        assertEquals(1, call(flags, 2, data).readInt());

        data = data();
        data.writeString("abc");
        data.writeInt(4);
        data.writeInt(5);
        // 23 is "abc".length(), 3, plus 4 * 5.
        assertEquals(23, call(flags, 3, data).readInt());

        data = data();
        data.writeString("l");
        data.writeLong(1L << 40);
        data.writeInt(1);
        // A value past the int range shows the argument travels as a full long: 2^40 minus 1.
        assertEquals((1L << 40) - 1, call(flags, 4, data).readLong());

        data = data();
        data.writeString("x");
        data.writeString("y");
        data.writeInt(3);
        assertEquals("xy3", call(flags, 5, data).readString());

        data = data();
        data.setDataPosition(0);
        // Code 9 matches none of the five, so onTransact answers false rather than throwing.
        assertFalse(flags.onTransact(9, data, Parcel.obtain(), 0));
    }
}
