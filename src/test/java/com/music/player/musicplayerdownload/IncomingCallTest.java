package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.music.player.musicplayerdownload.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Job 13: a ringing call pauses playback; an answered call (OFFHOOK) changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @Test
    public void ringingCallPausesPlayback() throws Exception {
        AppHost.prepare("Music/Rock/first_light.mp3|First Light|Ann Arbor|Morning|Rock|183000",
                "Music/Rock/high_noon.mp3|High Noon|Ann Arbor|Morning|Rock|201000",
                "Music/Jazz/blue_hour.mp3|Blue Hour|Ben Carter|Evening|Jazz|245000",
                "Music/Jazz/late_train.mp3|Late Train|Ben Carter|Evening|Jazz|199000");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle();
        ListView list = (ListView) activity.findViewById(R.id.listViewMusic);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Robolectric.buildService(SongService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // the device lists the started service as running
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SongService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        AppHost.settle();
        assertTrue(SongService.mediaPlayer.isPlaying());

        app.sendBroadcast(callState(TelephonyManager.EXTRA_STATE_OFFHOOK));
        AppHost.settle();
        assertTrue(SongService.mediaPlayer.isPlaying());

        app.sendBroadcast(callState(TelephonyManager.EXTRA_STATE_RINGING));
        AppHost.settle();
        assertFalse(SongService.mediaPlayer.isPlaying());
    }

    /** What TelephonyManager sends when the call state changes. */
    private static Intent callState(String state) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
    }
}
