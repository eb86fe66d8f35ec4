/*
 * Holds one process-wide song list that any code can change.
 */
package com.music.player.musicplayerdownload.Object;

import java.util.ArrayList;

public class SongList {
    public static ArrayList<SongInfo> songs = new ArrayList<SongInfo>();

}
