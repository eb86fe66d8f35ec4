/*
 * Reacts to call-state broadcasts by reading the state extra. On RINGING or IDLE, when SongService
 * is running and its shared mediaPlayer is playing, it pauses playback, sets
 * AppState.playbackPaused and asks three screens to refresh their play controls. OFFHOOK and any
 * other state change nothing. Failures while refreshing the screens are ignored, so the pause
 * still holds.
 */
package com.music.player.musicplayerdownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.music.player.musicplayerdownload.Activity.AudioPlayerActivity;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.album.NowPlayingTabFragment;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

public class IncommingCallReceiver
        extends BroadcastReceiver {
    /**
     * Result of the last isServiceRunning check, refreshed on each RINGING or IDLE broadcast
     * before SongService.mediaPlayer is touched.
     */
    boolean serviceRunning;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing state extra leaves state null. The NullPointerException from equals is then
            // swallowed by the outer catch.
            String state = intent.getStringExtra("state");
            // Logs the received state next to the three state names it is tested against.
            Log.e("callerstate", state + "-------" + "RINGING" + "-----" + "OFFHOOK" + "--------" + "IDLE");
            if (state.equals("RINGING")) {
                this.serviceRunning = MediaLibraryUtils.isServiceRunning(SongService.class.getName(), context);
                if (this.serviceRunning) {
                    if (SongService.mediaPlayer.isPlaying()) {
                        SongService.mediaPlayer.pause();
                        AppState.playbackPaused = true;
                    }
                    // An exception from one refresh skips the refreshes after it but leaves the
                    // pause in place.
                    try {
                        NowPlayingTabFragment.updatePlayButtonState();
                        AudioPlayerActivity.updateControlButtons();
                        flexibleactivity.updatePlayButtons();
                    } catch (Exception e) {
                    }
                }
            }
            // After the RINGING branch these later tests still run, but they cannot match the same
            // state.
            if (state.equals("OFFHOOK")) {
                return;
            }
            if (state.equals("IDLE")) {
                this.serviceRunning = MediaLibraryUtils.isServiceRunning(SongService.class.getName(), context);
                if (this.serviceRunning) {
                    if (SongService.mediaPlayer.isPlaying()) {
                        SongService.mediaPlayer.pause();
                        AppState.playbackPaused = true;
                    }
                    try {
                        NowPlayingTabFragment.updatePlayButtonState();
                        AudioPlayerActivity.updateControlButtons();
                        flexibleactivity.updatePlayButtons();
                        return;
                    } catch (Exception e) {
                    }
                }
            }
        } catch (NullPointerException e) {
        }
    }
}
