/*
 * Shows a round player view with the current song's cover art and lets a press on it pause and
 * resume playback. The static refreshPlayer reads the current song from AppState.allSongs at
 * AppState.currentIndex and loads its album art. If the player is running, it also sets the view's
 * maximum to the track duration. The static playerView and activity are set in onCreateView, so
 * refreshPlayer only affects the screen after that. The touch handler updates
 * SongService.mediaPlayer, the shared paused flag, the activity's control buttons and the
 * notification together.
 */
package com.music.player.musicplayerdownload.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.music.player.musicplayerdownload.Activity.AudioPlayerActivity;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.PlaybackNotifier;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.SongService;

import playerview.MusicPlayerView;

public class PlayerViewController extends android.support.v4.app.Fragment {
    /**
     * playerView is static so other classes can call refreshPlayer without an instance. It refers
     * to the most recently created view.
     */
    public static MusicPlayerView playerView;
    public static Activity activity;
    View rootView;
    PlaybackNotifier notifier;

    /**
     * The two try blocks are independent, so a failure loading art does not stop the duration
     * update. Before onCreateView has run, the null fields raise exceptions that these catches
     * absorb.
     */
    public static void refreshPlayer() {
        try {
            int currentIndex = AppState.currentIndex;
            // An out-of-range currentIndex or an unparsable album id throws here and is caught
            // below, leaving the cover unchanged.
            Long albumId = Long.valueOf(AppState.allSongs.get(currentIndex).getAlbumId());
            Bitmap bitmap = MediaLibraryUtils.getAlbumArt(activity, albumId);
            Log.e("album id", String.valueOf(bitmap));
            if (bitmap != null) {
                BitmapDrawable draw = new BitmapDrawable(activity.getResources(), bitmap);
                playerView.setCoverDrawable(draw);
            } else {
                // The default art is used when no album art bitmap is found for the id.
                playerView.setCoverDrawable(R.drawable.default_album_art);

            }
            playerView.a();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (SongService.mediaPlayer != null) {
                if (SongService.mediaPlayer.isPlaying()) {
                    // MediaPlayer.getDuration is in milliseconds, so a three-minute track sets the
                    // maximum to 180000.
                    int maxDuration = SongService.mediaPlayer.getDuration();
                    playerView.setMax(maxDuration);
                    if (SongService.mediaPlayer != null) {
                        SongService.mediaPlayer.start();
                        playerView.b();
                    } else {
                        SongService.mediaPlayer.stop();
                        playerView.c();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.roundlayout, container, false);
        activity = getActivity();
        notifier = new PlaybackNotifier(getActivity());
        playerView = (MusicPlayerView) rootView.findViewById(R.id.mpv);
        // The default cover is set before refreshPlayer, so the view still shows art if the
        // refresh fails early.
        playerView.setCoverDrawable(R.drawable.default_album_art);


        refreshPlayer();

        // pause while the cover is pressed, resume on release or when a parent cancels the press
        playerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // getAction is compared unmasked, so multi-touch pointer events and moves fall
                // through to the default branch.
                final int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (SongService.mediaPlayer != null) {
                            // The shared paused flag is updated together with the player, so the
                            // activity's buttons and the notification reflect a pause.
                            AppState.playbackPaused = true;
                            SongService.mediaPlayer.pause();
                            AudioPlayerActivity.updateControlButtons();
                            playerView.c();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (SongService.mediaPlayer != null) {
                            AppState.playbackPaused = false;
                            SongService.mediaPlayer.start();
                            AudioPlayerActivity.updateControlButtons();
                            playerView.b();
                        }

                        break;


                    default:
                        // Events that are not handled return false and skip the notification
                        // refresh.
                        return false;
                }
                // The notification is refreshed after every handled press, release and cancel.
                notifier.showNotification();
                return true;
            }
        });

        return rootView;
    }


}
