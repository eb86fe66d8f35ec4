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

/**
 * Handles media-button and notification actions. Drives SongService.mediaPlayer and refreshes the
 * player screens.
 */
public class NotificationBroadcast
extends BroadcastReceiver
{
public String getReceiverName()
{
 return getClass().getName();
}

@Override
public void onReceive(Context paramContext, Intent paramIntent)
{
  PlaybackNotifier playbackNotifier = new PlaybackNotifier(paramContext);
  Log.e("trgdfgggfggdfg", "pause");
  // The first action check is outside the try, so a null action throws here uncaught.
  if (paramIntent.getAction().equals("android.intent.action.MEDIA_BUTTON"))
  {
    KeyEvent localKeyEvent = (KeyEvent)paramIntent.getExtras().get("android.intent.extra.KEY_EVENT");
    // Only key-down events (action 0) are handled, so each press acts once and the key-up is
    // ignored.
    if (localKeyEvent.getAction() != 0) {
      return;
    }
    switch (localKeyEvent.getKeyCode())
    {
    // headset hook and play/pause both toggle playback below
    case 79: 
    case 85: 
      break;
    // Stop (86) is only logged.
    case 86: 
      Log.e("Stop", "stop");
      return;
    // 87 is next and 88 is previous; the service's uiHandler then plays the new song.
    case 87: 
      Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
      PlayerControls.playNext(paramContext);
      return;
    case 88: 
      Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
      PlayerControls.playPrevious(paramContext);
      return;
    default: 
      return;
    }
    // A false playbackEnabled selects togglePlay and a true one selects togglePlayPause. Both
    // pause a playing player and start a paused one, then refresh all three screens.
    if (!AppState.playbackEnabled)
    {
      PlayerControls.togglePlay(paramContext);
      try
      {
        NowPlayingTabFragment.updatePlayButtonState();
        flexibleactivity.updatePlayButtons();
        AudioPlayerActivity.updateControlButtons();
      }
      catch (Exception localException)
      {
        Log.e("sgdgdfgdfbg", String.valueOf(localException));
      }
      Log.e("try", "pause");
    }
    else
    {
      PlayerControls.togglePlayPause(paramContext);
      try
      {
        NowPlayingTabFragment.updatePlayButtonState();
        flexibleactivity.updatePlayButtons();
        AudioPlayerActivity.updateControlButtons();
      }
      catch (Exception localException)
      {
        Log.e("sgdgdfgdfbg", String.valueOf(localException));
      }
      Log.e("try", "play");
    }
    return;
  }
  // Every remaining action runs inside this try, so any RuntimeException is dropped silently.
  try
  {
    if (paramIntent.getAction().equals("com.tutorialsface.audioplayer.play"))
    {
      Log.e("try1", "play");
      String str = paramContext.getResources().getString(R.string.play);
      if (str.equalsIgnoreCase(paramContext.getResources().getString(R.string.play)))
      {
        // playbackEnabled is set false when playback starts and true when it pauses, in both the
        // play and pause actions.
        AppState.playbackEnabled = false;
        Log.e("try1", "false");
        SongService.mediaPlayer.start();
      }
      else if (str.equalsIgnoreCase(paramContext.getResources().getString(R.string.pause)))
      {
        AppState.playbackEnabled = true;
        Log.e("try1", "true");
        SongService.mediaPlayer.pause();
      }
      try
      {
        NowPlayingTabFragment.updatePlayButtonState();
        flexibleactivity.updatePlayButtons();
        AudioPlayerActivity.updateControlButtons();
      }
      catch (Exception localException)
      {
        Log.e("sgdgdfgdfbg", String.valueOf(localException));
      }
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("TAG Pressed: ");
      localStringBuilder.append(str);
      Log.d("TAG", localStringBuilder.toString());
      return;
    }
    if (paramIntent.getAction().equals("com.tutorialsface.audioplayer.pause"))
    {
      Log.e("try1", "pause");
      String str = paramContext.getResources().getString(R.string.pause);
      if (str.equalsIgnoreCase(paramContext.getResources().getString(R.string.play)))
      {
        AppState.playbackEnabled = false;
        if (SongService.remoteControlEnabled) {
          Log.e("playing", "play");
        }
        SongService.mediaPlayer.start();
      }
      else if (str.equalsIgnoreCase(paramContext.getResources().getString(R.string.pause)))
      {
        AppState.playbackEnabled = true;
        try
        {
          if (SongService.remoteControlEnabled) {
            Log.e("playing", "pause");
          }
        }
        catch (NullPointerException localNullPointerException)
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
      catch (Exception localException)
      {
        Log.e("sgdgdfgdfbg", String.valueOf(localException));
      }
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append("TAG Pressed: ");
      localStringBuilder.append(str);
      Log.d("TAG", localStringBuilder.toString());
      return;
    }
    if (paramIntent.getAction().equals("com.tutorialsface.audioplayer.next"))
    {
      PlayerControls.playNextSafe(paramContext);
      // The index is read after playNextSafe, so the UI and notification follow the song it left
      // current. An out-of-range index is dropped by the outer catch.
      SongInfo localSongInfo = AppState.allSongs.get(AppState.currentIndex);
      String str = localSongInfo.getPath();
      AudioPlayerActivity.updateSongInfo();
      NowPlayingTabFragment.updateNowPlayingUI();
      playbackNotifier.playSong(str, localSongInfo);
      return;
    }
    if (paramIntent.getAction().equals("com.tutorialsface.audioplayer.delete"))
    {
      Log.e("Stop1", "stop");
      // Only API 19 also sets playbackStopped. Both paths stop the service and cancel notification
      // 1111, which must be the same id the notification was posted with.
      if (Build.VERSION.SDK_INT == 19)
      {
        Log.e("stopservice", String.valueOf(SongService.playbackStopped));
        paramContext.stopService(new Intent(paramContext, SongService.class));
        ((NotificationManager)paramContext.getSystemService("notification")).cancel(1111);
        SongService.playbackStopped = true;
        flexibleactivity.updatePlayButtons();
        flexibleactivity.updateNowPlaying();
      }
      else
      {
        Log.e("stopservice21", "stopservice");
        paramContext.stopService(new Intent(paramContext, SongService.class));
        ((NotificationManager)paramContext.getSystemService("notification")).cancel(1111);
        flexibleactivity.updatePlayButtons();
        flexibleactivity.updateNowPlaying();
      }
      // These refreshes run after the service stops, so the screens show the stopped state.
      AudioPlayerActivity.updateControlButtons();
      NowPlayingTabFragment.updatePlayButtonState();
      return;
    }
    // Any other action is ignored.
    if (!paramIntent.getAction().equals("com.tutorialsface.audioplayer.previous")) {
      return;
    }
    PlayerControls.playPreviousSafe(paramContext);
    // Read after playPreviousSafe, as in the next action.
    SongInfo localSongInfo = AppState.allSongs.get(AppState.currentIndex);
    String str = localSongInfo.getPath();
    AudioPlayerActivity.updateSongInfo();
    NowPlayingTabFragment.updateNowPlayingUI();
    playbackNotifier.playSong(str, localSongInfo);
  }
  catch (RuntimeException localRuntimeException)
  {
  }
}
}
