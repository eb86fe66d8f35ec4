/*
 * Binds songs to rows of R.layout.custom_list. Each regular row gets a popup menu for playlist,
 * delete, share, detail and ringtone actions, all carried out by SongOperations. getView stores
 * the row's song in currentSong and its holder in holder, then either fills a sponsored row itself
 * or calls bindRow, which reads both fields; bindRow therefore fits only right after getView has
 * set them. A row is sponsored when ads are enabled and not hidden, its position is a multiple of
 * seven and its song has album art. The list is shared with the ArrayAdapter base, and updateSongs
 * refills it in place.
 */
package com.music.player.musicplayerdownload.adapter;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.LicenseChecker;
import com.music.player.musicplayerdownload.Object.PlayerControls;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.Object.SongOperations;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.SongService;
import com.music.player.musicplayerdownload.album.SongListFragment;

import java.util.ArrayList;

public class SongListAdapter extends ArrayAdapter<SongInfo> {
    /**
     * Same object passed to the ArrayAdapter base; the menu actions read it by position at click
     * time, not at bind time.
     */
    ArrayList<SongInfo> songs;
    /**
     * Set by getView for the row being bound and read by bindRow for the title and subtitle.
     */
    SongInfo currentSong;
    Activity activity;
    Context context;
    LayoutInflater inflater;
    /**
     * Static, so every instance shares it, and the value from the most recently constructed
     * adapter's LicenseChecker applies to all of them.
     */
    public static Boolean adEnabled;
    private String filterText = null;
    /**
     * Holder of the row currently in getView; bindRow writes to whatever this points at.
     */
    ViewHolder holder;
    public boolean enabled = true;
    LicenseChecker settings;

    boolean adsHidden = false;

    public SongListAdapter(Context context, int resource, ArrayList<SongInfo> songs, boolean adsHidden) {
        super(context, resource, songs);

        this.songs = songs;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The context is cast to Activity here, so a context that is not an Activity fails with
        // ClassCastException at construction.
        this.activity = (Activity) context;
        this.settings = new LicenseChecker(context);
        this.adEnabled = settings.isAdEnabled();

        this.adsHidden = adsHidden;

    }


    private class ViewHolder {
        TextView titleText;
        TextView artistText;
        ImageView menuButton;
        ImageView albumArt;
        LinearLayout sponsoredLayout;
    }


    /**
     * Fills the holder as a regular row: menu shown, sponsor layout gone, art from the media store
     * by album id, text from currentSong. The art reads songs.get(position) while the text reads
     * currentSong, and these match only when getView has just set currentSong for the same
     * position.
     */
    public void bindRow(final int position) {

        holder.menuButton.setVisibility(View.VISIBLE);
        holder.sponsoredLayout.setVisibility(View.GONE);
        holder.artistText.setSingleLine(true);
        try {
            long selectedId = songs.get(position).getAlbumId();
            Log.e("album id", String.valueOf(selectedId));

            String selectedAlbumPath = "content://media/external/audio/albumart/" + selectedId;
            Picasso.with(getContext()).load(selectedAlbumPath).placeholder(R.drawable.default_album_art).into(holder.albumArt);

        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.titleText.setText(currentSong.getTitle());
        // The subtitle is the album, a dash and the artist: album X by artist Y shows as "X - Y".
        holder.artistText.setText(currentSong.getAlbum() + " - " + currentSong.getArtist());


        // The listener closes over position, so a click acts on whatever song sits at that index
        // of songs when it is clicked.
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ContextThemeWrapper ctw = new ContextThemeWrapper(getContext(), R.style.PopupMenu);
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(ctw, v);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());



                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        Log.e("itemname", item + "    " + item.getTitle()); // SHOWS ITEM NAME FROM XML FILE
                        int id = item.getItemId();
                        final SongInfo song = new SongInfo();
                        int AddtoPlaylistItemId=R.id.AddtoPlaylist;
                        int DeleteSongFile=R.id.DeleteSongFile;
                        int Share=R.id.Share;
                        int SongDetail=R.id.SongDetail;
                        int Setasringtone=R.id.Setasringtone;
                         // Each matched branch returns true to mark the click handled; an
                         // unmatched id falls through to false.
                         if (id==AddtoPlaylistItemId){
                            SongInfo currentSong = songs.get(position);
                            // Adding to a playlist is delegated to SongOperations.showSongMenu
                            // with the song read at click time and the clicked menu button.
                            SongOperations.showSongMenu(activity,currentSong,v);
                            return true;
                        }
                        else  if (id==DeleteSongFile){
                            Log.e("position========", String.valueOf(position)+"++++++++"+AppState.currentIndex);

                            // Deletion goes through SongOperations.confirmDelete with this row's
                            // file path.
                            SongOperations.confirmDelete(context,songs.get(position).getPath(),1);

                            // Runs after the deletion is reported. Playback moves on only when the
                            // deleted row is the playing index. With shuffle on, it first draws a
                            // random index different from the current one, when the queue holds another song.
                            SongOperations.UpdateCallback fileDeleted = new SongOperations.UpdateCallback() {
                                @Override
                                public void onUpdate() {
                                    // Compares the adapter row directly with
                                    // AppState.currentIndex, so the check holds only when both
                                    // count positions in the same order.
                                    if (AppState.currentIndex==position) {

                                        Log.e("position========", String.valueOf(position)+"++++++++"+songs.size());

                                        if (SongService.shuffleEnabled) {
                                            Log.e("shuffleSong", String.valueOf(SongService.shuffleEnabled));
                                            int nextSong = AppState.currentIndex;
                                            // It retries until a different index comes up; with
                                            // fewer than two entries it keeps the current one.
                                            while (nextSong == AppState.currentIndex && AppState.allSongs.size() > 1) {
                                                nextSong = SongService.random.nextInt(AppState.allSongs.size());
                                            }
                                            AppState.currentIndex = nextSong;

                                        }
                                        // playNext runs whether shuffle is on or off; with shuffle
                                        // on and five songs, a current index of 3 is first
                                        // replaced by a different draw such as 1.
                                        PlayerControls.playNext(context);

                                    }
                                }
                            };
                            // The callback is given to a new SongOperations, and the instance is
                            // not kept here.
                            SongOperations songOperations=new SongOperations(fileDeleted);
                            return true;
                        }
                        else if(id==Share){
                            SongOperations.shareSong(context,songs.get(position).getPath());
                            return true;
                        }

                        else if(id==SongDetail){
                            SongInfo currentSong = songs.get(position);
                            SongOperations.showSongDetail(context,currentSong);
                            return true;
                        }
                        else if(id==Setasringtone) {
                            SongInfo currentSong = songs.get(position);
                            SongOperations.setAsRingtone(context, currentSong);
                            return true;
                        }
                        return false;
                    }
                });
                popup.show(); //showing popup menu
            }
        }); //closing the setOnClickListener method

    }

    /**
     * Clears and refills the shared list in place so the base adapter sees the change;
     * notifyDataSetChanged runs even if the copy throws.
     */
    public void updateSongs(ArrayList<SongInfo> songs, boolean adsHidden) {
        try {
            this.songs.clear();
            this.songs.addAll(songs);
            this.adsHidden = adsHidden;
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A failed lookup is dropped, leaving currentSong as the previous row's song for the
        // binding below.
        try {
            currentSong = songs.get(position);
        } catch (Exception e) {

        }
        Log.e("arraylistsizexv", String.valueOf(songs.size()));
        if (convertView == null) {
            // New rows are inflated using parent for layout params but stay unattached; recycled
            // rows recover their holder from the tag.
            convertView = inflater.inflate(R.layout.custom_list, parent, false);

            this.holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.textViewSongName);
            holder.artistText = (TextView) convertView.findViewById(R.id.textViewArtist);
            holder.menuButton = (ImageView) convertView.findViewById(R.id.menu);
            holder.albumArt = (ImageView) convertView.findViewById(R.id.defultimage);
            holder.sponsoredLayout = (LinearLayout) convertView.findViewById(R.id.sponserd_layout);
            convertView.setTag(holder);

        } else {
            this.holder = (ViewHolder) convertView.getTag();
        }

        Log.d("TAG", "getView: search  " + SongListFragment.searchActive);


        // Only positions 0, 7, 14 and so on can be sponsored; any other position goes straight to
        // bindRow.
        if (this.adEnabled && (position % 7) == 0 && !adsHidden ) {
            try {
                // A sponsored slot whose song has no album art is shown as a regular row instead.
                if (currentSong.getAlbumArt() != null) {
                    holder.titleText.setText(currentSong.getTitle());
                    // Sponsored text may wrap to three lines; bindRow turns single-line back on
                    // when the view is recycled as a regular row.
                    holder.artistText.setSingleLine(false);
                    holder.artistText.setMaxLines(3);
                    holder.artistText.setText(currentSong.getAlbum());
                    Picasso.with(getContext()).load(currentSong.getAlbumArt()).placeholder(R.drawable.default_album_art).into(holder.albumArt);
                    holder.menuButton.setVisibility(View.GONE);
                    holder.sponsoredLayout.setVisibility(View.VISIBLE);
                    holder.sponsoredLayout.setEnabled(false);
                } else {
                    bindRow(position);
                }
            } catch (Exception ex) {}
        } else {
            bindRow(position);
        }
        return convertView;
    }
}
