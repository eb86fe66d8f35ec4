/*
 * Sets up a simulated device for the app's Robolectric tests and then drives it. prepare must run
 * first: it resets the shared player, grants permissions, reroutes AsyncTask work into a queue,
 * and writes each song as an empty file, a media row and a known duration. After that, startHome
 * builds the home screen, and runStartedService and listServiceRunning stand in for the system
 * starting the song service. settle alternates between the main looper and the queued background
 * tasks until neither has work left. confirmDelete instead waits on a worker thread, outside that
 * queue.
 */
package com.music.player.musicplayerdownload;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.host.MediaLibraryProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's part of a run, as a device would do it: grants the manifest's permissions, registers
 * the media library and fills it, creates the song files and tells the player their durations;
 * launches the home screen and runs the song service the app starts. Songs are
 * "path|title|artist|album|genre|duration-ms" lines; a relative path is taken below external storage.
 */
public final class AppHost {

    /** Four songs: two albums (Morning, Evening) of two artists, in the Rock and Jazz genres and folders. */
    public static final String[] SONGS = {
            "Music/Rock/first_light.mp3|First Light|Ann Arbor|Morning|Rock|183000",
            "Music/Rock/high_noon.mp3|High Noon|Ann Arbor|Morning|Rock|201000",
            "Music/Jazz/blue_hour.mp3|Blue Hour|Ben Carter|Evening|Jazz|245000",
            "Music/Jazz/late_train.mp3|Late Train|Ben Carter|Evening|Jazz|199000"};

    /**
     * Holds the AsyncTask work queued by the executor override set in prepare; only settle runs
     * it, in arrival order, on the test thread. It is static, so it outlives a test, which is why
     * prepare clears it.
     */
    private static final ArrayDeque<Runnable> background = new ArrayDeque<>();

    private AppHost() {
    }

    /** Lets the main thread and the background tasks run until both are done (5 s of clock a round). */
    public static void settle() {
        // Loops because a background task may post main-thread work that in turn queues more
        // background tasks; the loop ends only when a round finishes with the queue empty.
        do {
            // Moves the simulated clock on 5 s, running main-thread messages that fall due in that
            // span; messages due later wait for another round, or stay unrun if the loop ends.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Runnable task;
            // Tasks run synchronously here, so a task added while the queue is being drained also
            // runs in this same pass.
            while ((task = background.poll()) != null) {
                task.run();
            }
            // Runs what the background tasks posted back to the main thread, at the current clock
            // time and without moving it.
            shadowOf(Looper.getMainLooper()).idle();
        } while (!background.isEmpty());
    }

    /** Confirms the open Delete dialog and tells whether the deletion's worker ends within 10 s. */
    public static boolean confirmDelete() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog hands the click on through the main thread
        // Counted down once, from the worker; await returns false if 10 s pass first, and the
        // caller asserts on that result.
        final CountDownLatch done = new CountDownLatch(1);
        com.d.b.a_2.a().a(new com.d.a.a_2() { // queued behind the deletion on the same worker
            @Override
            public void a() {
                done.countDown();
            }
        });
        return done.await(10, TimeUnit.SECONDS);
    }

    /** Launches the app's home screen (MainActivity), as the launcher does, and lets it settle. */
    public static ActivityController<MainActivity> startHome() {
        // setup() creates, starts, resumes and shows the activity, so it is on screen before
        // settle lets its queued loading finish.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return home;
    }

    /** Runs the song service the app asked to start, as the system would: creates it, then starts it. */
    public static void runStartedService() {
        // Each call pops the oldest recorded startService intent, so it must follow the click that
        // started the service.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1; a new service instance is built on
        // every call.
        Robolectric.buildService(SongService.class, start).create().startCommand(0, 1);
    }

    /** Lists the song service as running, as the device's ActivityManager does once it has started it. */
    public static void listServiceRunning() {
        // Robolectric's ActivityManager lists no running services by default; this replaces its
        // list with just SongService, so app code that looks for it finds it.
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SongService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
    }

    /**
     * Resets shared state and lays out the library for one test, and must be called before
     * startHome. It returns one report line for each song line with fewer than six fields, or an
     * empty string when every line was used. Example: a line ending in 183000 makes both the media
     * row and the simulated player report 183000 ms for that file.
     */
    public static String prepare(String... songs) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // a new process: Robolectric keeps statics between tests, and the player screen's timer
        // keeps reading the last one's player
        SongService.mediaPlayer = null;
        // Granted up front so the app's permission checks pass without any dialog.
        shadowOf(app).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.INTERNET", "android.permission.WRITE_SETTINGS");
        // background work waits, as on a device, until the main thread has done what it was doing
        background.clear();
        // From here on, every AsyncTask goes into the queue instead of running, so its result
        // shows only after settle.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Registers the library provider under the MediaStore authority, media, so inserts and
        // queries on MediaStore URIs reach it.
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        // Keyed by the data-source string, so a player given the same path finds that file's
        // duration.
        final Map<String, Integer> durations = new HashMap<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            Integer duration = durations.get(source.toString());
            // Sources not written here get null. The second MediaInfo argument is the preparation
            // delay, here zero.
            return duration == null ? null : new ShadowMediaPlayer.MediaInfo(duration, 0);
        });
        StringBuilder report = new StringBuilder();
        File root = Environment.getExternalStorageDirectory();
        for (String line : songs) {
            // The first SONGS line splits into six fields, from the path to 183000. split drops
            // trailing empty fields, so a line ending in | comes out short and is skipped.
            String[] f = line.split("\\|");
            if (f.length < 6) {
                report.append("skipped (needs 6 fields): ").append(line).append('\n');
                continue;
            }
            // A path beginning with / is used as given; any other path, such as
            // Music/Rock/first_light.mp3, is placed under external storage.
            File file = f[0].startsWith("/") ? new File(f[0]) : new File(root, f[0]);
            // Makes folders such as Music/Rock so that createNewFile can succeed; a file that
            // already exists is left as it is.
            file.getParentFile().mkdirs();
            file.createNewFile();
            // Uses the same string the player sees for this path, so the durations match. trim
            // allows spaces around the number, but a non-number throws NumberFormatException and
            // stops prepare.
            durations.put(DataSource.toDataSource(file.getPath()).toString(), Integer.valueOf(f[5].trim()));
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DATA, file.getPath());
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Audio.Media.TITLE, f[1]);
            values.put(MediaStore.Audio.Media.ARTIST, f[2]);
            values.put(MediaStore.Audio.Media.ALBUM, f[3]);
            // Stored under the plain column name genre, since no MediaStore constant is used for
            // it.
            values.put("genre", f[4]);
            values.put(MediaStore.Audio.Media.DURATION, Long.valueOf(f[5].trim()));
            // Every song gets the same size and MIME type, because the files created above are
            // empty.
            values.put(MediaStore.Audio.Media.SIZE, 1000L);
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
            // One row per song, in the order given. If a later line throws, the files and rows
            // from earlier lines stay.
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        return report.toString();
    }
}
