/*
 * Plays music in a started service around one static MediaPlayer that UI classes also read and
 * control. The queue is AppState.allSongs, supplied in the start intent, and the song to play is
 * always AppState.allSongs at AppState.currentIndex. Other classes drive playback through two
 * handlers created in onStartCommand: uiHandler plays whatever index is current, and workHandler
 * applies play or pause. On completion the listener advances or repeats according to the shuffle
 * and repeat flags, then plays, saves the position and refreshes the screens. Below Android O each
 * change rebuilds a custom notification whose buttons send action broadcasts, and the service runs
 * in the foreground under it.
 */
package com.music.player.musicplayerdownload;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.music.player.musicplayerdownload.Activity.AudioPlayerActivity;
import com.music.player.musicplayerdownload.Equelizer.EqualizerService;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.ConnectPreferenceUtils;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.PlayerControls;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.album.NowPlayingTabFragment;
import com.music.player.musicplayerdownload.album.PlayerViewController;
import com.music.player.musicplayerdownload.album.SongListFragment;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import playerview.MusicPlayerView;

public class SongService extends Service implements AudioManager.OnAudioFocusChangeListener, Runnable {

    /**
     * Created in onCreate and set to null in onDestroy, so code elsewhere that uses it checks for
     * null first.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Read by the completion listener to choose between replaying the same index and calling
     * PlayerControls.playNextSafe; changed only through the toggle methods below.
     */
    public static boolean shuffleEnabled, repeatEnabled;
    public static Random random;
    public static boolean playbackStopped;
    public static NotificationManager notificationManager;
    public static boolean bigNotificationEnabled;
    public static boolean remoteControlEnabled;
    /**
     * Built in registerMediaButton for the component returned by
     * NotificationBroadcast.getReceiverName().
     */
    public static ComponentName mediaButtonReceiver;
    public static AudioManager audioManager;
    /**
     * Created once, on the first registerMediaButton call, and reused for every later start.
     */
    public static RemoteControlClient remoteControlClient;
    String logTag = "SongService";
    Notification notification;
    /**
     * Set by the error listener and cleared by every successful playSong, so it only stays true
     * until the next song starts.
     */
    boolean errorOccurred = false;
    Bitmap albumArt;
    /**
     * The position-polling thread of the song now playing; playSong interrupts it before starting
     * a new one.
     */
    Thread thread;
    private static Timer timer;
    @Override
    public void onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new NotificationChannelHelper(this);
        }
        random = new Random();
        mediaPlayer = new MediaPlayer();
        // The equalizer service links to this player's audio session.
        startService(new Intent(this, EqualizerService.class));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        bigNotificationEnabled = MediaLibraryUtils.isJellyBeanOrLater();
        remoteControlEnabled = MediaLibraryUtils.isIceCreamSandwichOrLater();
        timer = new Timer();
        // Returning true marks the error as handled, so MediaPlayer does not call the completion
        // listener for it. errorOccurred stays set until the next song starts or a non-repeat,
        // non-shuffle completion clears it.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("mediaplayererroe","fcdsfvss");
                errorOccurred = true;

                return true;
            }
        });
        // If repeat is on, currentIndex is left alone, so the same song at, say, index 3 is played
        // again from the start. With repeat off, playNextSafe moves the index unless a non-shuffle
        // error was flagged, in which case only the flag is cleared.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                Log.d("TAG", "onCompletion: " + AppState.currentIndex  );
                if (MusicPlayerView.isPlaying)
                {
                    MusicPlayerView.stop();
                }
                if (!repeatEnabled) {

                    if (shuffleEnabled) {
                        Log.e("shuffleSong",String.valueOf(shuffleEnabled));
                        // playNextSafe picks a random song other than the current one
                        PlayerControls.playNextSafe(getApplicationContext());
                    } else {
                        if (!errorOccurred)
                            PlayerControls.playNextSafe(getApplicationContext());
                        else
                            errorOccurred = false;
                    }
                }
                Log.e("errorhjjkj",String.valueOf(errorOccurred));
                // An empty list skips all replay work, which also keeps get(currentIndex) below
                // from being reached with no songs.
                if (AppState.allSongs.size() > 0) {
                    SongInfo mMediaItem = AppState.allSongs.get(AppState.currentIndex);
                    String songPath = mMediaItem.getPath();
                    Log.e("songpathrgththfgh",String.valueOf(AppState.allSongs));
                    if(Build.VERSION.SDK_INT<26){
                        showNotification();
                    }

                    // playSong runs before the index is saved, so the saved "position", "type" and
                    // "id" describe a song that actually started.
                    try {
                        // Any exception, as from a song that fails to load, stops the rest of this
                        // block, so the saved position, type, id and the progress bar are only
                        // updated when every earlier call succeeds.
                        if (!playSong(songPath, mMediaItem)) throw new IOException(songPath);
                        SongListFragment.refreshPlayer();
                        ConnectPreferenceUtils.saveIntSetting(getApplicationContext(), "position", AppState.currentIndex);
                        ConnectPreferenceUtils.putIntSetting(getApplicationContext(), "type", flexibleactivity.listType);
                        ConnectPreferenceUtils.writeStringSetting(getApplicationContext(), "id", AppState.allSongs.get(AppState.currentIndex).getAlbum());
                        AudioPlayerActivity.progressBar.setProgress(0);
                        // player is the same object as mediaPlayer, so the bar's maximum is the
                        // new song's duration in milliseconds.
                        AudioPlayerActivity.progressBar.setMax(player.getDuration());
                        mediaPlayer.getDuration();
                        mediaPlayer.getCurrentPosition();
                        PlayerViewController.refreshPlayer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // These two refreshes run even when playing failed, so the screen shows the
                    // song at the new index either way.
                    AudioPlayerActivity.updateSongInfo();
                    flexibleactivity.updateNowPlaying();
                }
            }
        });

        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void toggleShuffle() {
        // The value is read before the flip, so AppState.shuffleOn always ends up equal to the
        // new shuffleEnabled.
        AppState.shuffleOn = !shuffleEnabled;
        shuffleEnabled = !shuffleEnabled;
    }

    public static void toggleRepeat() {
        // As in toggleShuffle, AppState.repeatOn ends up equal to the new repeatEnabled.
        AppState.repeatOn = !repeatEnabled;
        repeatEnabled = !repeatEnabled;
    }

    @SuppressLint("NewApi")
    private void updateMediaMetadata(SongInfo mMediaItem) {
        if (remoteControlClient == null)
            return;

        // Passing true clears the metadata held from the previous song, so only the fields set
        // below are shown.
        RemoteControlClient.MetadataEditor editor = remoteControlClient.editMetadata(true);
        editor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, mMediaItem.getAlbum());
        editor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, mMediaItem.getArtist());
        editor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, mMediaItem.getTitle());
        albumArt = MediaLibraryUtils.getAlbumArt(getApplicationContext(), mMediaItem.getAlbumId());
        if (albumArt == null)
            albumArt = BitmapFactory.decodeResource(getResources(), R.drawable.default_album_art);

        editor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, albumArt);
        editor.apply();
        // Focus is requested again for every song; onAudioFocusChange is empty, so losing focus
        // neither pauses nor ducks playback.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @SuppressLint("NewApi")
    private boolean playSong(String songPath, SongInfo mMediaItem) {
        try {
            if (remoteControlEnabled) {
                updateMediaMetadata(mMediaItem);
                remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
            }
            // reset returns a player that has already played to its idle state; setDataSource
            // would throw IllegalStateException without it.
            mediaPlayer.reset();

            Log.d("TAG", "playSong: " + songPath);
            mediaPlayer.setDataSource(songPath);
            // prepare is synchronous, so the calling thread waits until the file is opened and
            // decoded enough to start.
            mediaPlayer.prepare();
            mediaPlayer.start();
            errorOccurred = false;
            Log.e("playsong","playsong");
            mediaPlayer.getDuration();
            mediaPlayer.getCurrentPosition();
            // Each song starts its own polling thread and ends the previous song's. The thread
            // ends when the position reaches the duration read at its start.
            if (thread != null) thread.interrupt();
            thread= new Thread(this);
          thread.start();
            return true;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {

        }
        return false;
    }
    @SuppressLint("NewApi")
    private void registerMediaButton() {
        // The receiver name is taken from a new NotificationBroadcast instance, which is not
        // registered anywhere by this line.
        mediaButtonReceiver = new ComponentName(getApplicationContext(), new NotificationBroadcast().getReceiverName());
        try {
            // The client is static, so only the first call registers the media-button receiver and
            // client; later calls only set the transport flags again.
            if (remoteControlClient == null) {
                audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
                Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                mediaButtonIntent.setComponent(mediaButtonReceiver);
                PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
                remoteControlClient = new RemoteControlClient(mediaPendingIntent);
                audioManager.registerRemoteControlClient(remoteControlClient);
            }
            // Announces play, pause, play/pause toggle, next, previous and stop as the buttons
            // this client handles.
            remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE | RemoteControlClient.FLAG_KEY_MEDIA_NEXT | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS | RemoteControlClient.FLAG_KEY_MEDIA_STOP);
        } catch (Exception e) {
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Each start command rebuilds both handlers and replaces the queue with the list from
            // the intent.
            playbackStopped = false;
            registerMediaButton();
            // The intent must carry the song list under "Array", and currentIndex must already
            // point into it. A null intent or a bad index throws, and the catch below skips
            // creating both handlers.
            AppState.allSongs = (ArrayList<SongInfo>) intent.getExtras().getSerializable("Array");
            Log.d("TAG", "onStartCommand: " + AppState.allSongs.size() + "   " + AppState.allSongs);
            SongInfo mMediaItem = AppState.allSongs.get(AppState.currentIndex);
            playSong(mMediaItem.getPath(), mMediaItem);
            if(Build.VERSION.SDK_INT<26){
                showNotification();
            }

            // Any message to this handler plays the song at AppState.currentIndex, so a sender
            // sets the index first and then sends an empty message. Returning false lets the
            // Handler's own handleMessage also run.
            AppState.uiHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    SongInfo mMediaItem = AppState.allSongs.get(AppState.currentIndex);
                    String songPath = mMediaItem.getPath();
                    Log.e("songpath",songPath+"   "+mMediaItem);
                    showNotification();
                    try {
                        boolean loaded = playSong(songPath, mMediaItem);
                        SongListFragment.refreshPlayer();
                        AudioPlayerActivity.refreshPlayer();

                        // A song that failed to load leaves the bar as it is.
                        if (!loaded) return false;
                        AudioPlayerActivity.progressBar.setProgress(0);
                        AudioPlayerActivity.progressBar.setMax(mediaPlayer.getDuration());
                        mediaPlayer.getDuration();
                        mediaPlayer.getCurrentPosition();
                    } catch (Exception e) {

                    }
                    return false;
                }
            });
            // message.obj must be a String; it is compared, ignoring case, with the play and pause
            // resource strings. Any other string changes nothing in playback but still refreshes
            // the notification and buttons.
            AppState.workHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    Log.e("sgdgdfgdfbg", String.valueOf(message.obj));
                    String action = (String) message.obj;
                    if (mediaPlayer == null)
                        return false;
                    if (action.equalsIgnoreCase(getResources().getString(R.string.play))) {
                        // While playbackPaused is true, showNotification shows the play button
                        // and hides pause.
                        AppState.playbackPaused = false;
                        PlayerViewController.playerView.start();
                        if (remoteControlEnabled)
                            remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                        mediaPlayer.start();
                    } else if (action.equalsIgnoreCase(getResources().getString(R.string.pause))) {
                        AppState.playbackPaused = true;
                        MusicPlayerView.stop();
                        if (remoteControlEnabled)
                            remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                        mediaPlayer.pause();
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        showNotification();
                    }
                    try {
                        NowPlayingTabFragment.updatePlayButtonState();
                        AudioPlayerActivity.updateControlButtons();
                    } catch (Exception e) {
                        Log.e("sgdgdfgdfbg", String.valueOf(e));
                    }
                    Log.d("TAG", "TAG Pressed: " + action);
                    return false;
                }
            });
        } catch (Exception e) {
           e.printStackTrace();
        }
        // START_STICKY asks Android to recreate the service after it is killed, calling this
        // method again, possibly with a null intent.
        return START_STICKY;
    }

    @SuppressLint("NewApi")
    public void showNotification() {
        // currentIndex must be valid here as well; this line is outside any try, so a bad index
        // throws to the caller.
        String songName = AppState.allSongs.get(AppState.currentIndex).getTitle();
        String albumName = AppState.allSongs.get(AppState.currentIndex).getAlbum();
        RemoteViews views = new RemoteViews(getApplicationContext().getPackageName(), R.layout.custom_notification);
        RemoteViews expandedView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.big_notification);
        setPendingIntents(views, expandedView);
        notificationManager= ( NotificationManager ) getSystemService( NOTIFICATION_SERVICE );
        views.setTextViewText(R.id.textSongName, songName);
        expandedView.setTextViewText(R.id.textSongName, songName);
        views.setTextViewText(R.id.textAlbumName, albumName);
        expandedView.setTextViewText(R.id.textAlbumName, albumName);
        // When paused, the collapsed layout swaps pause for play. The expanded layout gets play
        // made visible here and its pause button hidden only in the bigNotificationEnabled branch
        // below.
        if (AppState.playbackPaused) {
            views.setViewVisibility(R.id.btnPause, View.GONE);
            views.setViewVisibility(R.id.btnPlay, View.VISIBLE);
            expandedView.setViewVisibility(R.id.btnPlay, View.VISIBLE);

        } else {
            views.setViewVisibility(R.id.btnPause, View.VISIBLE);
            views.setViewVisibility(R.id.btnPlay, View.GONE);

        }
        if (bigNotificationEnabled) {
            views.setTextViewText(R.id.textSongName, songName);
            expandedView.setTextViewText(R.id.textAlbumName, albumName);
            if (AppState.playbackPaused) {
                expandedView.setViewVisibility(R.id.btnPause, View.GONE);
                expandedView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
            } else {
                expandedView.setViewVisibility(R.id.btnPause, View.VISIBLE);
                expandedView.setViewVisibility(R.id.btnPlay, View.GONE);
            }
        }
        try {
            long albumId=AppState.allSongs.get(AppState.currentIndex).getAlbumId();
            BitmapDrawable drawable =
                    (BitmapDrawable) getApplicationContext().getResources().getDrawable( R.drawable.ic_music);
            drawable.getBitmap();
           Bitmap bitmap1= MediaLibraryUtils.getAlbumArt(getApplicationContext(), albumId);



            // getAlbumArt returning null, for a song with no album art, falls back to the bundled
            // default image.
            if (bitmap1 != null) {
                Log.e("albumart","albumart");
                views.setImageViewBitmap(R.id.imageViewAlbumArt, bitmap1);
                if (bigNotificationEnabled)
                    expandedView.setImageViewBitmap(R.id.imageViewAlbumArt, bitmap1);
            } else {
                Log.e("albumart","else");
                views.setImageViewResource(R.id.imageViewAlbumArt, R.drawable.default_album_art);
                if (bigNotificationEnabled)
                    expandedView.setImageViewResource(R.id.imageViewAlbumArt, R.drawable.default_album_art);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // On Android O and later none of this runs, so the method only builds views and posts
        // nothing.
        if (Build.VERSION.SDK_INT > 15) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    notification = new Notification.Builder(getApplicationContext()).build();

                notification.contentView = views;
                notification.bigContentView = expandedView;
                // FLAG_AUTO_CANCEL is set, and startForeground uses the fixed id 1111, so each
                // rebuild replaces the same notification instead of adding one.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                if (Build.VERSION.SDK_INT > 16)
                    notification.icon = R.drawable.default_album_art;
                else
                    notification.icon = R.drawable.default_album_art;

                notification.defaults = 0;
                notification.defaults |= Notification.DEFAULT_LIGHTS;
                startForeground(1111, notification);
            }
        }
    }

    /**
     * Binds the previous, delete, pause, next and play buttons of both layouts to broadcasts
     * carrying fixed action strings.
     */
    public void setPendingIntents(RemoteViews contentView, RemoteViews contentBigView) {
        String ACTION_PREVIOUS = "com.tutorialsface.audioplayer.previous";
        String ACTION_DELETE = "com.tutorialsface.audioplayer.delete";
        String ACTION_PAUSE = "com.tutorialsface.audioplayer.pause";
        String ACTION_NEXT = "com.tutorialsface.audioplayer.next";
        String ACTION_PLAY = "com.tutorialsface.audioplayer.play";


        Intent buttonPrevIntent = new Intent(ACTION_PREVIOUS);
        Intent buttonCloseIntent = new Intent(ACTION_DELETE);
        Intent buttonPauseIntent = new Intent(ACTION_PAUSE);
        Intent buttonNextIntnet = new Intent(ACTION_NEXT);
        Intent buttonPlayIntent = new Intent(ACTION_PLAY);

        // All five PendingIntents share request code 0 but have different actions, and
        // PendingIntent matching compares actions, so they stay separate. FLAG_UPDATE_CURRENT
        // reuses an existing one with the same action.
        PendingIntent pendingPrevIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, buttonPrevIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.btnPrevious, pendingPrevIntent);
        contentBigView.setOnClickPendingIntent(R.id.btnPrevious, pendingPrevIntent);

        PendingIntent pendingCloseIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, buttonCloseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.btnDelete, pendingCloseIntent);
        contentBigView.setOnClickPendingIntent(R.id.btnDelete, pendingCloseIntent);

        PendingIntent pendingPauseIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, buttonPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.btnPause, pendingPauseIntent);
        contentBigView.setOnClickPendingIntent(R.id.btnPause, pendingPauseIntent);

        PendingIntent pendingNextIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, buttonNextIntnet, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.btnNext, pendingNextIntent);
        contentBigView.setOnClickPendingIntent(R.id.btnNext, pendingNextIntent);

        PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, buttonPlayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.btnPlay, pendingPlayIntent);
        contentBigView.setOnClickPendingIntent(R.id.btnPlay, pendingPlayIntent);
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // stop, release and then null, in that order, so the null checks in workHandler,
            // progressHandler and run see that playback has ended.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }


    /**
     * Sends AppState.timerHandler an array of position, duration and percent played. For example,
     * 30000 ms into a 120000 ms song gives 100 * 30000 / 120000 = 25.
     */
    private final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mediaPlayer == null) {
                return;
            }
            int progress = 100 * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();

            Integer[] pos = { mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration(), progress };
            // Any exception during sending is ignored, including one thrown when
            // AppState.timerHandler is not set.
            try{
                AppState.timerHandler.sendMessage(AppState.timerHandler.obtainMessage(0, pos));

            }catch (Exception e){
            }


        }
    };

    // Polls the player once a second until the current song has reached its end.
    @Override
    public void run() {
        // Duration is read once, so the loop stops when the position reaches the length of the
        // song that was playing when the thread started.
        int currentPosition = mediaPlayer.getCurrentPosition();
        int total = mediaPlayer.getDuration();

        while (mediaPlayer != null && currentPosition < total) {
            try {
                // An interrupt from playSong makes sleep throw InterruptedException, and the catch
                // ends the loop; so does any exception from the player, such as one thrown after
                // onDestroy sets it to null.
                Thread.sleep(1000);
                currentPosition = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                break;
            }


        }
    }


}
