/*
 * Stores playlists and folder song lists in an SQLite database named Music_Player, with three
 * tables. The playlist table holds names with generated ids. The playlist_song and folder_song
 * tables hold song details as text, tagged by playlist name or folder name. Songs link to a
 * playlist only through that name text, so lookups and deletes use the name. open() must run
 * before any other method, because it sets the database field they all use. Query methods hand
 * back cursors already moved to the first row, and the caller closes them.
 */
package com.music.player.musicplayerdownload.Object;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PlaylistDatabase
{
    /**
     * Raising this makes SQLiteOpenHelper run onUpgrade, which drops and recreates all three
     * tables.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Music_Player";
    private static final String key_id = "id";
    private static final String key_playlist_name = "playlist_name";
    private static final String key_no_of_song = "no_of_song";
    private static final String key_audio_id = "audio_id";
    private static final String key_audio_name = "audio_name";
    private static final String key_audio_duration = "audio_duration";
    private static final String key_artist = "artist";
    private static final String key_album_name = "album_name";
    private static final String key_data = "data";
    private static final String key_album_id = "album_id";
    private static final String key_size = "size";
    private static final String key_folder_name = "folder_name";
    /**
     * Rows here are matched to playlist_song by name text, not by id.
     */
    private static final String playlist_table = "playlist";
    private static final String playlist_song_table = "playlist_song";
    private static final String folder_song_table = "folder_song";
    /**
     * Kept only to build the helper.
     */
    private final Context context;
    private DatabaseHelper helper;
    /**
     * Null until open() runs, so any insert, query or delete before open() has no database to use.
     */
    private SQLiteDatabase database;
    public PlaylistDatabase(Context _context)
    {

        this.context = _context;
        helper = new DatabaseHelper(context);
    }
    /**
     * Creates the schema the first time the database file is opened and rebuilds it when the
     * version rises.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper
    {
        DatabaseHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            // The song-count column has no declared type and insertPlaylist leaves it NULL;
            // playlist names carry no unique constraint, so duplicates are allowed.
            db.execSQL("create table "+playlist_table+" ("+key_id+" integer primary key autoincrement,"
                    +key_playlist_name+" text not null,"+key_no_of_song+");");

           // Every song column is text not null, so passing null for any of them makes the insert
           // fail and insert() return -1.
           db.execSQL("create table "+playlist_song_table+" ("+key_audio_id+" text not null,"+key_audio_name+" text not null," +
                   ""+key_audio_duration+" text not null,"+key_artist+" text not null,"+key_album_name+" text not null,"+key_playlist_name+" text not null," +
                   ""+key_data+" text not null,"+key_album_id+" text not null,"+key_size+" text not null);");


            // Same columns as playlist_song, with folder_name in place of playlist_name.
            db.execSQL("create table "+folder_song_table+" ("+key_audio_id+" text not null,"+key_audio_name
                   +" text not null,"+key_audio_duration+" text not null,"+key_artist+" text not null,"
                   +key_album_name+" text not null,"+key_folder_name+" text not null,"
                   +key_data+" text not null,"+key_album_id+" text not null,"
                   +key_size+" text not null);");

            Log.e("error:","Table create");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // An upgrade discards every stored playlist and folder song before recreating empty
            // tables.
            Log.w("DBAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + playlist_table);
            db.execSQL("DROP TABLE IF EXISTS " + playlist_song_table);
            db.execSQL("DROP TABLE IF EXISTS " + folder_song_table);
            onCreate(db);
        }
    }

    /**
     * The field ends up holding the getReadableDatabase result, which in the usual case is the
     * same database getWritableDatabase opened; returning this allows new
     * PlaylistDatabase(ctx).open().
     */
    public PlaylistDatabase open()
    {
        database = helper.getWritableDatabase();
        database = helper.getReadableDatabase();
        return this;
    }
    /**
     * Returns the new row id, or -1 if the insert fails, for example when playlist_name is null.
     */
    public long insertPlaylist(String playlist_name)
    {
       ContentValues initialValues = new ContentValues();
           initialValues.put(key_playlist_name, playlist_name);
        Log.e("error:","inserting");
       return database.insert(playlist_table, null, initialValues);
    }
    /**
     * Adds one song to a playlist by name; nothing prevents the same path from being added twice.
     */
    public long insertPlaylistSong(String audio_id, String audio_name,String audio_duration,
                                   String artist,String album_name,String playlist_name,String data,
                                   String album_id,String size)
    {
       ContentValues initialValues = new ContentValues();
           initialValues.put(key_audio_id, audio_id);
            initialValues.put(key_audio_name, audio_name);
            initialValues.put(key_audio_duration, audio_duration);
            initialValues.put(key_artist, artist);
            initialValues.put(key_album_name, album_name);
            initialValues.put(key_playlist_name, playlist_name);
            initialValues.put(key_data, data);
            initialValues.put(key_album_id, album_id);
            initialValues.put(key_size, size);
       return database.insert(playlist_song_table, null, initialValues);
    }
    /**
     * Records one song under a folder name and returns its row id, or -1 on failure.
     */
    public long insertFolderSong(String audio_id, String audio_name,String audio_duration,
                                   String artist,String album_name,String folder_name,String data,
                                   String album_id,String size)
    {
       ContentValues initialValues = new ContentValues();
           initialValues.put(key_audio_id, audio_id);
            initialValues.put(key_audio_name, audio_name);
            initialValues.put(key_audio_duration, audio_duration);
            initialValues.put(key_artist, artist);
            initialValues.put(key_album_name, album_name);
            initialValues.put(key_folder_name, folder_name);
            initialValues.put(key_data, data);
            initialValues.put(key_album_id, album_id);
            initialValues.put(key_size, size);
       return database.insert(folder_song_table, null, initialValues);
    }

    /**
     * An unmatched name gives an empty cursor whose moveToFirst returned false, so callers test
     * the count or position before reading.
     */
    public Cursor findPlaylist(String playlist_name)
    {
        Cursor mCursor = database.query(true, playlist_table, new String[] {
                                key_id,
                                key_playlist_name
                                },
                                key_playlist_name  + "=?",
                                new String[] { String.valueOf(playlist_name) },
                                null,
                                null,
                                null,
                                null
                                );
        if (mCursor != null)
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    public Cursor findPlaylistSong(String path, String playlist_name)
    {
        // Single quotes are doubled so the path can sit inside the quoted SQL literal below, e.g.
        // it's.mp3 is matched as 'it''s.mp3'; the playlist name is bound through the ? argument
        // instead.
        path = path.replaceAll("'", "''");
        Cursor mCursor = database.query(true, playlist_song_table, new String[] {
                key_audio_id,
                key_audio_name,
                key_audio_duration,
                key_artist,
                key_album_name,
                key_playlist_name,
                key_data,
                key_album_id,
                key_size
                },
                key_data  + "='"+ path+"' AND " + key_playlist_name  + "=?",
                new String[] { String.valueOf(playlist_name) },
                null,
                null,
                null,
                null
                );
        if (mCursor != null)
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor findFolderSongByPath(String path)
    {
        // Matches on the file path alone, across every folder.
        path = path.replaceAll("'", "''");
        Cursor mCursor = database.query(true, folder_song_table, new String[] {
                                key_audio_id,
                                key_audio_name,
                                key_audio_duration,
                                key_artist,
                                key_album_name,
                                key_folder_name,
                                key_data,
                                key_album_id,
                                key_size
                                },
                                key_data  + "='"+ path+"'",
                                null,
                                null,
                                null,
                                null,
                                null
                                );
        if (mCursor != null)
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor getAllPlaylists()
    {
        // DISTINCT merges nothing here because each row has its own id, so every playlist is
        // returned.
        Cursor mCursor = database.query(true, playlist_table, new String[] {
                key_id,
                key_playlist_name
                },
                null,
                null,
                null,
                null,
                null,
                null
                );
        if (mCursor != null)
        {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    public Cursor getFolderSongs(String folder_name)
    {
        // DISTINCT drops only rows identical in every selected column, so the same song stored
        // twice under one folder comes back once.
        Cursor mCursor = database.query(true, folder_song_table, new String[] {
                                key_audio_id,
                                key_audio_name,
                                key_audio_duration,
                                key_artist,
                                key_album_name,
                                key_folder_name,
                                key_data,
                                key_album_id,
                                key_size
                                },key_folder_name + "=?",
                                new String[] { String.valueOf(folder_name) },
                                null,
                                null,
                                null,
                                null
                                );
        if (mCursor != null)
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor getPlaylistSongs(String PlayListName)
    {
        // Same lookup for a playlist's songs, keyed by playlist name.
        Cursor mCursor = database.query(true,
                                    playlist_song_table,
                                        new String[]
                                        {
                                        key_audio_id,
                                        key_audio_name,
                                        key_audio_duration,
                                        key_artist,
                                        key_album_name,
                                        key_playlist_name,
                                        key_data,
                                        key_album_id,
                                        key_size
                                        },
                                        key_playlist_name + "=?",
                                        new String[] { String.valueOf(PlayListName) },
                                        null,
                                        null,
                                        null,
                                        null
                                        );
        if (mCursor != null)
        {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Removes the path from folder_song and from every playlist at once; the path is logged before
     * its quotes are doubled.
     */
    public void deleteSongByPath(String path)
    {
        Log.e("deletevalue",path);
        path = path.replaceAll("'", "''");
        database.delete(folder_song_table,  key_data  + "='"+ path+"'",  null);
        database.delete(playlist_song_table,  key_data  + "='"+ path+"'",  null);
    }

    public void deletePlaylist(String name)
    {
        // Deletes every playlist row with this name, then every song tagged with it, so playlists
        // sharing a name disappear together.
        database.delete(playlist_table,  key_playlist_name+"=?",  new String[] { String.valueOf(name) });
        database.delete(playlist_song_table,  key_playlist_name+"=?",  new String[] { String.valueOf(name) });
    }

    public void close()
    {
        // Closes the helper's database; the database field then points at a closed database until
        // open() runs again.
        helper.close();
    }
}
