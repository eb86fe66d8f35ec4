/*
 * Static playback controls that act on shared state instead of on an instance: play and pause go
 * straight to SongService.mediaPlayer, while next and previous rewrite AppState.currentIndex over
 * AppState.allSongs. Each navigation method returns early unless SongService is running. It then
 * reads the LicenseChecker check() result into the static shuffle field, picks a random different
 * index when SongService.shuffleEnabled is set and steps one place otherwise, and on an index that
 * is a multiple of 7 may step one more. Afterwards it clears AppState.playbackPaused, calls
 * PlayerViewController.refreshPlayer, and stores the index under "position" when
 * AppState.queueType is 0. The static helper, prefs and shuffle fields are overwritten by every
 * call.
 */
package com.music.player.musicplayerdownload.Object;

import android.content.Context;
import android.util.Log;

import com.music.player.musicplayerdownload.Activity.AudioPlayerActivity;
import com.music.player.musicplayerdownload.album.NowPlayingTabFragment;
import com.music.player.musicplayerdownload.album.PlayerViewController;
import com.music.player.musicplayerdownload.PlaybackNotifier;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.SongService;

public class PlayerControls {
    static String tag = "Controls";
    /**
     * Rebuilt from the caller's Context on each toggle call and used only to refresh the playback
     * notification.
     */
    static PlaybackNotifier helper;
    /**
     * Recreated by each navigation method just to obtain the check() result.
     */
    static LicenseChecker prefs;
    /**
     * Holds the check() result that gates the multiple-of-7 skip, not the shuffle mode, which
     * comes from SongService.shuffleEnabled; it is null until a navigation method runs.
     */
    public static Boolean shuffle;

    /**
     * Pauses a playing player, otherwise starts it. Returns false on every path, including when
     * no media player exists.
     */
    public static boolean togglePlayPause(Context context){

        helper = new PlaybackNotifier(context);

        boolean status = false;
        // Without a player nothing changes, and no notification or UI refresh happens.
        if(SongService.mediaPlayer == null) return status;
        // The text picked names the action to take: a playing player yields the pause text, any
        // other state the play text, and the two comparisons below branch on it.
        String text = context.getResources().getString(SongService.mediaPlayer.isPlaying() ? R.string.pause : R.string.play);

        if(text.equalsIgnoreCase(context.getResources().getString(R.string.play))){

            AppState.playbackPaused=false;
            SongService.mediaPlayer.start();


        }
        else if(text.equalsIgnoreCase(context.getResources().getString(R.string.pause))){
            AppState.playbackPaused = true;
            SongService.mediaPlayer.pause();


        }

        // The notification is rebuilt only after the player state has changed, so it shows the new
        // play or pause state.
        helper.showNotification();
        // Any exception from the two static UI refreshes is logged and swallowed, so the
        // notification already shown stands and the method still returns.
        try {
                NowPlayingTabFragment.updatePlayButtonState();
                AudioPlayerActivity.updateControlButtons();
        } catch (Exception e) {
            Log.e("sgdgdfgdfbg",String.valueOf(e));
        }
        Log.d("TAG", "TAG Pressed: " + text);
        return status;


    }

    /**
     * Runs the same steps as togglePlayPause and likewise returns false on every path.
     */
    public static boolean togglePlay(Context context){

        helper = new PlaybackNotifier(context);

        boolean status = false;
        if(SongService.mediaPlayer == null) return status;
        String text = context.getResources().getString(SongService.mediaPlayer.isPlaying() ? R.string.pause : R.string.play);

        if(text.equalsIgnoreCase(context.getResources().getString(R.string.play))){

            AppState.playbackPaused=false;
            SongService.mediaPlayer.start();


        }
        else if(text.equalsIgnoreCase(context.getResources().getString(R.string.pause))){
            AppState.playbackPaused = true;
            SongService.mediaPlayer.pause();


        }

        helper.showNotification();
        try {
            NowPlayingTabFragment.updatePlayButtonState();
            AudioPlayerActivity.updateControlButtons();
        } catch (Exception e) {
            Log.e("sgdgdfgdfbg",String.valueOf(e));
        }
        Log.d("TAG", "TAG Pressed: " + text);
        return status;


    }

    public static void playNext(Context context){
        // Logs the index modulo 7 before it changes.
        Log.d("TAG", "next_Control12: "+AppState.currentIndex%7);

        // Unless SongService is running, nothing moves, refreshes or gets saved.
        if(!MediaLibraryUtils.isServiceRunning(SongService.class.getName(),context)) return;

        // Read before any index arithmetic because the multiple-of-7 skip in both branches depends
        // on it.
        prefs = new LicenseChecker(context);
        shuffle = prefs.check();

           // With an empty list both branches are skipped, yet the paused flag is still cleared,
           // the player refreshed and the index saved.
           if(AppState.allSongs.size() > 0 && SongService.shuffleEnabled==true) {
               Log.e("shuffleSong", String.valueOf(SongService.shuffleEnabled));

               int oldIndex = AppState.currentIndex;
               while (true) {

                   AppState.currentIndex = SongService.random.nextInt(AppState.allSongs.size());
                   // avoid playing same song again; a single song has no other choice
                   if (oldIndex != AppState.currentIndex || AppState.allSongs.size() == 1) break;
               }
               // If the flag is set and the new index is a multiple of 7 (0, 7, 14, ...) whose
               // song has getSelected() == 1, it moves one index further. Example: landing on 14
               // gives 15; from the last index it wraps to 0.
               if ((AppState.currentIndex % 7) == 0) {
                   if (shuffle) {
                       if (AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                           AppState.currentIndex = (AppState.currentIndex + 1) % AppState.allSongs.size();
                       }
                   }
               }
               // Posts an empty message to AppState.uiHandler once the index is final.
               AppState.uiHandler.sendMessage(AppState.uiHandler.obtainMessage());

           }
          else{
               if(AppState.allSongs.size() > 0) {

                   // At or past the last index playback wraps to 0, and that wrap applies no
                   // multiple-of-7 skip even though 0 is a multiple of 7.
                   if (AppState.currentIndex >= (AppState.allSongs.size() - 1)) {

                       AppState.currentIndex = 0;

                   } else {

                       // Stepping from 6 to 7 triggers the skip check; with the flag set and song
                       // 7 selected the index becomes 8, or wraps to 0 if 7 was the last index.
                       AppState.currentIndex = AppState.currentIndex + 1;
                       if ((AppState.currentIndex % 7) == 0) {
                           if (shuffle) {
                               if (AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                                   AppState.currentIndex = (AppState.currentIndex + 1) % AppState.allSongs.size();
                               }
                           }
                       }
                   }
                   AppState.uiHandler.sendMessage(AppState.uiHandler.obtainMessage());

               }
           }
        // Every move clears the paused flag before the player view refreshes.
        AppState.playbackPaused = false;

        // Runs only after currentIndex holds its final value.
        PlayerViewController.refreshPlayer();

        // "position" is saved only when AppState.queueType is 0. Otherwise the stored value keeps
        // its earlier setting.
        if(AppState.queueType == 0) {
            ConnectPreferenceUtils.saveIntSetting(context, "position", AppState.currentIndex);
        }
    }

    /**
     * Same index logic as playNext, except that the sequential branch posts no message to
     * AppState.uiHandler; the shuffle branch still does.
     */
    public static void playNextSafe(Context context){
        Log.d("TAG", "next_Control: "+AppState.currentIndex%7);

        if(!MediaLibraryUtils.isServiceRunning(SongService.class.getName(),context)) return;

        prefs = new LicenseChecker(context);
        shuffle = prefs.check();

        if(AppState.allSongs.size() > 0 && SongService.shuffleEnabled==true) {
            Log.e("shuffleSong", String.valueOf(SongService.shuffleEnabled));
            int oldIndex = AppState.currentIndex;
            while (true) {

                AppState.currentIndex = SongService.random.nextInt(AppState.allSongs.size());
                // avoid playing same song again; a single song has no other choice
                if (oldIndex != AppState.currentIndex || AppState.allSongs.size() == 1) break;
            }
            if ((AppState.currentIndex % 7) == 0) {
                if (shuffle) {
                    if (AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                        AppState.currentIndex = (AppState.currentIndex + 1) % AppState.allSongs.size();
                    }
                }
            }
            AppState.uiHandler.sendMessage(AppState.uiHandler.obtainMessage());
        }
        else{
            if(AppState.allSongs.size() > 0) {

                if (AppState.currentIndex >= (AppState.allSongs.size() - 1)) {
                    AppState.currentIndex=0;

                } else {

                    AppState.currentIndex = AppState.currentIndex + 1;
                    if ((AppState.currentIndex % 7) == 0) {
                        if (shuffle) {
                            if (AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                                AppState.currentIndex = (AppState.currentIndex + 1) % AppState.allSongs.size();
                            }
                        }
                    }
                }
            }
        }
        AppState.playbackPaused = false;

        PlayerViewController.refreshPlayer();

        if(AppState.queueType == 0) {
            ConnectPreferenceUtils.saveIntSetting(context, "position", AppState.currentIndex);
        }
    }

    /**
     * Moves back: to a random different song in shuffle mode, otherwise one index lower, wrapping
     * to the last song.
     */
    public static void playPrevious(Context context){

        if(!MediaLibraryUtils.isServiceRunning(SongService.class.getName(),context)) return;

        prefs = new LicenseChecker(context);
        shuffle = prefs.check();

        if(AppState.allSongs.size() > 0 && SongService.shuffleEnabled==true) {
            Log.e("shuffleSong", String.valueOf(SongService.shuffleEnabled));

            int oldIndex = AppState.currentIndex;
            while (true) {

                AppState.currentIndex = SongService.random.nextInt(AppState.allSongs.size());
                // avoid playing same song again; a single song has no other choice
                if (oldIndex != AppState.currentIndex || AppState.allSongs.size() == 1) break;
            }
            if ((AppState.currentIndex % 7) == 0) {
                if (shuffle) {
                    if (AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                        // Going backward, the skip moves one index lower, e.g. landing on 7 with a
                        // selected song gives 6; from 0 it wraps to the last index.
                        AppState.currentIndex = (AppState.currentIndex - 1 + AppState.allSongs.size()) % AppState.allSongs.size();
                    }
                }
            }
            AppState.uiHandler.sendMessage(AppState.uiHandler.obtainMessage());
        }
        else {

            if (AppState.allSongs.size() > 0) {
                // At index 0 or below it wraps to the last song, e.g. size 10 gives 9, with no
                // skip check.
                if (AppState.currentIndex <= 0) {

                    AppState.currentIndex = AppState.allSongs.size() - 1;

                } else {
                    // Stepping back from 8 lands on 7; with the flag set and song 7 selected the
                    // index becomes 6.
                    AppState.currentIndex = AppState.currentIndex - 1;
                    if ((AppState.currentIndex % 7) == 0) {
                        if (shuffle) {
                            if (AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                                AppState.currentIndex = (AppState.currentIndex - 1 + AppState.allSongs.size()) % AppState.allSongs.size();
                            }
                        }
                    }
                }
                AppState.uiHandler.sendMessage(AppState.uiHandler.obtainMessage());

            }
        }
        AppState.playbackPaused = false;

        PlayerViewController.refreshPlayer();

        if(AppState.queueType == 0) {
            ConnectPreferenceUtils.saveIntSetting(context, "position", AppState.currentIndex);
        }



    }

    /**
     * Same as playPrevious with the sequential test inverted, except that its sequential branch
     * posts no message to AppState.uiHandler.
     */
    public static void playPreviousSafe(Context context){
        if(!MediaLibraryUtils.isServiceRunning(SongService.class.getName(),context)) return;

        prefs = new LicenseChecker(context);
        shuffle = prefs.check();

        if(AppState.allSongs.size() > 0 && SongService.shuffleEnabled==true) {
            Log.e("shuffleSong", String.valueOf(SongService.shuffleEnabled));
            int oldIndex = AppState.currentIndex;
            while (true) {

                AppState.currentIndex = SongService.random.nextInt(AppState.allSongs.size());
                // avoid playing same song again; a single song has no other choice
                if (oldIndex != AppState.currentIndex || AppState.allSongs.size() == 1) break;
            }
            if ((AppState.currentIndex % 7) == 0) {
                if (shuffle) {
                    if (AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                        AppState.currentIndex = (AppState.currentIndex - 1 + AppState.allSongs.size()) % AppState.allSongs.size();
                    }
                }
            }
            AppState.uiHandler.sendMessage(AppState.uiHandler.obtainMessage());
        }
        else {

            if (AppState.allSongs.size() > 0) {
                // From 1, stepping back to 0 triggers the skip check; a selected song 0 with the
                // flag set wraps the index to size - 1.
                if (AppState.currentIndex > 0) {
                    AppState.currentIndex = AppState.currentIndex - 1;
                    if ((AppState.currentIndex % 7) == 0) {
                        if (shuffle) {
                            if (AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                                AppState.currentIndex = (AppState.currentIndex - 1 + AppState.allSongs.size()) % AppState.allSongs.size();
                            }
                        }
                    }


                } else {

                    AppState.currentIndex = AppState.allSongs.size() - 1;

                }

            }
        }
        AppState.playbackPaused = false;

        PlayerViewController.refreshPlayer();

        if(AppState.queueType == 0) {
            ConnectPreferenceUtils.saveIntSetting(context, "position", AppState.currentIndex);
        }


    }
}
