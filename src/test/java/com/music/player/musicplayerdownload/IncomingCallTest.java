/*
 * Plays a song from All Songs, with the song service started and listed as running. It then sends
 * phone-state broadcasts as the system would and checks the player after each one.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.music.player.musicplayerdownload.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A ringing call pauses playback and the mini player shows play; an answered call (OFFHOOK) changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @Test
    public void ringingCallPausesPlayback() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = AppHost.startHome().get();
        ListView list = (ListView) activity.findViewById(R.id.listViewMusic);
        // The row view comes straight from the adapter; position and id are both 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        AppHost.runStartedService();
        // Listing the service as running lets app code that looks it up find it, as on a device.
        AppHost.listServiceRunning();
        AppHost.settle();
        assertTrue(SongService.mediaPlayer.isPlaying());

        // Sent through the application so registered receivers get it; settle then delivers it on
        // the main looper.
        app.sendBroadcast(callState(TelephonyManager.EXTRA_STATE_OFFHOOK));
        AppHost.settle();
        assertTrue(SongService.mediaPlayer.isPlaying());

        app.sendBroadcast(callState(TelephonyManager.EXTRA_STATE_RINGING));
        AppHost.settle();
        assertFalse(SongService.mediaPlayer.isPlaying());
        // the mini player shows its play button, and a tap on it resumes the song
        View play = activity.findViewById(R.id.btnPlay);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        AppHost.settle();
        assertTrue(SongService.mediaPlayer.isPlaying());
    }

    /** What TelephonyManager sends when the call state changes. */
    private static Intent callState(String state) {
        // Only the state extra is set, with no phone number.
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
    }
}
