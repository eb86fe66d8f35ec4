/*
 * Plain data holder with a public name and an integer songCount, and no behavior.
 */
package com.music.player.musicplayerdownload.Object;

public class Playlist {

    public String name;
    public int songCount;
}
