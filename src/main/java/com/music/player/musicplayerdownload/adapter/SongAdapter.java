/*
 * Binds song rows that show the title, the album and MediaStore album art, and gives each row a
 * popup menu for ringtone, share, details and delete, plus add-to-playlist when the list type is
 * not 5. updateSongs refills in place the list that the ArrayAdapter superclass also holds, then
 * redraws. Rows are split into four view types by position, so a recycled view is reused only
 * among rows with the same position modulo 4. A delete passes a callback that, when the deleted
 * row is AppState's current index, picks a random index under shuffle and moves playback on
 * through PlayerControls.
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
import android.widget.PopupMenu;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.PlayerControls;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.Object.SongOperations;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.SongService;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import java.util.ArrayList;

public class SongAdapter extends ArrayAdapter<SongInfo> {
    ArrayList<SongInfo> songs = new ArrayList<SongInfo>();
    ArrayList<SongInfo> filteredSongs = new ArrayList<SongInfo>();
    Activity activity;
    /**
     * Overwritten by every getView call, so it only describes the row bound last. The menu
     * handlers therefore read songs.get(position) instead.
     */
    SongInfo currentSong;

    public SongAdapter(Activity context, int resource, int textViewResourceId, ArrayList<SongInfo> objects) {
        super(context, resource, textViewResourceId, objects);
        // Holds the caller's list, not a copy; updateSongs relies on this to change what the
        // superclass reports.
        songs = objects;
        activity = context;
    }


    public void updateSongs(ArrayList<SongInfo> songInfoList)
    {
        try{
            // Clears and refills the shared list in place. If that fails, the error is printed and
            // notifyDataSetChanged still runs.
            songs.clear();
            songs.addAll(songInfoList);
        }catch(Exception e){e.printStackTrace(); }
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType( int position)
    {
        // For example, positions 0, 4 and 8 share type 0 and position 9 is type 1. Every type
        // inflates the same layout.
        return position % 4;
    }

    @Override
    public int getViewTypeCount()
    {
        // Must cover every value getItemViewType can return, which is 0 through 3.
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SongViewHolder holder;
        // Inflate layout if views aren't already set

        if (convertView == null) {
            // Inflates once per new row and keeps the child views in a holder in the tag, so
            // recycled rows skip the lookups.
            convertView = LayoutInflater.from(activity).inflate(R.layout.row_album_list_song, parent, false);
            holder = new SongViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.textAlbumSongName);
            holder.albumText = (TextView) convertView.findViewById(R.id.textAlbum_Name);
            holder.menuButton = (ImageView) convertView.findViewById(R.id.menu1);
            holder.albumArt = (ImageView) convertView.findViewById(R.id.album_image);

            convertView.setTag(holder);
        }
        else {
            holder = (SongViewHolder) convertView.getTag();
        }
        try {

            SongInfo _info = new SongInfo();

            _info.setToggled(false);
            // An index past the end throws here and is caught by the outer catch. The view is then
            // returned with its old content and without a new click listener.
            currentSong = songs.get(position);

            try {
                long album_id =songs.get(position).getAlbumId();
                Log.e("album idvmvjfjfjmdfddds",String.valueOf(songs.get(position).getAlbumId()));
                String artworkUri = "content://media/external/audio/albumart/" + album_id;

                    Picasso.with(getContext())
                            .load(artworkUri)
                            .placeholder(R.drawable.default_album_art)
                            .into(holder.albumArt);



            } catch (Exception iae) {
                iae.printStackTrace();
            }

            holder.titleText.setText(currentSong.getTitle());
            holder.albumText.setText(currentSong.getAlbum());

            // The listener captures position and looks the song up only when a menu item is
            // chosen, so the result depends on the list contents at that moment.
            holder.menuButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(getContext(), R.style.PopupMenu);
                    PopupMenu popup = new PopupMenu(wrapper, v);

                    // List type 5 uses the playlist menu layout, and its switch has no
                    // add-to-playlist case. Every other list type uses the general menu further
                    // down.
                    if(flexibleactivity.listType==5){
                        popup.getMenuInflater().inflate(R.menu.popup_menu_playlist, popup.getMenu());
                        popup.show();
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                Log.e("itemname",""+item+"    "+item.getTitle());

                                SongInfo songInfo = new SongInfo();
                                // Ids not listed return false, so the click is not reported as
                                // handled.
                                switch (item.getItemId()) {
                                    case R.id.Setasringtone:
                                        songInfo = songs.get(position);
                                        SongOperations.setAsRingtone(activity, songInfo);
                                        break;
                                    case R.id.Share:
                                        SongOperations.shareSong(activity,songs.get(position).getPath());
                                        break;

                                    case R.id.SongDetail:
                                        songInfo = songs.get(position);
                                        SongOperations.showSongDetail(activity, songInfo);
                                        break;

                                    case R.id.DeleteSongFile:

                                        Log.e("flexibleposition11",""+position+"=== "+ songs.get(position).getPath());
                                        // Asks SongOperations to confirm deleting the file at this
                                        // row's path, passing 2 as the third argument. The
                                        // callback built next is then handed to a new
                                        // SongOperations.
                                        SongOperations.confirmDelete(SongAdapter.this.activity,songs.get(position).getPath(),2);

                                        SongOperations.UpdateCallback callback = new SongOperations.UpdateCallback() {

                                            @Override
                                            public void onUpdate() {
                                                // Playback moves on only when the deleted row's
                                                // position equals AppState.currentIndex. Deleting
                                                // any other row leaves playback alone.
                                                if(AppState.currentIndex==position){
                                                    Log.e("hgjkjfgkjfgngkjgnkj","kcxkjzxnvc");
                                                    if(SongService.shuffleEnabled){
                                                        Log.e("shuffleSong",""+SongService.shuffleEnabled);

                                                        // Randomly pick next song
                                                        int newSongPosition;
                                                        // For example, with five songs and current index 2,
                                                        // draws repeat until they give 0, 1, 3 or 4.
                                                        newSongPosition = AppState.currentIndex;
                                                        // Draws until the index differs from the current
                                                        // one; with one song or none it keeps the current
                                                        // index.
                                                        while (newSongPosition == AppState.currentIndex && AppState.allSongs.size() > 1) {
                                                            newSongPosition = SongService.random.nextInt(
                                                                    AppState.allSongs.size());
                                                        }
                                                        AppState.currentIndex = newSongPosition;
                                                    }

                                                    // In this branch, playNext runs both after a shuffle
                                                    // pick and when shuffle is off.
                                                    PlayerControls.playNext(activity);
                                                }
                                            }
                                        };

                                        new SongOperations(callback);
                                        break;

                                    default:
                                        return false;

                                }


                                return true;
                            }
                        });



                        // Returns early so the general menu below is not also built.
                        return;
                    }else{
                        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
                        popup.show();
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                Log.e("itemname",""+item+"    "+item.getTitle());

                                SongInfo songInfo = new SongInfo();
                                switch (item.getItemId()) {
                                    // Hands the row's song and the clicked anchor view to
                                    // showSongMenu, which offers the playlist choice.
                                    case R.id.AddtoPlaylist:
                                        songInfo = songs.get(position);
                                        SongOperations.showSongMenu(activity, songInfo, v);
                                        break;
                                    case R.id.Setasringtone:
                                        songInfo = songs.get(position);
                                        SongOperations.setAsRingtone(activity, songInfo);
                                        break;
                                    case R.id.Share:
                                        SongOperations.shareSong(activity,songs.get(position).getPath());
                                        break;

                                    case R.id.SongDetail:
                                        songInfo = songs.get(position);
                                        SongOperations.showSongDetail(activity, songInfo);
                                        break;

                                    case R.id.DeleteSongFile:

                                        Log.e("flexibleposition11",""+position+"=== "+ songs.get(position).getPath());
                                        SongOperations.confirmDelete(SongAdapter.this.activity,songs.get(position).getPath(),2);

                                        SongOperations.UpdateCallback callback = new SongOperations.UpdateCallback() {

                                            @Override
                                            public void onUpdate() {
                                                if(AppState.currentIndex==position){
                                                    Log.e("hgjkjfgkjfgngkjgnkj","kcxkjzxnvc");
                                                    if(SongService.shuffleEnabled){
                                                        Log.e("shuffleSong",""+SongService.shuffleEnabled);

                                                        // Randomly pick next song
                                                        int newSongPosition;
                                                        newSongPosition = AppState.currentIndex;
                                                        // Same draw loop as in the playlist-menu branch:
                                                        // with one song or none, the current index is kept.
                                                        while (newSongPosition == AppState.currentIndex && AppState.allSongs.size() > 1) {
                                                            newSongPosition = SongService.random.nextInt(
                                                                    AppState.allSongs.size());
                                                        }
                                                        AppState.currentIndex = newSongPosition;
                                                        // Under shuffle, this branch stops after setting the
                                                        // new index and does not call playNext. When shuffle
                                                        // is off, it calls playNext directly.
                                                        return;
                                                    }

                                                    PlayerControls.playNext(activity);
                                                }
                                            }
                                        };

                                        new SongOperations(callback);
                                        break;

                                    default:
                                        // Ids not listed return false, so the click is not
                                        // reported as handled.
                                        return false;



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
    private class SongViewHolder{
        TextView titleText;
        TextView albumText;
        ImageView albumArt;
        ImageView menuButton;
    }
}
