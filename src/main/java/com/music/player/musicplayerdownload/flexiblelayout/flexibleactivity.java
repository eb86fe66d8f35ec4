/*
 * Shows the songs of one album, artist, genre or playlist under a header image that shrinks and
 * fades as the list scrolls, with a bar at the bottom for the current song and play and pause
 * buttons. onCreate stores the activity in a static field, and initViews reads the list type and
 * name from the intent and then starts LoadSongsTask, which runs loadData and loadSongs off the
 * main thread and fills the adapter when done. A tapped row, the floating button or the play
 * button copies a song list into the shared AppState queue, starts or drives SongService, and
 * refreshes the bar. Many views and the song list are static, so the static refresh methods can
 * reach them once initViews has run.
 */
package com.music.player.musicplayerdownload.flexiblelayout;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.music.player.musicplayerdownload.Activity.AudioPlayerActivity;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.ConnectPreferenceUtils;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.PathPreferences;
import com.music.player.musicplayerdownload.Object.PlaylistDatabase;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.Object.SongList;
import com.music.player.musicplayerdownload.PlaybackNotifier;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.SongService;
import com.music.player.musicplayerdownload.adapter.SongAdapter;
import com.music.player.musicplayerdownload.app.MusicApplication;
import com.music.player.musicplayerdownload.album.NowPlayingTabFragment;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class flexibleactivity extends FlexibleBaseActivity implements ObservableScrollViewCallbacks {

    /**
     * Static, so it outlives the activity and is shared with every other instance of this screen.
     */
    static Context appContext;

    /**
     * Set in onCreate and used as the Context by the static methods, which have no instance of
     * their own.
     */
    public static Activity activity;
    /**
     * Header image behind the list; static so updateNowPlaying can set album art on it.
     */
    private static ImageView flexibleImage;

    private View overlay;
    private TextView titleView;
    private View fab;
    private View listBackground;
    private int fabMargin;
    /**
     * Mirrors whether the floating button is scaled up; false at start to match the zero scale set
     * in initViews.
     */
    private boolean fabVisible;
    ObservableListView listView;
    /**
     * Songs shown in the list, replaced on each loadSongs call; the click handlers also use it as
     * the new playback queue.
     */
    public static ArrayList<SongInfo> songList;
    /**
     * Height in pixels of the header image, which is also the height of the blank header row added
     * to the list.
     */
    private int imageHeight;
    /**
     * The floating button is hidden once its Y translation falls below this many pixels.
     */
    private int showFabOffset;
    /**
     * Action bar height: the smallest height the header can shrink to.
     */
    private int minOffset;
    RelativeLayout playLayout;
    private RelativeLayout flexibleLayout;
    static TextView nowPlayingTitle, artistText;
    static ImageButton playButton, pauseButton;
    /**
     * Album, artist or playlist name from the intent, used as the query argument and as the header
     * title.
     */
    public static String albumName;
    ImageView backButton;
    View footerView;
    static Bitmap albumArt;
    /**
     * 0 until the user starts playback from this list, then 1; decides whether the player return
     * and the play button rebuild the queue from saved preferences or from this list.
     */
    int playFromList = 0;

    public static ImageView albumArtView;
    /**
     * Chooses the query in loadSongs and is saved as the "type" preference when a row is tapped.
     */
    public static int listType;
    static PlaylistDatabase playlistDatabase;
    /**
     * Set to 1 once Picasso has been told to load the album image for type 1, and reset to 0 when
     * leaving the screen so the next opening loads it again.
     */
    public static int artLoaded;
    /**
     * Genre id for list type 3, read from the intent's "albumname" extra as a long.
     */
    static long genreId;
    /**
     * Album whose art fills the header for types 2, 3 and 4; loadData sets it for type 4 and
     * loadSongs for types 2 and 3.
     */
    static long albumId;
    static String albumArtPath;
    /**
     * Created only in LoadSongsTask.onPostExecute, so refreshList and the return from the player
     * need that task to have finished first.
     */
    static SongAdapter songAdapter;

    PlaybackNotifier playbackNotifier;


    /**
     * Loads the song list off the main thread, then binds it to the list on the main thread.
     */
    public class LoadSongsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread, so loadData and loadSongs must not touch views.
            loadData();

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.d("TAG", "onPostExecute: " + listType + "    " + albumArtPath + "   " + artLoaded);

            // For an album list, the header shows the image file from the intent; other types get
            // their header art from the bitmap set in updateNowPlaying instead.
            if (listType == 1 && artLoaded != 1) {
                Picasso.with(flexibleactivity.this).load("file://" + albumArtPath).placeholder(R.drawable.default_album_art).into(flexibleImage);
                artLoaded = 1;
            }

            songAdapter = new SongAdapter(flexibleactivity.this, R.layout.row_album_list_song, R.layout.extra_layout, songList);
            listView.setAdapter(songAdapter);
            // The now playing bar stays hidden until the first list is bound.
            playLayout.setVisibility(View.VISIBLE);

            updateNowPlaying();
            updatePlayButtons();

        }
    }


    /**
     * Fills the static songList from the query picked by listType. 1 is the album by name, 2 the
     * artist by name, 3 the genre by genreId, 4 the playlist by name, and 5 the cached songs of
     * the playlist named in the "playlist" preference. Any other type leaves songList unchanged.
     * It runs on the background thread from LoadSongsTask and on the main thread from the click
     * handlers.
     */
    public static void loadSongs() {
        if (listType == 1) {
            Log.e("fragmenttype", String.valueOf(listType) + "==r5=4= " + albumArtPath + " = = = " + artLoaded);
            songList = MediaLibraryUtils.getSongsByAlbum(activity, albumName);
            return;
        } else if (listType == 2) {
            Log.e("fragmenttype", String.valueOf(listType));
            songList = MediaLibraryUtils.getSongsByArtist(activity, albumName);
            albumId = MediaLibraryUtils.getAlbumIdForArtist(activity, albumName);

        } else if (listType == 3) {

            Log.e("fragmenttype", "" + genreId);
            songList = MediaLibraryUtils.getSongsInGenre(activity, genreId);
            albumId = MediaLibraryUtils.getFirstAlbumIdInGenre(activity, genreId);

        } else if (listType == 4) {

            songList = MediaLibraryUtils.getPlaylistSongs(activity, albumName);

        } else if (listType == 5) {

            playlistDatabase = new PlaylistDatabase(activity);
            playlistDatabase.open();
            Cursor cursor = playlistDatabase.getPlaylistSongs(ConnectPreferenceUtils.getStringValue(activity, "playlist"));
            if (cursor.getCount() > 0) {
                songList = MediaLibraryUtils.getCachedSongs(activity, ConnectPreferenceUtils.getStringValue(activity, "playlist"));

                Log.e("playlistname", ConnectPreferenceUtils.getStringValue(activity, "playlist"));
                try {
                    albumArt = MediaLibraryUtils.getAlbumArt(activity, Long.valueOf(songList.get(0).getAlbumId()));
                } catch (Exception ex) {
                }

            }

            return;
        } else {
            return;
        }
        // Reached only by types 2, 3 and 4; type 4 uses the albumId that loadData read from the
        // intent's "id" extra.
        albumArt = MediaLibraryUtils.getAlbumArt(activity, Long.valueOf(albumId));

    }

    /**
     * Reloads the list in place on the calling thread and passes the new list to the existing
     * adapter.
     */
    public static void refreshList() {
        loadSongs();
        songAdapter.updateSongs(songList);
        Log.e("notifydatasetchanged", "notifydatasetchanged");
    }

    /**
     * The mapping of playbackPaused flips with the service state. While SongService runs, false
     * shows the pause button. When it is not running, false shows the play button. A
     * NullPointerException, such as a call before initViews set the buttons, is ignored.
     */
    public static void updatePlayButtons() {
        try {
            if (MediaLibraryUtils.isServiceRunning(SongService.class.getName(), activity)) {
                if (!AppState.playbackPaused) {
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                } else {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (!AppState.playbackPaused) {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                }
            }
        } catch (NullPointerException e) {
        }
    }


    /**
     * Fills the bar from AppState.allSongs at AppState.currentIndex and sets the header and small
     * album art. Any exception, such as an empty queue or an index past the end, is swallowed and
     * leaves the views as they were.
     */
    public static void updateNowPlaying() {
        try {
            Log.e("felexiblearraylist", String.valueOf(AppState.allSongs));
            // When the current song has no artist the index moves on by one, so the following song
            // is shown and stays current; for example index 3 with a null artist becomes 4.
            if (AppState.allSongs.get(AppState.currentIndex).getArtist() == null) {
                AppState.currentIndex += 1;
            }
            SongInfo song = AppState.allSongs.get(AppState.currentIndex);

            String title = AppState.allSongs.get(AppState.currentIndex).getTitle();
            String artist = AppState.allSongs.get(AppState.currentIndex).getArtist();
            String album = AppState.allSongs.get(AppState.currentIndex).getAlbum();
            String composer = AppState.allSongs.get(AppState.currentIndex).getComposer();

            nowPlayingTitle.setText(title);
            artistText.setText(artist);

            // Album lists keep the image Picasso loaded; every other type shows the album art
            // found by loadSongs, or the default image when there is none.
            if (listType != 1) {
                if (albumArt != null) {
                    flexibleImage.setImageBitmap(albumArt);

                } else {
                    flexibleImage.setImageResource(R.drawable.default_album_art);


                }

            }

            // The small image in the bar shows the art of the playing song, which may belong to a
            // different album than the header.
            try {
                Bitmap songArt = MediaLibraryUtils.getAlbumArt(activity, Long.valueOf(song.getAlbumId()));
                Log.e("albumartimage==========1111",songArt+"======="+song.getAlbumId());
                if (songArt != null) {
                    albumArtView.setImageBitmap(songArt);
                } else {
                    albumArtView.setImageResource(R.drawable.default_album_art);
                }
            } catch (NullPointerException nel) {
                Log.e("flexibleactityexception", String.valueOf(nel));
            }
        } catch (Exception ex) {
        }

    }

    // Loads and shows an interstitial ad on every 15th call.
    public void showInterstitialAd(String id) {

        MusicApplication.actionCount++;
        Log.e("counter value", String.valueOf(MusicApplication.actionCount));
        // MusicApplication.actionCount is static and never reset here, so the count carries over
        // between openings of this screen.
        if (MusicApplication.actionCount % 15 == 0) {
            // A new ad object is made on each qualifying call and shown from onAdLoaded as soon as
            // loading finishes; load errors are ignored.
            final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), id);
            interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                }
            });
            interstitialAd.loadAd();
        }
    }

    /**
     * Must run after setContentView, since it looks up every view; it finishes by starting
     * LoadSongsTask, whose onPostExecute uses listView and playLayout assigned here.
     */
    public void initViews() {

        songList = new ArrayList<>();
        imageHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
        showFabOffset = getResources().getDimensionPixelSize(R.dimen.flexible_space_show_fab_offset);
        minOffset = getActionBarSize();
        flexibleImage = (ImageView) findViewById(R.id.image_flexible);
        overlay = findViewById(R.id.overlay);
        listView = (ObservableListView) findViewById(R.id.list);
        // This activity receives the scroll callbacks that drive the header and floating button in
        // onScrollChanged.
        listView.setScrollViewCallbacks(this);
        listView.setFastScrollEnabled(true);
        playbackNotifier = new PlaybackNotifier(getApplicationContext());
        playLayout = (RelativeLayout) findViewById(R.id.playLayout);
        nowPlayingTitle = (TextView) findViewById(R.id.textNowPlaying1);
        artistText = (TextView) findViewById(R.id.textArtist1);
        pauseButton = (ImageButton) findViewById(R.id.btnPause);
        playButton = (ImageButton) findViewById(R.id.btnPlay);
        backButton = (ImageView) findViewById(R.id.back);

        // A clickable blank header the height of the image lets the first row start below the
        // header. It also shifts every row position by one, which is why the row click uses
        // position - 1.
        View paddingView = new View(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, imageHeight);
        paddingView.setLayoutParams(lp);
        paddingView.setClickable(true);
        listView.addHeaderView(paddingView);

        // Blank space at the end of the list; passing false makes it unselectable.
        footerView = new View(this);
        AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.footer));
        footerView.setLayoutParams(footerParams);
        listView.addFooterView(footerView, null, false);


        // Selection is required for a marquee text view to scroll its text.
        nowPlayingTitle.setSelected(true);

        // The "type" extra is read without a default check; getExtras() must not be null here.
        listType = getIntent().getExtras().getInt("type");

        // Genre lists carry the numeric id in "albumname" and the display title in "name"; the
        // other types put the name in "albumname".
        if (listType == 3) {
            genreId = getIntent().getExtras().getLong("albumname");
            albumName = getIntent().getExtras().getString("name");
        } else {

            albumName = getIntent().getExtras().getString("albumname");
        }
        System.out.println("albumnamebbbmnbmbmbmb         " + genreId);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(albumName);
        fab = findViewById(R.id.fab);
        fabMargin = getResources().getDimensionPixelSize(R.dimen.margin_standard);
        // The floating button starts at zero scale, in step with fabVisible being false, so
        // showFab animates it in on the first scroll.
        com.nineoldandroids.view.ViewHelper.setScaleX(fab, 0.0F);
        com.nineoldandroids.view.ViewHelper.setScaleY(fab, 0.0F);
        listBackground = findViewById(R.id.list_background);
        albumArtView = (ImageView) findViewById(R.id.imageViewAlbumArt1);


        flexibleLayout = (RelativeLayout) findViewById(R.id.flexible_layout);
        // An empty "FILEIMAGE" preference means a drawable resource id from "DRAWABLEIMAGE" is the
        // background; otherwise that preference holds a content URI decoded into a bitmap. A
        // missing file only prints the stack trace and leaves the layout's default background.
        if (PathPreferences.getStringPref(getApplicationContext(), "FILEIMAGE").equalsIgnoreCase("")) {
            flexibleLayout.setBackgroundResource(PathPreferences.getIntPref(getApplicationContext(), "DRAWABLEIMAGE"));
        } else {
            Bitmap bitmap;
            try {
                Log.e("TAG", "onResume: " + PathPreferences.getStringPref(getApplicationContext(), "FILEIMAGE"));
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(Uri.parse(PathPreferences.getStringPref(getApplicationContext(), "FILEIMAGE"))));
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                flexibleLayout.setBackgroundDrawable(drawable);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // From API 21 the layout draws under the status bar, and the status bar takes the app's
        // status color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.status_background));
        }

        new LoadSongsTask().execute();
    }

    /**
     * Runs on LoadSongsTask's worker thread. The intent extras that loadSongs depends on are
     * copied into static fields first, so they are set before the query runs.
     */
    public void loadData() {
        if (listType == 1) {
            albumArtPath = getIntent().getExtras().getString("albumart");
        }

        if (listType == 4) {
            albumId = getIntent().getExtras().getLong("id");
        }
        loadSongs();

        // When the app was opened from a file, the existing queue is kept and not replaced from
        // the saved preferences.
        if (!AppState.openedFromFile) {
            loadPreferenceData();
        }


    }

    /**
     * Rebuilds AppState.allSongs from the source saved on the last row tap: preference "type"
     * picks the query and "id" its argument. The current index comes from the saved "position",
     * and every branch resets playbackPaused to false. Any RuntimeException, including a bad
     * number for type 3, is only logged, which can leave allSongs cleared.
     */
    public void loadPreferenceData() {


        Log.e("preferenceposition", "++++++U111    " + ConnectPreferenceUtils.getIntSetting(getApplicationContext(), "type") + "      " + ConnectPreferenceUtils.getStringValueAlt(getApplicationContext(), "id"));

        try {
            // Each branch reads the "type" preference again rather than storing it once; the
            // values 0 to 5 mirror listType, with 0 meaning all songs.
            if (ConnectPreferenceUtils.getIntSetting(getApplicationContext(), "type") == 0) {
                AppState.allSongs.clear();
                AppState.allSongs = MediaLibraryUtils.getAllSongs(getApplicationContext());

                // Retries the query up to three more times while it returns null; a non-null
                // result, even empty, stops the loop.
                for (int i = 0; AppState.allSongs == null && i < 3; i++) {
                    AppState.allSongs = MediaLibraryUtils.getAllSongs(getApplicationContext());
                }


                AppState.playbackPaused = false;
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(getApplicationContext(), "position");


            } else if (ConnectPreferenceUtils.getIntSetting(getApplicationContext(), "type") == 1) {
                AppState.allSongs.clear();
                AppState.allSongs = MediaLibraryUtils.getSongsByAlbum(flexibleactivity.this, ConnectPreferenceUtils.getStringValueAlt(getApplicationContext(), "id"));
                Log.e("dkjashjfgs1", String.valueOf(AppState.allSongs));

                for (int i = 0; AppState.allSongs == null && i < 3; i++) {
                    AppState.allSongs = MediaLibraryUtils.getSongsByAlbum(getApplicationContext(), ConnectPreferenceUtils.getStringValueAlt(getApplicationContext(), "id"));
                }

                AppState.playbackPaused = false;
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(flexibleactivity.this, "position");

            } else if (ConnectPreferenceUtils.getIntSetting(flexibleactivity.this, "type") == 2) {
                AppState.allSongs.clear();

                AppState.allSongs = MediaLibraryUtils.getSongsByArtist(flexibleactivity.this, ConnectPreferenceUtils.getStringValueAlt(getApplicationContext(), "id"));
                for (int i = 0; AppState.allSongs == null && i < 3; i++) {
                    AppState.allSongs = MediaLibraryUtils.getSongsByArtist(getApplicationContext(), ConnectPreferenceUtils.getStringValueAlt(getApplicationContext(), "id"));
                }
                AppState.playbackPaused = false;
                Log.e("dkjashjfgs2", String.valueOf(AppState.allSongs));
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(getApplicationContext(), "position");

            } else if (ConnectPreferenceUtils.getIntSetting(getApplicationContext(), "type") == 3) {
                AppState.allSongs.clear();
                // For genres the saved "id" is the genre number stored as text by the row click,
                // parsed back here.
                AppState.allSongs = MediaLibraryUtils.getSongsInGenre(flexibleactivity.this, Long.parseLong(ConnectPreferenceUtils.getStringValueAlt(getApplicationContext(), "id")));
                for (int i = 0; AppState.allSongs == null && i < 3; i++) {
                    AppState.allSongs = MediaLibraryUtils.getSongsInGenre(getApplicationContext(), Long.parseLong(ConnectPreferenceUtils.getStringValueAlt(getApplicationContext(), "id")));
                }
                AppState.playbackPaused = false;
                Log.e("dkjashjfgs3", String.valueOf(AppState.allSongs));

                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(getApplicationContext(), "position");

            } else if (ConnectPreferenceUtils.getIntSetting(getApplicationContext(), "type") == 4) {
                AppState.allSongs.clear();
                AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(flexibleactivity.this, ConnectPreferenceUtils.getStringValueAlt(getApplicationContext(), "id"));
                for (int i = 0; AppState.allSongs == null && i < 3; i++) {
                    AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(getApplicationContext(), ConnectPreferenceUtils.getStringValueAlt(getApplicationContext(), "id"));
                }

                AppState.playbackPaused = false;
                Log.e("dkjashjfgs4", String.valueOf(AppState.allSongs));

                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(getApplicationContext(), "position");

            } else if (ConnectPreferenceUtils.getIntSetting(getApplicationContext(), "type") == 5) {

                AppState.allSongs.clear();
                // A local database, not the static field used by loadSongs; it is closed at the
                // end of this branch.
                PlaylistDatabase playlistDatabase = new PlaylistDatabase(this);
                playlistDatabase.open();
                Cursor cursor = playlistDatabase.getPlaylistSongs(ConnectPreferenceUtils.getStringValue(getApplicationContext(), "playlist"));
                if (cursor.getCount() > 0) {
                    if (AppState.allSongs.size() <= 0)
                        AppState.allSongs = MediaLibraryUtils.getCachedSongs(getApplicationContext(), ConnectPreferenceUtils.getStringValue(getApplicationContext(), "playlist"));
                    Log.e("playlistname", ConnectPreferenceUtils.getStringValue(getApplicationContext(), "playlist"));
                }

                AppState.playbackPaused = false;
                AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(getApplicationContext(), "position");

                playlistDatabase.close();

            } else {

                // Any unknown type plays all songs from the start, ignoring the saved position.
                AppState.allSongs.clear();
                AppState.allSongs = MediaLibraryUtils.getAllSongs(flexibleactivity.activity);
                AppState.playbackPaused = false;
                Log.e("dkjashjfgs3", String.valueOf(AppState.allSongs));

                AppState.currentIndex = 0;


            }
        } catch (RuntimeException exception) {
            Log.e("runtimeflexibumpreferencedata", "runtimeflexibumpreferencedata");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == RESULT_OK) {

            // 15 is the request code used when the bar opens AudioPlayerActivity.
            if ((requestCode == 15)) {

                // Without playback from this list, the queue is rebuilt from the saved
                // preferences; otherwise this list is reloaded and becomes the queue again.
                if (playFromList == 0) {

                    if (!AppState.openedFromFile) {
                        loadPreferenceData();
                    }

                } else {
                    AppState.allSongs.clear();
                    loadSongs();
                    AppState.allSongs = songList;
                    songAdapter.updateSongs(songList);
                }

                Log.e("onactivty", "playstore");
            }
        }

    }

    @Override
    public void onBackPressed() {
        new Intent();
        // Resetting artLoaded makes the next opening of an album list load its image again.
        artLoaded = 0;
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("flexiblelistview", "flexiblelistview");
        setContentView(R.layout.flexibleimagelist);
        // Must be set before initViews, because LoadSongsTask's static methods use activity as
        // their Context.
        activity = this;
        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bar and buttons refresh only while SongService runs; otherwise they keep the state
        // set when the list loaded.
        if (MediaLibraryUtils.isServiceRunning(SongService.class.getName(), this)) {
            updateNowPlaying();
            updatePlayButtons();
        }
        Log.e("flexibleonResume", "flexibleonresume");
    }

    /**
     * Moves the header, overlay, title and floating button for the current scroll. With an image
     * height of 240 and action bar 56, flexibleRange is 184; at scrollY 92 the overlay alpha is
     * 92/184 = 0.5, and the list background sits at max(0, 240 - 92) = 148.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        float flexibleRange = imageHeight - minOffset;
        int minOverlayTransitionY = minOffset - overlay.getHeight();
        com.nineoldandroids.view.ViewHelper.setTranslationY(overlay, ScrollUtils.getFloat(-scrollY, minOverlayTransitionY, 0.0F));
        // The image moves half as fast as the list for a parallax effect; -scrollY / 2 is integer
        // division, so odd scroll values round toward zero.
        com.nineoldandroids.view.ViewHelper.setTranslationY(flexibleImage, ScrollUtils.getFloat(-scrollY / 2, minOverlayTransitionY, 0.0F));
        com.nineoldandroids.view.ViewHelper.setTranslationY(listBackground, Math.max(0, -scrollY + imageHeight));
        com.nineoldandroids.view.ViewHelper.setAlpha(overlay, ScrollUtils.getFloat(scrollY / flexibleRange, 0.0F, 1.0F));

        // The title is scaled between 1.0 and 1.3. With flexibleRange 184, scrollY 0 gives 1 +
        // min(1.0, 0.3) = 1.3, scrollY 138 gives 1 + 0.25 = 1.25, and from scrollY 184 on it stays
        // at 1.0.
        float scaleFactor = 1 + ScrollUtils.getFloat((flexibleRange - scrollY) / flexibleRange, 0.0F, 0.3f);
        updateTitleWidth();
        com.nineoldandroids.view.ViewHelper.setPivotY(titleView, 0.0F);
        com.nineoldandroids.view.ViewHelper.setScaleX(titleView, scaleFactor);
        com.nineoldandroids.view.ViewHelper.setScaleY(titleView, scaleFactor);
        // Keeps the title's bottom edge at the bottom of the scrolled image; at scrollY 0 with a
        // 40 pixel title and scale 1.3 this is 240 - 52 = 188.
        int titleTranslationY = (int) (imageHeight - titleView.getHeight() * scaleFactor) - scrollY;
        com.nineoldandroids.view.ViewHelper.setTranslationY(titleView, titleTranslationY);
        int maxFabTranslationY = imageHeight - fab.getHeight() / 2;
        // The button centre rides the image's bottom edge, clamped between half a button below the
        // action bar and half a button above the full image; with a 56 pixel button and the sizes
        // above, the range is 28 to 212.
        float fabTranslationY = ScrollUtils.getFloat(-scrollY + imageHeight - fab.getHeight() / 2, minOffset - fab.getHeight() / 2, maxFabTranslationY);

        // Before Honeycomb there is no view translation, so the button is placed by its layout
        // margins and laid out again instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fab.getLayoutParams();
            lp.leftMargin = overlay.getWidth() - fabMargin - fab.getWidth();
            lp.topMargin = (int) fabTranslationY;
            fab.requestLayout();
        } else {
            com.nineoldandroids.view.ViewHelper.setTranslationX(fab, overlay.getWidth() - fabMargin - fab.getWidth());
            com.nineoldandroids.view.ViewHelper.setTranslationY(fab, fabTranslationY);
        }

        // Hides the button once the header has shrunk past showFabOffset and shows it again when
        // scrolled back.
        if (fabTranslationY < showFabOffset) {

            hideFab();
        } else {
            showFab();

        }
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Sets the title's scaling pivot to the right edge for right-to-left layouts and to the left
     * edge otherwise, so the title grows away from its start side.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void updateTitleWidth() {
        Configuration config = getResources().getConfiguration();
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT &&
                config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            com.nineoldandroids.view.ViewHelper.setPivotX(titleView, findViewById(android.R.id.content).getWidth());
        } else {
            com.nineoldandroids.view.ViewHelper.setPivotX(titleView, 0.0F);
        }
    }

    /**
     * The fabVisible check stops the animation from restarting on every scroll event; a running
     * animation is cancelled before the new one starts.
     */
    private void showFab() {
        if (!fabVisible) {
            com.nineoldandroids.view.ViewPropertyAnimator.animate(fab).cancel();
            com.nineoldandroids.view.ViewPropertyAnimator.animate(fab).scaleX(1.0F).scaleY(1.0F).setDuration(200L).start();
            fabVisible = true;
        }
    }

    private void hideFab() {
        if (fabVisible) {
            com.nineoldandroids.view.ViewPropertyAnimator.animate(fab).cancel();
            com.nineoldandroids.view.ViewPropertyAnimator.animate(fab).scaleX(0.0F).scaleY(0.0F).setDuration(200L).start();
            fabVisible = false;
        }
    }

    /**
     * Needs initViews to have run first, as every view used here is assigned there.
     */
    public void setListeners() {


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as onBackPressed, but with an ad chance and an explicit empty result
                // Intent.
                showInterstitialAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));


                artLoaded = 0;
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.push_down_in,
                        R.anim.push_down_out);

            }
        });

        // Plays the whole list from the first song. Unlike a row tap, it saves no type, id or
        // position preferences.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitialAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));


                AppState.openedFromFile = false;
                playFromList = 1;
                AppState.queueType = 11;
                AppState.allSongs.clear();
                // The list is reloaded on the main thread so the queue matches the current query,
                // and it becomes the shared AppState queue.
                loadSongs();
                AppState.allSongs = songList;
                AppState.playbackPaused = false;
                AppState.currentIndex = 0;
                Log.e("flexibleposition", String.valueOf(0));
                Intent service = new Intent(flexibleactivity.this, SongService.class);
                Bundle bundle = new Bundle();
                // The service receives the queue through the "Array" extra, so the queue must be
                // set before this line.
                bundle.putSerializable("Array", AppState.allSongs);
                service.putExtras(bundle);
                startService(service);
                playbackNotifier.showNotification();
                updateNowPlaying();
                updatePlayButtons();
                // Also refreshes the now playing tab, which reads the same AppState fields.
                NowPlayingTabFragment.refreshUI();
                Log.e("songlisyplai", String.valueOf(AppState.allSongs));

            }


        });

        // Plays the tapped song with this list as the queue and saves what is needed to rebuild
        // that queue later in loadPreferenceData.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showInterstitialAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));

                AppState.openedFromFile = false;
                try {

                    AppState.queueType = 11;
                    AppState.isOffline = false;
                    playFromList = 1;
                    AppState.allSongs.clear();
                    loadSongs();
                    AppState.allSongs = songList;
                    AppState.playbackPaused = false;
                    // Row positions count the blank header, so tapping the first song (position 1)
                    // gives index 0.
                    AppState.currentIndex = position - 1;
                    try {
                        Log.e(" ", String.valueOf(position));
                        Intent service = new Intent(flexibleactivity.this, SongService.class);

                        Bundle bundle = new Bundle();
                        Log.e("felexiblearraylist", AppState.allSongs + "==  " + songList);
                        bundle.putSerializable("Array", AppState.allSongs);
                        service.putExtras(bundle);
                        startService(service);

                        // The saved type, id and position are what loadPreferenceData reads back;
                        // genre lists save the numeric genreId as text, the others save the name.
                        ConnectPreferenceUtils.saveIntSetting(getApplicationContext(), "position", AppState.currentIndex);
                        ConnectPreferenceUtils.putIntSetting(getApplicationContext(), "type", listType);
                        if (listType == 3) {
                            ConnectPreferenceUtils.writeStringSetting(getApplicationContext(), "id", String.valueOf(genreId));
                        } else {
                            ConnectPreferenceUtils.writeStringSetting(getApplicationContext(), "id", albumName);

                        }

                        playbackNotifier.showNotification();
                        updateNowPlaying();
                        updatePlayButtons();
                        NowPlayingTabFragment.refreshUI();
                    } catch (IndexOutOfBoundsException e) {
                        Log.e("indexoutofboundEcception", String.valueOf(e));

                    }

                } catch (IllegalStateException ex) {
                    Log.e("Illegalstateexceptionflexible", "Illegalstateexceptionflexible");
                }
            }
        });

        // Opens the full player with request code 15, so onActivityResult can rebuild the queue on
        // return. "value" tells the player whether playback came from this list (1) or not (0),
        // and an empty shared song list is passed in both cases.
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));
                Intent playerIntent;
                if (playFromList == 0) {
                    playerIntent = new Intent(flexibleactivity.this, AudioPlayerActivity.class);
                    playerIntent.putExtra("value", 0);
                    playerIntent.putExtra("type", 2);
                    Bundle bundle = new Bundle();
                    SongList.songs = new ArrayList<>();
                    bundle.putSerializable("array", SongList.songs);

                    playerIntent.putExtras(bundle);

                    startActivityForResult(playerIntent, 15);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);


                } else {
                    playerIntent = new Intent(flexibleactivity.this, AudioPlayerActivity.class);
                    playerIntent.putExtra("value", 1);
                    playerIntent.putExtra("type", 2);
                    Bundle bundle = new Bundle();

                    SongList.songs = new ArrayList<>();
                    bundle.putSerializable("array", SongList.songs);

                    playerIntent.putExtras(bundle);

                    startActivityForResult(playerIntent, 15);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                }
            }
        });

        // Resumes playback. Without playback from this list, the queue is first rebuilt from the
        // saved preferences.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));

                boolean isRunning = MediaLibraryUtils.isServiceRunning(SongService.class.getName(), flexibleactivity.this);
                System.out.println("Songspath   ... " + isRunning);

                String currentLabel = getResources().getString(R.string.play);

                Log.e("songlistdata", String.valueOf(AppState.allSongs));


                if (currentLabel.equalsIgnoreCase(getResources().getString(R.string.play))) {
                    AppState.playbackPaused = false;
                    Log.e("songpreferposition", String.valueOf(ConnectPreferenceUtils.getIntOrZero(getApplicationContext(), "position")));
                    Log.e("try", "false");
                    if (playFromList == 0) {

                        if (!AppState.openedFromFile) {
                            loadPreferenceData();
                        }
                    }
                    // A stopped service is started with the current queue; a running one only has
                    // its lock screen state set to playing, with any error ignored.
                    if (!isRunning) {
                        Intent intent = new Intent(flexibleactivity.this, SongService.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Array", AppState.allSongs);
                        intent.putExtras(bundle);
                        startService(intent);
                    } else {

                        try {
                            if (SongService.remoteControlEnabled) {
                                SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                            }
                        } catch (Exception e) {
                        }
                    }

                    // The player start runs 500 ms later on the main thread through a Handler, not
                    // at once.
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SongService.mediaPlayer.start();
                        }
                    }, 500L);


                } else {
                    if (currentLabel.equalsIgnoreCase(getResources().getString(R.string.pause))) {
                        AppState.playbackPaused = true;
                        Log.e("try", "true");

                        if (!isRunning) {
                            Intent intent = new Intent(flexibleactivity.this, SongService.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Array", AppState.allSongs);
                            intent.putExtras(bundle);
                            startService(intent);

                        } else {
                            try {
                                if (SongService.remoteControlEnabled) {
                                    SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                                }
                            } catch (Exception nel) {
                            }


                        }


                        SongService.mediaPlayer.pause();


                    }

                }
                // The notification, buttons and now playing tab are refreshed after either branch.
                playbackNotifier.showNotification();
                updatePlayButtons();
                NowPlayingTabFragment.refreshUI();
            }
        });

        // Pauses playback and marks the shared state as paused, updating the lock screen state
        // when remote control is on.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd(ConnectPreferenceUtils.getStringWithDefault(getApplicationContext(), "purchase_item"));
                String currentLabel = getResources().getString(R.string.pause);
                try {


                    if (currentLabel.equalsIgnoreCase(getResources().getString(R.string.play))) {
                        AppState.playbackPaused = false;
                        Log.e("try", "false");
                        if (SongService.remoteControlEnabled) {
                            SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
                        }
                        SongService.mediaPlayer.start();
                    } else {
                        if (currentLabel.equalsIgnoreCase(getResources().getString(R.string.pause))) {
                            AppState.playbackPaused = true;
                            Log.e("try", "true");
                            if (SongService.remoteControlEnabled) {
                                SongService.remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
                            }
                            SongService.mediaPlayer.pause();
                        }
                    }
                    playbackNotifier.showNotification();
                } catch (NullPointerException nel) {
                    Log.e("fsedfsdf", String.valueOf(nel));
                }
                updatePlayButtons();
                NowPlayingTabFragment.refreshUI();
            }
        });
    }

}
