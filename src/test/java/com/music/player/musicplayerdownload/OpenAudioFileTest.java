package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.music.player.musicplayerdownload.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Job 17: an audio file opened from another app (a VIEW intent) plays, and the mini player names it. */
@RunWith(RobolectricTestRunner.class)
public class OpenAudioFileTest {

    @Test
    public void openedFilePlays() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        File song = new File(Environment.getExternalStorageDirectory(), "Music/Jazz/late_train.mp3");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(song), "audio/*");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        AppHost.settle();

        AppHost.runStartedService();
        AppHost.settle();
        assertEquals(DataSource.toDataSource(song.getPath()), shadowOf(SongService.mediaPlayer).getDataSource());
        assertTrue(SongService.mediaPlayer.isPlaying());
        assertEquals("Late Train", ((TextView) activity.findViewById(R.id.textNowPlaying)).getText().toString());
    }
}
