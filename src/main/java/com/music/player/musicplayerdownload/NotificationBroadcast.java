/*
 * Turns media-button key presses and the player's custom notification actions into playback
 * changes. Media buttons toggle play or move to the next or previous song through PlayerControls.
 * The play and pause actions start or pause SongService's shared mediaPlayer and keep
 * AppState.playbackPaused in step, and next and previous move the index and then hand the song at
 * AppState.currentIndex to PlaybackNotifier. Delete stops SongService and cancels its
 * notification, and each path asks the screens to refresh their controls.
 */
package com.music.player.musicplayerdownload;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import com.music.player.musicplayerdownload.Activity.AudioPlayerActivity;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.PlayerControls;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.album.NowPlayingTabFragment;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

public class NotificationBroadcast
extends BroadcastReceiver
{
/**
 * Uses the runtime class, so a subclass reports its own name.
 */
public String getReceiverName()
{
 return getClass().getName();
}

@Override
public void onReceive(Context context, Intent intent)
{
  // Built on every broadcast, though only the next and previous actions use it.
  PlaybackNotifier playbackNotifier = new PlaybackNotifier(context);
  Log.e("trgdfgggfggdfg", "pause");
  if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON))
  {
    // The KeyEvent is taken from the intent extras under EXTRA_KEY_EVENT.
    KeyEvent keyEvent = (KeyEvent)intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
    // Only key-down events are handled, so each press acts once and the key-up is
    // ignored.
    if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
      return;
    }
    switch (keyEvent.getKeyCode())
    {
    // headset hook and play/pause both toggle playback below
    case KeyEvent.KEYCODE_HEADSETHOOK:
    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
      break;
    // Stop is only logged.
    case KeyEvent.KEYCODE_MEDIA_STOP:
      Log.e("Stop", "stop");
      return;
    // Next and previous change the song; the service's uiHandler then plays the new song.
    case KeyEvent.KEYCODE_MEDIA_NEXT:
      Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
      PlayerControls.playNext(context);
      return;
    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
      Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
      PlayerControls.playPrevious(context);
      return;
    default: 
      return;
    }
    // A false playbackPaused selects togglePlay and a true one selects togglePlayPause. Both
    // pause a playing player and start a paused one, then refresh all three screens.
    if (!AppState.playbackPaused)
    {
      PlayerControls.togglePlay(context);
      try
      {
        NowPlayingTabFragment.updatePlayButtonState();
        flexibleactivity.updatePlayButtons();
        AudioPlayerActivity.updateControlButtons();
      }
      catch (Exception e)
      {
        Log.e("sgdgdfgdfbg", String.valueOf(e));
      }
      Log.e("try", "pause");
    }
    else
    {
      PlayerControls.togglePlayPause(context);
      try
      {
        NowPlayingTabFragment.updatePlayButtonState();
        flexibleactivity.updatePlayButtons();
        AudioPlayerActivity.updateControlButtons();
      }
      catch (Exception e)
      {
        Log.e("sgdgdfgdfbg", String.valueOf(e));
      }
      Log.e("try", "play");
    }
    return;
  }
  // The custom actions run inside this try, so a RuntimeException from any of them, such as an
  // index outside allSongs, is dropped and the broadcast simply ends.
  try
  {
    if (intent.getAction().equals("com.tutorialsface.audioplayer.play"))
    {
      Log.e("try1", "play");
      String action = context.getResources().getString(R.string.play);
      if (action.equalsIgnoreCase(context.getResources().getString(R.string.play)))
      {
        // playbackPaused is set false when playback starts and true when it pauses, in both the
        // play and pause actions.
        AppState.playbackPaused = false;
        Log.e("try1", "false");
        SongService.mediaPlayer.start();
      }
      else if (action.equalsIgnoreCase(context.getResources().getString(R.string.pause)))
      {
        AppState.playbackPaused = true;
        Log.e("try1", "true");
        SongService.mediaPlayer.pause();
      }
      // The refreshes run after the player change; an exception from one skips the rest and is
      // logged.
      try
      {
        NowPlayingTabFragment.updatePlayButtonState();
        flexibleactivity.updatePlayButtons();
        AudioPlayerActivity.updateControlButtons();
      }
      catch (Exception e)
      {
        Log.e("sgdgdfgdfbg", String.valueOf(e));
      }
      Log.d("TAG", "TAG Pressed: " + action);
      return;
    }
    if (intent.getAction().equals("com.tutorialsface.audioplayer.pause"))
    {
      Log.e("try1", "pause");
      String action = context.getResources().getString(R.string.pause);
      if (action.equalsIgnoreCase(context.getResources().getString(R.string.play)))
      {
        AppState.playbackPaused = false;
        // remoteControlEnabled only decides whether a log line is written.
        if (SongService.remoteControlEnabled) {
          Log.e("playing", "play");
        }
        SongService.mediaPlayer.start();
      }
      else if (action.equalsIgnoreCase(context.getResources().getString(R.string.pause)))
      {
        AppState.playbackPaused = true;
        // This catch covers only the log check, so the pause below still runs.
        try
        {
          if (SongService.remoteControlEnabled) {
            Log.e("playing", "pause");
          }
        }
        catch (NullPointerException e)
        {
        }
        SongService.mediaPlayer.pause();
      }
      try
      {
        NowPlayingTabFragment.updatePlayButtonState();
        AudioPlayerActivity.updateControlButtons();
        flexibleactivity.updatePlayButtons();
      }
      catch (Exception e)
      {
        Log.e("sgdgdfgdfbg", String.valueOf(e));
      }
      Log.d("TAG", "TAG Pressed: " + action);
      return;
    }
    if (intent.getAction().equals("com.tutorialsface.audioplayer.next"))
    {
      // The index must move first, because the song read next is the one at the updated
      // AppState.currentIndex.
      PlayerControls.playNextSafe(context);
      SongInfo song = AppState.allSongs.get(AppState.currentIndex);
      String path = song.getPath();
      AudioPlayerActivity.updateSongInfo();
      NowPlayingTabFragment.updateNowPlayingUI();
      // The new song's path and SongInfo go to playSong after the two screens have shown its
      // details.
      playbackNotifier.playSong(path, song);
      return;
    }
    if (intent.getAction().equals("com.tutorialsface.audioplayer.delete"))
    {
      Log.e("Stop1", "stop");
      // Only API level 19 also sets SongService.playbackStopped to true; other levels just stop
      // the service, cancel notification 1111 and refresh.
      if (Build.VERSION.SDK_INT == 19)
      {
        // Logs the flag as it was before this branch sets it.
        Log.e("stopservice", String.valueOf(SongService.playbackStopped));
        context.stopService(new Intent(context, SongService.class));
        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1111);
        SongService.playbackStopped = true;
        flexibleactivity.updatePlayButtons();
        flexibleactivity.updateNowPlaying();
      }
      else
      {
        Log.e("stopservice21", "stopservice");
        context.stopService(new Intent(context, SongService.class));
        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1111);
        flexibleactivity.updatePlayButtons();
        flexibleactivity.updateNowPlaying();
      }
      // These two refreshes sit outside any inner try, so an exception here reaches the outer
      // catch.
      AudioPlayerActivity.updateControlButtons();
      NowPlayingTabFragment.updatePlayButtonState();
      return;
    }
    // Any action not matched above, other than previous, is ignored.
    if (!intent.getAction().equals("com.tutorialsface.audioplayer.previous")) {
      return;
    }
    // Same order as next: move the index, then read and play the song it points to.
    PlayerControls.playPreviousSafe(context);
    SongInfo song = AppState.allSongs.get(AppState.currentIndex);
    String path = song.getPath();
    AudioPlayerActivity.updateSongInfo();
    NowPlayingTabFragment.updateNowPlayingUI();
    playbackNotifier.playSong(path, song);
  }
  catch (RuntimeException e)
  {
  }
}
}
