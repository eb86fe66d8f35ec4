/*
 * Binds a grid of album rows from a list of SongInfo and gives each row's menu button a popup that
 * adds the whole album to a playlist. updateAlbums refills the same list object that was handed to
 * the ArrayAdapter superclass, so both work on one backing list, and then asks the grid to redraw.
 * getView reuses recycled views through a GridViewHolder kept in each view's tag and fills in the
 * title and art. The playlist menu is rebuilt on every click from MediaLibraryUtils' cached
 * playlists.
 */
package com.music.player.musicplayerdownload.adapter;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.Object.SongOperations;
import com.music.player.musicplayerdownload.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridAdapter extends ArrayAdapter<SongInfo> {
    ArrayList<SongInfo> albums = new ArrayList<SongInfo>();
    ArrayList<SongInfo> playlists = new ArrayList<SongInfo>();

    LayoutInflater inflater;
    /**
     * Shared across getView calls; each call sets it from a new or recycled view before using it.
     */
    GridViewHolder holder;
    Activity activity;
    boolean showSponsored = false;

    public static Boolean sharedFlag;

    public AlbumGridAdapter(Activity context, int resource, ArrayList<SongInfo> objects, boolean show_sponsored) {
        super(context, resource, objects);
        // Keeps a reference to the caller's list rather than a copy, so updateAlbums and the
        // superclass see the same contents.
        albums = objects;
        activity = context;
        inflater = LayoutInflater.from(context);
        showSponsored = show_sponsored;
    }

    public void updateAlbums(ArrayList<SongInfo> songInfoList, boolean show_sponsored)
    {
        try{
            // Replaces the contents in place instead of swapping the reference, because the
            // superclass holds this same list. Errors are printed and the redraw still runs.
            albums.clear();
            albums.addAll(songInfoList);
            showSponsored = show_sponsored;
        }catch(Exception e){e.printStackTrace(); }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SongInfo info = null;
        try
        {
            // A position past the end leaves info null. The later calls on it then throw inside
            // the outer try, which is swallowed, and the view is returned showing whatever it held
            // before.
            info = albums.get(position);
        }
        catch(Exception e)
        {
            // info stays null for a position outside the list
        }

        // Inflate layout
        if (convertView == null) {
            // Inflates once per new row and caches the looked-up children in the tag, so recycled
            // rows skip findViewById.
            convertView = inflater.inflate(R.layout.row_album_layout, parent, false);
            holder = new GridViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.textViewArtist);
            holder.albumArt = (ImageView) convertView.findViewById(R.id.albumimage);
            holder.menuButton = (ImageView) convertView.findViewById(R.id.imagegridmenu);
            holder.menuLayout = (RelativeLayout) convertView.findViewById(R.id.menu);
            holder.sponsoredLayout = (LinearLayout) convertView.findViewById(R.id.sponserd_layout);

            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        try {
            // Set Artist title
            holder.title.setSingleLine(true);

            holder.title.setTextSize(16);
            holder.menuButton.setVisibility(View.VISIBLE);
            // Each row shows the menu button and hides the sponsored layout, which resets whatever
            // a recycled view carried.
            holder.sponsoredLayout.setVisibility(View.INVISIBLE);

            // Change album art if Artist info is available

            try {
                Picasso.with(getContext())
                        .load("file://" + info.getAlbumArt())
                        .placeholder(R.drawable.default_album_art)
                        .into(holder.albumArt);
            } catch (Exception e) {

            }
            holder.title.setText(info.getAlbum());

            // A final copy, so the click listener and its nested callback can capture this row's
            // album.
            final SongInfo album = info;
            holder.menuButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Reloads the cached playlists on every click, so playlists created after the
                    // row was bound still appear.
                    playlists = MediaLibraryUtils.getCachedPlaylists(activity);
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.PopupMenu);
                    PopupMenu popup = new PopupMenu(wrapper, v);
                    List<String> addedItems = new ArrayList<String>();
                    for (int i = 0; i < playlists.size(); i++) {
                        addedItems.add(playlists.get(i).getAlbum());
                        // Every playlist item gets id 1; the create item below gets id 2.
                        popup.getMenu().add(0, 1, 0, addedItems.get(i));
                    }

                    addedItems.add("Create Playlist");
                    popup.getMenu().add(0, 2, 0, "Create Playlist");

                    popup.show();

                    // addedItems always holds at least the create entry, so this check always
                    // passes.
                    if (addedItems.size() > 0) {
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // For the id 1 items, the item's toString gives its title, which
                                // is the playlist name passed along below.
                                String itemName = item.toString();
                                if (item.getItemId() == 2) {
                                    // Show create playlist dialog and get playlist name

                                    SongOperations.showCreatePlaylistDialog(activity);
                                    // The callback adds the album to AppState.currentPlaylistName
                                    // when onUpdate runs, so it uses the name set at that moment
                                    // rather than when the menu was clicked.
                                    SongOperations.UpdateCallback callback = new SongOperations.UpdateCallback() {
                                        @Override
                                        public void onUpdate() {
                                            MediaLibraryUtils.addAlbumToPlaylist(activity, album.getAlbum(),
                                                    AppState.currentPlaylistName);
                                        }
                                    };

                                    new SongOperations(callback);
                                } else {
                                    MediaLibraryUtils.addAlbumToPlaylist(activity, album.getAlbum(), itemName);
                                }
                                return true;
                            }
                        });
                    }
                }
            });

        } catch (Exception e) {

        }

        return convertView;
    }

    /**
     * Cache of a row's child views, stored in the inflated view's tag.
     */
    private class GridViewHolder {
        TextView title;
        LinearLayout sponsoredLayout;
        ImageView albumArt;
        RelativeLayout menuLayout;
        ImageView menuButton;
    }


}
