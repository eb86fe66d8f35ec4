/*
 * Gathers static actions on songs and playlists: duration formatting, playlist creation, the
 * per-song add-to-playlist popup, the detail dialog, confirmed deletion across MediaStore, disk
 * and the playlist database, bulk adding of folder songs, setting a ringtone, and sharing. The
 * static updateCallback is the shared hook. Constructing a SongOperations only replaces it, and
 * showCreatePlaylistDialog and confirmDelete invoke it after they change data, so a callback must
 * be registered before either one completes. Playlist data moves through PlaylistDatabase and
 * MediaLibraryUtils. Visible lists are refreshed through MediaNotifier, SongListFragment or
 * flexibleactivity.
 */
package com.music.player.musicplayerdownload.Object;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.adapter.PlaylistAdapter;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;
import com.music.player.musicplayerdownload.album.MediaNotifier;
import com.music.player.musicplayerdownload.album.SongListFragment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SongOperations {
    /**
     * Each showSongMenu call overwrites this with the cached playlists, whose album fields supply
     * the menu entry titles.
     */
    public static ArrayList<SongInfo> currentSongs = new ArrayList<>();
    /**
     * One callback is shared by every caller. The newest constructor call wins, and any earlier
     * registration is lost.
     */
    public static UpdateCallback updateCallback;

    /**
     * Exists only to register the callback; the instance itself holds nothing.
     */
    public SongOperations(UpdateCallback updateCallback) {
        SongOperations.updateCallback = updateCallback;
    }

    public interface UpdateCallback {
        void onUpdate();
    }

    /**
     * Takes milliseconds and strips whole hours, then minutes, then seconds by integer division.
     * For example, 0 gives 00:00, because a "0" minute becomes "00". 65,000 gives 1:05, because
     * only seconds are padded to two digits. Hours appear only when above zero.
     */
    public static String formatDuration(long duration) {
        try {
            long hr = duration / (60 * 60 * 1000);
            duration -= hr * 60 * 60 * 1000;

            long min = duration / (60 * 1000);
            String mmin = String.valueOf(min);

            if (mmin.equals("0")) {
                mmin = "00";
            }

            duration -= min * 60 * 1000;
            String sec = String.valueOf(duration / 1000);
            if (sec.length() < 2) {
                sec = "0" + sec;
            }

            return (hr > 0 ? hr + ":" : "") + mmin + ":" + sec;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows a dialog with a name field. On a later click of create, it rejects an empty name and
     * warns when PlaylistDatabase already has that name. Otherwise it inserts the name, reloads
     * AppState.playlistSongs, rebuilds the MediaNotifier adapter, records the name and fires
     * updateCallback. All of this runs after this method has returned.
     */
    public static String showCreatePlaylistDialog(final Activity activity) {
        final PlaylistDatabase database = new PlaylistDatabase(activity);
        final String[] rdt = new String[1];
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Create Playlist");
        final View psView = activity.getLayoutInflater().inflate(R.layout.dialog_layout, null);
        builder.setView(psView);
        final EditText playlistname = (EditText) psView.findViewById(R.id.rdt_playlist_name);
        final TextView create = (TextView) psView.findViewById(R.id.create);
        final TextView cancel = (TextView) psView.findViewById(R.id.cancel);

        final AlertDialog dialog = builder.create();
        dialog.show();
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String playlistStr = playlistname.getText().toString();
                // matches("") is true only for the empty string, so a name made of spaces passes.
                if (playlistStr.matches("")) {
                    Toast.makeText(activity, "Enter Playlylist name", Toast.LENGTH_SHORT).show();
                    return;
                }

                database.open();
                Cursor pcursor = database.findPlaylist(playlistStr);

                // When the name already exists, nothing is inserted and no callback fires; the
                // dialog still closes below.
                if (pcursor.getCount() > 0) {
                    Toast.makeText(activity, "Already created", Toast.LENGTH_LONG).show();
                } else {
                    database.insertPlaylist(playlistStr);

                    AppState.playlistSongs = MediaLibraryUtils.getCachedPlaylists(activity);
                    database.close();

                    // A new adapter is set on MediaNotifier.playlistView because
                    // AppState.playlistSongs now points at a different list object.
                    MediaNotifier.playlistAdapter = new PlaylistAdapter(activity, R.layout.plylist_fragment, AppState.playlistSongs);
                    MediaNotifier.playlistView.setAdapter(MediaNotifier.playlistAdapter);
                    // This must be set before onUpdate, because the callback registered by
                    // showSongMenu reads it to choose the target playlist.
                    AppState.currentPlaylistName = playlistStr;

                    updateCallback.onUpdate();
                }
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return rdt[0];
    }

    /**
     * Lists each cached playlist as a popup entry and adds a final Create Playlist entry. Picking
     * a playlist adds the song to it by the entry's name; picking create opens the create dialog.
     */
    public static void showSongMenu(final Activity activity, final SongInfo song, View v) {
        currentSongs.clear();
        currentSongs = MediaLibraryUtils.getCachedPlaylists(activity);
        ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.PopupMenu);
        PopupMenu menu = new PopupMenu(wrapper, v);
        List<String> playlist = new ArrayList<>();
        for (int i = 0; i < currentSongs.size(); i++) {
            String str_playlist = currentSongs.get(i).getAlbum();
            playlist.add(str_playlist);
            // Every playlist item has id 1 and is told apart by title; the create entry has id 2.
            menu.getMenu().add(Menu.NONE, 1, 0, playlist.get(i));
        }
        // This entry is added last.
        playlist.add("Create Playlist");
        menu.getMenu().add(Menu.NONE, 2, 0, "Create Playlist");
        menu.show();
        if (playlist.size() > 0) {
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String name = item.toString();
                    if (item.getItemId() == 2) {
                        // The dialog is shown before the callback is swapped in. Its create
                        // handler runs only on a later click, and by then updateCallback points at
                        // the one built here, so the song goes into the new playlist and
                        // MediaNotifier reloads.
                        SongOperations.showCreatePlaylistDialog(activity);
                        UpdateCallback updateCallback = new UpdateCallback() {
                            @Override
                            public void onUpdate() {
                                MediaLibraryUtils.addSongToPlaylist(activity, song.getComposer(), AppState.currentPlaylistName, song);
                                MediaNotifier.loadPlaylists();
                            }
                        };
                        new SongOperations(updateCallback);
                    } else {
                        MediaLibraryUtils.addSongToPlaylist(activity, song.getComposer(), name, song);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Fills the songdetail layout, whose views carry other names: width shows the artist, height
     * the time, mimetype the size and date the path.
     */
    public static void showSongDetail(Context context, SongInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AboutDialog);
        TextView titleView = new TextView(context);
        titleView.setText("Detail");
        titleView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        titleView.setPadding(20, 20, 20, 20);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextSize(20);
        builder.setCustomTitle(titleView);
        View view= LayoutInflater.from(context).inflate(R.layout.songdetail,null);
        TextView text,path,width,height,mimetype,date;

        text=(TextView)view.findViewById(R.id.text);
        path=(TextView)view.findViewById(R.id.path);
        width=(TextView)view.findViewById(R.id.width);
        height=(TextView)view.findViewById(R.id.height);
        mimetype=(TextView)view.findViewById(R.id.mimetype);
        date=(TextView)view.findViewById(R.id.date);

        text.setText("Song : "+info.getTitle());
        path.setText("Album : "+info.getAlbum());
        width.setText("Artist : "+info.getArtist());
        height.setText("Time : "+formatDuration(info.getDuration()));
        // The size is computed only when the file exists; otherwise that row keeps whatever text
        // the layout defines.
        File pfile = new File(info.getPath());
        if(pfile.exists()){
            // Dividing bytes by 1024 gives KB, and 1024 KB or more switches to MB with up to two
            // decimals. For example, 512,000 bytes show 500 KB and 5,242,880 bytes show 5 MB.
            double filesize = pfile.length();
            double size = filesize / 1024.0;
            Log.e("filesize", filesize+"    "+size);

            if ( size >= 1024) {
                mimetype.setText("Size : " +new DecimalFormat("##.##").format((size / 1024.0))+" MB");
            } else {
                mimetype.setText("Size : " +new DecimalFormat("##.##").format(size)+" KB");
            }
        }
        date.setText("Path : "+info.getPath());
        builder.setView(view);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Removes every MediaStore audio row whose DATA column equals the path. Failures are printed
     * and ignored, so the caller gets no signal.
     */
    public static void deleteFromMediaStore(Context context, String path) {
        try {
            context.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?", new String[]{path});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // listType 1 refreshes the song list fragment, 2 the flexible activity
    public static void confirmDelete(final Context context, final String path, final int listType) {
        // Asks for confirmation. On Yes, if the path names an existing file, the delete steps run
        // inside the a() callback passed to com.d.b.a_2.a(). A listType other than 1 or 2
        // refreshes no list.
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= 23) {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Alert_Dialog));
        } else {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Alert_Dialog));
        }
        builder.setTitle(" Delete ");
        builder.setMessage("Are you sure?");
        try {
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            final PlaylistDatabase database = new PlaylistDatabase(context);
                            // Opened before the existence check, so each branch below closes it.
                            database.open();
                            final File file = new File(path);
                            if (file.exists() && file.isFile()) {
                                com.d.b.a_2.a().a(new com.d.a.a_2() {
                                    @Override
                                    public void a() {
                                        try {
                                            // The index is bounds-checked before get. When the
                                            // song at AppState.currentIndex is the one being
                                            // deleted, playback advances first, so the player
                                            // moves off the file before it is removed.
                                            if (AppState.currentIndex < AppState.allSongs.size() && AppState.allSongs.get(AppState.currentIndex).getPath().equalsIgnoreCase(path)) {
                                                PlayerControls.playNext(context);
                                            }
                                            // Removal order is the MediaStore row, then the file
                                            // on disk, then the playlist database rows for the
                                            // path.
                                            SongOperations.deleteFromMediaStore(context, path);

                                            file.delete();
                                            database.deleteSongByPath(path);
                                            database.close();
                                            // The refresh goes through runOnUiThread on the static
                                            // activity of the chosen screen, so that activity's
                                            // list updates on its UI thread.
                                            if (listType == 1) {
                                                Runnable refresh = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        SongListFragment.refreshList();
                                                    }
                                                };
                                                SongListFragment.activity.runOnUiThread(refresh);
                                            } else if (listType == 2) {
                                                Runnable refresh = new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        flexibleactivity.refreshList();
                                                    }
                                                };
                                                flexibleactivity.activity.runOnUiThread(refresh);
                                            }
                                            // Needs a callback already registered through the
                                            // constructor; if this call throws, the catch below
                                            // runs.
                                            updateCallback.onUpdate();
                                        } catch (Exception nullexp) {
                                            database.close();
                                        }
                                    }
                                });
                            } else {
                                database.close();
                            }
                        }
                    });
        } catch (Exception indexexp) {
        }
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Copies every row that PlaylistDatabase.getFolderSongs returns for album into playlistName,
     * skipping rows whose path is already in that playlist. A single toast reports the outcome. An
     * empty result shows no toast.
     */
    public static void addSongsToPlaylist(Context context, String album, String playlistName) {
        PlaylistDatabase database = new PlaylistDatabase(context);
        database.open();
        ArrayList<SongInfo> mediaItemList = new ArrayList<>();
        Cursor cursor = database.getFolderSongs(album);
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            boolean isInserted = false;
            do {
                SongInfo item = new SongInfo();
                Log.e("albumlist", cursor.getString(0) + "  || " + cursor.getString(1) + "  ||    " + cursor.getString(2) + "   ||   " + cursor.getString(3) + "   "
                        + cursor.getString(4) + "  || " + cursor.getString(5) + "  || " + cursor.getString(6));
                item.setTitle(cursor.getString(1));
                item.setArtist(cursor.getString(3));
                item.setAlbum(cursor.getString(4));
                // Column 7 must parse as a long, or NumberFormatException is thrown. The other
                // columns map as 1 title, 3 artist, 4 album and 6 path.
                item.setAlbumId(Long.parseLong(cursor.getString(7)));
                item.setPath(cursor.getString(6));
                Cursor pcursor = database.findPlaylistSong(item.getPath(), playlistName);
                if (pcursor.getCount() > 0) {
                    pcursor.close();
                } else {
                    pcursor.close();
                    // Columns 0 to 4, 6, 7 and 8 are copied unchanged, and playlistName takes the
                    // place of column 5.
                    database.insertPlaylistSong(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), playlistName, cursor.getString(6), cursor.getString(7), cursor.getString(8));
                    // Runs once for each newly inserted row, not once per call.
                    MediaNotifier.loadPlaylists();
                    // Set when any row is new, so a mix of new and existing rows still gets the
                    // success toast; "already Inserted" appears only when every row was present.
                    isInserted = true;
                }
                mediaItemList.add(item);
            } while (cursor.moveToNext());
            Toast toast = null;
            if (!isInserted) {
                toast = Toast.makeText(context, "already Inserted", Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(context, album + " added into " + playlistName, Toast.LENGTH_LONG);
            }
            toast.show();
        }
        database.close();
    }

    /**
     * Returns the MediaStore _ID of the first audio row whose DATA equals path. It returns null
     * for a null path, when no row matches, or when an exception is caught.
     */
    public static String getAudioIdByPath(Context context, String path) {
        if (path != null) {
            try {
                String[] projection = {MediaStore.Audio.Media._ID};
                String[] selectionArgs = {path};
                String selection = MediaStore.Audio.Media.DATA + " = ?";
                Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String output = cursor.getString(cursor.getColumnIndex(projection[0]));
                    cursor.close();
                    return output;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Does nothing unless the path names a regular file. Otherwise it marks the file as a ringtone
     * in MediaStore, either updating the row found by getAudioIdByPath or inserting a new one, and
     * then makes the resulting URI the default ringtone.
     */
    public static void setAsRingtone(Context context, SongInfo song) {
        File file = new File(song.getPath());
        if (file != null && file.isFile()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, song.getTitle());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            String audioId = getAudioIdByPath(context, file.getAbsolutePath());
            Uri uri;
            // insert returns the new row's URI. update returns no URI, so that branch builds one
            // from the audio id.
            if (audioId == null) {
                uri = context.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), values);
            } else {
                context.getContentResolver().update(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values,
                        MediaStore.MediaColumns._ID + " = ?", new String[]{audioId});
                uri = Uri.parse(String.format("content://media/external/audio/media/%1$s", audioId));
            }
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
            Toast.makeText(context, "Ringtone set", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens an ACTION_SEND chooser with the file as the stream, the app name as the subject, and a
     * store link built from the package name as the text.
     */
    public static void shareSong(Context context, String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
        share.putExtra(Intent.EXTRA_TEXT, "Download  From PlayStore  http://play.google.com/store/apps/details?id=" + context.getPackageName());
        share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        context.startActivity(Intent.createChooser(share, "Share Audio Clip"));

    }

}
