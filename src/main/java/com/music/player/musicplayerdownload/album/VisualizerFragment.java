/*
 * Runs the playback screen: a frame that swaps at random between a PlayerFragment and an
 * AlbumArtFragment, plus transport, shuffle, repeat and full-screen controls. The controls live in
 * static fields so the static updateButtons and other screens can reach them. onCreateView must
 * call initViews before bindListeners, because the listeners use the scheduler, views and hide
 * runnable that initViews creates. Three timers run alongside: a scheduler refreshes the time
 * labels every 200 ms, a background thread moves the seek bar once a second, and a handler picks a
 * new visualizer every 15 seconds until onDestroyView. Playback goes through the static
 * SongService.mediaPlayer and shared AppState flags.
 */
package com.music.player.musicplayerdownload.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.music.player.musicplayerdownload.Activity.AudioPlayerActivity;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.ConnectPreferenceUtils;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.PlayerControls;
import com.music.player.musicplayerdownload.Object.SectionPagerAdapter;
import com.music.player.musicplayerdownload.Object.VisualizerView;
import com.music.player.musicplayerdownload.PlaybackNotifier;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.SongService;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import java.util.IllegalFormatConversionException;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import playerview.MusicPlayerView;

/**
 * Acts as the seek bar listener so a user drag seeks the player, and as the Runnable body of the
 * progress threads started in initViews and by the back and next buttons.
 */
public class VisualizerFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, Runnable {
    /**
     * Reassigned by initViews each time the view is created; the static updateButtons and
     * hideControlsRunnable reach the buttons through these fields.
     */
    public static ImageButton nextButton, backButton, pauseButton,
            playButton, shuffleButton, repeatButton, fullScreenButton, shuffleFillButton,
            repeatFillButton, randomNextButton, previousButton;
    /**
     * bufferDurationText shows the elapsed time and durationText the total time of the playing
     * song.
     */
    static TextView bufferDurationText, durationText;
    public static SeekBar progressBar;
    public static LinearLayout playLayout;
    FrameLayout frameLayout;

    /**
     * Set in initViews; the static updateButtons and onResume use it for their service-running
     * check.
     */
    static Context appContext;
    /**
     * Set true on entering full screen and false on leaving it; wherever playLayout is shown or
     * hidden, it is visible only while this is true.
     */
    public static boolean controlsHidden;
    /**
     * Holds the last fragment placed in R.id.frame; the previous button commits it again when its
     * random draw matches neither of its branches.
     */
    public static Fragment currentFragment;
    /**
     * Written only by the previous button: 1 after choosing album art, 0 after choosing the player
     * visualizer.
     */
    public static int fragmentMode;

    /**
     * Snapshot taken once in initViews; run() reads it, so every progress thread started later
     * follows that first check.
     */
    boolean serviceRunning;
    Activity activity;
    /**
     * Always in 0..8, drawn with random.nextInt(9); loadFragment and the full-screen button treat
     * 0 and 1 as the player visualizer.
     */
    public static int randomIndex;
    public static Random random;
    ScheduledExecutorService scheduler;
    /**
     * Flipped by each touch-down on rootView; true means the full-screen, previous and random-next
     * buttons are shown.
     */
    public static boolean controlsVisible = true;

    PlaybackNotifier controller;
    /**
     * Created in initViews and posted 2 s after creation and after each previous-button click; a
     * touch-down removes any pending run.
     */
    public static Runnable hideControlsRunnable;
    // Declare Handler to manage hiding the controls
    public static Handler hideHandler = new Handler();
    View rootView;
    /**
     * Drives the 15-second visualizer rotation; like hideHandler, it is bound to the looper of the
     * thread that loads this class.
     */
    public static Handler autoShuffleHandler = new Handler();
    Runnable autoShuffle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.visualizerfragment, container, false); // Inflate the layout for this fragment
        activity = getActivity();
        // initViews must come first: it creates the scheduler and the views that bindListeners
        // uses.
        initViews();
        bindListeners();

        return rootView;
    }

    /* Show one of the two visualizer fragments, chosen by the current random index */
    public void loadFragment() {
        try {
            // With randomIndex 0 or 1 the player visualizer is used; with 2..8 album art is used,
            // so a nextInt(9) draw picks album art 7 times in 9.
            currentFragment = randomIndex > 1 ? new AlbumArtFragment() : new PlayerFragment();

            if (currentFragment != null) {
                // replace drops whatever fragment R.id.frame held; an IllegalStateException, which
                // commit throws once the activity has saved its state, is caught and logged below.
                getFragmentManager().beginTransaction().replace(R.id.frame, currentFragment).commit();
                Log.e("Fragment", "fragment");
            }

        } catch (NullPointerException e) {
            Log.e("AllSong_Fragment", "Error in creating fragment   " + e);
        } catch (IllegalStateException e) {
            Log.e("AllSong_Fragment12", "Error in creating fragment   " + e);
        } catch (Exception e) {

        }
    }

    public void bindListeners() {

        // The scheduler thread only sends a message; updateHandler then runs updateTimeText on its
        // own looper. The first run is after 200 ms, then 200 ms after each one ends, until
        // onDestroyView calls shutdownNow.
        scheduler.scheduleWithFixedDelay(new Runnable() {

            @Override
            public void run() {
                updateHandler.sendMessage(updateHandler.obtainMessage());
            }
        }, 200, 200, TimeUnit.MILLISECONDS);

        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Log.e("fbdfjumjn ", String.valueOf(randomIndex));
                    // Uses the same 0 and 1 rule as loadFragment to tell the player visualizer is
                    // showing, then rebuilds its pager adapter and reattaches the view tagged
                    // "vv_sea" through PlayerFragment's static fields; a null among them ends up
                    // in the catch below.
                    if (randomIndex <= 1) {
                        Log.e("count0hfghfgh", String.valueOf(randomIndex));
                        PlayerFragment.adapter = new SectionPagerAdapter(getActivity());
                        PlayerFragment.viewPager.setAdapter(PlayerFragment.adapter);
                        PlayerFragment.setupVisualizer((VisualizerView) PlayerFragment.viewPager.findViewWithTag("vv_sea"));
                    }


                    // Whether the activity's upper layout is on screen picks the direction: if
                    // shown, enter full screen and hide the activity bars and side buttons;
                    // otherwise restore them.
                    if (AudioPlayerActivity.upperLayout.isShown()) {
                        controlsHidden = true;
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        fullScreenButton.setVisibility(View.GONE);
                        AudioPlayerActivity.upperLayout.setVisibility(View.GONE);
                        AudioPlayerActivity.equalizerView.setVisibility(View.GONE);
                        AudioPlayerActivity.playLayout.setVisibility(View.GONE);
                        playLayout.setVisibility(View.GONE);
                        previousButton.setVisibility(View.GONE);
                        randomNextButton.setVisibility(View.GONE);
                          }else{
                        // From here controlsHidden is false, so the check below always leaves
                        // playLayout hidden while the activity's own layouts come back.
                        controlsHidden = false;
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        fullScreenButton.setVisibility(View.VISIBLE);

                        if (controlsHidden) {
                            playLayout.setVisibility(View.VISIBLE);
                        } else {
                            playLayout.setVisibility(View.GONE);
                        }
                        AudioPlayerActivity.upperLayout.setVisibility(View.VISIBLE);
                        AudioPlayerActivity.equalizerView.setVisibility(View.VISIBLE);
                        AudioPlayerActivity.playLayout.setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException e) {
                }

            }

        });
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("onTouch", "ontouch");
                // Only ACTION_DOWN flips the controls, and true is returned for every action, so
                // the view takes the whole gesture and one tap toggles once.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // When showing again, playLayout follows controlsHidden, so it reappears only
                    // in full-screen mode.
                    if (controlsVisible) {
                        fullScreenButton.setVisibility(View.GONE);
                        randomNextButton.setVisibility(View.GONE);
                        previousButton.setVisibility(View.GONE);
                        playLayout.setVisibility(View.GONE);
                        controlsVisible = false;
                    } else {
                        controlsVisible = true;
                        fullScreenButton.setVisibility(View.VISIBLE);
                        randomNextButton.setVisibility(View.VISIBLE);
                        previousButton.setVisibility(View.VISIBLE);
                        if (controlsHidden) {
                            playLayout.setVisibility(View.VISIBLE);
                        }else{
                            playLayout.setVisibility(View.GONE);
                        }

                    }

                    // Cancel the pending auto-hide of the controls
                    hideHandler.removeCallbacks(hideControlsRunnable);

                    return true;
                } else {
                    return true;
                }
            }


        });


        randomNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("count", String.valueOf(randomIndex));

                // Mapping for this button: 0 gives the player visualizer and 1..8 give album art,
                // so album art comes 8 times in 9. Unlike the previous button, it neither sets
                // fragmentMode nor schedules a hide.
                randomIndex = random.nextInt(9);
                String tag;
                String message;

                if (randomIndex == 0) {
                    currentFragment = new PlayerFragment();
                } else if (randomIndex >= 1) {
                    if (randomIndex < 9) {
                        Log.e("count?>>", String.valueOf(randomIndex));
                        currentFragment = new AlbumArtFragment();
                    } else {

                        currentFragment = new PlayerFragment();

                    }

                }
                if (currentFragment != null) {
                    getFragmentManager().beginTransaction().replace(R.id.frame, currentFragment).commit();
                    tag = "Fragment";
                    message = "fragment";
                } else {
                    tag = "AllSong_Fragment";
                    message = "Error in creating fragment";
                }
                Log.e(tag, message);
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh draw each click, and the controls get a new hide or show run 2 s later.
                randomIndex = random.nextInt(9);
                hideHandler.postDelayed(hideControlsRunnable, 2000);

                String tag;
                String message;

                // Mapping: 3..8 give album art (fragmentMode 1) and 0..1 the player (fragmentMode
                // 0). A draw of 2 matches neither branch, so currentFragment and fragmentMode keep
                // their previous values.
                if (randomIndex > 2) {
                    fragmentMode = 1;
                    Log.e("count........1", String.valueOf(randomIndex));
                    currentFragment = new AlbumArtFragment();
                } else if (randomIndex <= 1) {
                    fragmentMode = 0;
                    if (randomIndex >= 0) {
                        Log.e("count........", String.valueOf(randomIndex));

                        currentFragment = new PlayerFragment();

                    }
                }

                if (currentFragment != null) {
                    getFragmentManager().beginTransaction().replace(R.id.frame, currentFragment).commit();
                    tag = "Fragment";
                    message = "fragment";
                } else {
                    tag = "AllSong_Fragment";
                    message = "Error in creating fragment";
                }
                Log.e(tag, message);
            }
        });

        shuffleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));

                Log.e("repeat", "repeat");
                // Each click swaps the outline and filled buttons so only one of the pair is
                // visible. updateButtons later sets this pair from AppState.shuffleOn.
                SongService.toggleShuffle();
                // After the service toggles shuffle, the activity's own control buttons are
                // refreshed to match.
                AudioPlayerActivity.updateControlButtons();
                shuffleFillButton.setVisibility(View.VISIBLE);
                shuffleButton.setVisibility(View.GONE);

            }
        });
        shuffleFillButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));

                SongService.toggleShuffle();
                AudioPlayerActivity.updateControlButtons();
                shuffleFillButton.setVisibility(View.GONE);
                shuffleButton.setVisibility(View.VISIBLE);

            }
        });

        // Each click swaps the outline and filled buttons. updateButtons later sets this pair from
        // AppState.repeatOn.
        repeatButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                Log.e("repeat", "repeat");
                SongService.toggleRepeat();
                AudioPlayerActivity.updateControlButtons();
                repeatFillButton.setVisibility(View.VISIBLE);
                repeatButton.setVisibility(View.GONE);
            }
        });
        repeatFillButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));

                SongService.toggleRepeat();
                AudioPlayerActivity.updateControlButtons();
                repeatFillButton.setVisibility(View.GONE);
                repeatButton.setVisibility(View.VISIBLE);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));
                // The position, list type and album id are saved only after playPrevious, so the
                // stored index is that of the newly chosen song.
                PlayerControls.playPrevious(getActivity());
                ConnectPreferenceUtils.saveIntSetting(getActivity(), "position", AppState.currentIndex);
                ConnectPreferenceUtils.putIntSetting(getActivity(), "type", flexibleactivity.listType);
                ConnectPreferenceUtils.writeStringSetting(getActivity(), "id", AppState.allSongs.get(AppState.currentIndex).getAlbum());
                progressBar.setProgress(0);
                // The max is the new song's duration in ms, so seek bar progress and seekTo share
                // units. Each click starts another progress thread running run().
                progressBar.setMax(SongService.mediaPlayer.getDuration());
                Thread progress = new Thread(VisualizerFragment.this);
                progress.start();
            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The player view is stopped only while MusicPlayerView reports it is playing.
                if (MusicPlayerView.isPlaying) {
                    PlayerViewController.playerView.stop();
                }
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));

                // caption is the pause string itself, so the play branch runs only if the play and
                // pause strings match ignoring case; otherwise the pause branch runs.
                String caption = getActivity().getResources().getString(R.string.pause);
                if (caption.equalsIgnoreCase(getActivity().getResources().getString(R.string.play))) {
                    AppState.playbackPaused = false;
                    Log.e("try", "false");
                    SongService.mediaPlayer.start();
                } else if (caption.equalsIgnoreCase(getActivity().getResources().getString(R.string.pause))) {
                    // While the service runs, updateButtons shows the play button for a
                    // true playbackPaused.
                    AppState.playbackPaused = true;
                    Log.e("try", "true");
                    if(SongService.mediaPlayer!=null){
                        SongService.mediaPlayer.pause();
                    }
                }

                // The notification is refreshed first, then updateButtons reads the new
                // playbackPaused value to swap the play and pause buttons.
                controller.showNotification(); // Update notification
                updateButtons();

                AudioPlayerActivity.updateControlButtons();
            }

        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A NullPointerException here, when the player view is not yet set up, is
                    // swallowed so the rest of the click still runs.
                    if (!MusicPlayerView.isPlaying) {
                        PlayerViewController.playerView.start();
                    }
                } catch (NullPointerException e) {

                }
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));

                String caption = getActivity().getResources().getString(R.string.play);
                // This local shadows the field, so each click checks the service afresh instead of
                // using the initViews snapshot.
                boolean serviceRunning = MediaLibraryUtils.isServiceRunning(SongService.class.getName(),getActivity());
                if (caption.equalsIgnoreCase(getActivity().getResources().getString(R.string.play))) {
                    AppState.playbackPaused = false;
                    Log.e("try", "false");
                    if (!serviceRunning) {
                        Intent service = new Intent(getActivity(), SongService.class);
                        // The service is started only when not already running, and gets the whole
                        // song list under the extra key "Array".
                        service.putExtra("Array", AppState.allSongs);
                        getActivity().startService(service);
                    }
                    // startService returns before the service is running, so the start is deferred
                    // by 1000 ms.
                    // A service that is still starting plays the song itself once its player exists.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                          if (SongService.mediaPlayer != null) SongService.mediaPlayer.start();
                        }
                    }, 1000); // 1s = 1000 millis.
                } else if (caption.equalsIgnoreCase(getActivity().getResources().getString(R.string.pause))) {
                    AppState.playbackPaused = true;
                    Log.e("try", "true");
                    if (!serviceRunning) {
                        Intent service = new Intent(getActivity(), SongService.class);
                        service.putExtra("Array", AppState.allSongs);
                        getActivity().startService(service);
                    }
                    SongService.mediaPlayer.pause();
                }

                controller.showNotification(); // Update notification
                updateButtons();

                AudioPlayerActivity.updateControlButtons();

            }

        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_click));

                    // With shuffle on, a different index is drawn before playNext. Example: with 5
                    // songs and currentIndex 2, draws repeat until one is not 2. With fewer than 2
                    // songs the loop is skipped and the index stays.
                    if (SongService.shuffleEnabled) {
                        Log.e("shuffleSong", String.valueOf(SongService.shuffleEnabled));
                        int newSong = AppState.currentIndex;
                        // pick a different song; a single-song list has no other choice
                        while (AppState.allSongs.size() > 1 && newSong == AppState.currentIndex) {
                            newSong = SongService.random.nextInt(AppState.allSongs.size());
                        }
                        AppState.currentIndex = newSong;
                    }
                    PlayerControls.playNext(getActivity());
                    // Same persistence as the back button: the new index, list type and the
                    // current song's album under "position", "type" and "id".
                    ConnectPreferenceUtils.saveIntSetting(getActivity(), "position", AppState.currentIndex);
                    ConnectPreferenceUtils.putIntSetting(getActivity(), "type", flexibleactivity.listType);
                    ConnectPreferenceUtils.writeStringSetting(getActivity(), "id", AppState.allSongs.get(AppState.currentIndex).getAlbum());
                    progressBar.setProgress(0);
                    // The max becomes the new duration in ms, and a new thread tracks progress. A
                    // NullPointerException anywhere in this click, such as a missing player, is
                    // swallowed.
                    progressBar.setMax(SongService.mediaPlayer.getDuration());
                    Thread progress = new Thread(VisualizerFragment.this);
                    progress.start();
                } catch (NullPointerException e) {
                }
            }
        });
    }

    public void initViews() {

        // This snapshot decides whether the seek bar gets a max here and whether run() does
        // anything.
        serviceRunning = MediaLibraryUtils.isServiceRunning(SongService.class.getName(), getActivity());
        appContext = getActivity();
        controller = new PlaybackNotifier(getActivity());
        progressBar = (SeekBar) rootView.findViewById(R.id.progressBar);
        progressBar.setOnSeekBarChangeListener(this);
        progressBar.setProgress(0);
        if (serviceRunning) {
            // The max is set to the duration in ms so that progress values and seekTo positions
            // match.
            progressBar.setMax(SongService.mediaPlayer.getDuration());
        }
        bufferDurationText = (TextView) rootView.findViewById(R.id.textBufferDuration);
        durationText = (TextView) rootView.findViewById(R.id.textDuration);
        playLayout = (LinearLayout) rootView.findViewById(R.id.play_layout);
        // Starts hidden; it is shown only once full screen sets controlsHidden.
        playLayout.setVisibility(View.GONE);
        backButton = (ImageButton) rootView.findViewById(R.id.btnBack);
        pauseButton = (ImageButton) rootView.findViewById(R.id.btnPause);
        nextButton = (ImageButton) rootView.findViewById(R.id.btnNext);
        playButton = (ImageButton) rootView.findViewById(R.id.btnPlay);
        shuffleButton = (ImageButton) rootView.findViewById(R.id.btnShuffle);
        repeatButton = (ImageButton) rootView.findViewById(R.id.btnRepeat);
        shuffleFillButton = (ImageButton) rootView.findViewById(R.id.btnShuffle_fill);
        repeatFillButton = (ImageButton) rootView.findViewById(R.id.btnRepeat_fill);
        randomNextButton = (ImageButton) rootView.findViewById(R.id.btnnext1);
        previousButton = (ImageButton) rootView.findViewById(R.id.btnPrevious);

        // Needs the play, pause, shuffle and repeat buttons found just above.
        updateButtons();

        frameLayout = (FrameLayout) rootView.findViewById(R.id.frame);
        fullScreenButton = (ImageButton) rootView.findViewById(R.id.fullScreen);

        random = new Random();
        // The first draw picks the starting visualizer, which loadFragment shows right away.
        randomIndex = random.nextInt(9);
        Log.e("RandomNumber", String.valueOf(randomIndex));
        loadFragment();
        // Must exist before bindListeners schedules the time-label refresh on it.
        scheduler = Executors.newScheduledThreadPool(1);

        // This runnable never changes controlsVisible: it hides the side buttons if the last touch
        // left them shown, and shows them if they were hidden, so it inverts their state.
        hideControlsRunnable = new Runnable() {
            @Override
            public void run() {
                if (controlsVisible) {
                    fullScreenButton.setVisibility(View.GONE);
                    previousButton.setVisibility(View.GONE);
                    randomNextButton.setVisibility(View.GONE);
                    if (controlsHidden) {
                        playLayout.setVisibility(View.VISIBLE);
                    }else{
                        playLayout.setVisibility(View.GONE);
                    }
                } else {
                    fullScreenButton.setVisibility(View.VISIBLE);
                    previousButton.setVisibility(View.VISIBLE);
                    randomNextButton.setVisibility(View.VISIBLE);
                    if (controlsHidden) {
                        playLayout.setVisibility(View.VISIBLE);
                    }else{
                        playLayout.setVisibility(View.GONE);
                    }
                }

            }
        };

        // Start the hide-controls runnable after 2 seconds
        hideHandler.postDelayed(hideControlsRunnable, 2000);
        // Starts tracking progress; it does nothing unless the service was running at the check
        // above.
        Thread progress = new Thread(this);
        progress.start();

        // Switch to a randomly chosen visualizer every 15 seconds, until onDestroyView
        autoShuffleHandler.postDelayed(autoShuffle = new Runnable() {
            public void run() {
                // Each tick draws a new index, reloads the frame and reposts itself, so it repeats
                // until onDestroyView removes autoShuffle.
                randomIndex = random.nextInt(9);
                loadFragment();
                autoShuffleHandler.postDelayed(this, 15000);
            }
        }, 15000);


    }

    /**
     * Static so other screens can call it. It works only on the static views, and swallows the
     * NullPointerException thrown before initViews has assigned them.
     */
    public static void updateButtons() {

        try {
            if (MediaLibraryUtils.isServiceRunning(SongService.class.getName(), appContext)) {

                // With the service running, a paused state shows the play button and a playing
                // state shows the pause button.
                if (AppState.playbackPaused) {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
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
            } else {
                // When the service is not running, playbackPaused maps the other way round: true
                // shows the pause button.
                if (AppState.playbackPaused) {
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                } else {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
                // Repeat and shuffle use the same mapping in both branches: the filled button
                // shows when the flag is on.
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

        } catch (NullPointerException e) {
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {

            if (SongService.mediaPlayer != null) {
                // Only user drags seek. Calls to setProgress from code, such as in run() and the
                // buttons, arrive with fromUser false and are ignored.
                if (fromUser) {
                    Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));
                    int totalDuration = SongService.mediaPlayer.getDuration();
                    int currentDuration = SongService.mediaPlayer.getCurrentPosition();
                    String musicTime = String.valueOf(totalDuration + "  " + currentDuration);
                    Log.e("musictimeghsufeghh", musicTime);


                    float startTimeInMillis=(float)currentDuration;
                    int startTimeFinalSeconds=(int)(startTimeInMillis/1000) % 60;

                    String startTime = String.valueOf(startTimeInMillis / 40 + " " + totalDuration + " " + currentDuration);
                    Log.e("starttime", startTime);


                    // The bar is first set to the pre-seek position, then the player seeks to
                    // progress, which is in ms because the max is the duration. The label shows
                    // the pre-seek time.
                    progressBar.setProgress(currentDuration);
                    SongService.mediaPlayer.seekTo(progress);

                    bufferDurationText.setText(MediaLibraryUtils.formatDuration(currentDuration));
                    Thread progressChange = new Thread(this);
                    progressChange.stop();

                }
            } else {
                // With no player the bar snaps back to 0, so a drag has no effect.
                if (SongService.mediaPlayer == null) {
                    seekBar.setProgress(0);

                }
            }


        } catch (Exception e) {
            // Any exception from the player, such as one thrown in a bad state, is logged and the
            // drag is dropped.
            Log.e("seek bar", "" + e);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void run() {
        // Example: with a 200000 ms song at 150000 ms, the loop runs about 50 times, one second
        // apart.
        if (serviceRunning) {
            int currentPosition = SongService.mediaPlayer.getCurrentPosition();
            int totalDuration = SongService.mediaPlayer.getDuration();


            // Updating progress bar every second
            while (SongService.mediaPlayer != null && currentPosition < totalDuration) {
                try {
                    Thread.sleep(1000);
                    currentPosition = SongService.mediaPlayer.getCurrentPosition();
                    progressBar.setProgress(currentPosition);

                } catch (Exception e) {
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the 15-second rotation and the 200 ms label refresh; progress threads end on their
        // own when their loop exits.
        autoShuffleHandler.removeCallbacks(autoShuffle);
        scheduler.shutdownNow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the buttons and seek bar back in step with the player after the screen returns.
        if (MediaLibraryUtils.isServiceRunning(SongService.class.getName(), appContext)) {
            updateButtons();
            progressBar.setProgress(SongService.mediaPlayer.getCurrentPosition());
            progressBar.setMax(SongService.mediaPlayer.getDuration());
        }
    }

    // Shows the elapsed and total time of the playing song
    private void updateTimeText(){

        try {

            // Labels change only while playing, so a paused song keeps its last shown times.
            if (SongService.mediaPlayer != null&&SongService.mediaPlayer.isPlaying()) {

                int totalDuration = SongService.mediaPlayer.getDuration();
                int currentDuration = SongService.mediaPlayer.getCurrentPosition();
                String musicTime=String.valueOf(totalDuration+"  "+currentDuration);
                Log.e("musictime",musicTime);
float startTimeInMillis=(float)currentDuration;
                int startTimeFinalSeconds=(int)(startTimeInMillis/1000) % 60;

                  // Example: 125000 ms gives (125000/1000)%60 = 5 seconds and 125000/60000 = 2.08,
                  // truncated to 2 minutes.
                  float minutes=startTimeInMillis/60000;
                 int startTimeFinalMinuates=(int)(minutes % 60);
                String startTime=String.valueOf(startTimeInMillis/40+" "+totalDuration+" "+currentDuration);
                Log.e("starttime",startTime);
                // Both values are ints, so %02d formats them; for 125000 ms the label reads "02 :
                // 05 ".
                String time=String.format("%02d : %02d ", startTimeFinalMinuates,startTimeFinalSeconds);
                bufferDurationText.setText(time);
                durationText.setText(MediaLibraryUtils.formatDuration(SongService.mediaPlayer.getDuration()));

            }
        } catch (IllegalFormatConversionException e) {

        }

    }
    /**
     * Handler() binds to the looper of the thread that creates this fragment, and the scheduler's
     * messages run updateTimeText there.
     */
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            updateTimeText();
        }
    };


}
