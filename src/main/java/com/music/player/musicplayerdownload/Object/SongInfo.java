/*
 * Carries the metadata of one audio item as public fields that also have getters and setters, so
 * callers can use either style. Because it is Serializable, an instance can be written whole
 * through Java serialization. SongOperations fills these objects from database cursors and also
 * uses them for playlist entries: it reads album as the playlist name and passes composer on to
 * MediaLibraryUtils.addSongToPlaylist.
 */
package com.music.player.musicplayerdownload.Object;

import java.io.Serializable;

public class SongInfo implements Serializable {

    public String title;
    public String artist;
    /**
     * For lists that come from MediaLibraryUtils.getCachedPlaylists, showSongMenu shows this field
     * as the playlist name.
     */
    public String album;
    public String path;
    /**
     * Kept as a String, unlike the numeric duration and albumId fields.
     */
    public String trackCount;
    /**
     * formatDuration reads duration as milliseconds. addSongsToPlaylist fills albumId by calling
     * Long.parseLong on a cursor column.
     */
    public long duration, albumId;
    public String composer;
    /**
     * Public and 0 by default, so the getter and setter add nothing beyond direct access.
     */
    public int selected=0;
    public String albumArt;
    public String size;
    /**
     * Has a setter but no getter, so outside this class its value appears only through toString.
     */
    private boolean toggled = false;


    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }



    public void setDuration(long duration) { this.duration = duration; }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToggled(boolean toggle){ this.toggled = toggle;}

    public String getTitle() {
        return title;
    }

    public void setAlbumId(long id) {
        this.albumId = id;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbum() {
        return album;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public String getAlbumArt() {
        return this.albumArt;
    }

    public void setComposer(String val) {
        this.composer = val;
    }

    public long getDuration() {
        return duration;
    }

    public void setTrackCount(String val) {
        this.trackCount = val;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public void setSize(String val) {
        this.size = val;
    }

    public String getComposer() {
        return this.composer;
    }

    public String getTrackCount() {
        return this.trackCount;
    }

    /**
     * The labels differ from the field names (MediaItem, no_of_song, Albumart, itemToggled), so
     * search logs by these labels. Null fields print as the word null.
     */
    @Override
    public String toString() {
        return "MediaItem{" +
                "title='" + title + '\'' +
                ", artist='" + artist + '\'' +
                ", album='" + album + '\'' +
                ", path='" + path + '\'' +
                ", no_of_song='" + trackCount + '\'' +
                ", duration=" + duration +
                ", albumId=" + albumId +
                ", composer='" + composer + '\'' +
                ", selected=" + selected +
                ", Albumart='" + albumArt + '\'' +
                ", size='" + size + '\'' +
                ", itemToggled=" + toggled +
                '}';
    }
}
