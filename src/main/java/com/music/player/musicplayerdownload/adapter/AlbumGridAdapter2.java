/*
 * Binds album entries to grid rows of R.layout.row_album_layout and gives each regular row a popup
 * menu that adds that album's songs to a playlist. The adapter and its ArrayAdapter base share one
 * list, so updateAlbums refills it in place and then notifies the view. getView reuses row views
 * through a ViewHolder kept in the row's tag. When ads are enabled and not hidden, every seventh
 * position becomes a sponsored row; other rows get album art from the media store and a menu
 * button. The menu reads the cached playlists on each click, so it shows playlists created since
 * the row was bound.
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

public class AlbumGridAdapter2 extends ArrayAdapter<SongInfo> {


    /**
     * The constructor replaces this with the same list object it hands to ArrayAdapter, which
     * counts rows from it; swapping the reference instead of refilling it would leave the count
     * and getView reading different lists.
     */
    ArrayList<SongInfo> songs=new ArrayList<>();
    /**
     * Replaced by MediaLibraryUtils.getCachedPlaylists on each menu click; each entry's name is
     * read through getAlbum.
     */
    ArrayList<SongInfo> playlists=new ArrayList<>();
    Activity activity;
    /**
     * Points at the holder of the row most recently bound by getView; the click listeners below
     * capture song and activity, not this field.
     */
    ViewHolder holder;
    /**
     * Read once from LicenseChecker in the constructor and never refreshed afterwards.
     */
    Boolean adEnabled=null;
    LayoutInflater inflater;
    LicenseChecker settings;
    /**
     * When true, no row is shown as sponsored, whatever adEnabled says; only updateAlbums can
     * change it after construction.
     */
    boolean adsHidden = false;
    /**
     * Views looked up once per inflated row and stored in the row's tag, so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        TextView artistText;
        ImageView albumImage;
        ImageView menuButton;
        RelativeLayout menuLayout;
        LinearLayout sponsoredLayout;
    }



    public AlbumGridAdapter2(Activity activity, int resource, ArrayList<SongInfo> songs,boolean adsHidden) {

        super(activity, resource, songs);
        this.songs=songs;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.settings = new LicenseChecker(this.activity);
        this.adEnabled = settings.isAdEnabled();
        this.adsHidden = adsHidden;
    }
    /**
     * Clears and refills the shared list rather than swapping it, so the ArrayAdapter base sees
     * the new rows; notifyDataSetChanged runs even if copying throws, redrawing whatever the list
     * then holds.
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

        // Read before the try, so a position past the end throws out of getView instead of being
        // swallowed below.
        final SongInfo song=songs.get(position);

        // A null convertView means there is no row to recycle, so a new one is inflated using
        // parent for layout params but not attached to it.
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
            // Sponsored rows fall on positions divisible by seven: with ads on and not hidden,
            // positions 0, 7 and 14 are sponsored while 1 to 6 are regular album rows.
            if (adEnabled && (position%7)==0 && !adsHidden) {
                try {
                    holder.artistText.setSingleLine(true);
                    holder.artistText.setTextSize(14);
                    // Sponsored rows use smaller text and take their image from getAlbumArt, and
                    // they hide the menu button, so they offer no playlist menu.
                    holder.artistText.setText(songs.get(position).getAlbum());
                    Picasso.with(getContext()).load(songs.get(position).getAlbumArt()).placeholder(R.drawable.default_album_art).into(holder.albumImage);
                    holder.menuButton.setVisibility(View.INVISIBLE);
                    holder.sponsoredLayout.setVisibility(View.VISIBLE);
                }catch(IllegalArgumentException e){
                    // An IllegalArgumentException during this setup stops binding and returns the
                    // row as far as it was filled.
                    return convertView;
                }


            }else {
                // Text size and both visibilities are set again in each branch because a recycled
                // row may last have shown the other kind.
                holder.artistText.setSingleLine(true);
                holder.artistText.setTextSize(16);
                holder.menuButton.setVisibility(View.VISIBLE);
                holder.sponsoredLayout.setVisibility(View.INVISIBLE);
                long albumId=songs.get(position).getAlbumId();
                Log.e("albumidcatchgghhjghj", String.valueOf(song.getAlbum()));
                String selectedAlbumPath="content://media/external/audio/albumart/"+albumId;
                Picasso.with(getContext()).load(selectedAlbumPath).placeholder(R.drawable.default_album_art).into(holder.albumImage);
                Log.e("albumname3344",song.getAlbum());
                holder.artistText.setText(song.getAlbum());

                // A new listener is set on every bind, replacing the one a recycled row carried,
                // so a click acts on this position's song.
                holder.menuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Playlists are re-read on each click so that newly created ones appear in
                        // the menu.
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
                        // The fixed create entry is added after the loop, so it sits below every
                        // playlist.
                        listitems.add("Create Playlist");
                        Log.e("loistitems", String.valueOf(listitems));
                        popup.getMenu().add(Menu.NONE,2,Menu.NONE,"Create Playlist");
                        popup.show();  //showing popup menu

                        //registering popup with OnMenuItemClickListener
                        if(listitems.size() > 0){
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    // For a menu item, toString gives its title, which is used
                                    // here as the playlist name.
                                    String itemName = item.toString();
                                    if(item.getItemId() == 2){
                                        // Opens the create dialog, then hands SongOperations a
                                        // callback that adds this album's songs under
                                        // AppState.currentPlaylistName, read when onUpdate runs
                                        // rather than now.
                                        SongOperations.showCreatePlaylistDialog(activity);
                                        SongOperations.UpdateCallback playlistCreated = new SongOperations.UpdateCallback() {
                                            @Override
                                            public void onUpdate() {
                                                SongOperations.addSongsToPlaylist(activity,song.getAlbum(),AppState.currentPlaylistName);
                                            }
                                        };
                                        SongOperations songOperations=new SongOperations(playlistCreated);

                                    }else{
                                        Log.e("folderplaylistdetail", song.getAlbum()+"------"+itemName);
                                        SongOperations.addSongsToPlaylist(activity,song.getAlbum(),itemName);

                                    }
                                    return true;
                                }
                            });
                        }


                    }
                });
            }
        }  catch (Exception e) { }

        // Any other exception during binding is dropped, and the row is returned in whatever state
        // it reached.
        return convertView;
    }

}
