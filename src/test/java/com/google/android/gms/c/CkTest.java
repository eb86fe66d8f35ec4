/*
 * Runs ck against an in-process Binder that records each transaction code, and for code 2 also the
 * int it received. It then checks the values ck returns and the order of the codes it sent.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CkTest {
    @Test
    public void transactsCodesOneTwoAndSixAndReadsReplies() throws Exception {
        final List<Integer> calls = new ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface throws unless the caller wrote this descriptor first, so each
                // call also checks the interface token.
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                calls.add(code);
                // Every reply starts with the no-exception header, followed by the value for that
                // code.
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("id-42");
                } else if (code == 2) {
                    // Answers with the flag it was sent.
                    calls.add(data.readInt());
                    reply.writeInt(1);
                } else {
                    // Code 6 gets 0, which the test expects k_() to return as false.
                    reply.writeInt(0);
                }
                return true;
            }
        };
        ck proxy = new ck(service);

        assertEquals("id-42", proxy.a());
        assertTrue(proxy.a(false));
        assertFalse(proxy.k_());
        // Code 2 carries true whatever the argument.
        assertEquals(Arrays.asList(1, 2, 1, 6), calls);
        assertEquals(service, proxy.asBinder());
    }
}
