/*
 * Binds album rows and, unless compact mode is set, turns every seventh position into a sponsored
 * row whenever LicenseChecker reported sponsored items as enabled. That flag is read only in the
 * constructor, while compact mode is replaced by each updateAlbums call together with the list
 * contents. Normal rows look up an album id through MediaLibraryUtils to load their art. They also
 * get a menu button whose popup passes the row's album value to addArtistToPlaylist, for either an
 * existing or a newly created playlist.
 */
package com.music.player.musicplayerdownload.adapter;

import android.app.Activity;
import android.util.Log;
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
import com.music.player.musicplayerdownload.Object.LicenseChecker;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.Object.SongOperations;
import com.music.player.musicplayerdownload.R;

import java.util.ArrayList;
import java.util.List;

public class SponsoredAlbumAdapter extends ArrayAdapter<SongInfo> {
    ArrayList<SongInfo> albums = new ArrayList<SongInfo>();
    ArrayList<SongInfo> playlists = new ArrayList<SongInfo>();

    LayoutInflater inflater;
    /**
     * Shared across getView calls; each call sets it from a new or recycled view before using it.
     */
    AlbumViewHolder holder;
    Activity activity;
    LicenseChecker settings;
    Boolean sponsoredEnabled = null;
    boolean compactMode = false;

    public SponsoredAlbumAdapter(Activity context,
            int resource, ArrayList<SongInfo> objects, boolean compact_mode) {
        super(context, resource, objects);
        // Keeps the caller's list rather than a copy, so the superclass and updateAlbums work on
        // the same contents.
        albums = objects;
        activity = context;
        inflater = LayoutInflater.from(context);
        settings = new LicenseChecker(context);
        // Read only here; nothing in this class reads the setting again, so a change takes effect
        // only in a new adapter.
        sponsoredEnabled = settings.isSponsoredEnabled();
        compactMode = compact_mode;

    }

    public void updateAlbums(ArrayList<SongInfo> songInfoList, boolean compact_mode)
    {
        try{
            // Refills the shared list in place and takes the new compact flag. Errors are printed
            // and the redraw still runs.
            albums.clear();
            albums.addAll(songInfoList);
            compactMode = compact_mode;
        }catch(Exception e){e.printStackTrace(); }
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.e("arraylistsizexvzxv",String.valueOf(albums.size()));
        // Inflate layout
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_album_layout, parent, false);
            holder = new AlbumViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.textViewArtist);
            holder.albumArt = (ImageView) convertView.findViewById(R.id.albumimage);
            holder.menuButton = (ImageView) convertView.findViewById(R.id.imagegridmenu);
            holder.menuLayout = (RelativeLayout) convertView.findViewById(R.id.menu);
            holder.sponsoredLayout = (LinearLayout) convertView.findViewById(R.id.sponserd_layout);

            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        try {
            long album_id=0;

            // Every seventh row is a sponsored item without a menu
            if (sponsoredEnabled && (position%7 == 0)&& compactMode==false) {

                try {
                    holder.title.setSingleLine(true);

                    holder.title.setTextSize(14);

                    holder.title.setText(albums.get(position).getAlbum());

                    // Sponsored art is loaded from getAlbumArt as given, without adding a file
                    // scheme.
                    Picasso.with(getContext()).load(albums.get(position).getAlbumArt())
                            .placeholder(R.drawable.default_album_art)
                            .into(holder.albumArt);


                    // Hiding the button and returning early skips the listener setup below. A
                    // recycled view keeps its earlier listener, but its button stays hidden.
                    holder.menuButton.setVisibility(View.INVISIBLE);

                    holder.sponsoredLayout.setVisibility(View.VISIBLE);
                    return convertView;

                } catch (IllegalArgumentException iae) {
                    // If loading throws IllegalArgumentException, the row is returned as filled so
                    // far.
                    return convertView;
                }
            }

            holder.title.setSingleLine(true);

            // Normal rows reset the text size, the menu button and the badge, undoing what a
            // sponsored row set on a recycled view.
            holder.title.setTextSize(16);
            holder.menuButton.setVisibility(View.VISIBLE);
            holder.sponsoredLayout.setVisibility(View.INVISIBLE);

            try{
                // Looks up the album id by the row's album value. album_id stays 0 when the
                // position is out of range.
                album_id = MediaLibraryUtils.getAlbumIdForArtist(activity,albums.get(position).getAlbum());
            }catch(IndexOutOfBoundsException ioobe){

            }

            try{
                Log.e("albumidcatchgghhjghj",String.valueOf(album_id));

                String artworkUri = "content://media/external/audio/albumart/" + album_id;

                Picasso.with(getContext())
                        .load(artworkUri)
                        .placeholder(R.drawable.default_album_art)
                        .into(holder.albumArt);



                // The title is set after the art request, so an out-of-range position skips both.
                holder.title.setText(albums.get(position).getAlbum());


            }catch(IndexOutOfBoundsException ioobe){

            }

            holder.menuButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Reloads the cached playlists on every click, so newly created playlists
                    // appear in the menu.
                    playlists = MediaLibraryUtils.getCachedPlaylists(activity);
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.PopupMenu);
                    PopupMenu popup = new PopupMenu(wrapper, v);

                    List<String> addedItems = new ArrayList<String>();
                    for (int i = 0; i < playlists.size(); i++) {
                        addedItems.add(playlists.get(i).getAlbum());
                        popup.getMenu().add(0, 1, 0, addedItems.get(i));
                    }

                    addedItems.add("Create Playlist");
                    Log.e("loistitems",String.valueOf(addedItems));
                    popup.getMenu().add(0, 2, 0, "Create Playlist");

                    popup.show();
                    // addedItems always holds at least the create entry, so this check always
                    // passes.
                    if (addedItems.size() > 0) {
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Playlist items have id 1 and are matched by title; the create
                                // item has id 2.
                                String itemName = item.toString();

                                if (item.getItemId() == 2) {
                                    // Show create playlist dialog and get playlist name
                                    SongOperations.showCreatePlaylistDialog(activity);
                                    SongOperations.UpdateCallback callback = new SongOperations.UpdateCallback() {

                                        @Override
                                        public void onUpdate() {
                                            // Reads albums.get(position) when onUpdate runs, so
                                            // the list contents at that time decide which value is
                                            // added.
                                            MediaLibraryUtils.addArtistToPlaylist(activity, albums.get(position).getAlbum(),
                                                    AppState.currentPlaylistName);
                                        }
                                    };

                                    new SongOperations(callback);
                                } else {
                                    try{
                                        // An out-of-range position is ignored; for example, when
                                        // the list shrank after the menu was opened, nothing is
                                        // added.
                                        MediaLibraryUtils.addArtistToPlaylist(activity, albums.get(position).getAlbum(), itemName);
                                    }catch(IndexOutOfBoundsException ioobe){

                                    }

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

    private class AlbumViewHolder {

        TextView title;
        LinearLayout sponsoredLayout;
        ImageView albumArt;
        RelativeLayout menuLayout;
        ImageView menuButton;

    }
}
