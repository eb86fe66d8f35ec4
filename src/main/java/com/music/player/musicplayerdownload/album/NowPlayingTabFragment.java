/*
 * Runs a music library screen: a tab pager over song, album, artist, genre and album-style lists,
 * plus a now-playing bar with title, artist, album art and play and pause buttons. onCreateView
 * checks permissions and then calls initialize, which either scans the media store and plays a
 * file opened from another app, or starts LoadPlaylistTask to rebuild the queue from saved
 * settings. After that, bindViews and then setListeners wire the views. The fragment and other
 * screens share state through AppState, SongService's static player and this class's static
 * fields, so the public static update methods can run without an instance but do nothing useful
 * before bindViews has filled the view fields.
 */
package com.music.player.musicplayerdownload.album;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.music.player.musicplayerdownload.Activity.AudioPlayerActivity;
import com.music.player.musicplayerdownload.AdManager;
import com.music.player.musicplayerdownload.PlaybackNotifier;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.SongService;
import com.music.player.musicplayerdownload.adapter.TabPagerAdapter;
import com.music.player.musicplayerdownload.app.MusicApplication;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.ConnectPreferenceUtils;
import com.music.player.musicplayerdownload.Object.LicenseChecker;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.PlaylistDatabase;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.Object.SongList;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class NowPlayingTabFragment extends android.support.v4.app.Fragment {

    /**
     * Assigned in bindViews, which ties it to the pager after the adapter is set.
     */
    public static SmartTabLayout tabLayout;
    /**
     * Set in initialize before LoadPlaylistTask starts, because restorePlaybackState reads it on
     * the background thread.
     */
    public static Activity activity;
    /**
     * Set in initialize from LicenseChecker. As a Boolean it throws NullPointerException on
     * unboxing until then; both readers catch that in their broad catch blocks.
     */
    public static Boolean adsEnabled;
    /**
     * This and the other static view fields are assigned in bindViews from the latest rootView, so
     * they point at whichever view was bound last.
     */
    static ImageView albumArtView;
    static ImageButton playButton;
    /**
     * Set in initialize alongside activity; restorePlaybackState reads settings through it.
     */
    static Context context;
    static LinearLayout playingSongLayout;
    public static int tabCount = 3;
    /**
     * Built in bindViews with the activity's support fragment manager.
     */
    public static TabPagerAdapter pagerAdapter;
    public static ViewPager viewPager;
    /**
     * Not assigned in this class. As a static int it starts at 0, so the now-playing click sends
     * "value" 0 unless other code changes it.
     */
    static int tabIndex;
    /**
     * Filled only when the screen is opened with a file, and read by updateNowPlayingUI while
     * openedFromFile is true.
     */
    public static ArrayList<SongInfo> songList = new ArrayList<>();
    static TextView nowPlayingText;
    static ImageButton pauseButton;
    static TextView artistText;
    /**
     * Created in bindViews; the play and pause handlers call showNotification on it after each
     * toggle.
     */
    PlaybackNotifier playbackController;
    /**
     * Created in initialize and read once there to set adsEnabled.
     */
    LicenseChecker adsPreferences;
    /**
     * Inflated in onCreateView; bindViews looks up every view under it, so it must be set first.
     */
    View rootView;

    /**
     * A result of 0 from checkSelfPermission is PERMISSION_GRANTED. Any other result adds the
     * permission to the list. Returns true when granted, otherwise the result of
     * shouldShowRequestPermissionRationale(permission).
     */
    @TargetApi(23)
    private boolean addMissingPermission(List<String> missingPermissions, String permission) {
        if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(permission);
            return shouldShowRequestPermissionRationale(permission);
        }
        return true;
    }

    /**
     * Rebuilds AppState.allSongs and AppState.currentIndex from the saved "type", "id", "playlist"
     * and "position" settings. Type 0 loads all songs, 1 uses getCachedSongs, 2 getSongsByArtist,
     * 3 getSongsInGenre with a numeric id, 4 getPlaylistSongs and 5 a named playlist. Any other type
     * loads all songs and starts at index 0. Every branch sets playbackPaused to false. Any
     * exception is swallowed, leaving whatever state was reached. Called from LoadPlaylistTask on
     * a background thread.
     */
    public static void restorePlaybackState() {
        Log.e("preferenceposition", "++++++U 12   " + ConnectPreferenceUtils.getIntSetting(activity, "type") + "      " + ConnectPreferenceUtils.getIntOrZero(NowPlayingTabFragment.context, "position"));
        try {

            // Each branch reads the "type" setting again instead of keeping it, so all reads hit
            // the stored preference.
            if (ConnectPreferenceUtils.getIntSetting(NowPlayingTabFragment.context, "type") == 0) {

                // clear empties the existing list object in place, so any other field holding the
                // same list, such as songList after a file open, also becomes empty. If allSongs
                // is null, this throws and the outer catch ends the method.
                AppState.allSongs.clear();
                AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
                // retry up to three more times while nothing is returned
                for (int i = 0; AppState.allSongs == null && i < 3; i++) {
                    AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
                }
                AppState.playbackPaused = false;
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(NowPlayingTabFragment.context, "position");
                // every seventh row may be an ad entry; step past it
                if (adsEnabled) {
                    // Example: a saved position of 14 gives 14 % 7 == 0. If row 14 has selected ==
                    // 1, the index becomes 15. Position 0 also passes this test.
                    if ((AppState.currentIndex % 7) == 0) {
                        // A saved position at or past the list size throws here after currentIndex
                        // is already set, and the outer catch swallows it.
                        if (AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                            AppState.currentIndex = AppState.currentIndex + 1;
                        }
                    }
                }

                Log.d("TAG", "preferenceposition: " + AppState.currentIndex);
            } else if (ConnectPreferenceUtils.getIntSetting(activity, "type") == 1) {
                AppState.allSongs.clear();
                // Types 1, 2 and 4 read the "id" setting through getStringValueAlt, while type 5
                // reads "playlist" through getStringValue.
                AppState.allSongs = MediaLibraryUtils.getCachedSongs(activity, ConnectPreferenceUtils.getStringValueAlt(NowPlayingTabFragment.context, "id"));
                int i = 0;
                while (AppState.allSongs == null && i < 3) {
                    i++;
                    AppState.allSongs = MediaLibraryUtils.getCachedSongs(activity, ConnectPreferenceUtils.getStringValueAlt(NowPlayingTabFragment.context, "id"));
                }


                Log.e("dkjashjfgs1", String.valueOf(AppState.allSongs));
                AppState.playbackPaused = false;
                // Unlike type 0, types 1 to 5 use the saved position as it is, with no ad-row
                // step.
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(NowPlayingTabFragment.context, "position");

            } else if (ConnectPreferenceUtils.getIntSetting(NowPlayingTabFragment.context, "type") == 2) {

                AppState.allSongs.clear();
                AppState.allSongs = MediaLibraryUtils.getSongsByArtist(activity, ConnectPreferenceUtils.getStringValueAlt(NowPlayingTabFragment.context, "id"));
                for (int i = 0; AppState.allSongs == null && i < 3; i++) {
                    AppState.allSongs = MediaLibraryUtils.getSongsByArtist(activity, ConnectPreferenceUtils.getStringValueAlt(NowPlayingTabFragment.context, "id"));
                }

                AppState.playbackPaused = false;
                Log.e("dkjashjfgs2", String.valueOf(AppState.allSongs));
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(NowPlayingTabFragment.context, "position");

            } else if (ConnectPreferenceUtils.getIntSetting(NowPlayingTabFragment.context, "type") == 3) {
                try {
                    AppState.allSongs.clear();
                    // Long.parseLong throws NumberFormatException on a non-numeric id. The catch
                    // below then returns with allSongs already cleared, and with currentIndex and
                    // playbackPaused untouched.
                    AppState.allSongs = MediaLibraryUtils.getSongsInGenre(activity, Long.parseLong(ConnectPreferenceUtils.getStringValueAlt(NowPlayingTabFragment.context, "id")));
                    for (int i = 0; AppState.allSongs == null && i < 3; i++) {
                        AppState.allSongs = MediaLibraryUtils.getSongsInGenre(activity, Long.parseLong(ConnectPreferenceUtils.getStringValueAlt(NowPlayingTabFragment.context, "id")));
                    }

                    AppState.playbackPaused = false;
                    Log.e("dkjashjfgs3", String.valueOf(AppState.allSongs));
                    AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(NowPlayingTabFragment.context, "position");

                } catch (NumberFormatException e) {
                    return;
                }
            } else {
                // Nested tests: a type other than 4 is checked for 5, and anything else falls
                // through to the all-songs default. Type 4 skips both and runs the code after this
                // block.
                if (ConnectPreferenceUtils.getIntSetting(NowPlayingTabFragment.context, "type") != 4) {
                    if (ConnectPreferenceUtils.getIntSetting(NowPlayingTabFragment.context, "type") == 5) {
                        AppState.allSongs.clear();
                        PlaylistDatabase playlistDatabase = new PlaylistDatabase(activity);
                        playlistDatabase.open();
                        // The playlist cursor is only used to count rows. When it has none,
                        // allSongs stays the empty cleared list, but currentIndex is still set
                        // from the saved position.
                        Cursor playlistRows = playlistDatabase.getPlaylistSongs(ConnectPreferenceUtils.getStringValue(NowPlayingTabFragment.context, "playlist"));
                        if (playlistRows.getCount() > 0 && AppState.allSongs.size() <= 0) {
                            AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(activity, ConnectPreferenceUtils.getStringValue(NowPlayingTabFragment.context, "playlist"));
                        }
                        AppState.playbackPaused = false;
                        AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(NowPlayingTabFragment.context, "position");
                        // The cursor and database are closed before returning, and only on the
                        // success path. An exception before this point leaves them open and goes
                        // to the outer catch.
                        playlistRows.close();
                        playlistDatabase.close();
                        return;
                    }
                    // The default branch does not retry a null result and always resets the
                    // position to 0.
                    AppState.allSongs.clear();
                    AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
                    AppState.playbackPaused = false;
                    Log.e("dkjashjfgs3", String.valueOf(AppState.allSongs));
                    AppState.currentIndex = 0;
                    return;
                }
                AppState.allSongs.clear();
                AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(activity, ConnectPreferenceUtils.getStringValueAlt(NowPlayingTabFragment.context, "id"));
                AppState.playbackPaused = false;
                // The log runs before the retry loop, so it shows the first attempt's result.
                Log.e("dkjashjfgs4", AppState.allSongs + " = = = = " + ConnectPreferenceUtils.getStringValueAlt(NowPlayingTabFragment.context, "id"));
                for (int i = 0; AppState.allSongs == null && i < 3; i++) {
                    AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(activity, ConnectPreferenceUtils.getStringValueAlt(NowPlayingTabFragment.context, "id"));
                }

                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(NowPlayingTabFragment.context, "position");

            }
        } catch (Exception e2) {
        }

    }

    /**
     * Shows the current song in the now-playing bar. With ads on, an index that is a multiple of 7
     * and whose row has selected == 1 and a null artist moves one row forward; for example index
     * 21 becomes 22. This check is stricter than restorePlaybackState's, which does not look at
     * the artist. The song is read from songList or allSongs at currentIndex. Any exception, such
     * as null views before bindViews, a null adsEnabled or an index out of range, is logged, and
     * the rest of the update is skipped.
     */
    public static void updateNowPlayingUI() {
        try {
            Log.d("TAG", "updateUItab: " + AppState.currentIndex);
            if (adsEnabled) {
                if ((AppState.currentIndex % 7) == 0) {
                    if (AppState.allSongs.get(AppState.currentIndex).getSelected() == 1) {
                        Log.d("TAG", "updateUI: " + AppState.allSongs.get(AppState.currentIndex).getArtist());
                        if (AppState.allSongs.get(AppState.currentIndex).getArtist() == null) {
                            AppState.currentIndex = AppState.currentIndex + 1;
                        }
                    }
                }
            }
            Log.d("TAG", "updateUItab: " + AppState.currentIndex + "    " + SongListFragment.searchActive);
            SongInfo currentSong;
            if (AppState.openedFromFile) {
                // While openedFromFile is true the song comes from songList, which initialize fills only
                // when the opened path matched. Otherwise the lookup throws, the exception is
                // logged below and the bar is left unchanged.
                currentSong = songList.get(AppState.currentIndex);
            } else {
                currentSong = AppState.allSongs.get(AppState.currentIndex);

            }
            Log.e("tabfragmentupdateui", currentSong.getTitle() + "    " + currentSong.getArtist());
            nowPlayingText.setText(currentSong.getTitle());

            // A null title leaves the artist text and album art showing the previous song's
            // values.
            if (currentSong.getTitle() != null) {
                artistText.setText(currentSong.getArtist());
                Bitmap bm = MediaLibraryUtils.getAlbumArt(NowPlayingTabFragment.context, Long.valueOf(currentSong.getAlbumId()));
                if (bm != null) {
                    albumArtView.setImageBitmap(bm);
                } else {
                    // Used when getAlbumArt returns no bitmap for the album id.
                    albumArtView.setImageResource(R.drawable.default_album_art);
                }
            }
            // Reached only when nothing above threw, so a failed lookup leaves the bar's
            // visibility as it was.
            playingSongLayout.setVisibility(LinearLayout.VISIBLE);
        } catch (Exception e2) {
            Log.e("dskjkjkjkjkjkj123", String.valueOf(e2));
        }
    }

    /**
     * Two rules decide the buttons, depending on whether SongService is running. While it runs,
     * playbackPaused true shows the play button and false shows pause. When it is not running the
     * mapping is reversed. The click handlers below set false when starting playback and true when
     * pausing. Before bindViews has run, the static views are null and the NullPointerException is
     * swallowed.
     */
    public static void updatePlayButtonState() {
        try {
            if (MediaLibraryUtils.isServiceRunning(SongService.class.getName(), context)) {
                if (AppState.playbackPaused) {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                }
            } else if (AppState.playbackPaused) {
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            } else {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * While openedFromFile is true only the buttons are refreshed, not the song text.
     */
    public static void refreshUI() {
        if (!AppState.openedFromFile) {
            updateNowPlayingUI();
        }
        updatePlayButtonState();

    }

    /**
     * Checks five permissions and asks for all the missing ones in one system request with request
     * code 1. It returns early when none are missing. missingNames collects labels only for
     * permissions that are missing and whose rationale check returned false. It only decides which
     * log line is written.
     */
    @TargetApi(23)
    private void requestMissingPermissions() {
        Log.e("enterout", "enter");

        Log.e("enterin", "enter");
        // Holds display labels; mMissingPermissions below holds the permission strings that are
        // actually requested.
        List<String> missingNames = new ArrayList<>();
        List<String> mMissingPermissions = new ArrayList<>();
        if (!addMissingPermission(mMissingPermissions, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            missingNames.add("Read Storage");
        }
        if (!addMissingPermission(mMissingPermissions, "android.permission.RECORD_AUDIO")) {
            missingNames.add("Record Audio");
        }
        if (!addMissingPermission(mMissingPermissions, "android.permission.WRITE_SETTINGS")) {
            missingNames.add("Write Settings");
        }
        if (!addMissingPermission(mMissingPermissions, "android.permission.ACCESS_NETWORK_STATE")) {
            missingNames.add("Access network State");
        }
        if (!addMissingPermission(mMissingPermissions, "android.permission.READ_PHONE_STATE")) {
            missingNames.add("Phone state");
        }
        if (mMissingPermissions.size() <= 0) {
            return;
        }
        if (missingNames.size() > 0) {

            Log.e("forloop0","forloop");
        }
        else
        {
            Log.e("outsiceforloop0","forloop");
        }

        requestPermissions(mMissingPermissions.toArray(new String[mMissingPermissions.size()]), 1);
    }

    /**
     * Queries every external audio row sorted by title ascending and builds a SongInfo for each
     * row, with selected set to 0. A row is kept only when com.d.b.b.a returns false for its _data
     * path and that path names an existing regular file. Returns a new list, which is empty when
     * no row qualifies. A null cursor throws at moveToNext, and the exception goes to the caller;
     * in initialize it is swallowed.
     */
    public static ArrayList<SongInfo> scanSongs(Context c) {
        new PlaylistDatabase(c);
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns every column, which the getColumnIndex lookups below rely on.
        Cursor musicCursor = c.getContentResolver().query(musicUri, null, null, null, "title ASC");
        ArrayList<SongInfo> songInfoList = new ArrayList<>();
        String[] columns = {"_data", "_id", "title", "_display_name", "mime_type"};
        while (musicCursor.moveToNext()) {
            String title = musicCursor.getString(musicCursor.getColumnIndex("title"));
            String artist = musicCursor.getString(musicCursor.getColumnIndex("artist"));
            String album = musicCursor.getString(musicCursor.getColumnIndex("album"));
            long duration = musicCursor.getLong(musicCursor.getColumnIndex("duration"));
            String songPath = musicCursor.getString(musicCursor.getColumnIndex("_data"));
            long albumId = musicCursor.getLong(musicCursor.getColumnIndex("album_id"));
            String audioId = musicCursor.getString(musicCursor.getColumnIndex("_id"));
            // Unlike the other lookups, getColumnIndexOrThrow throws IllegalArgumentException if
            // the _size column is absent.
            String fileSize = musicCursor.getString(musicCursor.getColumnIndexOrThrow("_size"));
            SongInfo songInfo = new SongInfo();
            songInfo.setTitle(title);
            songInfo.setSize(fileSize);
            songInfo.setAlbum(album);
            songInfo.setArtist(artist);
            songInfo.setDuration(duration);
            songInfo.setPath(songPath);
            songInfo.setAlbumId(albumId);
            // The row's _id is stored through setComposer.
            songInfo.setComposer(audioId);
            songInfo.setSelected(0);
            if (!com.d.b.b.a(songPath)) {
                File file = new File(songPath);
                Log.e("jdsakaskdsada", String.valueOf(file.exists() + " +++++ " + file.isFile()));
                // only keep entries whose file still exists on disk
                if (file.exists() && file.isFile()) {
                    songInfoList.add(songInfo);
                    Log.e("audioId", "    " + songPath);

                }
            }

        }
        // Closed only after the loop finishes normally; an exception inside the loop leaves it
        // open.
        musicCursor.close();
        Log.e("SIZE123", "SIZE: " + songInfoList.size());

        return songInfoList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.tab_layout, container, false);

        // In this class initialize runs only from here. When permissions are missing, the view is
        // returned without bindViews or setListeners, so the bar stays unwired until a later
        // onCreateView finds them granted.
        if (checkPermissions()) {
            initialize();
        }
        return rootView;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestcode546", String.valueOf(requestCode) + "    " + requestCode);
        // 101 is the request code used when the now-playing bar opens AudioPlayerActivity.
        switch (requestCode) {
            case 101:
                getActivity();
                break;
        }

    }

    /**
     * Looks up the now-playing views under rootView and stores them in the static fields. It then
     * adds the custom tab view, builds the pager adapter, links the tab strip and loads a banner
     * ad. It must run before setListeners, which attaches handlers to these views, and before the
     * static update methods can touch the views.
     */
    public void bindViews() {

        nowPlayingText = (TextView) rootView.findViewById(R.id.textNowPlaying);
        pauseButton = (ImageButton) rootView.findViewById(R.id.btnPause);
        playButton = (ImageButton) rootView.findViewById(R.id.btnPlay);
        playingSongLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutPlayingSong);
        artistText = (TextView) rootView.findViewById(R.id.textArtist);
        albumArtView = (ImageView) rootView.findViewById(R.id.imageViewAlbumArt);
        // A TextView scrolls marquee text only while it is selected, so both labels are marked
        // selected.
        nowPlayingText.setSelected(true);
        artistText.setSelected(true);
        playbackController = new PlaybackNotifier(getActivity());
        ViewGroup viewGroup = (ViewGroup) rootView.findViewById(R.id.tab);
        // Inflated with attachToRoot false and then added explicitly with addView.
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.demo_custom_tab_colors, viewGroup, false);
        viewGroup.addView(tabView);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        tabLayout = (SmartTabLayout) rootView.findViewById(R.id.viewpagertab);
        pagerAdapter = new TabPagerAdapter(getActivity(), getActivity().getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so the tabs are not
        // rebuilt while the user swipes between them.
        viewPager.setOffscreenPageLimit(5);
        // Called after setAdapter because the tab strip builds its tabs from the pager's adapter.
        tabLayout.setViewPager(viewPager);
        AdManager adManager = new AdManager();
        LinearLayout banner = (LinearLayout) rootView.findViewById(R.id.banner_container);
        adManager.loadBannerAd(getActivity(), banner);

    }

    /**
     * Needs bindViews to have run first; otherwise viewPager and the buttons are null and this
     * throws.
     */
    public void setListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("TAG", "onPageScrolled: " + SongListFragment.searchActive + "    " + AlbumFragment.isSearching);
                // getCurrentFocus can be null when no view has focus, and then there is no window
                // token to hide the keyboard from.
                if (getActivity().getCurrentFocus() != null) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                // reset a tab's search results once it is shown again
                if (viewPager.getCurrentItem() == 0) {
                    if (SongListFragment.searchActive) {
                        SongListFragment.songs = MediaLibraryUtils.getAllSongs(NowPlayingTabFragment.this.getActivity());
                        SongListFragment.adapter.updateSongs(SongListFragment.songs, false);
                        SongListFragment.searchActive = false;
                    }


                } else if (viewPager.getCurrentItem() == 1) {
                    if (AlbumFragment.isSearching) {
                        AlbumFragment.albums = MediaLibraryUtils.getAlbums(getActivity());
                        AlbumFragment.adapter.updateAlbums(AlbumFragment.albums, false);
                        AlbumFragment.isSearching = false;
                    }
                } else if (viewPager.getCurrentItem() == 2) {
                    if (ArtistFragment.searchActive) {
                        ArtistFragment.adapter.updateAlbums(ArtistFragment.artistList, false);
                        ArtistFragment.searchActive = false;
                    }

                } else if (viewPager.getCurrentItem() == 3) {
                    if (GenreFragment.isSearching) {
                        GenreFragment.albumAdapter.updateAlbums(GenreFragment.genres, false);
                        GenreFragment.isSearching = false;
                    }
                } else if (viewPager.getCurrentItem() == 4) {
                    if (AlbumFragment2.searching) {
                        AlbumFragment2.adapter.updateAlbums(AlbumFragment2.albums, false);
                        AlbumFragment2.searching = false;
                    }
                }
            }

            @Override
            public void onPageSelected(int i) {
            }


        });
        // Opens AudioPlayerActivity with "value" 0 when tabIndex is 0 and 1 otherwise. It always
        // passes "type" 1 and SongList.songs as "array". Request code 101 is the one handled in
        // onActivityResult.
        playingSongLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick: fnsdfsd   " + SongList.songs.size() + "    " + SongListFragment.searchResults.size());
                // Each press counts toward the interstitial interval in showAdIfDue.
                showAdIfDue(ConnectPreferenceUtils.getStringWithDefault(NowPlayingTabFragment.this.getActivity(), "purchase_item"));
                // isOffline is set true only when the songs page (page 0) is showing; otherwise it
                // keeps its previous value.
                if (viewPager.getCurrentItem() == 0) {
                    AppState.isOffline = true;
                }
                if (tabIndex == 0) {
                    Intent intent = new Intent(getActivity(), AudioPlayerActivity.class);
                    Bundle args = new Bundle();
                    intent.putExtra("value", 0);
                    intent.putExtra("type", 1);
                    args.putSerializable("array", SongList.songs);
                    intent.putExtras(args);
                    startActivityForResult(intent, 101);
                } else {
                    Intent intent = new Intent(getActivity(), AudioPlayerActivity.class);
                    Bundle args = new Bundle();
                    intent.putExtra("value", 1);
                    intent.putExtra("type", 1);
                    args.putSerializable("array", SongList.songs);
                    intent.putExtras(args);
                    startActivityForResult(intent, 101);

                }
                // Must follow startActivityForResult so the push-up animation applies to the
                // launch just made.
                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            public void onClick(View view) {
                showAdIfDue(ConnectPreferenceUtils.getStringWithDefault(NowPlayingTabFragment.this.getActivity(), "purchase_item"));

                // Checked once before branching, so the branches below act on the service state at
                // the moment of the press.
                boolean isServiceRunning = MediaLibraryUtils.isServiceRunning(SongService.class.getName(), NowPlayingTabFragment.this.getActivity());
                String playText = NowPlayingTabFragment.this.getActivity().getResources().getString(R.string.play);
                Log.e("songlistdata", String.valueOf(AppState.allSongs));
                if (NowPlayingTabFragment.viewPager.getCurrentItem() == 0) {
                    AppState.isOffline = true;
                }

                if (playText.equalsIgnoreCase(NowPlayingTabFragment.this.getActivity().getResources().getString(R.string.play))) {
                    // playbackPaused is set before the service starts, so the button refresh that
                    // follows shows the playing state.
                    AppState.playbackPaused = false;
                    if (!isServiceRunning) {
                        // When the service is not running, it is started after 500 ms with the
                        // current allSongs as the "Array" extra, and both this bar and
                        // AudioPlayerActivity's controls are refreshed once more after the start.
                        // When the service is running, the existing player resumes at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(NowPlayingTabFragment.this.getActivity(), SongService.class);
                                Bundle args = new Bundle();
                                args.putSerializable("Array", AppState.allSongs);
                                intent.putExtras(args);
                                NowPlayingTabFragment.this.getActivity().startService(intent);
                                NowPlayingTabFragment.updatePlayButtonState();
                                AudioPlayerActivity.updateControlButtons();
                            }
                        }, 500);
                    } else {
                        SongService.mediaPlayer.start();
                    }

                    try {
                        if (SongService.remoteControlEnabled) {
                            // Failures here are ignored so playback still proceeds.
                            SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                        }
                    } catch (Exception e) {
                    }

                } else if (playText.equalsIgnoreCase(NowPlayingTabFragment.this.getActivity().getResources().getString(R.string.pause))) {
                    AppState.playbackPaused = true;
                    Log.e("try", "true");
                    if (!isServiceRunning) {
                        Intent intent = new Intent(NowPlayingTabFragment.this.getActivity(), SongService.class);
                        Bundle args = new Bundle();
                        args.putSerializable("Array", AppState.allSongs);
                        intent.putExtras(args);
                        NowPlayingTabFragment.this.getActivity().startService(intent);
                         NowPlayingTabFragment.this.getActivity().startService(intent);
                    }

                    try {
                        if (SongService.remoteControlEnabled) {
                            SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                        }
                    } catch (Exception e2) {
                    }
                    SongService.mediaPlayer.pause();

                }
                // Runs after either branch, so the notification and both sets of buttons update
                // right away. In the delayed-start case they update again from the runnable.
                playbackController.showNotification();
                NowPlayingTabFragment.updatePlayButtonState();
                AudioPlayerActivity.updateControlButtons();
            }
        });
        // The whole toggle sits in a NullPointerException catch, so a null player or remote client
        // is logged, and the buttons are still refreshed after the catch.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            public void onClick(View view) {
                showAdIfDue(ConnectPreferenceUtils.getStringWithDefault(NowPlayingTabFragment.this.getActivity(), "purchase_item"));
                String pauseText = NowPlayingTabFragment.this.getActivity().getResources().getString(R.string.pause);
                try {
                    if (pauseText.equalsIgnoreCase(NowPlayingTabFragment.this.getActivity().getResources().getString(R.string.play))) {
                        AppState.playbackPaused = false;
                        Log.e("try", "false");
                        try {
                            if (SongService.remoteControlEnabled) {
                                SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                            }
                        } catch (Exception e) {
                        }
                        // Resumes the existing static player without starting the service.
                        SongService.mediaPlayer.start();
                    } else if (pauseText.equalsIgnoreCase(NowPlayingTabFragment.this.getActivity().getResources().getString(R.string.pause))) {
                        AppState.playbackPaused = true;
                        Log.e("try", "true");
                        try {
                            if (SongService.remoteControlEnabled) {
                                SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                            }
                        } catch (Exception e2) {
                        }

                        SongService.mediaPlayer.pause();
                    }
                    playbackController.showNotification();
                } catch (NullPointerException ne) {
                    Log.e("fsedfsdf", String.valueOf(ne));
                }
                NowPlayingTabFragment.updatePlayButtonState();
                AudioPlayerActivity.updateControlButtons();
            }
        });
    }

    /**
     * Below API 23 it always returns true. Otherwise it needs all four listed permissions granted,
     * and when any is missing it starts the request and returns false. WRITE_SETTINGS is requested
     * in requestMissingPermissions but is not part of this check.
     */
    public boolean checkPermissions() {
        if (Build.VERSION.SDK_INT < 23 || (android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(), "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED && android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED && android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED)) {
            Log.v("sdcard", "Permission is granted");
            return true;
        }
        Log.v("sdcard", "Permission is revoked");
        requestMissingPermissions();
        return false;
    }

    /**
     * For an ACTION_VIEW launch, it sets openedFromFile, turns the intent data into a file path,
     * scans the library, points currentIndex and songList at the matching row, starts SongService
     * and schedules a bar update. Any other launch clears openedFromFile. It then sets the shared
     * ads flag, activity and context, starts LoadPlaylistTask, and binds views and listeners. Any
     * failure in the file branch is swallowed, leaving openedFromFile true.
     */
    public void initialize() {
        // opened with a file from another app: play that file directly
        if (Intent.ACTION_VIEW.equals(getActivity().getIntent().getAction())) {
            try {
                AppState.openedFromFile = true;
                // Null intent data throws here, and the outer catch leaves the method's file
                // branch with openedFromFile already true.
                String intentpath = getActivity().getIntent().getData().toString();
                if (intentpath != null && intentpath.contains("file://")) {
                    intentpath = getActivity().getIntent().getData().toString().replace("file://", "");
                }
                // A content URI, as some file managers send, names its file in the _data column.
                if (intentpath.startsWith("content://")) {
                    try {
                        Cursor dataCursor = getActivity().getContentResolver().query(getActivity().getIntent().getData(), new String[]{"_data"}, null, null, null);
                        if (dataCursor.moveToFirst() && dataCursor.getString(0) != null) {
                            // Uri.encode with "/" allowed keeps the slashes, and URLDecoder below
                            // reverses the rest of the encoding, so the result compares against
                            // plain _data paths.
                            intentpath = Uri.encode(dataCursor.getString(0), "/");
                        }
                        dataCursor.close();
                    } catch (Exception e) {
                    }
                }
                // Replaces the shared queue with a fresh scan, whether or not the opened file
                // turns out to be in it.
                AppState.allSongs = scanSongs(getActivity());
                Log.d("TAG", "onCreate: intentpath" + intentpath + "===========" + AppState.allSongs.size());
                // URLDecoder also turns any literal "+" into a space, so a path containing "+"
                // does not match a scanned path.
                String path = URLDecoder.decode(intentpath, "UTF-8");
                int i = 0;
                // Linear search with a case-insensitive compare; the first match wins. With no
                // match, currentIndex keeps its old value and songList is not reassigned.
                while (true) {
                    if (i >= AppState.allSongs.size()) {
                        break;
                    } else if (AppState.allSongs.get(i).getPath().equalsIgnoreCase(path)) {
                        Log.d("TAG", "onCreate: path" + AppState.allSongs.get(i).getPath() + "-------------" + getActivity().getIntent().getData().toString());
                        AppState.currentIndex = i;
                        Log.d("TAG", "firsttimesetdata: " + AppState.currentIndex);
                        // songList now refers to the same list object as allSongs, not a copy.
                        songList = AppState.allSongs;
                        break;
                    } else {
                        i++;
                    }
                }

                // The service is started even when no row matched the opened path.
                Intent serviceIntent = new Intent(getActivity(), SongService.class);
                Bundle args = new Bundle();


                args.putSerializable("Array", AppState.allSongs);
                serviceIntent.putExtras(args);
                getActivity().startService(serviceIntent);

                Handler handler = new Handler();
                // updateNowPlayingUI reads songList while openedFromFile is true, so it shows the opened
                // file only when its path matched.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateNowPlayingUI();
                    }
                }, 3000);

                AppState.playbackPaused = false;
                // bindViews has not run yet in this call, so unless an earlier view is bound, the
                // buttons are null here and updatePlayButtonState swallows the exception.
                updatePlayButtonState();


            }

            catch (Exception e) {
            }
        } else {
            // Clearing the flag lets LoadPlaylistTask restore the saved queue, and lets refreshUI
            // update the song text.
            AppState.openedFromFile = false;
        }
        adsPreferences = new LicenseChecker(getActivity());

        // Set before LoadPlaylistTask starts, since restorePlaybackState reads it on the
        // background thread.
        adsEnabled = adsPreferences.isAdsEnabled();

        activity = getActivity();
        context = getContext();
        // When the "ISFIRSTTIME" setting holds 15, the saved type is reset to 0 (all songs) and
        // the flag to 0, so this reset happens once.
        if (ConnectPreferenceUtils.getIntSetting(context, "ISFIRSTTIME") == 15) {
            Log.d("TAG", "onCreateView: getdatatabfragment");
            ConnectPreferenceUtils.putIntSetting(context, "type", 0);
            ConnectPreferenceUtils.putIntSetting(context, "ISFIRSTTIME", 0);
        }
        // execute runs onPreExecute on this thread before returning. onPostExecute is posted to
        // the main thread and cannot run until this method returns, so bindViews below has always
        // filled the views by then.
        new LoadPlaylistTask().execute();

        bindViews();
        setListeners();
    }

    /**
     * Every play, pause and now-playing press increments actionCount. Only counts 15, 30, 45 and
     * so on create and load an interstitial with the given placement id. The id comes from the
     * "purchase_item" setting at each call site.
     */
    public void showAdIfDue(String placementId) {
        // The counter is a static on MusicApplication, so presses from every instance of this
        // fragment add to the same count.
        MusicApplication.actionCount++;
        Log.e("counter value", "" + MusicApplication.actionCount);
        // show an interstitial on every fifteenth call
        if (MusicApplication.actionCount % 15 == 0) {
            // A new interstitial is created on each due press. It is shown only from onAdLoaded,
            // so a load error means nothing appears, and the next chance comes 15 presses later.
            final com.facebook.ads.InterstitialAd interstitial = new com.facebook.ads.InterstitialAd(getActivity(), placementId);
            interstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    if (interstitial != null) {
                        interstitial.show();
                    }

                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            });

            interstitial.loadAd();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs restorePlaybackState off the main thread behind a progress dialog, then fills the
     * now-playing bar and buttons on the main thread. As an inner class it holds the fragment,
     * which onPreExecute needs for the dialog's activity.
     */
    public class LoadPlaylistTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A file launch skips the restore, so the scanned list and matched index from
                // initialize stay in place.
                if (!AppState.openedFromFile) {
                    NowPlayingTabFragment.restorePlaybackState();
                }
            } catch (NullPointerException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // progressDialog is always set in onPreExecute, which runs before this method.
            this.progressDialog.cancel();
            // The bar is made visible here even if updateNowPlayingUI then fails and returns
            // early.
            NowPlayingTabFragment.playingSongLayout.setVisibility(LinearLayout.VISIBLE);
            NowPlayingTabFragment.updateNowPlayingUI();
            NowPlayingTabFragment.updatePlayButtonState();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // From API 23 the dialog uses the StyledDialog theme; older versions use the default
            // theme.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.progressDialog = new ProgressDialog(NowPlayingTabFragment.this.getActivity(), R.style.StyledDialog);
            } else {
                this.progressDialog = new ProgressDialog(NowPlayingTabFragment.this.getActivity());
            }

            this.progressDialog.setMessage("Please wait...");
            this.progressDialog.show();
        }
    }
}
