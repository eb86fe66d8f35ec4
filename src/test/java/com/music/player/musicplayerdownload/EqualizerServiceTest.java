/*
 * Plays the second of two songs so the song service starts, then checks that the service in turn
 * starts the equalizer service. That service's equalizer must be enabled with all five bands at
 * level 0.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.widget.ListView;

import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.Equelizer.EqualizerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class EqualizerServiceTest {

    @Test
    public void startedWithThePlayerHoldsAFlatEnabledEqualizer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.prepare(
                "Music/Rock/first_light.mp3|First Light|Ann Arbor|Morning|Rock|183000",
                "Music/Jazz/blue_hour.mp3|Blue Hour|Ben Carter|Evening|Jazz|245000");
        MainActivity main = AppHost.startHome().get();
        ListView songs = (ListView) main.findViewById(R.id.listViewMusic);
        // Row 1 is the second song in All Songs; the click makes the app call startService, whose
        // intent runStartedService takes next.
        songs.performItemClick(songs.getChildAt(1), 1, songs.getAdapter().getItemId(1));
        AppHost.runStartedService();

        // the playback service starts the equalizer service as it is created
        Intent started = shadowOf(app).getNextStartedService();
        // getNextStartedService pops intents in order; runStartedService already took the song
        // service's intent, so this is the one started after it.
        assertEquals(EqualizerService.class.getName(), started.getComponent().getClassName());
        EqualizerService service = Robolectric.buildService(EqualizerService.class, started).create()
                .startCommand(0, 1).get();

        // the service keeps its equalizer private and exposes nothing; Robolectric's effect
        // registry misses SDK 35's native_setup, so the field is read directly
        Field field = EqualizerService.class.getDeclaredField("equalizer");
        field.setAccessible(true);
        Equalizer equalizer = (Equalizer) field.get(service);
        assertTrue(equalizer.getEnabled());
        // Bands 0 to 4; a level of 0 millibels is flat.
        for (short band = 0; band < 5; band++) {
            assertEquals(0, equalizer.getBandLevel(band));
        }
    }
}
