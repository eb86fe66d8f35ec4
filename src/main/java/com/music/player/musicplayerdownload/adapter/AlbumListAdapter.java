/*
 * Binds entries to rows of R.layout.row_album_layout. When ads are on and not hidden, every
 * seventh row is sponsored; each regular row gets a popup that adds the entry to an existing or
 * new playlist through MediaLibraryUtils.addGenreToPlaylist. The adapter keeps the same list
 * reference as its ArrayAdapter base, so updateAlbums refills that list and notifies. Row art
 * comes from the album id that MediaLibraryUtils.getFirstAlbumIdInGenre returns for the row's
 * getAlbumId value. The whole SongInfo, not just its album name, goes to the playlist call.
 * Playlists are read from the cache on every menu click.
 */
package com.music.player.musicplayerdownload.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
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

public class AlbumListAdapter extends ArrayAdapter<SongInfo> {


    /**
     * Shared with the ArrayAdapter base through the constructor; it must stay the same object so
     * that the row count and the binding agree.
     */
    ArrayList<SongInfo> songs=new ArrayList<>();
    /**
     * Replaced by the cached playlist list on each menu click; each entry's name is read with
     * getAlbum.
     */
    ArrayList<SongInfo> playlists=new ArrayList<>();
    Activity activity;
    /**
     * Set by each getView call to the holder of the row being bound.
     */
    ViewHolder holder;
    /**
     * Set once in the constructor from LicenseChecker and unboxed in getView's sponsored test.
     */
    Boolean adEnabled=null;
    LayoutInflater inflater;
    LicenseChecker settings;
    boolean adsHidden = false;
    private class ViewHolder {
        TextView artistText;
        ImageView albumImage;
        ImageView menuButton;
        RelativeLayout menuLayout;
        LinearLayout sponsoredLayout;
    }



    /**
     * The ad setting is loaded once here; after this, adsHidden changes only through updateAlbums.
     */
    public AlbumListAdapter(Activity activity, int resource, ArrayList<SongInfo> songs,boolean adsHidden) {

        super(activity, resource, songs);
        this.songs=songs;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.settings = new LicenseChecker(this.activity);
        this.adEnabled = settings.isAdEnabled();
        this.adsHidden = adsHidden;
    }
    /**
     * Clears and refills the shared list in place so the base adapter's count follows;
     * notifyDataSetChanged runs even if the copy throws.
     */
    public void updateAlbums(ArrayList<SongInfo> songs,boolean adsHidden){
        try {
            this.songs.clear();
            this.songs.addAll(songs);
            this.adsHidden = adsHidden;

        } catch(Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }


    @Override
    public View getView(final  int position, View convertView, ViewGroup parent) {
        Log.e("arraylistsizebfbcd", String.valueOf(songs.size()));

        // Only a freshly inflated row does the findViewById lookups; recycled rows get their
        // holder back from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row_album_layout, parent, false);
            this.holder= new ViewHolder();
            holder.artistText=  (android.widget.TextView) convertView.findViewById(R.id.textViewArtist);


            holder.albumImage= (ImageView)convertView.findViewById(R.id.albumimage);

            holder.menuButton= (ImageView) convertView.findViewById(R.id.imagegridmenu);
            holder.menuLayout= (RelativeLayout)convertView.findViewById(R.id.menu);
            holder.sponsoredLayout =(LinearLayout) convertView.findViewById(R.id.sponserd_layout);
            convertView.setTag(holder);
        }else {

            this.holder = (ViewHolder) convertView.getTag();
        }

        try {
            // Reading the song inside the try means an out-of-range position is swallowed by the
            // outer catch, and the row is returned unbound.
            final SongInfo song=songs.get(position);
            // Example: with ads on and not hidden, position 14 is sponsored because 14 % 7 == 0,
            // while position 15 is a regular row.
            if (adEnabled && (position%7)==0 && !adsHidden) {
                try {
                    holder.artistText.setSingleLine(true);
                    holder.artistText.setTextSize(14);
                    holder.artistText.setText(songs.get(position).getAlbum());
                    // Sponsored rows show getAlbumArt and hide the menu button, so they offer no
                    // playlist actions.
                    Picasso.with(getContext()).load(songs.get(position).getAlbumArt()).placeholder(R.drawable.default_album_art).into(holder.albumImage);

                    holder.menuButton.setVisibility(View.INVISIBLE);
                    holder.sponsoredLayout.setVisibility(View.VISIBLE);
                }catch(IllegalArgumentException e){
                    // An IllegalArgumentException from this setup returns the row as filled so
                    // far.
                    return convertView;
                }


            }else {
                // Each branch sets text size and both visibilities because a recycled view may
                // still carry the other branch's state.
                holder.artistText.setSingleLine(true);
                holder.artistText.setTextSize(16);
                holder.menuButton.setVisibility(View.VISIBLE);
                holder.sponsoredLayout.setVisibility(View.INVISIBLE);
                long albumId=MediaLibraryUtils.getFirstAlbumIdInGenre(activity,songs.get(position).getAlbumId());
                Log.e("albumidcatchgghhjghj", String.valueOf(albumId));
                String selectedAlbumPath="content://media/external/audio/albumart/"+albumId;
                Picasso.with(getContext()).load(selectedAlbumPath).placeholder(R.drawable.default_album_art).into(holder.albumImage);
                Log.e("albumname3344",song.getAlbum());
                holder.artistText.setText(song.getAlbum());

                // Set on each bind so that a recycled row's old listener, tied to another entry,
                // is replaced.
                holder.menuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // Re-read on each click so that playlists created since the last bind
                        // appear.
                        playlists = MediaLibraryUtils.getCachedPlaylists(activity);


                        //creating a popup menu
                        ContextThemeWrapper ctw = new ContextThemeWrapper(getContext(), R.style.PopupMenu);
                        //Creating the instance of PopupMenu
                        final PopupMenu popup = new PopupMenu(ctw, v);

                        List<String> listitems = new ArrayList<String>();



                        for( int i = 0; i < playlists.size(); i++){
                            listitems.add(playlists.get(i).getAlbum());
                            // Every playlist entry gets id 1; the create entry below gets id 2.
                            popup.getMenu().add(Menu.NONE,1,Menu.NONE, listitems.get(i));
                        }
                        // The create entry is appended after all playlists and uses id 2, while
                        // every playlist uses id 1.
                        listitems.add("Create Playlist");
                        Log.e("loistitems", String.valueOf(listitems));
                        popup.getMenu().add(Menu.NONE,2,Menu.NONE,"Create Playlist");
                        popup.show();  //showing popup menu

                        //registering popup with OnMenuItemClickListener
                        if(listitems.size() > 0){
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    try {
                                        // toString on a menu item returns its title, which is used
                                        // below as the playlist name.
                                        String itemName = item.toString();
                                        if (item.getItemId() == 2) {
                                            // After the dialog opens, the callback given to
                                            // SongOperations adds this entry to
                                            // AppState.currentPlaylistName as it stands when
                                            // onUpdate runs.
                                            SongOperations.showCreatePlaylistDialog(activity);
                                            SongOperations.UpdateCallback playlistCreated = new SongOperations.UpdateCallback() {
                                                @Override
                                                public void onUpdate() {
                                                    MediaLibraryUtils.addGenreToPlaylist(activity, song, AppState.currentPlaylistName);

                                                }
                                            };
                                            SongOperations songOperations=new SongOperations(playlistCreated);

                                        } else {

                                            MediaLibraryUtils.addGenreToPlaylist(activity, song, itemName);
                                        }
                                    }catch (IndexOutOfBoundsException e){

                                    }
                                    // Returns true even when adding threw an
                                    // IndexOutOfBoundsException, so the click counts as handled
                                    // either way.
                                    return true;
                                }
                            });
                        }


                    }
                });
            }
        }  catch (Exception e) { }



        // Other exceptions from binding are swallowed, and the row is returned as far as it got.
        return convertView;
    }

}
