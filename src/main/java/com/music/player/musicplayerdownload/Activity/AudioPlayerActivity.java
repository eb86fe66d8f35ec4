/*
 * Drives the full-screen player screen. It fills the shared AppState queue from launch extras or
 * from stored preferences, and ties the transport buttons to SongService's static MediaPlayer and
 * to PlayerControls. It keeps the title text, the button pairs and the seek bar in step with
 * playback. Views and currentActivity are static, so other classes call refreshPlayer and
 * updateControlButtons, and these work only after onCreate has bound the views. Progress reaches
 * the screen three ways: a 200 ms scheduled task posting to progressHandler, one-second polling
 * threads running this class as a Runnable, and AppState.timerHandler, whose messages carry
 * Integer arrays.
 */
package com.music.player.musicplayerdownload.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.music.player.musicplayerdownload.AdManager;
import com.music.player.musicplayerdownload.PlaybackNotifier;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.Equelizer.EqualizerFragment;
import com.music.player.musicplayerdownload.Object.LicenseChecker;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.PlayerControls;
import com.music.player.musicplayerdownload.Object.PlaylistDatabase;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.SongList;
import com.music.player.musicplayerdownload.Object.SongOperations;
import com.music.player.musicplayerdownload.Object.ConnectPreferenceUtils;
import com.music.player.musicplayerdownload.Object.PathPreferences;
import com.music.player.musicplayerdownload.SongService;
import com.music.player.musicplayerdownload.album.PlayerViewController;
import com.music.player.musicplayerdownload.album.VisualizerFragment;
import com.music.player.musicplayerdownload.album.AlbumArtFragment;
import com.music.player.musicplayerdownload.album.PlayerFragment;
import com.music.player.musicplayerdownload.album.SongListFragment;
import com.music.player.musicplayerdownload.app.MusicApplication;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own seek-bar listener, so dragging the bar seeks the player. It is also the Runnable
 * behind the polling threads started from initPlayer and from the back, next and play buttons.
 */
public class AudioPlayerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        Runnable {
    /**
     * Static so other classes can move it. Its maximum is set from mediaPlayer.getDuration, so its
     * progress values are playback positions in milliseconds.
     */
    public static SeekBar progressBar;
    /**
     * Set in onCreate, and used as the context by the popup-menu actions and by the playlist
     * branch of loadPreferenceData.
     */
    static Context appContext;
    /**
     * Each control is a pair, outline and filled or play and pause, and only one of each pair is
     * meant to be visible. updateControlButtons and the click listeners swap them.
     */
    public static ImageButton pauseButton, shuffleButton, repeatButton, shuffleFillButton, repeatFillButton, playButton;
    static LinearLayout playerLayout;
    static LinearLayout textLayout;
    static TextView nowPlayingText, albumArtistText, bufferDurationText, durationText;
    /**
     * Gson type token for List<SongInfo>, used with gson to rebuild the queue from stored JSON in
     * loadPreferenceData.
     */
    public static Type songListType = new com.google.gson.reflect.TypeToken<List<SongInfo>>() {
    }.getType();
    public static com.google.gson.Gson gson = new com.google.gson.Gson();

    public static LinearLayout equalizerView,  playLayout;
    public  static RelativeLayout upperLayout;

    /**
     * The most recently created instance. updateControlButtons passes it to isServiceRunning, so
     * that static method needs an onCreate to have run first.
     */
    public static Activity currentActivity;
    /**
     * Read from LicenseChecker in bindViews. updateSongInfo compares it with true, which unboxes
     * it; while it is still null, that throws and the caught exception leaves the texts unchanged.
     */
    public static Boolean featureEnabled;
    /**
     * Single-thread scheduler that runs the 200 ms progress task; onDestroy shuts it down.
     */
    ScheduledExecutorService scheduler;
    PlaybackNotifier playbackHelper;
    Fragment equalizerFragment;
    Fragment otherFragment;
    boolean serviceRunning;
    /**
     * The "value" extra. Zero means resume the queue saved in preferences; any other value takes
     * the queue from an in-memory song list.
     */
    int launchValue;
    /**
     * The "type" extra, read only when launchValue is not zero. A value of 1 takes
     * SongListFragment.songs; any other value reloads flexibleactivity.songList.
     */
    int launchType;
    FrameLayout equalizerFrame;
    ImageButton equalizerIcon, visualizerIcon,circleIcon;
    FrameLayout otherFrame;
    int fragmentMode = 0;
    int nextClickCount = 0;
    ImageButton backButton;
    ImageView topBackButton;
    ImageView menuImage;
    ImageButton nextButton;
    LicenseChecker settingsStore;

    /**
     * Counts back presses that reach the finishing part of onBackPressed, so only the first one
     * sets RESULT_OK.
     */
    int backPressCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // launchValue and launchType are read before initPlayer, because bindViews, called from
        // initPlayer, branches on them. getExtras is used directly, so the launching intent must
        // carry extras.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_player);
        appContext = this;
        currentActivity = this;
        launchValue = getIntent().getExtras().getInt("value");
        launchType = getIntent().getExtras().getInt("type");
        initPlayer();
        AdManager adManager = new AdManager();
        adManager.showInterstitialAd(getApplicationContext());
    }

    /**
     * Static entry point for other classes. It redraws the title and artist text and then the
     * button pairs from the shared AppState, using the views of the latest activity.
     */
    public static void refreshPlayer() {
        updateSongInfo();
        updateControlButtons();
    }


    /**
     * Refreshes which of each button pair is visible. When the service runs, play and pause follow
     * the player itself; otherwise they follow AppState.playbackPaused. The repeat pair follows
     * AppState.repeatOn and the shuffle pair follows AppState.shuffleOn. A
     * NullPointerException, for example from static views not yet bound, is silently dropped.
     */
    public static void updateControlButtons() {
         try{
             if (MediaLibraryUtils.isServiceRunning(SongService.class.getName(),
                     currentActivity)) {

                 if (SongService.mediaPlayer.isPlaying()) {
                     pauseButton.setVisibility(View.VISIBLE);
                     playButton.setVisibility(View.GONE);
                 } else {
                     pauseButton.setVisibility(View.GONE);
                     playButton.setVisibility(View.VISIBLE);
                 }

                 if (AppState.repeatOn) {
                     repeatButton.setVisibility(View.GONE);
                     repeatFillButton.setVisibility(View.VISIBLE);
                 } else {
                     repeatButton.setVisibility(View.VISIBLE);
                     repeatFillButton.setVisibility(View.GONE);
                 }

                 if (AppState.shuffleOn) {
                     shuffleButton.setVisibility(View.GONE);
                     shuffleFillButton.setVisibility(View.VISIBLE);
                 } else {
                     shuffleButton.setVisibility(View.VISIBLE);
                     shuffleFillButton.setVisibility(View.GONE);
                 }
                 VisualizerFragment.updateButtons();
             } else {

                 if (AppState.playbackPaused) {
                     pauseButton.setVisibility(View.VISIBLE);
                     playButton.setVisibility(View.GONE);
                 } else {
                     pauseButton.setVisibility(View.GONE);
                     playButton.setVisibility(View.VISIBLE);
                 }

                 if (AppState.repeatOn) {
                     repeatButton.setVisibility(View.GONE);
                     repeatFillButton.setVisibility(View.VISIBLE);
                 } else {
                     repeatButton.setVisibility(View.VISIBLE);
                     repeatFillButton.setVisibility(View.GONE);
                 }

                 if (AppState.shuffleOn) {
                     shuffleButton.setVisibility(View.GONE);
                     shuffleFillButton.setVisibility(View.VISIBLE);
                 } else {
                     shuffleButton.setVisibility(View.VISIBLE);
                     shuffleFillButton.setVisibility(View.GONE);
                 }

             }

         } catch (NullPointerException ex) {
         }
    }

    /**
     * Shows the title and "artist - album" of the song at AppState.currentIndex. A null artist or
     * album prints as the word null through string concatenation. Any exception is printed and not
     * passed on, for example from an index past the end of allSongs or from a null featureEnabled.
     * Such a failure leaves the texts as they stood.
     */
    public static void updateSongInfo() {
        try {
            if (featureEnabled == true) {

                // Only with featureEnabled true: an index that is a multiple of 7, whose song has
                // getSelected() equal to 1 and a null artist, is moved on by one. For example,
                // index 14 meeting these tests makes the song at 15 appear. Both arms of the
                // offline and search test take the same step.
                if (AppState.currentIndex % 7 == 0) {
                    if (AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                        if (!AppState.isOffline && !SongListFragment.searchActive) {
                            if (AppState.allSongs.get(AppState.currentIndex).getArtist() == null) {
                                AppState.currentIndex++;
                            }
                        } else {
                            if (AppState.allSongs.get(AppState.currentIndex).getArtist() == null) {
                                AppState.currentIndex++;
                            }
                        }
                    }
                }
            }

            String currentSongTitle = AppState.allSongs.get(
                    AppState.currentIndex).getTitle();
            String artistName = AppState.allSongs.get(AppState.currentIndex)
                    .getArtist();
            String albumName = AppState.allSongs.get(AppState.currentIndex).getAlbum();
            nowPlayingText.setText(currentSongTitle);
            albumArtistText.setText(artistName + " - " + albumName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressWarnings("ResourceType")
    private void initPlayer() {

        bindViews();
        setClickListeners();

        // Created on the UI thread, so messages sent from other threads update the views there.
        // Each message must carry an Integer array of at least three items: two times in ms for
        // the position and duration texts, then the seek bar progress.
        AppState.timerHandler = new Handler() {
            public void handleMessage(Message msg) {
                Integer data[] = (Integer[]) msg.obj;
                Log.e("inhandler", "inaudiohandler");
                bufferDurationText.setText(MediaLibraryUtils.formatDuration(data[0]));
                durationText.setText(MediaLibraryUtils.formatDuration(data[1]));
                progressBar.setProgress(data[2]);
            }
        };

        // The polling thread starts here only when the service already has a player. Otherwise the
        // back, next or play buttons start one later.
        if (SongService.mediaPlayer != null) {
            new Thread(this).start();
        }
    }

    /**
     * Writes the player position as minutes and seconds into bufferDurationText and the full
     * duration into durationText. For 125000 ms, minutes is 2.08 and seconds is 125 % 60 = 5,
     * giving "02 : 05 ". Minutes wrap at 60, so 3725000 ms also shows "02 : 05 ". A format
     * conversion exception is swallowed.
     */
    private void updateTimeText() {
        try {
            if (SongService.mediaPlayer == null) {
                return;
            }
            if (SongService.mediaPlayer != null) {
                SongService.mediaPlayer.getDuration();
                float minutes = 0;
                float time = SongService.mediaPlayer.getCurrentPosition();
                minutes = time / 60000;
                int seconds = (int) (time / 1000) % 60;
                float wrappedMinutes = minutes % 60;
                bufferDurationText
                        .setText(String
                                .format(String.format("%02d : %02d ",
                                        (int) wrappedMinutes,
                                        seconds)));
                durationText.setText(MediaLibraryUtils
                        .formatDuration(SongService.mediaPlayer.getDuration()));
            }
        } catch (IllegalFormatConversionException ex) {

        }
    }

    /**
     * Most listeners first read "purchase_item" from preferences and pass it to showAd as the ad
     * placement key, so those taps count toward the interstitial cycle before the action runs.
     */
    private void setClickListeners() {

        // Closes the screen with result code 15 and a push-down transition.
        // overridePendingTransition comes right after finish so that the exit animation applies.
        topBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));
                getIntent();
                setResult(15);
                finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);


            }
        });

        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));
                Log.e("repeat", "repeat");

                // toggleShuffle flips the service's state. The pair is then swapped here directly,
                // without reading the new state back.
                SongService.toggleShuffle();
                VisualizerFragment.updateButtons();
                shuffleFillButton.setVisibility(View.VISIBLE);
                shuffleButton.setVisibility(View.GONE);
            }
        });

        // Tapping the title area closes the screen exactly as the top back button does, with
        // result code 15.
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));
                getIntent();
                setResult(15);
                finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);

            }
        });

        shuffleFillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));
                // The reverse of the outline shuffle button: the state is toggled and the outline
                // icon is shown again.
                SongService.toggleShuffle();
                VisualizerFragment.updateButtons();
                shuffleFillButton.setVisibility(View.GONE);
                shuffleButton.setVisibility(View.VISIBLE);
            }
        });

        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));
                Log.e("repeat", "repeat");
                // Repeat works like shuffle. The service flag is toggled, the visualizer's own
                // buttons are refreshed, and the filled icon replaces the outline one.
                SongService.toggleRepeat();
                VisualizerFragment.updateButtons();
                repeatFillButton.setVisibility(View.VISIBLE);
                repeatButton.setVisibility(View.GONE);
            }
        });

        repeatFillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));
                // Turning repeat off swaps back to the outline icon after the service state is
                // toggled.
                SongService.toggleRepeat();
                VisualizerFragment.updateButtons();

                repeatFillButton.setVisibility(View.GONE);
                repeatButton.setVisibility(View.VISIBLE);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));

                try {
                    // Does nothing when the song was opened from a file.
                    if (AppState.openedFromFile == false) {
                        if (SongService.shuffleEnabled) {
                            Log.e("shuffleSong",
                                    String.valueOf(SongService.shuffleEnabled));
                            // In shuffle mode a random index different from the current one is
                            // drawn first (a single song has no other), and playPrevious then
                            // moves from that index.
                            int randomIndex = AppState.currentIndex;
                            while (randomIndex == AppState.currentIndex && AppState.allSongs.size() > 1) {
                                randomIndex = SongService.random
                                        .nextInt(AppState.allSongs.size());
                            }
                            AppState.currentIndex = randomIndex;
                            PlayerControls
                                    .playPrevious(getApplicationContext());
                        } else {
                            PlayerControls
                                    .playPrevious(getApplicationContext());

                        }
                        // Position, list type and the new song's album string are stored, so that
                        // loadPreferenceData can rebuild the same queue on a later launch with
                        // launchValue 0.
                        ConnectPreferenceUtils.saveIntSetting(getApplicationContext(),"position", AppState.currentIndex);
                        ConnectPreferenceUtils.putIntSetting(getApplicationContext(),"type", flexibleactivity.listType);
                        ConnectPreferenceUtils.writeStringSetting(getApplicationContext(),"id", AppState.allSongs.get(AppState.currentIndex).getAlbum());

                        // The bar restarts at zero with the new track's duration, and a fresh
                        // polling thread follows. Any exception, including a missing player, ends
                        // the handler silently.
                        progressBar.setProgress(0);
                        durationText.setText(MediaLibraryUtils.formatDuration(SongService.mediaPlayer.getDuration()));
                        progressBar.setMax(SongService.mediaPlayer.getDuration());
                        new Thread(AudioPlayerActivity.this).start();
                    }
                } catch (Exception ex) {
                }

            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));
                // Stops the circle visualizer animation along with the audio.
                if (PlayerViewController.playerView.isPlaying){
                    PlayerViewController.playerView.stop();
                }



                // currentLabel is read from R.string.pause, so the first branch runs only if the
                // play and pause strings match ignoring case; otherwise the pause branch is taken.
                String currentLabel = getApplicationContext().getResources().getString(R.string.pause);

                if (currentLabel.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.play))) {
                    AppState.playbackPaused = false;
                    Log.e("try", "false");
                    try {
                        if (SongService.remoteControlEnabled) {
                            SongService.remoteControlClient
                                    .setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                        }
                    } catch (Exception ex) {

                    }
                    SongService.mediaPlayer.start();

                } else if (currentLabel.equalsIgnoreCase(getApplicationContext()
                        .getResources().getString(R.string.pause))) {
                    // Pausing sets playbackPaused, reports the paused state to the lock-screen
                    // remote control when it is enabled, and pauses the player only if one exists.
                    AppState.playbackPaused = true;
                    Log.e("try", "true");
                    try {
                        if (SongService.remoteControlEnabled) {
                            SongService.remoteControlClient
                                    .setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                        }
                    } catch (Exception ex) {

                    }
                    if (SongService.mediaPlayer != null) {
                        SongService.mediaPlayer.pause();
                    }
                }
                // The notification and the button pair are redrawn so that they match the new
                // state.
                playbackHelper.showNotification();
                updateControlButtons();

            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));

                try {
                    // The visualizer view is started only when it is not already playing. A
                    // NullPointerException from it is ignored, so playback still proceeds.
                    if (!PlayerViewController.playerView.isPlaying){
                        PlayerViewController.playerView.start();
                    }

                } catch (NullPointerException e) {

                }


                // currentLabel is read from R.string.play, so the first branch, which resumes
                // playback, is the one taken.
                String currentLabel = getApplicationContext().getResources().getString(R.string.play);
                boolean serviceRunning = MediaLibraryUtils.isServiceRunning(
                        SongService.class.getName(),
                        AudioPlayerActivity.this);

                if (currentLabel.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.play))) {
                    AppState.playbackPaused = false;
                    Log.e("try", "false");
                    // With no running service, the whole queue is sent under "Array" and the
                    // service is started. The buttons are refreshed 500 ms later rather than at
                    // once, because updateControlButtons asks whether the service runs and whether
                    // its player plays.
                    if (!serviceRunning) {
                        Intent serviceIntent = new Intent( AudioPlayerActivity.this, SongService.class);
                        Bundle songBundle = new Bundle();
                        songBundle.putSerializable("Array", AppState.allSongs);
                        serviceIntent.putExtras(songBundle);
                        startService(serviceIntent);
                        Log.e("proigressbarvalue1232", String.valueOf(progressBar.getProgress()));
                        progressBar.setProgress(0);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                updateControlButtons();
                            }
                        }, 500);

                    } else {
                        // With the service already running, the existing player resumes, the bar
                        // gets the track duration, a new polling thread starts and the pair is
                        // redrawn.
                        SongService.mediaPlayer.start();
                        progressBar.setMax(SongService.mediaPlayer.getDuration());
                        Log.e("proigressbarvalue1232", String.valueOf(progressBar.getProgress()));
                        new Thread( AudioPlayerActivity.this).start();
                        updateControlButtons();
                    }
                    if (SongService.remoteControlEnabled) {
                        SongService.remoteControlClient
                                .setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                    }
                } else if (currentLabel.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.pause))) {
                    // Only reached when the play and pause strings match. It starts the service if
                    // needed and pauses its player.
                    AppState.playbackPaused = true;
                    Log.e("try", "true");
                    if (!serviceRunning) {
                        Intent serviceIntent = new Intent( AudioPlayerActivity.this, SongService.class);
                        Bundle songBundle = new Bundle();
                        songBundle.putSerializable("Array", AppState.allSongs);
                        serviceIntent.putExtras(songBundle);
                        startService(serviceIntent);
                    }
                    if (SongService.remoteControlEnabled) {
                        SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                    }
                    SongService.mediaPlayer.pause();
                }
                playbackHelper.showNotification();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick: songsize  "+AppState.allSongs.size()+"    "+SongList.songs.size());
                // Next mirrors the back button and does nothing for a song opened from a file.
                // First, a non-empty SongList.songs becomes AppState.playlistSongs.
                if (AppState.openedFromFile == false) {
                    try {
                        if (SongList.songs.size() != 0){
                            Log.d("TAG", "getViews: size  "+SongListFragment.searchResults.size());
                            AppState.playlistSongs = SongList.songs;
                        }

                    } catch (Exception e) {

                    }
                    // nextClickCount counts next taps. Unlike most listeners, showAd is called
                    // here only for songs that did not come from a file.
                    nextClickCount++;
                    showAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));

                    try {
                        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));

                        if (SongService.shuffleEnabled) {
                            Log.e("shuffleSong",
                                    String.valueOf(SongService.shuffleEnabled));
                            // As with the back button, shuffle first draws a random index other
                            // than the current one, unless the queue holds a single song, and
                            // playNext then moves on from it.
                            int randomIndex = AppState.currentIndex;
                            while (randomIndex == AppState.currentIndex && AppState.allSongs.size() > 1) {
                                randomIndex = SongService.random
                                        .nextInt(AppState.allSongs.size());
                            }
                            AppState.currentIndex = randomIndex;
                            PlayerControls
                                    .playNext(getApplicationContext());
                        } else {
                            PlayerControls
                                    .playNext(getApplicationContext());

                        }

                        // The position and list type are saved for a later resume. A
                        // NullPointerException or IndexOutOfBoundsException in this block is
                        // swallowed and leaves the screen as it was.
                        ConnectPreferenceUtils.saveIntSetting(getApplicationContext(),"position", AppState.currentIndex);
                        ConnectPreferenceUtils.putIntSetting(getApplicationContext(),"type", flexibleactivity.listType);
                        progressBar.setProgress(0);
                        durationText.setText(MediaLibraryUtils.formatDuration(SongService.mediaPlayer.getDuration()));
                        progressBar.setMax(SongService.mediaPlayer.getDuration());
                        new Thread(AudioPlayerActivity.this).start();

                    } catch (NullPointerException ex) {
                    } catch (IndexOutOfBoundsException ex) {
                    }

                }

            }
        });

        menuImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {

                showAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));

                Log.e("menuclick", "menuclick");
                // The popup is styled through a ContextThemeWrapper around this activity. Each
                // handled item acts on the song at currentIndex and returns true; unknown items
                // return false.
                Context wrapper = new ContextThemeWrapper(AudioPlayerActivity.this,R.style.PopupMenu);
                PopupMenu popup = new PopupMenu(wrapper,v);

                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu, popup.getMenu());
                popup.show();

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        Log.e("itemname",item+"    "+item.getTitle());
                        int id = item.getItemId();
                        SongInfo currentSong = new SongInfo();
                        switch (item.getItemId()) {
                            case R.id.AddtoPlaylist:
                                SongInfo currentSongData = AppState.allSongs.get(AppState.currentIndex);
                                SongOperations.showSongMenu(AudioPlayerActivity.this,currentSongData,v);
                                return true;
                            case R.id.Share:
                                SongOperations.shareSong(appContext, AppState.allSongs.get(AppState.currentIndex).getPath());
                                return true;
                            case R.id.DeleteSongFile:
                                final String deletedPath = AppState.allSongs.get(AppState.currentIndex).getPath();
                                // Mode 2 is passed through to confirmDelete. The path is kept
                                // final so that the callback below can compare it with the song
                                // playing after the update.
                                SongOperations.confirmDelete(appContext, deletedPath, 2);
                                // After a deletion update, playback moves on to the next song,
                                // unless confirmDelete has already moved on from the deleted one.
                                SongOperations.UpdateCallback updateCallback = new SongOperations.UpdateCallback() {
                                    @Override
                                    public void onUpdate() {
                                        if (AppState.allSongs.get(AppState.currentIndex).getPath().equalsIgnoreCase(deletedPath))
                                            PlayerControls.playNext(appContext);
                                    }
                                };

                                // The callback reaches SongOperations through this constructor;
                                // the instance itself is not kept here.
                                SongOperations operations = new SongOperations(updateCallback);
                                return true;
                            case R.id.SongDetail:
                                SongInfo currentSongInfo = AppState.allSongs.get(AppState.currentIndex);
                                SongOperations.showSongDetail(appContext, currentSongInfo);

                                return true;
                            case R.id.Setasringtone:
                                SongInfo song = AppState.allSongs.get(AppState.currentIndex);
                                SongOperations.setAsRingtone(appContext, song);
                                return true;
                            default:
                                break;
                        }
                        return false;
                    }
                });

            }
        });

        equalizerIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));
                // The equalizer frame is shown and the other frame hidden, so only one of the two
                // is visible. A new EqualizerFragment replaces the content of equalizer_frame on
                // each tap.
                otherFrame.setVisibility(View.GONE);
                equalizerFrame.setVisibility(View.VISIBLE);
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));
                equalizerFragment = new EqualizerFragment();
                if (equalizerFragment != null) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.equalizer_frame, equalizerFragment)
                            .commit();
                }
            }
        });

        visualizerIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // fragmentMode becomes 1. A new VisualizerFragment fills other_frame, which is
                // shown in place of the equalizer frame.
                fragmentMode = 1;
                showAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));
                otherFrame.setVisibility(View.VISIBLE);
                equalizerFrame.setVisibility(View.GONE);
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));
                otherFragment = new VisualizerFragment();
                if (otherFragment != null) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.other_frame, otherFragment).commit();
                }
            }
        });

        circleIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same as the visualizer icon, but other_frame gets a new PlayerViewController,
                // the circle view that the play and pause buttons start and stop.
                fragmentMode = 1;
                showAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));
                otherFrame.setVisibility(View.VISIBLE);
                equalizerFrame.setVisibility(View.GONE);
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));
                otherFragment = new PlayerViewController();
                if (otherFragment != null) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.other_frame, otherFragment).commit();
                }
            }
        });

    }

    /**
     * Besides finding views, this loads the queue. It reads the license flag, syncs the bar with a
     * running service and shows the equalizer. It then picks AppState.allSongs from launchValue
     * and launchType and lets a non-empty "array" extra override that choice. Last, it starts the
     * 200 ms progress task and sets the background image.
     */
    private void bindViews() {

        settingsStore = new LicenseChecker(
                getApplicationContext());
        // featureEnabled is set here, before updateSongInfo runs later in this method, because
        // that method reads it.
        featureEnabled = settingsStore.isEnabled();

        backButton = (ImageButton) findViewById(R.id.btnBack);
        pauseButton = (ImageButton) findViewById(R.id.btnPause);
        nextButton = (ImageButton) findViewById(R.id.btnNext);
        playButton = (ImageButton) findViewById(R.id.btnPlay);
        nowPlayingText = (TextView) findViewById(R.id.textNowPlaying);
        playerLayout = (LinearLayout) findViewById(R.id.linearLayoutPlayer);
        albumArtistText = (TextView) findViewById(R.id.textAlbumArtist);
        progressBar = (SeekBar) findViewById(R.id.progressBar);
        bufferDurationText = (TextView) findViewById(R.id.textBufferDuration);
        durationText = (TextView) findViewById(R.id.textDuration);
        shuffleButton = (ImageButton) findViewById(R.id.btnShuffle);
        repeatButton = (ImageButton) findViewById(R.id.btnRepeat);
        textLayout = (LinearLayout) findViewById(R.id.text_layout);
        topBackButton =(ImageView) findViewById(R.id.btn_back);
        menuImage =(ImageView) findViewById(R.id.imgmenu);

        progressBar.setProgress(0);
        nowPlayingText.setSelected(true);
        albumArtistText.setSelected(true);

        //equalizer implementation
        equalizerIcon = (ImageButton) findViewById(R.id.equalizer_icon);
        visualizerIcon = (ImageButton) findViewById(R.id.visualizer_icon);
        circleIcon = (ImageButton) findViewById(R.id.circle_icon);
        equalizerView =  (LinearLayout) findViewById(R.id.equalizer_view);
        playLayout = (LinearLayout) findViewById(R.id.play_layout);
        upperLayout = (RelativeLayout) findViewById(R.id.upperLayout);
        shuffleFillButton =  (ImageButton) findViewById(R.id.btnShuffle_fill);
        repeatFillButton =  (ImageButton) findViewById(R.id.btnRepeat_fill);

        equalizerFrame= (FrameLayout) findViewById(R.id.equalizer_frame);
        otherFrame= (FrameLayout) findViewById(R.id.other_frame);

        // When the service already runs, the bar and duration text start from its current track.
        // Otherwise they wait for a button press or for onResume.
        serviceRunning = MediaLibraryUtils.isServiceRunning(SongService.class.getName(), this);
        if (serviceRunning == true) {
            progressBar.setMax(SongService.mediaPlayer.getDuration());
            durationText.setText(MediaLibraryUtils.formatDuration(SongService.mediaPlayer.getDuration()));
        }
        progressBar.setOnSeekBarChangeListener(this);
        scheduler = Executors.newScheduledThreadPool(1);
        playbackHelper = new PlaybackNotifier(getApplicationContext());

        equalizerFrame.setVisibility(View.VISIBLE);
        otherFrame.setVisibility(View.GONE);

        // The equalizer is the default content of equalizer_frame, matching the frame visibility
        // set just above.
        equalizerFragment = new EqualizerFragment();
        if (equalizerFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.equalizer_frame, equalizerFragment).commit();
        }

        // launchValue 0 resumes the queue saved in preferences, unless the song came from a file.
        // Any other value takes a list held by SongListFragment or flexibleactivity, together with
        // the saved position.
        if (launchValue == 0) {
            if (!AppState.openedFromFile) {
                loadPreferenceData();
            }
        } else {
            // The old queue is dropped without emptying its list object, which may be the very
            // list read below. The reassignment then points allSongs at the new list.
            AppState.allSongs = new ArrayList<SongInfo>();
            ArrayList<SongInfo> tempArray;
            if (launchType == 1) {
                tempArray = SongListFragment.songs;
            } else {
                flexibleactivity.loadSongs();
                tempArray = flexibleactivity.songList;
            }

            AppState.allSongs = tempArray;
            AppState.playbackPaused = false;

            // The saved position is reused as the index into the new list. A value past its end
            // makes updateSongInfo print an exception and leave the texts unchanged.
            AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(getApplicationContext(),"position");
            updateSongInfo();
            updateControlButtons();
        }

        // The intent must hold a non-null "array" extra, because its size is read directly. A
        // non-empty list replaces whatever queue was chosen above.
        SongList.songs =  (ArrayList<SongInfo>) getIntent().getExtras().getSerializable("array");

        if (SongList.songs.size()!=0){
            AppState.allSongs =SongList.songs;
        }

        // Every 200 ms, after a first delay of 200 ms and until onDestroy, a message is posted to
        // progressHandler. Because that handler was created on the UI thread, updateTimeText runs
        // there and not on the scheduler thread. If one run throws, the executor cancels all
        // later runs.
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                AudioPlayerActivity.this.progressHandler
                        .sendMessage(AudioPlayerActivity.this.progressHandler
                                .obtainMessage());
            }
        }, 200, 200, TimeUnit.MILLISECONDS);

        // An empty FILEIMAGE string selects the drawable resource id stored as DRAWABLEIMAGE.
        // Otherwise the stored content URI is decoded into the background bitmap. A missing file
        // is only printed, and the background stays as the layout set it.
        if (PathPreferences.getStringPref(getApplicationContext(), "FILEIMAGE").equalsIgnoreCase("")) {
            playerLayout.setBackgroundResource(PathPreferences.getIntPref(getApplicationContext(), "DRAWABLEIMAGE"));
        } else {
            try {
                Bitmap bitmap = BitmapFactory
                        .decodeStream(getContentResolver()
                                .openInputStream(
                                        Uri.parse(PathPreferences.getStringPref(
                                                getApplicationContext(),
                                                "FILEIMAGE"))));
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                playerLayout.setBackgroundDrawable(drawable);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Every call raises the app-wide actionCount, and only a multiple of 15 goes on. So the 15th,
     * 30th and 45th calls each create an interstitial with key as its placement id and load it,
     * while all other calls return at once.
     */
    public void showAd(String key) {

        MusicApplication.actionCount++;
        if (MusicApplication.actionCount % 15 != 0) {
            return;
        }

        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), key);
        // The ad shows itself as soon as it has loaded. Errors, clicks, impressions, display and
        // dismissal are ignored.
        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
            }

            @Override public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
            }

            @Override public void onAdClicked(com.facebook.ads.Ad ad) {
            }

            @Override public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }

            @Override public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
            }
        });
        interstitialAd.loadAd();

    }

    /**
     * Rebuilds AppState.allSongs from the list type stored under "type". The types are 0 all
     * songs, 1 an album, 2 an artist, 3 a genre whose stored id is parsed as a long, 4 a playlist
     * from MediaLibraryUtils and 5 a playlist from PlaylistDatabase. Any other value gives all
     * songs at index 0. A RuntimeException, such as a NumberFormatException for a non-numeric
     * genre id, is only logged.
     */
    public void loadPreferenceData() {
        try {
            Log.e("preferenceposition","++++++U    "+ConnectPreferenceUtils.getIntSetting(getApplicationContext(),"type")+"      "+ConnectPreferenceUtils.getStringValueAlt(getApplicationContext(),"id"));
            if (ConnectPreferenceUtils.getIntSetting(getApplicationContext(),"type")==0) {
                // Each branch empties the current list object before replacing the reference, so
                // any other holder of that same list sees it empty afterwards.
                AppState.allSongs.clear();
                AppState.allSongs = MediaLibraryUtils.getAllSongs(this);
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(getApplicationContext(),"position");
            } else if (ConnectPreferenceUtils.getIntSetting(getApplicationContext(),"type")==1) {
                AppState.allSongs.clear();
                AppState.allSongs = MediaLibraryUtils.getSongsByAlbum(this, ConnectPreferenceUtils.getStringValueAlt(getApplicationContext(),"id"));
                Log.e("dkjashjfgs1", String.valueOf(AppState.allSongs));
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(getApplicationContext(),"position");
            } else if (ConnectPreferenceUtils.getIntSetting(getApplicationContext(),"type")==2) {
                AppState.allSongs.clear();
                AppState.allSongs = MediaLibraryUtils.getSongsByArtist(this, ConnectPreferenceUtils.getStringValueAlt(getApplicationContext(),"id"));
                Log.e("dkjashjfgs2", String.valueOf(AppState.allSongs));
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(getApplicationContext(),"position");
            } else if (ConnectPreferenceUtils.getIntSetting(getApplicationContext(),"type")==3) {
                AppState.allSongs.clear();
                AppState.allSongs = MediaLibraryUtils.getSongsInGenre(this, Long.parseLong(ConnectPreferenceUtils.getStringValueAlt(getApplicationContext(),"id")));
                Log.e("dkjashjfgs3", String.valueOf(AppState.allSongs));
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(getApplicationContext(),"position");
            } else if (ConnectPreferenceUtils.getIntSetting(getApplicationContext(),"type")==4) {
                AppState.allSongs.clear();
                AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(this, ConnectPreferenceUtils.getStringValueAlt(getApplicationContext(),"id"));
                Log.e("dkjashjfgs4", String.valueOf(AppState.allSongs));
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(getApplicationContext(),"position");
            } else if (ConnectPreferenceUtils.getIntSetting(getApplicationContext(),"type")==5) {
                AppState.allSongs.clear();
                // Type 5 looks up the saved playlist name. The list was just cleared, so the size
                // check passes and the cached songs load whenever the cursor has rows. With no
                // rows, a name equal to DELETE_PLAYNAME restores the queue from stored JSON; any
                // other name leaves the queue empty.
                PlaylistDatabase playlistDatabase = new PlaylistDatabase(this);
                playlistDatabase.open();
                Cursor cursor = playlistDatabase.getPlaylistSongs(ConnectPreferenceUtils.getStringValue(getApplicationContext(), "playlist"));
                if (cursor.getCount() > 0) {
                    if (AppState.allSongs.size() <= 0) {
                        AppState.allSongs = MediaLibraryUtils.getCachedSongs( this,ConnectPreferenceUtils.getStringValue(getApplicationContext(), "playlist"));
                    }
                    Log.e("playlistname",ConnectPreferenceUtils.getStringValue(getApplicationContext(),"playlist"));
                }else if (ConnectPreferenceUtils.getStringValue(appContext,"playlist").equalsIgnoreCase(ConnectPreferenceUtils.getStringSetting(appContext, "DELETE_PLAYNAME"))) {



                    String jsonData = ConnectPreferenceUtils.getAllSongs(appContext);
                    AppState.allSongs =  gson.fromJson(jsonData,songListType);
                }
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(getApplicationContext(),"position");
                playlistDatabase.close();
            }else {
                AppState.allSongs.clear();
                AppState.allSongs = MediaLibraryUtils.getAllSongs(this);
                Log.e("dkjashjfgs3", String.valueOf(AppState.allSongs));
                AppState.currentIndex = 0;
            }
            updateSongInfo();
            updateControlButtons();
        }catch (RuntimeException ex){
            Log.d("TAG", "getPreferenceData: robin f ");
        }

    }

    @Override
    public void onBackPressed() {
        updateControlButtons();
        // A hidden upperLayout means the full-screen visualizer is showing. Back then leaves full
        // screen instead of leaving the screen and returns without finishing.
        if (!(upperLayout.isShown())) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // VisualizerFragment.randomIndex of 1 or less puts PlayerFragment into R.id.frame;
            // larger values use AlbumArtFragment.
            if (VisualizerFragment.randomIndex <= 1 ) {
                equalizerFragment = new PlayerFragment();
            } else {
                equalizerFragment = new AlbumArtFragment();
            }

            if (equalizerFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame, equalizerFragment).commit();
                Log.e("Fragment", "fragment");
            } else {
                Log.e("AllSong_Fragment", "Error in creating fragment");
            }

            // The visualizer's control flags are reset, the normal layouts are shown again, and
            // the visualizer's own play, previous and random-next controls are hidden.
            VisualizerFragment.controlsVisible = false;
            VisualizerFragment.controlsHidden = false;

            VisualizerFragment.fullScreenButton.setVisibility(View.GONE);
            upperLayout.setVisibility(View.VISIBLE);
            equalizerView.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.VISIBLE);
            VisualizerFragment.playLayout.setVisibility(View.GONE);

            VisualizerFragment.previousButton.setVisibility(View.GONE);
            VisualizerFragment.randomNextButton.setVisibility(View.GONE);
            return;
        }


        // Only the first press that reaches here sets RESULT_OK. super.onBackPressed then handles
        // back as usual.
        backPressCount++;
            if (backPressCount < 2) {
                setResult(Activity.RESULT_OK);
            }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow cancels the 200 ms task, so no further messages reach progressHandler after
        // the screen is destroyed.
        scheduler.shutdownNow();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys also set the equalizer's volume bar to the music stream volume. This
            // needs EqualizerFragment to have set its static volumeBar and audioManager; super
            // still receives the key.
            EqualizerFragment.volumeBar.setProgress(EqualizerFragment.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaLibraryUtils.isServiceRunning(SongService.class.getName(), getApplicationContext());
        // When the service's player exists, the buttons and the bar are brought up to date with
        // it, since playback may have changed while the screen was away.
        if (SongService.mediaPlayer != null) {
            updateControlButtons();
            progressBar.setProgress(SongService.mediaPlayer.getCurrentPosition());
            progressBar.setMax(SongService.mediaPlayer.getDuration());
        }
    }

    /**
     * The field initialiser runs while the activity is constructed on the main thread, so this
     * handler is bound to the main looper. updateTimeText therefore runs there for each message
     * the scheduled task posts.
     */
    android.os.Handler progressHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            AudioPlayerActivity.this.updateTimeText();
        }
    };

    /**
     * Only user drags seek. progress is a position in ms because the bar's maximum is the
     * duration, so dragging to the middle of a 240000 ms track seeks to about 120000. The position
     * text shows the time read before the seek, and any exception is swallowed.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        try {
            if (SongService.mediaPlayer != null) {
                if (fromUser) {
                    long total = SongService.mediaPlayer.getDuration();
                    int time = SongService.mediaPlayer.getCurrentPosition();
                    int sec = (int) ((float) time / 1000) % 60;
                    SongService.mediaPlayer.seekTo(progress);
                    bufferDurationText
                            .setText(MediaLibraryUtils
                                    .formatDuration(time));
                }
            }else {
                MediaPlayer mediaPlayer = SongService.mediaPlayer;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Polls the player once a second and moves the seek bar until the position reaches the
     * duration read at the start, or until the player becomes null. Any exception, such as an
     * interrupt or an IllegalStateException from the player, ends the loop. Each button that
     * starts a thread adds another loop that runs beside earlier ones.
     */
    @Override
    public void run() {
        if (SongService.mediaPlayer != null) {
            int currentPosition = SongService.mediaPlayer.getCurrentPosition();
            int musicLength = SongService.mediaPlayer.getDuration();
            while ((SongService.mediaPlayer != null)
                    && (currentPosition < (musicLength))) {

                try {

                    Thread.sleep(1000);
                    currentPosition = SongService.mediaPlayer.getCurrentPosition();
                } catch (Exception e) {
                    return;
                }
                progressBar.setProgress(currentPosition);
            }
        }
    }
}
