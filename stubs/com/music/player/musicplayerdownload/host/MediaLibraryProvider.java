/*
 * Rows come only from insert calls, so every query finds nothing until a test fills the library. A
 * device's media provider instead lists the audio files its scanner finds on storage.
 */
package com.music.player.musicplayerdownload.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the device's media library (the MediaStore provider, authority "media"), which the
 * Robolectric host does not have. Register it for "media" and fill it by inserting into
 * MediaStore.Audio.Media.EXTERNAL_CONTENT_URI. It is backed by an in-memory SQLite database.
 *
 * audio/media rows keep the columns the app reads (_data, _display_name, title, artist, album,
 * composer, duration, _size, mime_type, is_ringtone); _id, album_id and artist_id are given by
 * the provider, one album id per album name and one artist id per artist name. Two more keys may
 * come with an insert and are filed apart from the row: "genre" (a genre name, whose genre is
 * made when new and gets the song as a member) and "album_art" (the path of the album's cover
 * image). albums, artists and genres/#/members are views over the songs, so an album or artist
 * without songs is not listed; genres lists every genre filed. albumart/# opens the album's cover
 * file, or throws FileNotFoundException when it has none, as a device does.
 *
 * The volume segment (external, internal) is not told apart: both reach the same library.
 * Selections, arguments and sort orders from callers go to SQLite as given.
 */
public class MediaLibraryProvider extends ContentProvider {

    private static final int AUDIO = 1;
    private static final int AUDIO_ID = 2;
    private static final int ALBUMS = 3;
    private static final int ARTISTS = 4;
    private static final int GENRES = 5;
    private static final int GENRE_MEMBERS = 6;
    private static final int ALBUM_ART = 7;

    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        matcher.addURI("media", "*/audio/media", AUDIO);
        matcher.addURI("media", "*/audio/media/#", AUDIO_ID);
        matcher.addURI("media", "*/audio/albums", ALBUMS);
        matcher.addURI("media", "*/audio/artists", ARTISTS);
        matcher.addURI("media", "*/audio/genres", GENRES);
        matcher.addURI("media", "*/audio/genres/#/members", GENRE_MEMBERS);
        matcher.addURI("media", "*/audio/albumart/#", ALBUM_ART);
    }

    private static final String[] SCHEMA = {
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                    + " title TEXT, artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER,"
                    + " composer TEXT, duration INTEGER, _size INTEGER, mime_type TEXT, is_ringtone INTEGER)",
            "CREATE TABLE album_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT UNIQUE, album_art TEXT)",
            "CREATE TABLE artist_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, artist TEXT UNIQUE)",
            "CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)",
            "CREATE TABLE genre_map (audio_id INTEGER, genre_id INTEGER, UNIQUE (audio_id, genre_id))",
            "CREATE TRIGGER audio_deleted AFTER DELETE ON audio BEGIN"
                    + " DELETE FROM genre_map WHERE audio_id = old._id; END",
            "CREATE VIEW albums AS SELECT album_list._id AS _id, album_list.album AS album,"
                    + " MIN(audio.artist) AS artist, album_list.album_art AS album_art,"
                    + " COUNT(audio._id) AS numsongs"
                    + " FROM album_list JOIN audio ON audio.album_id = album_list._id GROUP BY album_list._id",
            "CREATE VIEW artists AS SELECT artist_list._id AS _id, artist_list.artist AS artist,"
                    + " COUNT(DISTINCT audio.album_id) AS number_of_albums, COUNT(audio._id) AS number_of_tracks"
                    + " FROM artist_list JOIN audio ON audio.artist_id = artist_list._id GROUP BY artist_list._id",
            "CREATE VIEW genre_members AS SELECT audio.*, genre_map.audio_id AS audio_id,"
                    + " genre_map.genre_id AS genre_id FROM audio JOIN genre_map ON audio._id = genre_map.audio_id",
    };

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null name gives an in-memory database that lives as long as this provider.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : SCHEMA) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String table;
        switch (matcher.match(uri)) {
            case AUDIO:
                table = "audio";
                break;
            case AUDIO_ID:
                table = "audio";
                selection = withClause("_id = ?", selection);
                selectionArgs = withArg(uri.getLastPathSegment(), selectionArgs);
                break;
            case ALBUMS:
                table = "albums";
                break;
            case ARTISTS:
                table = "artists";
                break;
            case GENRES:
                table = "genres";
                break;
            case GENRE_MEMBERS:
                table = "genre_members";
                selection = withClause("genre_id = ?", selection);
                selectionArgs = withArg(uri.getPathSegments().get(3), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return helper.getReadableDatabase().query(table, projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A device's media provider also takes inserts into playlists and genres. Here any URI
        // other than audio/media throws IllegalArgumentException.
        if (matcher.match(uri) != AUDIO) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues row = new ContentValues(values);
        String genre = row.getAsString("genre");
        String albumArt = row.getAsString("album_art");
        row.remove("genre");
        row.remove("album_art");
        row.remove("album_id");
        row.remove("artist_id");

        String album = row.getAsString("album");
        if (album != null) {
            long albumId = idForName(db, "album_list", "album", album);
            row.put("album_id", albumId);
            if (albumArt != null) {
                ContentValues art = new ContentValues();
                art.put("album_art", albumArt);
                db.update("album_list", art, "_id = ?", new String[]{String.valueOf(albumId)});
            }
        }
        String artist = row.getAsString("artist");
        if (artist != null) {
            row.put("artist_id", idForName(db, "artist_list", "artist", artist));
        }

        long id = db.insert("audio", null, row);
        if (id == -1) {
            return null;
        }
        if (genre != null) {
            ContentValues member = new ContentValues();
            member.put("audio_id", id);
            member.put("genre_id", idForName(db, "genres", "name", genre));
            db.insert("genre_map", null, member);
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (matcher.match(uri)) {
            case AUDIO:
                break;
            case AUDIO_ID:
                selection = withClause("_id = ?", selection);
                selectionArgs = withArg(uri.getLastPathSegment(), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot update " + uri);
        }
        // Values are written to audio exactly as given. A changed album or artist keeps the old
        // album_id and artist_id and adds no list row, whereas a device's provider works the ids
        // out again. The genre and album_art keys that insert accepts are not audio columns, so
        // SQLite rejects them here.
        return helper.getWritableDatabase().update("audio", values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (matcher.match(uri)) {
            case AUDIO:
                break;
            case AUDIO_ID:
                selection = withClause("_id = ?", selection);
                selectionArgs = withArg(uri.getLastPathSegment(), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from " + uri);
        }
        return helper.getWritableDatabase().delete("audio", selection, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != ALBUM_ART) {
            throw new FileNotFoundException("No file for " + uri);
        }
        String path = null;
        Cursor cursor = helper.getReadableDatabase().query("album_list", new String[]{"album_art"},
                "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null);
        if (cursor.moveToFirst()) {
            path = cursor.getString(0);
        }
        cursor.close();
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException("No album art for " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // No caller asks for a type.
        return null;
    }

    /**
     * The _id of the row of table whose column holds name, made when there is none.
     */
    private static long idForName(SQLiteDatabase db, String table, String column, String name) {
        Cursor cursor = db.query(table, new String[]{"_id"}, column + " = ?", new String[]{name},
                null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(column, name);
        return db.insert(table, null, values);
    }

    private static String withClause(String clause, String selection) {
        return selection == null || selection.isEmpty() ? clause : clause + " AND (" + selection + ")";
    }

    private static String[] withArg(String arg, String[] selectionArgs) {
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = arg;
        for (int i = 0; i < n; i++) {
            args[i + 1] = selectionArgs[i];
        }
        return args;
    }
}
