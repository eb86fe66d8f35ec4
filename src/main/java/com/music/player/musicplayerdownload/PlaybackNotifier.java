/*
 * Drives playback and its system controls for the song service. playSong resets the service's
 * shared MediaPlayer and starts the given path. Before that, when the platform allows it, it
 * pushes title, artist, album and artwork to the service's RemoteControlClient and requests audio
 * focus. showNotification builds a small and, on Jelly Bean or later, a big custom notification
 * view for the song at AppState.currentIndex. It sets album art, the play or pause button and the
 * text, and posts the result as an ongoing notification. bindClickIntents wires the buttons of
 * each view to broadcasts and the body of the view to MainActivity. All player, focus and
 * remote-control state is read from static fields of SongService and AppState.
 */
package com.music.player.musicplayerdownload;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.music.player.musicplayerdownload.Activity.MainActivity;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;

import java.io.IOException;

public class PlaybackNotifier implements AudioManager.OnAudioFocusChangeListener {
    Context context;//Required for reading resources 
    /**
     * Both flags are static and set by every constructor call, so they hold for all instances and
     * are only valid once an instance exists.
     */
    static private  boolean bigViewEnabled;//Used to check whether big notification views are supported. 
    private static boolean playbackStateEnabled;//Used to check whether RemoteControlClient is supported. 
    Bitmap albumArt;

    public PlaybackNotifier(Context context) {//Constructor

        this.context = context;

//Checking whether big notification views are supported. 
        bigViewEnabled = MediaLibraryUtils.isJellyBeanOrLater();

//Checking whether RemoteControlClient is supported.
        playbackStateEnabled = MediaLibraryUtils.isIceCreamSandwichOrLater();
    }


    @SuppressLint("NewApi")
    private void updateMetadata(SongInfo songInfo) {

        // Returns without changes until the service has created its remote control client.
        if (SongService.remoteControlClient == null)
            return;

        // Update the current metadata
        RemoteControlClient.MetadataEditor metadataEditor = SongService.remoteControlClient.editMetadata(true);
        // The editor is opened with editMetadata(true), which starts from empty metadata, so only
        // the album, artist, title and artwork put here remain.
        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, songInfo.getAlbum());
        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, songInfo.getArtist());
        metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, songInfo.getTitle());
        // When the album has no art, the bundled default image is decoded so the lock screen still
        // gets a bitmap.
        albumArt = MediaLibraryUtils.getAlbumArt(context,songInfo.getAlbumId());
        if (albumArt == null) {
            albumArt = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_album_art);
        }
        metadataEditor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, albumArt);
        // apply publishes the edits together; audio focus is then requested for the music stream
        // with this object as the listener.
        metadataEditor.apply();
        SongService.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

    }


    @Override
    public void onAudioFocusChange(int focusChange) {
    }


    @TargetApi(16)
    public void showNotification() {// this method is used to show playercontrol to notification bar
        // On API 26 and above this method posts nothing and returns at once.
        if(Build.VERSION.SDK_INT >= 26) {
            return;
        }
        // Nothing is posted while playback is stopped; if currentIndex is outside allSongs, the
        // IndexOutOfBoundsException is caught and no notification is shown.
        if (!SongService.playbackStopped) {
            try {
                String songTitle = AppState.allSongs.get(AppState.currentIndex).getTitle();
                String CurAlbum = AppState.allSongs.get(AppState.currentIndex).getAlbum();

                RemoteViews smallRemoteView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
                RemoteViews bigRemoteViews = new RemoteViews(context.getPackageName(), R.layout.big_notification);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The builder gives only the icon, title and priority; the custom RemoteViews
                // assigned below replace its default content layout.
                Notification notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.music_noti)
                        .setContentTitle(songTitle).setPriority(NotificationCompat.PRIORITY_MAX).build();

                // Both views get identical click bindings, so the buttons act the same in
                // collapsed and expanded form.
                bindClickIntents(smallRemoteView);
                bindClickIntents(bigRemoteViews);
                notification.contentView = smallRemoteView;// small view
                if (bigViewEnabled) {
                    notification.bigContentView = bigRemoteViews;// big view
                }

                Log.e("notification", String.valueOf(bigViewEnabled + "  " + bigViewEnabled));

                // Art lookup has its own try, so a failure there only leaves the image views as
                // the layout defines them, and the notification is still posted.
                try {
                    long albumId = AppState.allSongs.get(AppState.currentIndex).getAlbumId();
                    Bitmap defaultArtwork = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.music_noti)).getBitmap();
                    Bitmap artwork = MediaLibraryUtils.getAlbumArt(context, albumId);
                    if (artwork != null) {
                        Log.e("albumart", "albumart");
                        notification.contentView.setImageViewBitmap(R.id.imageViewAlbumArt, artwork);// imageView
                        if (bigViewEnabled) {
                            notification.bigContentView.setImageViewBitmap(R.id.imageViewAlbumArt, artwork);// imageView
                        }
                    } else {
                        Log.e("albumart", "else");
                        notification.contentView.setImageViewResource(R.id.imageViewAlbumArt, R.drawable.default_album_art);
                        if (bigViewEnabled) {
                            notification.bigContentView.setImageViewResource(R.id.imageViewAlbumArt, R.drawable.default_album_art);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // When playbackPaused is true the Play button shows and Pause hides; otherwise
                // the reverse.
                if (AppState.playbackPaused) {// play controller
                    notification.contentView.setViewVisibility(R.id.btnPause, View.GONE);
                    notification.contentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
                    if (bigViewEnabled) {
                        notification.bigContentView.setViewVisibility(R.id.btnPause, View.GONE);
                        notification.bigContentView.setViewVisibility(R.id.btnPlay, View.VISIBLE);
                    }
                } else {// pause controller
                    notification.contentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.btnPlay, View.GONE);
                    if (bigViewEnabled) {
                        notification.bigContentView.setViewVisibility(R.id.btnPause, View.VISIBLE);
                        notification.bigContentView.setViewVisibility(R.id.btnPlay, View.GONE);
                    }
                }

                // Text is set on both views, so the collapsed and expanded forms show the same
                // song and album.
                notification.contentView.setTextViewText(R.id.textSongName, songTitle);//title
                notification.contentView.setTextViewText(R.id.textAlbumName, CurAlbum);

                if (bigViewEnabled) {

                    notification.bigContentView.setTextViewText(R.id.textSongName, songTitle);//title
                    notification.bigContentView.setTextViewText(R.id.textAlbumName, CurAlbum);
                }
                // Ongoing marks the notification as one the user cannot swipe away while it is
                // posted.
                notification.flags |= Notification.FLAG_ONGOING_EVENT;

                // Posting with the fixed id 1111 replaces the previous player notification and
                // does not add a new one.
                notificationManager.notify(1111, notification);
            } catch (IndexOutOfBoundsException e) {

            }

        }
    }


    /**
     * All PendingIntents share request code 0 with FLAG_UPDATE_CURRENT. They stay separate only
     * because each broadcast has its own action. btnPause fires the "pause" action and btnPlay the
     * "play" action.
     */
    public void bindClickIntents(RemoteViews remoteViews) {
        Intent prevClick = new Intent("com.tutorialsface.audioplayer.previous");
        Intent stopClick = new Intent("com.tutorialsface.audioplayer.delete");
        Intent pauseClick = new Intent("com.tutorialsface.audioplayer.pause");
        Intent nextClick = new Intent("com.tutorialsface.audioplayer.next");
        Intent playClick = new Intent("com.tutorialsface.audioplayer.play");

        remoteViews.setOnClickPendingIntent(R.id.btnPrevious, PendingIntent.getBroadcast(context, 0, prevClick, PendingIntent.FLAG_UPDATE_CURRENT));
        Log.e("Stop2", "stop");
        remoteViews.setOnClickPendingIntent(R.id.btnDelete, PendingIntent.getBroadcast(context, 0, stopClick, PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.btnPause, PendingIntent.getBroadcast(context, 0, pauseClick, PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.btnNext, PendingIntent.getBroadcast(context, 0, nextClick, PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.btnPlay, PendingIntent.getBroadcast(context, 0, playClick, PendingIntent.FLAG_UPDATE_CURRENT));
        // Tapping the notification body (layout1) opens MainActivity, not a broadcast.
        Intent mainIntent = new Intent(context, MainActivity.class);
        remoteViews.setOnClickPendingIntent(R.id.layout1, PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT));

    }


    @SuppressLint("NewApi")
    public void playSong(String path, SongInfo songInfo) {//this method is used to play song 
        try {
            // Lock-screen metadata and state are only touched on Ice Cream Sandwich or later, once
            // the service has its remote control client, and before the new source loads.
            if (playbackStateEnabled && SongService.remoteControlClient != null) {
                updateMetadata(songInfo);
                SongService.remoteControlClient.setPlaybackState(
                        RemoteControlClient.PLAYSTATE_PLAYING);
            }

            // MediaPlayer needs reset before setDataSource and prepare before start; prepare here
            // is synchronous and blocks until the file is ready.
            SongService.mediaPlayer.reset();
            SongService.mediaPlayer.setDataSource(path);
            SongService.mediaPlayer.prepare();
            SongService.mediaPlayer.start();
            Log.e("playsong", "playsong");
        } catch (RuntimeException e) {
            // RuntimeException also covers IllegalStateException from calling the player in the
            // wrong state; it is logged and playback does not start.
            Log.e("?vzvzxv", String.valueOf(e));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
