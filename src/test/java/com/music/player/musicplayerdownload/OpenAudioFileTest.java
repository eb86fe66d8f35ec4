/*
 * Follows an audio file opened from another app: a VIEW intent with an audio type starts the home
 * screen, which asks for the playback service; the test then runs that service and checks the
 * player's data source, that it is playing and the now-playing title. Both cases use one helper,
 * one with a file URI and one with the media library's content URI for the same file, so both
 * forms must resolve to the same file path. AppHost.prepare seeds the library from AppHost.SONGS
 * first.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.Object.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** An audio file opened from another app (a VIEW intent) plays, and the mini player names it. */
@RunWith(RobolectricTestRunner.class)
public class OpenAudioFileTest {

    @Test
    public void openedFilePlays() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        File song = new File(Environment.getExternalStorageDirectory(), "Music/Jazz/late_train.mp3");
        // The title expected is the library's title for the file, not its file name.
        assertOpenedPlays(Uri.fromFile(song), song, "Late Train");
    }

    @Test
    public void fileOpenedByContentUriPlays() throws Exception {
        AppHost.prepare(AppHost.SONGS);
        // a new process starts at the first song
        AppState.currentIndex = 0;
        File song = new File(Environment.getExternalStorageDirectory(), "Music/Rock/high_noon.mp3");
        // a file manager hands over the media library's content URI of the file
        Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{song.getPath()}, null);
        // The result of moveToFirst is not checked, so the seeded library must hold a row whose
        // _data is exactly this path, or getLong throws.
        row.moveToFirst();
        // This URI carries only the row id, so the app has to look the path up in the library
        // before it can play the file.
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        row.close();
        assertOpenedPlays(uri, song, "High Noon");
    }

    /** Opens the home screen with a VIEW intent for uri, runs the service it starts, and checks the song plays and is named. */
    private static void assertOpenedPlays(Uri uri, File song, String title) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "audio/*");
        // setup runs the activity through create, start and resume, so the VIEW intent is handled
        // while the home screen opens.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        AppHost.settle();

        // The activity only requests the service; the player is checked after AppHost runs that
        // request and settles the looper again so the song is prepared and started.
        AppHost.runStartedService();
        AppHost.settle();
        // toDataSource builds the same key the shadow player records, so a content URI only
        // matches if it was turned into the plain file path.
        assertEquals(DataSource.toDataSource(song.getPath()), shadowOf(SongService.mediaPlayer).getDataSource());
        assertTrue(SongService.mediaPlayer.isPlaying());
        assertEquals(title, ((TextView) activity.findViewById(R.id.textNowPlaying)).getText().toString());
    }
}
