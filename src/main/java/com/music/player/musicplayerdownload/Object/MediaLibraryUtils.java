/*
 * Reads the device's audio library through MediaStore content queries, turns the rows into
 * SongInfo objects for songs, albums, artists, genres and folders, and copies chosen songs into
 * PlaylistDatabase playlists. All methods are static and keep no state between calls; each query
 * method opens its own cursor, and methods that read or write PlaylistDatabase create and open a
 * fresh instance for the call. Most song lists keep a row only when its DATA path is an existing
 * regular file, and the SongInfo composer field carries the MediaStore _ID wherever a song id is
 * stored. The add-to-playlist methods look up each path with findPlaylistSong before calling
 * insertPlaylistSong, call MediaNotifier.loadPlaylists after each insert and end with a Toast, so
 * they need a thread that can show Toasts, normally the main thread. Folder listing also writes to
 * the database: files not yet recorded are inserted as folder songs that getPlaylistSongs later
 * reads back by folder name.
 */
package com.music.player.musicplayerdownload.Object;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.music.player.musicplayerdownload.album.MediaNotifier;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MediaLibraryUtils {

    static String TAG = "UtilFunctions";

    /**
     * Counts rows of the media table whose ALBUM equals albumName exactly and whose DATA path is
     * an existing regular file, so index entries for deleted files are not counted. getAlbums and
     * getAlbumsWithCounts store this number as an album's track count. The loop is a do-while
     * entered after moveToFirst, so the first row is read before any test; the name is expected to
     * match at least one row.
     */
    public static int countSongsInAlbum(Context context, String albumName) {

        int count = 0;
        final Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = context.getContentResolver();

        // The album name is passed as a selection argument rather than concatenated into the
        // selection, so quotes or other SQL characters in a name need no escaping.
        Cursor musiccursor = resolver.query(contentUri, null, MediaStore.Audio.Media.ALBUM + " = ?", new String[]{albumName}, null);

        ArrayList<SongInfo> list = new ArrayList<>();
        musiccursor.moveToFirst();

        do {
            String title = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artst = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String songid = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER));
            String size = musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            File file = new File(path);
            // exists() together with isFile() rejects both missing paths and paths that point at a
            // directory.
            if (file.exists() && file.isFile()) {
                count++;
            }

        } while (musiccursor.moveToNext());
        musiccursor.close();


        return count;
    }

    public static Bitmap getAlbumArt(Context context, Long album_id) {
        Bitmap albumArt = null;
        // Default options, so the artwork is decoded at its full stored size with no sampling.
        BitmapFactory.Options ops = new BitmapFactory.Options();
        try {
            Uri artworkUri = Uri.parse("content://media/external/audio/albumart");
            Uri uri = ContentUris.withAppendedId(artworkUri, album_id);
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                albumArt = BitmapFactory.decodeFileDescriptor(fd, null, ops);
                // The descriptor is closed only after decodeFileDescriptor has finished reading
                // from it.
                pfd.close();
            }
        } catch (Error ee) {
        } catch (Exception e) {
        }
        return albumArt;
    }

    /**
     * Returns the total minutes and the remaining seconds in the form "%02d : %02d ", with spaces
     * around the colon and a trailing space. Minutes are not wrapped at 60, so hours fold into
     * them. Example: 3725000 ms gives toMinutes 62 and 3725 - 62*60 = 5 seconds, so the result is
     * "62 : 05 ". Values under 10 are zero-padded, and a minute count of 100 or more simply makes
     * the field wider.
     */
    public static String formatDuration(long millis) {
        long sec = (millis / 1000) % 60;
        long min = (millis / (60 * 1000)) % 60;
        long hr = millis / (60 * 60 * 1000);

        String seconds = (sec < 10 ? "0" : "") + sec;
        String minutes = (min < 10 ? "0" : "") + min;
        String hours = "" + hr;

        String time = "";
        if (hr > 0) {
            time += hours + ":";
        }
        time += minutes + ":" + seconds;

        String hms = String.format("%02d : %02d ", TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

        // Every call writes the formatted value to the log at error level under the tag "timer".
        Log.e("timer", hms);

        return hms;
    }



    /**
     * Lists the whole media table sorted by TITLE ascending. A row is kept only when
     * com.d.b.b.a(path) returns false and the path is an existing regular file. Each kept track
     * carries its title, size, album, artist, duration, path and album id, with selection cleared.
     */
    public static ArrayList<SongInfo> getAllSongs(Context mainContext) {

        PlaylistDatabase database = new PlaylistDatabase(mainContext);

        final Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = mainContext.getContentResolver();
        // The query passes a null projection, so every column is returned, including ARTIST,
        // ALBUM_ID and SIZE, which are read below.
        Cursor musiccursor = resolver.query(musicUri, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");


        ArrayList<SongInfo> list = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.MIME_TYPE,
        };
        // moveToNext on a fresh cursor moves onto the first row, so an empty result skips the loop
        // and returns an empty list.
        while (musiccursor.moveToNext()) {
            String title = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artst = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            // The _ID is read as a string and stored through setComposer. getCachedSongs and
            // getPlaylistSongs read this same value back into that field.
            String songid = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media._ID));
            // SIZE is read as text and stored without parsing.
            String size =musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            SongInfo track = new SongInfo();
            track.setTitle(title);
            track.setSize(size);
            track.setAlbum(album);
            track.setArtist(artst);
            track.setDuration(duration);
            track.setPath(path);
            track.setAlbumId(albumId);

            track.setComposer(songid);
            // Every listed track starts unselected.
            track.setSelected(0);

            // The file checks run only when com.d.b.b.a(path) returns false; otherwise the row is
            // dropped before touching the file system.
            if (!com.d.b.b.a(path)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    list.add(track);
                }
            }

        }
        musiccursor.close();

        return list;

    }




    //------------------getSongs Along with Genres-----------------//
    public static ArrayList<SongInfo> getSongsInGenre(Context context, long id) {

        // Lists the members of the MediaStore genre with the given id, in provider order. Unlike
        // the album and artist lists, rows are not filtered by file existence, and size is not
        // set. For an empty genre, moveToFirst leaves the cursor before the first row, so the
        // first getString throws CursorIndexOutOfBoundsException; the catch below absorbs it and
        // an empty list is returned.
        ArrayList<SongInfo> data = new ArrayList<>();
        Uri GenreContentUri = MediaStore.Audio.Genres.Members.getContentUri("external", id);
        // Only these columns are requested, and every getColumnIndex below names one of them.
        String[] projection = {
                MediaStore.Audio.Genres.Members.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media._ID,
        };
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Genres.Members.getContentUri("external", id),
                projection,
                null,
                null,
                null);
        cursor.moveToFirst();
        if (cursor != null) {
            try {

                do {
                    SongInfo track = new SongInfo();
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Genres.Members.TITLE));
                    String artst = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String songid = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));


                    track.setTitle(title);
                    track.setAlbum(album);
                    track.setArtist(artst);
                    track.setDuration(duration);
                    track.setPath(path);

                    track.setAlbumId(albumId);
                    track.setComposer(songid);
                    data.add(track);


                } while (cursor.moveToNext());
                // The cursor is closed here only after a full walk; an exception caught below
                // jumps past this line.
                cursor.close();
            } catch (CursorIndexOutOfBoundsException e) {

            }
        }

        return data;
    }

    /**
     * The genre's id is taken from getAlbumId() and its display name from getAlbum(), the same
     * fields getGenres fills with the genre id and name.
     */
    public static void addGenreToPlaylist(Context context, SongInfo genre, String playlistname) {
        PlaylistDatabase database = new PlaylistDatabase(context);
        database.open();

        final Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = context.getContentResolver();
        // cursor<track>
        Uri GenreContentUri = MediaStore.Audio.Genres.Members.getContentUri("external", genre.getAlbumId());
        // A null projection returns all member columns, so SIZE and DATA are present for the
        // insert.
        Cursor musiccursor = resolver.query(GenreContentUri, null, null, null, null);

        ArrayList<SongInfo> list = new ArrayList<>();
        musiccursor.moveToFirst();

        // fill list using cruser
        // true when any existing song was newly inserted
        boolean isInserted = false;

        if (musiccursor != null) {
            do {
                SongInfo track = new SongInfo();
                String title = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artst = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String path = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                long albumId = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String songid = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String size = musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                track.setTitle(title);
                track.setAlbum(album);
                track.setSize(size);
                track.setArtist(artst);
                track.setDuration(duration);
                track.setPath(path);

                track.setAlbumId(albumId);

                track.setComposer(songid);
                File file = new File(path);
                // Only files that still exist are considered. Missing ones leave isInserted
                // unchanged.
                if (file.exists() && file.isFile()) {
                    list.add(track);

                    // A song is inserted only when findPlaylistSong finds no row for its path in
                    // this playlist. Each insert calls MediaNotifier.loadPlaylists() once.
                    Cursor temp = database.findPlaylistSong(path, playlistname);
                    if (temp.getCount() > 0) {
                        temp.close();
                    } else {
                        temp.close();
                        // Arguments go in the order id, title, duration, artist, album, playlist
                        // name, path, album id, size. getCachedSongs reads the stored columns back
                        // by these same positions, with duration and album id stored as text.
                        database.insertPlaylistSong(songid, title, String.valueOf(duration), artst, album, playlistname, path, String.valueOf(albumId),size);
                        MediaNotifier.loadPlaylists();
                        isInserted=true;
                    }
                }
            } while (musiccursor.moveToNext());
            // "Already Inserted" shows only when no song was added.
            if (!isInserted) {
                Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();
            } else {
                // The success message names the genre through genre.getAlbum().
                Toast.makeText(context, genre.getAlbum() + " added into " + playlistname, Toast.LENGTH_LONG).show();
            }
        }

        musiccursor.close();
        // The media cursor and the database are both closed after the message, whichever branch
        // ran.
        database.close();
    }

    /**
     * Adds every existing file of the album with this exact name, skipping paths already in the
     * playlist. The message follows the same rule as addGenreToPlaylist and names
     * playlistname.
     */
    public static void addAlbumToPlaylist(Context context, String albumname, String playlistname) {
        PlaylistDatabase database = new PlaylistDatabase(context);
        database.open();

        final Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = context.getContentResolver();
        // cursor<track>
        Cursor musiccursor = resolver.query(musicUri, null, MediaStore.Audio.Media.ALBUM + " = ?", new String[]{albumname}, null);

        ArrayList<SongInfo> list = new ArrayList<>();
        // The album's rows are walked with the same do-while pattern as addGenreToPlaylist,
        // starting from the first row.
        musiccursor.moveToFirst();

        // fill list using cruser
        boolean isInserted = false;

        if (musiccursor != null) {
            do {
                SongInfo track = new SongInfo();
                String title = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artst = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String path = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                long albumId = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String songid = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String size =musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                track.setTitle(title);
                track.setAlbum(album);
                track.setSize(size);
                track.setArtist(artst);
                track.setDuration(duration);
                track.setPath(path);

                track.setAlbumId(albumId);

                track.setComposer(songid);
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    list.add(track);
                    Cursor temp = database.findPlaylistSong(path, playlistname);
                    // A null result from findPlaylistSong skips the song without changing
                    // isInserted.
                    if (temp!=null){
                        if (temp.getCount() > 0) {
                            temp.close();
                        } else {
                            temp.close();
                            database.insertPlaylistSong(songid, title, String.valueOf(duration), artst, album, playlistname, path, String.valueOf(albumId),size);
                            MediaNotifier.loadPlaylists();
                            isInserted=true;
                        }
                    }
                }
            } while (musiccursor.moveToNext());
            if (!isInserted) {
                Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, albumname + " added into " + playlistname, Toast.LENGTH_LONG).show();
            }


            // In this variant the media cursor is closed inside the null check, while the database
            // is closed after it in every case.
            musiccursor.close();
        }
        database.close();
    }
    /**
     * data is compared with the MediaStore _ID column, so it is a song id string like the one
     * stored through setComposer. When data is null the method does nothing, not even show a
     * Toast. songInfo supplies only the title used in the success message.
     */
    public static void addSongToPlaylist(Context context, String data, String playlistname,SongInfo songInfo) {
        if (data != null) {
            PlaylistDatabase database = new PlaylistDatabase(context);
            System.out.println("databaseisklj "+data);
            final Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            final ContentResolver resolver = context.getContentResolver();
            // cursor<track>
            Cursor musiccursor = resolver.query(musicUri, null, MediaStore.Audio.Media._ID + " = ?", new String[]{data}, null);

            ArrayList<SongInfo> list = new ArrayList<>();
            musiccursor.moveToFirst();

            // The database is opened after the media query and closed together with the cursor at
            // the end.
            database.open();

            // When no media row has this id, nothing is inserted and no message is shown.
            if (musiccursor != null && musiccursor.getCount() > 0) {

            boolean isInserted = false;

                do {
                    SongInfo track = new SongInfo();
                    String title = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artst = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String album = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long duration = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String path = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    long albumId = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String songid = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media._ID));
                    String size =musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                    // Unlike the album, artist and genre variants, no file-existence check is made
                    // before the lookup and the insert.
                    Cursor temp = database.findPlaylistSong(path, playlistname);
                    if (temp.getCount() > 0) {
                        // isInserted is reassigned on each row, so the message reflects only the
                        // last row; _ID is unique, so at most one row is walked.
                        isInserted = false;
                        temp.close();
                    } else {
                        temp.close();
                        database.insertPlaylistSong(songid, title, String.valueOf(duration), artst, album, playlistname, path, String.valueOf(albumId),size);
                        MediaNotifier.loadPlaylists();
                        isInserted=true;
                    }


                    track.setTitle(title);
                    track.setAlbum(album);
                    track.setArtist(artst);
                    track.setSize(size);
                    track.setDuration(duration);
                    track.setPath(path);

                    track.setAlbumId(albumId);
                    track.setComposer(songid);
                    list.add(track);

                } while (musiccursor.moveToNext());

                if (!isInserted)
                {
                    Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The title in the message comes from songInfo, not from the row just read.
                    Toast.makeText(context, songInfo.getTitle() + " added into " + playlistname, Toast.LENGTH_LONG).show();
                }

            }
            musiccursor.close();
            database.close();
        }
    }
    /**
     * True on API level 16 and above.
     */
    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Compares serviceClassName with the fully qualified class name of each entry from
     * ActivityManager.getRunningServices. Integer.MAX_VALUE puts no practical limit on how many
     * entries are returned. Returns true at the first match and false when none matches.
     */
    public static boolean isServiceRunning(String serviceClassName, Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Walks the members of the genre and returns the ALBUM_ID held once the walk ends, or 0 when
     * the query returns null or no row could be read. Example with an empty genre: the first read
     * throws, the catch takes continue, moveToNext returns false, and 0 is returned.
     */
    public static  long getFirstAlbumIdInGenre(Context context,long genreId) {

        ArrayList<SongInfo> data = new ArrayList<>();
        Uri GenreContentUri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
        String[] projection = {
                MediaStore.Audio.Genres.Members.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.COMPOSER,
        };
        Cursor cursor = context.getContentResolver().query(
                GenreContentUri,
                null,
                null,
                null,
                null);
        // 0 stays the result when no row gets as far as the ALBUM_ID read.
        long albumId = 0;
        if (cursor != null) {
            cursor.moveToFirst();
            // keeps the album id of the last readable row
            do {
                try {
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artst = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                } catch (Exception e) {
                    // In a do-while, continue jumps to the moveToNext condition, so an unreadable
                    // row is skipped rather than read again, and albumId keeps its earlier value.
                    continue;
                }
                // This read has its own try, so a failure here cannot undo the albumId already
                // taken from this row.
                try {
                    String songid = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER));
                } catch (Exception e) {
                }
            } while (cursor.moveToNext());

            cursor.close();

        }
        return albumId;
    }

    /**
     * artistName is compared with the ARTIST column. Returns the ALBUM_ID of
     * the last matching row. It returns 0 only when the query itself returns null; with no
     * matching row, the first read throws.
     */
    public static long getAlbumIdForArtist(Context context,String artistName) {
        final ContentResolver resolver = context.getContentResolver();
        final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS
        };
        Cursor musiccursor = context.getContentResolver().query(uri,
                null,
                MediaStore.Audio.Media.ARTIST + " = ?",
                new String[]{artistName},
                null);
        ArrayList<SongInfo> list = new ArrayList<>();
        musiccursor.moveToFirst();

        musiccursor.moveToFirst();
        if (musiccursor != null) {
            long albumId;
            do {

                String title = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artst = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String path = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                albumId = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String songid = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media._ID));

            } while (musiccursor.moveToNext());
            musiccursor.close();
            return albumId;
        }
        return 0;
    }


    /**
     * Builds the same list as getAllSongs by the same steps: TITLE ascending order, a row dropped
     * when com.d.b.b.a(path) returns true or the file is missing, and the _ID stored as composer.
     */
    public static ArrayList<SongInfo> getAllSongsList(Context mainContext) {

        PlaylistDatabase database = new PlaylistDatabase(mainContext);
        final Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = mainContext.getContentResolver();
        Cursor musiccursor = resolver.query(musicUri, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");


        ArrayList<SongInfo> list = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.MIME_TYPE,
        };
        while (musiccursor.moveToNext()) {
            String title = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artst = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String songid = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String size =musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            SongInfo track = new SongInfo();
            track.setTitle(title);
            track.setSize(size);
            track.setAlbum(album);
            track.setArtist(artst);
            track.setDuration(duration);
            track.setPath(path);
            track.setAlbumId(albumId);

            track.setComposer(songid);
            track.setSelected(0);

            if (!com.d.b.b.a(path)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    list.add(track);
                }
            }

        }
        musiccursor.close();

        return list;

    }
    /**
     * Adds every existing file whose ARTIST equals artistname exactly, skipping paths that
     * findPlaylistSong already finds in the playlist. The Toast follows the same rule as
     * addGenreToPlaylist and names the artist.
     */
    public static void addArtistToPlaylist(Context context, String artistname, String playlistname) {
        PlaylistDatabase database = new PlaylistDatabase(context);
        database.open();

        final Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = context.getContentResolver();
        // cursor<track>
        Cursor musiccursor = resolver.query(musicUri, null, MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artistname}, null);

        ArrayList<SongInfo> list = new ArrayList<>();
        musiccursor.moveToFirst();

        // fill list using cruser
        boolean isInserted = false;

            do {
                SongInfo track = new SongInfo();
                String title = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artst = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String path = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                long albumId = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String songid = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String size =musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                track.setTitle(title);
                track.setAlbum(album);
                track.setSize(size);
                track.setArtist(artst);
                track.setDuration(duration);
                track.setPath(path);

                track.setAlbumId(albumId);

                track.setComposer(songid);
                File file = new File(path);
                // Files that no longer exist are skipped and leave isInserted unchanged.
                if (file.exists() && file.isFile()) {
                    list.add(track);

                    Cursor temp = database.findPlaylistSong(path, playlistname);
                    if (temp.getCount() > 0) {
                        temp.close();
                    } else {
                        temp.close();
                        database.insertPlaylistSong(songid, title, String.valueOf(duration), artst, album, playlistname, path, String.valueOf(albumId),size);
                        MediaNotifier.loadPlaylists();
                        isInserted=true;
                    }
                }
            } while (musiccursor.moveToNext());
            if (!isInserted) {
                Toast.makeText(context, "Already Inserted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, artistname + " added into " + playlistname, Toast.LENGTH_LONG).show();
            }

        musiccursor.close();
        database.close();
    }
    /**
     * True on API level 14 and above.
     */
    public static boolean isIceCreamSandwichOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    /**
     * Returns one SongInfo per distinct album name from the albums table, in ALBUM ascending
     * order. Each entry carries the album id, name, artist, album-art string and a track count
     * from countSongsInAlbum. That count costs one extra media query per album and counts only
     * files that still exist, so it can differ from the provider's own NUMBER_OF_SONGS column.
     */
    public static ArrayList<SongInfo> getAlbums(Context context) {
        // albumName records the names already emitted. A later row with an equal name is skipped,
        // so two albums that share a title collapse into the first one seen.
        ArrayList<String> albumName = new ArrayList<String>();
        final ContentResolver resolver = context.getContentResolver();

        final Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;

        String[] projection = new String[]{
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS
        };



        Cursor musiccursor = context.getContentResolver().query(uri,
                null,
                null,
                null,
                MediaStore.Audio.Albums.ALBUM+" ASC");

        ArrayList<SongInfo> list = new ArrayList<>();
        musiccursor.moveToFirst();

        // fill list using cruser

        if (musiccursor != null && musiccursor.getCount() > 0 ) {
            do {
                // _id is the album's id in the albums table, the kind of id getAlbumArt appends to
                // the album-art URI.
                long _id = musiccursor.getLong(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
                int album = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
                int artst = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST);
                int image = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
                int tnum = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS);

                SongInfo track = new SongInfo();
                track.setAlbumId(_id);
                track.setAlbum(musiccursor.getString(album));
                track.setArtist(musiccursor.getString(artst));
                // ALBUM_ART is stored as returned by the provider and may be null when the album
                // has no cached art.
                track.setAlbumArt(musiccursor.getString(image));
                track.setSelected(0);
                if (albumName != null && !albumName.contains(musiccursor.getString(album))) {
                    // Example: a name with three index rows, one of whose files has been deleted,
                    // gets the track count "2".
                    track.setTrackCount(String.valueOf(countSongsInAlbum(context,musiccursor.getString(album))));
                    albumName.add(musiccursor.getString(album));
                } else if (albumName == null) {
                    albumName.add(musiccursor.getString(album));
                    track.setTrackCount(String.valueOf(countSongsInAlbum(context,musiccursor.getString(album))));
                } else {
                    // In a do-while, continue goes to moveToNext, so the duplicate row is dropped
                    // without being added.
                    continue;
                }
                list.add(track);

            } while (musiccursor.moveToNext());
        }
        return list;
    }

    /**
     * Lists songs whose ALBUM equals albName exactly, keeping only existing files, in provider
     * order. Any RuntimeException ends the walk and returns the songs collected so far. That
     * includes the CursorIndexOutOfBoundsException thrown by the first read when no row matches,
     * which yields an empty list.
     */
    public static ArrayList<SongInfo> getSongsByAlbum(Context context,String albName) {
        final Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = context.getContentResolver();

        Cursor musiccursor = resolver.query(contentUri, null, MediaStore.Audio.Media.ALBUM + " = ?", new String[]{albName}, null);

        ArrayList<SongInfo> list = new ArrayList<>();
        musiccursor.moveToFirst();

        // fill list using cruser

        try {
            do {
                String title = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artst = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long duration = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String path = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                long albumId = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String songid = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media._ID));
                String size =musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                SongInfo track = new SongInfo();
                track.setTitle(title);
                track.setAlbum(album);
                track.setSize(size);
                track.setArtist(artst);
                track.setDuration(duration);
                track.setPath(path);
                track.setAlbumId(albumId);
                track.setComposer(songid);
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    list.add(track);
                }

            } while (musiccursor.moveToNext());
            // The cursor is closed here only when the walk finishes without an exception.
            musiccursor.close();
        } catch (RuntimeException e) {
        }
        return list;

    }

    /**
     * Counts rows whose ARTIST equals artistName exactly and whose path is an existing regular
     * file. getArtistsWithCounts uses the result both to drop an artist and as that artist's track
     * count.
     */
    public static int countSongsByArtist(Context context, String artistName){

        int count = 0;
        final Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = context.getContentResolver();

        // The artist name is passed as a selection argument, so no escaping is needed.
        Cursor musiccursor = resolver.query(contentUri, null, MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artistName}, null);

        ArrayList<SongInfo> list = new ArrayList<>();
        musiccursor.moveToFirst();

        do {
            String title = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artst = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String songid = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.COMPOSER));
            String size =musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            File file = new File(path);
            if (file.exists() && file.isFile()) {
               count++;

            }

        } while (musiccursor.moveToNext());
        musiccursor.close();

        return count;
    }


    /**
     * Follows the same walk as getAlbums, but leaves out any album whose countSongsInAlbum result
     * is 0. The name is still added to albumName first, so later rows with that name are skipped
     * as duplicates. Example: two rows named "Live" with no existing files; the first is dropped
     * by val == 0 and the second by the duplicate check, so "Live" never appears.
     */
    public static ArrayList<SongInfo> getAlbumsWithCounts(Context context) {
        ArrayList<String> albumName = new ArrayList<String>();
        final ContentResolver resolver = context.getContentResolver();

        final Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;

        String[] projection = new String[]{
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS
        };



        Cursor musiccursor = context.getContentResolver().query(uri,
                null,
                null,
                null,
                MediaStore.Audio.Albums.ALBUM+" ASC");

        ArrayList<SongInfo> list = new ArrayList<>();
        musiccursor.moveToFirst();

        // fill list using cruser

        if (musiccursor != null && musiccursor.getCount() > 0 ) {
            do {
                long _id = musiccursor.getLong(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
                int album = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
                int artst = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST);
                int image = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM_ART);
                int tnum = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS);

                SongInfo track = new SongInfo();
                track.setAlbumId(_id);
                track.setAlbum(musiccursor.getString(album));
                track.setArtist(musiccursor.getString(artst));
                track.setAlbumArt(musiccursor.getString(image));
                track.setSelected(0);
                if (albumName != null && !albumName.contains(musiccursor.getString(album))) {
                    int val = countSongsInAlbum(context,musiccursor.getString(album));
                    track.setTrackCount(String.valueOf(val));
                    albumName.add(musiccursor.getString(album));
                    // continue here goes to moveToNext, so the empty album is not added while its
                    // name stays recorded.
                    if (val == 0)
                        continue;
                } else if (albumName == null) {
                    albumName.add(musiccursor.getString(album));
                    track.setTrackCount(String.valueOf(countSongsInAlbum(context,musiccursor.getString(album))));
                } else {
                    continue;
                }
                list.add(track);

            } while (musiccursor.moveToNext());
        }
        return list;
    }





    /**
     * Returns one entry per row of the artists table in ARTIST ascending order, with the artist
     * name stored through setAlbum and selection cleared. countSongsByArtist runs once per artist,
     * so each artist costs one more media query.
     */
    public static ArrayList<SongInfo> getArtists(Context context) {
        final ContentResolver resolver = context.getContentResolver();

        Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                MediaStore.Audio.Artists._COUNT,
                MediaStore.Audio.Artists.ARTIST
        };

        Cursor musiccursor = resolver.query(uri,null,null,null,MediaStore.Audio.Artists.ARTIST+" ASC");

        ArrayList<SongInfo> list = new ArrayList<>();
        musiccursor.moveToFirst();

        // fill list using cruser

        if (musiccursor != null && musiccursor.getCount() > 0) {
            do {
                int pos = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
                int nTracks = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
                int artist  = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);

                SongInfo track = new SongInfo();
                track.setAlbumId(pos);
                track.setAlbum(musiccursor.getString(artist));
                track.setTrackCount(musiccursor.getString(artist));
                track.setArtist(musiccursor.getString(pos));
                track.setSelected(0);

                int sCount = countSongsByArtist(context,musiccursor.getString(artist));
                list.add(track);

            } while (musiccursor.moveToNext());
        }

        return list;
    }
    //-----------------------------------------------------Load songs belonging to Artist--------------------------//
    public static ArrayList<SongInfo> getSongsByArtist(Context context,String artist) {
        // Lists existing song files whose ARTIST equals artist exactly, in provider order. The
        // getCount check keeps an artist with no rows from reaching a read. Any RuntimeException
        // during the query or the walk is swallowed, and the songs collected so far are returned.
        ArrayList<SongInfo> data = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        try {
            Cursor musiccursor = resolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Audio.Media.ARTIST+" = ?",
                    new String[]{artist},
                    null);
            musiccursor.moveToFirst();
            if (musiccursor != null && musiccursor.getCount() > 0) {
                do {
                    String title = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String artst = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String album = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long duration = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String path = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    long albumId = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String songid = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media._ID));
                    String size =musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                    SongInfo track = new SongInfo();
                    track.setTitle(title);
                    track.setSize(size);
                    track.setAlbum(album);
                    track.setArtist(artst);
                    track.setDuration(duration);
                    track.setPath(path);
                    track.setAlbumId(albumId);
                    track.setComposer(songid);

                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        data.add(track);
                    }

                } while (musiccursor.moveToNext());
            }
            musiccursor.close();
        }catch (RuntimeException e){}
        return data;
    }

    /**
     * Works like getArtists, but replaces the track count with the number of existing files from
     * countSongsByArtist and leaves out artists whose count is 0.
     */
    public static ArrayList<SongInfo> getArtistsWithCounts(Context context ) {
        final ContentResolver resolver = context.getContentResolver();

        Uri uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                MediaStore.Audio.Artists._COUNT,
                MediaStore.Audio.Artists.ARTIST
        };

        Cursor musiccursor = resolver.query(uri,null,null,null,MediaStore.Audio.Artists.ARTIST+" ASC");

        ArrayList<SongInfo> list = new ArrayList<>();
        musiccursor.moveToFirst();

        // fill list using cruser

        if (musiccursor != null && musiccursor.getCount() > 0) {
            do {
                int pos = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Artists._ID);
                int nTracks = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
                int artist  = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);

                SongInfo track = new SongInfo();
                track.setAlbumId(pos);
                track.setAlbum(musiccursor.getString(artist));
                track.setTrackCount(musiccursor.getString(artist));
                track.setArtist(musiccursor.getString(pos));
                track.setSelected(0);

                int sCount = countSongsByArtist(context,musiccursor.getString(artist));
                // Example: an artist whose only two files were deleted gets sCount 0 and is
                // dropped, while one with five existing files is kept with track count "5".
                if (sCount !=0) {
                    track.setTrackCount(String.valueOf(sCount));
                    list.add(track);
                }
            } while (musiccursor.moveToNext());
        }

        return list;
    }
    /**
     * Reads the rows that database.getFolderSongs returns for the given name and maps them by
     * position: 0 to composer, 1 to title, 3 to artist, 4 to album, 6 to path and 7 to album id.
     * Duration and size are not copied. getSongFolders inserts folder rows with the folder's last
     * path segment in the name position, so a folder's songs are fetched by that segment.
     */
    public static ArrayList<SongInfo> getPlaylistSongs(Context mainContext,String playlistName) {

        PlaylistDatabase database = new PlaylistDatabase(mainContext);
        database.open();
        ArrayList<SongInfo> list = new ArrayList<>();
        Cursor cursor1 = database.getFolderSongs(playlistName);
        if (cursor1 != null && cursor1.moveToFirst()) {
            if (cursor1.getCount() > 0) {
                do {

                    SongInfo songInfo = new SongInfo();
                    songInfo.setComposer(cursor1.getString(0));
                    songInfo.setTitle(cursor1.getString(1));
                    songInfo.setArtist(cursor1.getString(3));
                    songInfo.setAlbum(cursor1.getString(4));
                    songInfo.setPath(cursor1.getString(6));
                    // The album id comes back as text and is parsed into a long here.
                    songInfo.setAlbumId(Long.parseLong(cursor1.getString(7)));
                    list.add(songInfo);

                } while (cursor1.moveToNext());
            }
        }
        // The database is closed before returning, whether or not any row was found.
        database.close();
        return list;
    }
    /**
     * Returns one entry for each genre that has at least one member, in NAME ascending order. The
     * genre id goes into albumId, the name into album and the member count into the track count.
     * Each genre costs one extra member query, and the count comes from the members table without
     * checking that the files exist. addGenreToPlaylist reads the id back from albumId.
     */
    public static ArrayList<SongInfo> getGenres(Context context) {
        String[] projection1 = {MediaStore.Audio.Genres.NAME,
                MediaStore.Audio.Genres._ID};


        String[] projection2 = {MediaStore.Audio.Genres.Members.DISPLAY_NAME};
        String sortOrder1 = MediaStore.Audio.Genres.NAME + " ASC";
        ArrayList<SongInfo> data = new ArrayList<>();

        Cursor cursor1 = context.getContentResolver()
                .query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                        projection1,
                        null,
                        null,
                        sortOrder1);

        cursor1.moveToFirst();
        if (cursor1.getCount() > 0) {
            do {
                int nameCol = cursor1.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
                // The genre _ID is read as a string and parsed, because the members URI needs a
                // long.
                long genreId = Long.parseLong(cursor1.getString(cursor1.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID)));
                Uri contentUri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
                Cursor cursor2 = context.getContentResolver()
                        .query(contentUri,
                                projection2,
                                null,
                                null,
                                null);
                // Genres with no members are skipped, so an empty genre never appears in the list.
                if (cursor2.getCount() != 0) {
                    SongInfo songInfo = new SongInfo();
                    songInfo.setAlbumId(genreId);
                    songInfo.setAlbum(cursor1.getString(nameCol));
                    songInfo.setTrackCount(String.valueOf(cursor2.getCount()));
                    songInfo.setSelected(0);
                if ( com.music.player.musicplayerdownload.album.GenreFragment.adsEnabled==true){
                    //addads
                }
                data.add(songInfo);
                }
            } while (cursor1.moveToNext());
            cursor1.close();
        }
        return data;
    }
    //------------------------------------------extracth cachedSongs-----------------------------------------//

    public static ArrayList<SongInfo> getCachedSongs(Context mainContext,String playlistName) {

        // Reads the stored songs of playlistName by column position: 0 to composer, 1 to title, 2
        // to duration, 3 to artist, 4 to album, 6 to path, 7 to album id and 8 to size, the same
        // order as the insertPlaylistSong arguments. Duration and album id are parsed back with
        // Long.parseLong, so a non-numeric value in either column throws NumberFormatException.
        PlaylistDatabase database = new PlaylistDatabase(mainContext);
        database.open();
        ArrayList<SongInfo> songinfo = new ArrayList<>();

        Cursor cursor = database.getPlaylistSongs(playlistName);
        // An empty playlist returns an empty list without moving the cursor.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                SongInfo info = new SongInfo();

                info.setTitle(cursor.getString(1));
                info.setAlbum(cursor.getString(4));
                info.setArtist(cursor.getString(3));
                info.setDuration(Long.parseLong(cursor.getString(2)));
                info.setPath(cursor.getString(6));
                info.setAlbumId(Long.parseLong(cursor.getString(7)));
                info.setSize(cursor.getString(8));
                info.setComposer(cursor.getString(0));

                songinfo.add(info);
            } while (cursor.moveToNext());
        }

        return songinfo;
    }


    /**
     * Produces the same entries as getGenres: genres in NAME ascending order with at least one
     * member, each carrying its id, name and member count. The only difference is that it never
     * reads GenreFragment.adsEnabled.
     */
    public static ArrayList<SongInfo> getGenresWithoutCount(Context context) {
        String[] projection1 = {MediaStore.Audio.Genres.NAME,
                MediaStore.Audio.Genres._ID};


        String[] projection2 = {MediaStore.Audio.Genres.Members.DISPLAY_NAME};
        String sortOrder1 = MediaStore.Audio.Genres.NAME + " ASC";
        ArrayList<SongInfo> data = new ArrayList<>();

        Cursor cursor1 = context.getContentResolver()
                .query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                        projection1,
                        null,
                        null,
                        sortOrder1);

        cursor1.moveToFirst();
        if (cursor1.getCount() > 0) {
            do {
                int nameCol = cursor1.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
                long genreId = Long.parseLong(cursor1.getString(cursor1.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID)));
                Uri contentUri = MediaStore.Audio.Genres.Members.getContentUri("external", genreId);
                Cursor cursor2 = context.getContentResolver()
                        .query(contentUri,
                                projection2,
                                null,
                                null,
                                null);
                if (cursor2.getCount() != 0) {
                    SongInfo songInfo = new SongInfo();
                    songInfo.setAlbumId(genreId);
                    songInfo.setAlbum(cursor1.getString(nameCol));
                    songInfo.setTrackCount(String.valueOf(cursor2.getCount()));
                    songInfo.setSelected(0);
                    data.add(songInfo);
                }
            } while (cursor1.moveToNext());
            cursor1.close();
        }
        return data;
    }



    // addedExtract folder songs

    public static ArrayList<SongInfo> getSongFolders(Context mainContext)   {
        // Derives the list of folders that contain songs. Each media row, in TITLE ascending
        // order, is mapped to its parent directory, and the first row seen for each directory
        // becomes a SongInfo holding the directory path, its last segment as title and album, and
        // that row's album id. Along the way, each existing file that has no folder-song row yet
        // is recorded with insertFolderSong under the folder's last segment. Any exception ends
        // the walk and returns the folders collected so far.
        ArrayList<SongInfo> folders = new ArrayList<>();

try
{
        PlaylistDatabase database = new PlaylistDatabase(mainContext);
        database.open();

        final Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = mainContext.getContentResolver();
        Cursor musiccursor = resolver.query(musicUri, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");


        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> albumList = new ArrayList<>();

        while (musiccursor.moveToNext()) {
            String title = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artst = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String songid = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String size =musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));


            //setting Params for Song Info

            SongInfo info = new SongInfo();
            File file1 = new File(path);
            // Example: for "/music/Rock/a.mp3" the parent is "/music/Rock", and the next step
            // gives fileName "Rock".
            String parent = new File(file1.getAbsolutePath()).getParent();
            info.setPath(parent);
            // lastIndexOf returns -1 when there is no slash, and adding 1 then takes the whole
            // string.
            String fileName = parent.substring(parent.lastIndexOf("/") + 1);

            info.setTitle(fileName);
            info.setAlbum(fileName);
            info.setAlbumId(albumId);
            info.setSelected(0);


            // Add songs from filtered files
            Cursor t = database.findFolderSongByPath(path);
            if (t.getCount() > 0) {
                // list holds the parent paths already emitted, so each directory appears at most
                // once, keyed by its full path.
                if (list != null && !list.contains(parent)) {
                    list.add(parent);
                    if (com.music.player.musicplayerdownload.album.AlbumFragment2.adsEnabled ==true) {
                        //load
                    }
                    folders.add(info);
                } else if (list == null) {
                    if (com.music.player.musicplayerdownload.album.AlbumFragment2.adsEnabled ==true) {
                        //load
                    }
                    folders.add(info);
                }
                t.close();
            } else {

                File file = new File(path);
                // For a path not yet recorded, the file must exist before the folder is listed or
                // anything is inserted.
                if (file.exists() && file.isFile()) {
                    if (list != null && !list.contains(parent)) {
                        list.add(parent);
                        if (com.music.player.musicplayerdownload.album.AlbumFragment2.adsEnabled ==true) {
                            // load
                        }
                        folders.add(info);
                    } else if (list == null) {
                        if ( com.music.player.musicplayerdownload.album.AlbumFragment2.adsEnabled ==true) {
                            // load
                        }
                        folders.add(info);
                    }
                    // The insert runs even when the folder was already listed, so every existing
                    // file gets its own folder-song row, with fileName in the name position.
                    database.insertFolderSong(songid, title, String.valueOf(duration), artst, album, fileName, path, String.valueOf(albumId),size);
                }
            }


        }
        musiccursor.close();
        database.close();
}catch (Exception e){

}
        return folders;
    }
    /**
     * Walks the media table in the same way as getSongFolders and produces the same folder list
     * and the same insertFolderSong rows. Any exception ends the walk and returns the folders
     * collected so far.
     */
    public static ArrayList<SongInfo> getSongFoldersUnfiltered(Context mainContext)   {
        ArrayList<SongInfo> folders = new ArrayList<>();

        try{
        PlaylistDatabase database = new PlaylistDatabase(mainContext);
        database.open();

        final Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = mainContext.getContentResolver();
        Cursor musiccursor = resolver.query(musicUri, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");


        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> albumList = new ArrayList<>();

        while (musiccursor.moveToNext()) {
            String title = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            String artst = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
            String album = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
            long duration = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            String path = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            long albumId = musiccursor.getLong(musiccursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
            String songid = musiccursor.getString(musiccursor.getColumnIndex(MediaStore.Audio.Media._ID));
            String size =musiccursor.getString(musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

            //setting Params for Song Info

            SongInfo info = new SongInfo();
            File file1 = new File(path);
            String parent = new File(file1.getAbsolutePath()).getParent();
            info.setPath(parent);
            // For "/music/Rock/a.mp3" this gives "Rock", the name the inserted rows are stored
            // under.
            String fileName = parent.substring(parent.lastIndexOf("/") + 1);

            info.setTitle(fileName);
            info.setAlbum(fileName);
            info.setAlbumId(albumId);
            info.setSelected(0);


            // Add songs from filtered files
            Cursor t = database.findFolderSongByPath(path);
            if (t.getCount() > 0) {
                if (list != null && !list.contains(parent)) {
                    list.add(parent);
                    folders.add(info);
                } else if (list == null) {
                    folders.add(info);
                }
                t.close();
            } else {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    if (list != null && !list.contains(parent)) {
                        list.add(parent);
                        folders.add(info);
                    } else if (list == null) {
                        // Both branches add the folder, so the value of adsEnabled does not change
                        // the result.
                        if (com.music.player.musicplayerdownload.album.AlbumFragment2.adsEnabled ==true) {
                            folders.add(info);
                        } else {
                            folders.add(info);
                        }
                    }
                    database.insertFolderSong(songid, title, String.valueOf(duration), artst, album, fileName, path, String.valueOf(albumId),size);
                }
            }


        }
        musiccursor.close();
        database.close();
        } catch (Exception e){

        }
        return folders;
    }
//---------------------------------------------------------Playlist---------------------------//

    public static ArrayList<SongInfo> getCachedPlaylists(Context context) {
        // Lists every playlist from getAllPlaylists, taking its name from column 1 and its track
        // count from the number of rows getPlaylistSongs returns for that name. A playlist with no
        // songs still appears, with count "0". Each playlist costs one extra database query.
        PlaylistDatabase database = new PlaylistDatabase(context);
        database.open();
        ArrayList<SongInfo> playlists = new ArrayList<>();
        SongInfo playlist = null;
        int mCount = 0;
        Cursor cursor_playlists = database.getAllPlaylists();

        // moveToFirst returns false when there are no playlists, which gives an empty list.
        if (cursor_playlists.moveToFirst()) {
            do {
                playlist = new SongInfo();
                playlist.setAlbum(cursor_playlists.getString(1));
                mCount = database.getPlaylistSongs(cursor_playlists.getString(1)).getCount();
                playlist.setTrackCount(String.valueOf(mCount));
                playlists.add(playlist);
            } while (cursor_playlists.moveToNext());
        }
        database.close();
        return playlists;
    }





}
