/*
 * Both tests start from openSupport, which loads two songs, starts the home screen and clicks the
 * fourth row of the drawer menu, and then work on the form it opened. The first test fills the
 * form and checks the e-mail intent the send button starts. The second makes intent resolution
 * fail, so the app's fallback toast shows instead.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.music.player.musicplayerdownload.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The drawer's "Support" form sends the chosen subject and the typed report in an e-mail intent. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Test
    public void sendButtonStartsTheEmail() throws Exception {
        MainActivity main = openSupport();

        ((Spinner) main.findViewById(R.id.spinnerReport)).setSelection(1);
        ((EditText) main.findViewById(R.id.edxt_report)).setText("Crash on play");
        AppHost.settle();
        main.findViewById(R.id.btn_send).performClick();

        // Robolectric records started activities instead of launching them. This call takes the
        // oldest recorded intent and removes it from the record.
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(Uri.fromParts("mailto", "support@mail.example", null), email.getData());
        assertEquals("Bug report", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // The typed report comes first and is followed by a newline. The package line is checked
        // with contains because its place among the other body lines is not fixed by this test.
        assertTrue(body.startsWith("Crash on play\n"));
        assertTrue(body.contains("package name:" + main.getPackageName() + "\n"));
    }

    @Test
    public void sendWithoutAnEmailAppSaysSo() throws Exception {
        MainActivity main = openSupport();
        // no installed app takes the e-mail intent
        shadowOf(main.getApplication()).checkActivities(true);
        // The form is sent untouched, and the toast is still expected with no subject chosen and
        // no text typed.
        main.findViewById(R.id.btn_send).performClick();
        assertEquals("No e-mail app is installed", ShadowToast.getTextOfLatestToast());
    }

    /** Starts the app and opens the drawer's "Support" item. */
    private static MainActivity openSupport() throws Exception {
        AppHost.prepare("Music/Rock/first_light.mp3|First Light|Ann Arbor|Morning|Rock|183000",
                "Music/Jazz/blue_hour.mp3|Blue Hour|Ben Carter|Evening|Jazz|245000");
        MainActivity main = AppHost.startHome().get();
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        // Row 3 is the fourth menu entry, passed as both position and id. The row view is built
        // from the adapter because performItemClick needs a view to hand to the listener.
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
        AppHost.settle();
        return main;
    }
}
