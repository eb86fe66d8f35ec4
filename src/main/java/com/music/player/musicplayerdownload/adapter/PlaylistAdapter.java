/*
 * Shows each playlist, a SongInfo whose album field holds the playlist name, as a list row with
 * its name, song count and a menu icon. The icon opens a popup menu, and its delete item asks for
 * confirmation in a dialog. On confirmation the playlist is removed from the PlaylistDatabase and
 * from the backing list, the rows are redrawn, and MediaNotifier reloads playlists. Before
 * removal, in playlist playback mode, if the playing song belongs to that playlist, its songs and
 * name are saved to preferences, with the static selectedSongs list holding the songs.
 */
package com.music.player.musicplayerdownload.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.ConnectPreferenceUtils;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.PlaylistDatabase;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.album.MediaNotifier;

import java.util.ArrayList;
import java.util.List;

public class PlaylistAdapter extends ArrayAdapter<SongInfo> {

    /**
     * Shared by every getView call and overwritten at the start of each one, so it only describes
     * the row currently being bound.
     */
    ViewHolder holder;
    /**
     * Same list instance handed to the ArrayAdapter superclass, so removing from it here changes
     * what the adapter shows once notifyDataSetChanged runs.
     */
    ArrayList<SongInfo> playlists;
    Activity activity;
    LayoutInflater inflater;
    PlaylistDatabase database;

    /**
     * Gson type for List<SongInfo>, needed to read a JSON array of songs back into a typed list.
     */
    public static java.lang.reflect.Type listType = new TypeToken<List<SongInfo>>() {
    }.getType();
    public static Gson gson = new Gson();

    public PlaylistAdapter(Activity activity, int resource, ArrayList<SongInfo> playlists_list) {
        super(activity, resource, playlists_list);
        this.playlists = playlists_list;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Created here but not opened; the delete path opens and closes its own PlaylistDatabase
        // instead.
        database = new PlaylistDatabase(activity);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row has its child views looked up once and cached in the tag; a recycled row
        // reuses the cached holder and skips the lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.row_playlist_fragment, parent, false);

            holder = new ViewHolder();
            holder.nameText = ((TextView) view.findViewById(R.id.txt_ply_name));
            holder.songCountText = ((TextView) view.findViewById(R.id.txt_ply_no_song));
            holder.menuImage = ((ImageView) view.findViewById(R.id.menu_image));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SongInfo mPlaylist = playlists.get(position);
        Log.e("playlistadapte", mPlaylist.getAlbum());
        Log.e("bnmjkkdfolkjuhh", playlists.get(position).getTrackCount());
        // The track count is joined with a suffix, so a count of 12 is shown as "12 songs".
        holder.songCountText.setText(mPlaylist.getTrackCount() + " songs");
        holder.nameText.setText(mPlaylist.getAlbum());
        // A new listener is set on every bind, so it captures this row's position and playlist
        // rather than those of the entry the recycled view showed before.
        holder.menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The themed wrapper gives the popup menu the PopupMenu style instead of the plain
                // context's theme.
                ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getContext(), R.style.PopupMenu);
                PopupMenu popupMenu = new PopupMenu(contextThemeWrapper, v);
                popupMenu.getMenuInflater().inflate(R.menu.delete_playlist, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Log.e("itemname", item + "    " + item.getTitle());
                        item.getItemId();
                        new SongInfo();
                        switch (item.getItemId()) {
                            case R.id.delete_playlist:
                                AlertDialog.Builder alert;

                                if (Build.VERSION.SDK_INT >= 23) {
                                    ContextThemeWrapper contextThemeWrapper1=new ContextThemeWrapper(activity,R.style.Alert_Dialog);
                                    alert = new AlertDialog.Builder(contextThemeWrapper1);
                                } else {
                                    ContextThemeWrapper contextThemeWrapper1=new ContextThemeWrapper(activity,R.style.Alert_Dialog);
                                    alert = new AlertDialog.Builder(contextThemeWrapper1);
                                }
                                alert.setTitle("Delete Playlist");
                                alert.setMessage("Are you sure want to delete " +mPlaylist.getAlbum());
                                alert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        // A separate database instance is opened for this click
                                        // and closed after the delete below.
                                        PlaylistDatabase database1 = new PlaylistDatabase(activity);
                                        database1.open();
                                        Log.d("TAG", "onClick: "+ConnectPreferenceUtils.getIntSetting(activity, "type"));
                                        // In playlist playback mode, store the deleted playlist's songs when the current song is among them
                                        if (ConnectPreferenceUtils.getIntSetting(activity, "type") == 5) {

                                            // Cursor over the songs of the playlist named in the
                                            // "playlist" preference; only its row count is used,
                                            // and it is closed whether or not it has rows.
                                            Cursor cursor = database1.getPlaylistSongs(ConnectPreferenceUtils.getStringValue(activity, "playlist"));
                                            if (cursor.getCount() > 0) {
                                                // The clicked row's songs are loaded into the static
                                                // list and compared by path, ignoring case, with the
                                                // song at AppState.currentIndex in
                                                // AppState.allSongs.
                                                selectedSongs = MediaLibraryUtils.getCachedSongs(activity, playlists.get(position).getAlbum());
                                                for (int i = 0; i < selectedSongs.size(); i++) {
                                                    Log.e("TAG", "playlistclick: " + selectedSongs.get(i).getPath() + "    " + AppState.allSongs.get(AppState.currentIndex).getPath());
                                                    if (AppState.allSongs.get(AppState.currentIndex).getPath().equalsIgnoreCase(selectedSongs.get(i).getPath())) {
                                                        Log.e("playlistSongnamedata", selectedSongs.get(i).getPath());
                                                        // On the first match the whole song list is stored
                                                        // as JSON along with the playlist name; the break
                                                        // ensures these two preferences are written at most
                                                        // once per delete.
                                                        ConnectPreferenceUtils.setAllSongs(activity, gson.toJson(selectedSongs));
                                                        ConnectPreferenceUtils.putStringSetting(activity, "DELETE_PLAYNAME", playlists.get(position).getAlbum());
                                                        break;
                                                    }
                                                }
                                            }
                                            cursor.close();
                                        }
                                        // The delete runs after the reads above, so they still see
                                        // the database as it was before this playlist was removed.
                                        database1.deletePlaylist(mPlaylist.getAlbum());
                                        database1.close();
                                        // Removes by the position captured when this row was
                                        // bound, then redraws the list so the removed row
                                        // disappears.
                                        playlists.remove(position);
                                        PlaylistAdapter.this.notifyDataSetChanged();
                                        // Reloads the playlist data used elsewhere in the player
                                        // so it no longer includes the deleted playlist.
                                        MediaNotifier.loadPlaylists();

                                    }
                                });
                                // Cancel only closes the dialog; nothing in the database, the list
                                // or preferences is changed.
                                alert.setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                            }
                                        });

                                alert.create();
                                alert.show();


                                // Returning true marks the delete item as handled; any other menu
                                // item falls through and returns false.
                                return true;


                        }
                        return false;
                    }
                });
                popupMenu.show();
            }
        });
        return view;
    }


    /**
     * Caches a row's name, count and menu views so a recycled row needs no findViewById calls.
     */
    private class ViewHolder {

        TextView nameText, songCountText;
        ImageView menuImage;

    }

    /**
     * Static, so it is shared by every adapter instance and replaced whenever a delete in playlist
     * mode loads a playlist's songs.
     */
    public static ArrayList<SongInfo> selectedSongs = new ArrayList<SongInfo>();

}
