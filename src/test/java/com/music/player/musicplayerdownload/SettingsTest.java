/*
 * Opens the drawer's Settings row and checks what that screen does: it binds the store's billing
 * service once, ads stay enabled after the bind, and its share, store-page and more-apps rows
 * start the matching intents. The share text and the store page are both checked against the store
 * details address built from the package name.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.Object.LicenseChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's "Settings" rows start the share, store-page and more-apps intents; the screen binds billing. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void rowsStartTheirIntentsAndBillingIsBound() throws Exception {
        AppHost.prepare("Music/Rock/first_light.mp3|First Light|Ann Arbor|Morning|Rock|183000",
                "Music/Jazz/blue_hour.mp3|Blue Hour|Ben Carter|Evening|Jazz|245000");
        Application app = RuntimeEnvironment.getApplication();
        // the store's billing service, as the device would bind it (the stand-in reports no purchase)
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "InAppBillingService"), new com.a.a.a.a_2.a_3() {
                });
        MainActivity main = AppHost.startHome().get();
        ListView menu = (ListView) main.findViewById(R.id.menu_list);
        // Drawer row 2 is Settings; its rows are then found on the home activity itself, not on a
        // new screen.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        AppHost.settle();

        // Exactly one connection is bound, so opening the screen binds billing once.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // A new LicenseChecker on the same activity still reports ads enabled after the bind.
        assertTrue(new LicenseChecker(main).isAdsEnabled());

        String store = "http://play.google.com/store/apps/details?id=" + main.getPackageName();
        main.findViewById(R.id.sharelayout).performClick();
        // Share wraps its SEND intent in a chooser titled Share with, and the inner intent is read
        // back from EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the text is checked, so any lead-in is allowed as long as it ends with
        // the store address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        // The gmaillayout row opens the store page, not a mail app.
        main.findViewById(R.id.gmaillayout).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse(store), page.getData());

        // The more_layout123 row opens the store's developer page.
        main.findViewById(R.id.more_layout123).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example.Developer"), more.getData());
    }
}
