/*
 * Holds app-wide mutable state as public static fields: the song list for each browsing source,
 * the playback position, the mode flags, the name of the playlist created last, and three
 * handlers. Any class can read and write these fields directly, and nothing here locks them.
 */
package com.music.player.musicplayerdownload.Object;

import android.os.Handler;

import java.util.ArrayList;

public class AppState {

    /**
     * currentIndex indexes allSongs, as confirmDelete relies on. queueType starts at 0 by default.
     */
    public static int queueType, currentIndex = 0;
    public static ArrayList<SongInfo> allSongs = new ArrayList<>();
    public static ArrayList<SongInfo> recentSongs = new ArrayList<>();
    /**
     * showCreatePlaylistDialog replaces this reference with a new list instead of filling the old
     * one, so code that still holds the earlier list sees the old contents.
     */
    public static ArrayList<SongInfo> playlistSongs = new ArrayList<>();
    public static ArrayList<SongInfo> albumSongs = new ArrayList<>();
    public static ArrayList<SongInfo> artistSongs = new ArrayList<>();
    public static ArrayList<SongInfo> folderSongs = new ArrayList<>();
    public static ArrayList<SongInfo> favoriteSongs = new ArrayList<>();

    /**
     * showCreatePlaylistDialog sets this to the name it has just created. The callback built in
     * showSongMenu reads it to choose the playlist that gets the song.
     */
    public static String currentPlaylistName = "";
    public static boolean playbackPaused = true, shuffleOn = false, isShuffling = false, repeatOn = false, isOffline = false, openedFromFile = false;
    /**
     * These have no initializer, so they stay null until something assigns them.
     */
    public static Handler workHandler,timerHandler,uiHandler;

}
