/*
 * Shows a grid of artists read from the device media library, lets the user filter it from a
 * search action view, and opens a detail screen for the tapped entry. On view creation it records
 * the hosting activity in static fields and, one second later, starts LoadArtistsTask, builds the
 * grid and attaches the click listener. The task fetches the artist lists off the main thread and,
 * unless playback was opened from a file, rebuilds the shared AppState queue from the saved
 * "type", "id" and "position" preferences. Most state is static, so the static helpers share one
 * copy with every fragment instance, and every fifteenth counted action shows an interstitial ad.
 */
package com.music.player.musicplayerdownload.album;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.music.player.musicplayerdownload.PlaybackNotifier;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.SongService;
import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.ConnectPreferenceUtils;
import com.music.player.musicplayerdownload.Object.LicenseChecker;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.PlaylistDatabase;
import com.music.player.musicplayerdownload.Object.SongInfo;
import com.music.player.musicplayerdownload.adapter.SponsoredAlbumAdapter;
import com.music.player.musicplayerdownload.app.MusicApplication;
import com.music.player.musicplayerdownload.flexiblelayout.flexibleactivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ArtistFragment extends android.support.v4.app.Fragment {

	/**
	 * Replaced by each search keystroke with an adapter over the filtered list, so later
	 * updateAlbums calls in onResume go to whichever adapter was set last.
	 */
	public static SponsoredAlbumAdapter adapter;
	/**
	 * Unfiltered artists shown while not searching; the click handler reads sponsored flags from
	 * it by grid position.
	 */
	public static ArrayList<SongInfo> artistList = new ArrayList<SongInfo>();
	/**
	 * Artists with counts; the only list the search filter scans.
	 */
	public static ArrayList<SongInfo> allItems = new ArrayList<SongInfo>();
	GridView gridView;
	public static Activity activity;
	View rootView;
	PlaybackNotifier artistStore;
	public static SearchView searchView;
	/**
	 * Set true by any query text change and reset only in onResume on pager page 2; while true,
	 * clicks index into searchResults instead of artistList.
	 */
	public static boolean searchActive = false;
	LicenseChecker licenseChecker;
	static Context appContext;
	/**
	 * Assigned in onCreateView before the loading task is scheduled; being a Boolean, it is
	 * unboxed wherever it is tested.
	 */
	public static Boolean adsEnabled;
	public static Menu optionsMenu;
	RelativeLayout rootLayout;
	/**
	 * Last filtered list, index-aligned with the grid while searching.
	 */
	ArrayList<SongInfo> searchResults = new ArrayList<SongInfo>();
	/**
	 * Does nothing until onCreateOptionsMenu has stored the menu; a NullPointerException, such as
	 * a missing search item, is swallowed.
	 */
	public static void setSearchVisible(boolean visible){
	try {
			if(optionsMenu!=null)
				optionsMenu.findItem(R.id.menu_search).setVisible(visible);

	}catch(NullPointerException n){}
	}

	/**
	 * Rebuilds the playback queue by the "type" preference: 0 all songs, 1 album, 2 artist, 3
	 * genre with a numeric id, 4 playlist by id, 5 named playlist in the local database, anything
	 * else all songs from index 0. Each branch clears the paused flag and, except the fallback,
	 * restores the saved "position".
	 */
	public static void loadPlaybackList() {

		Log.e("preferenceposition","++++++U    "+ConnectPreferenceUtils.getIntSetting(activity,"type")+"      "+ConnectPreferenceUtils.getStringValueAlt(appContext,"id"));

		if (ConnectPreferenceUtils.getIntSetting(appContext,"type") == 0) {
			// Clearing empties the old list object in place before the field points at the newly
			// queried one.
			AppState.allSongs.clear();

			AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);

			// Trying 3 times incase of failure
			int tryCount = 0;
			// At most three retries after the first query, four calls in total, while the query
			// returns null.
			while ((AppState.allSongs == null) && (tryCount < 3)) {
				AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
				tryCount++;
			}
		

			AppState.playbackPaused = false;

			AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(appContext,"position");
			

			// In ad mode, slots 0, 7, 14 and so on can hold sponsored rows marked getSelected() ==
			// 1; a saved position on one moves forward, e.g. 14 becomes 15. The size test keeps
			// get() in range.
			if ((adsEnabled) && (AppState.currentIndex % 7 == 0) && (AppState.currentIndex < AppState.allSongs.size())
					&& (AppState.allSongs.get(AppState.currentIndex)
							.getSelected() == 1))
				AppState.currentIndex += 1;
		}
		else if (ConnectPreferenceUtils.getIntSetting(activity, "type") == 1) {
			AppState.allSongs.clear();

			AppState.allSongs = MediaLibraryUtils.getSongsByAlbum(activity,ConnectPreferenceUtils.
							getStringValueAlt(appContext,"id"));

			int tryCount = 0;
			while ((AppState.allSongs == null) && (tryCount < 3)) {
				AppState.allSongs = MediaLibraryUtils.getSongsByAlbum(
						activity, ConnectPreferenceUtils.getStringValueAlt(appContext,"id"));
				tryCount++;
			}
			Log.e("dkjashjfgs1",String.valueOf(AppState.allSongs));
			

			AppState.playbackPaused = false;

			AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(appContext,"position");
		
		}
		else if (ConnectPreferenceUtils.getIntSetting(appContext,"type") == 2) {
			AppState.allSongs.clear();

			AppState.allSongs = MediaLibraryUtils.getSongsByArtist(activity, ConnectPreferenceUtils.
							getStringValueAlt(appContext,"id"));

			int tryCount = 0;
			while ((AppState.allSongs == null) && (tryCount < 3)) {
				AppState.allSongs = MediaLibraryUtils.getSongsByArtist(
						activity, ConnectPreferenceUtils.getStringValueAlt(appContext,"id"));
				tryCount++;
			}

			AppState.playbackPaused = false;
			Log.e("dkjashjfgs2",String.valueOf(AppState.allSongs));

			AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(appContext,"position");
		
		} else if (ConnectPreferenceUtils.getIntSetting(appContext,"type") == 3) {
			try {
				AppState.allSongs.clear();

				// A non-numeric id throws NumberFormatException before any query, so the method
				// returns with the queue cleared and position unchanged.
				AppState.allSongs = MediaLibraryUtils.getSongsInGenre(activity,Long.parseLong(ConnectPreferenceUtils.
								getStringValueAlt(appContext,"id")));

				int tryCount = 0;
				while ((AppState.allSongs == null) && (tryCount < 3)) {
					AppState.allSongs = MediaLibraryUtils.getSongsInGenre(
							activity, Long.parseLong(ConnectPreferenceUtils.getStringValueAlt(appContext,"id")));
					tryCount++;
				}

				AppState.playbackPaused = false;
				Log.e("dkjashjfgs3",String.valueOf(AppState.allSongs));

				AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(appContext,"position");
				return;
			}catch(NumberFormatException n){
				return;
			}
		}

		else if (ConnectPreferenceUtils.getIntSetting(appContext,"type") == 4) {
			AppState.allSongs.clear();

			AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(activity,ConnectPreferenceUtils.
							getStringValueAlt(appContext, "id"));

			int tryCount = 0;
			AppState.playbackPaused = false;
			Log.e("dkjashjfgs4",AppState.allSongs+" = = = = "+ConnectPreferenceUtils.
					getStringValueAlt(appContext, "id"));

			while ((AppState.allSongs == null) && (tryCount < 3)) {
				AppState.allSongs = MediaLibraryUtils.getPlaylistSongs(
						activity, ConnectPreferenceUtils.getStringValueAlt(appContext, "id"));
				tryCount++;
			}

			AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(appContext,"position");
		} else if (ConnectPreferenceUtils. getIntSetting(
				appContext,"type") == 5) {
			AppState.allSongs.clear();
			// The database is queried only for the row count of the playlist named in "playlist";
			// the songs themselves come from getCachedSongs.
			PlaylistDatabase playlistDatabase = new PlaylistDatabase(activity);
			playlistDatabase.open();
			String playlistName = ConnectPreferenceUtils.getStringValue(
					appContext, "playlist");
			Cursor cursor = playlistDatabase.getPlaylistSongs(playlistName);
			if (cursor.getCount() > 0) {
				// The list was just cleared in place, so this size test holds whenever the cursor
				// has rows.
				if (AppState.allSongs.size() <= 0)
					AppState.allSongs = MediaLibraryUtils.getCachedSongs(
							activity, ConnectPreferenceUtils.getStringValue(
									appContext, "playlist"));
			} else {
				// With no rows, the queue is restored from stored JSON only when the playlist name
				// equals the "DELETE_PLAYNAME" setting; otherwise it stays empty.
				if (ConnectPreferenceUtils.getStringValue(appContext,
						"playlist").equalsIgnoreCase(
						ConnectPreferenceUtils.getStringSetting(appContext,
								"DELETE_PLAYNAME")))
					AppState.allSongs = gson.fromJson(
							ConnectPreferenceUtils.getAllSongs(appContext),
							listType);
			}

			AppState.playbackPaused = false;

			AppState.currentIndex = ConnectPreferenceUtils.getIntOrZero(appContext,"position");
			// Cursor and database are closed once position is read; nothing after needs them.
			cursor.close();
			playlistDatabase.close();
		} else {
			AppState.allSongs.clear();

			AppState.allSongs = MediaLibraryUtils.getAllSongs(activity);
			AppState.playbackPaused = false;
			Log.e("dkjashjfgs3",String.valueOf(AppState.allSongs));
			// Fallback starts from the first song instead of the saved position.
			AppState.currentIndex = 0;
		}
	}


	/**
	 * Applies the same sponsored-row skip as loadPlaybackList, e.g. index 7 on a selected row
	 * becomes 8, then reads the current song for logging. With no bound check, an out-of-range
	 * index, a null list or an unset flag ends in the catch and only logs.
	 */
	public static void updateCurrent() {

		try {
			if ((adsEnabled) && (AppState.currentIndex % 7 == 0)
					&& (AppState.allSongs.get(AppState.currentIndex)
							.getSelected() == 1))
				AppState.currentIndex += 1;

			SongInfo song = AppState.allSongs.get(AppState.currentIndex);

     Log.e("updat3sakjndhdfrhg", song.getTitle()+"    "+song.getArtist());

		} catch (Exception e) {
			
		Log.e("dskjkjkjkjkjkkkjj",String.valueOf(e));
		}

	}

	/**
	 * Passes SongService's class name to isServiceRunning and discards the result; a
	 * NullPointerException, such as when appContext is unset, is ignored.
	 */
	public static void startPlaybackService() {
		try {
			MediaLibraryUtils.isServiceRunning(SongService.class
					.getName(), appContext);
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Index adjustment runs before the service check.
	 */
	public static void refreshPlayback() {

		updateCurrent();
		startPlaybackService();
	}

	/**
	 * TypeToken keeps the generic List<SongInfo> type so Gson can build a typed list in the type 5
	 * branch.
	 */
	public static Type listType = new com.google.gson.reflect.TypeToken<List<SongInfo>>() {
	}.getType();
	public static com.google.gson.Gson gson = new com.google.gson.Gson();

	TextView emptyText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.album_layout, container, false);
			Log.e("dsvfsdvcsdvsd","czc zxczx");
		Log.e("oncreateartist","oncreateall");
		licenseChecker = new LicenseChecker(getActivity());
		// Set here, before the delayed task, so loadPlaybackList and the click handler read a
		// value.
		adsEnabled = licenseChecker.isAdsEnabled();
		// loadPlaybackList reads these on the task's thread, which may run before initViews.
		activity = getActivity();
		appContext = getActivity();

		// Runs on the main thread; onPostExecute is posted back to the same thread after this
		// runnable returns, so initViews has set emptyText, gridView and adapter before the task's
		// result touches them.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				new LoadArtistsTask().execute();
				initViews();
				setupItemClick();
			}
		}, 1000);

		return rootView;
	}



	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
		 // Each menu creation counts as one ad action.
		 showAd(ConnectPreferenceUtils.getStringWithDefault(getActivity(),
				"purchase_item"));
		
		Log.e("viewdatajjkjk",gridView+" =-=-=-= "+artistList.size()+"+-+-+- "+artistList);
		// Search items are added and the menu stored only while it holds four or fewer items.
		if(menu.size()<=4) {
			inflater.inflate(R.menu.serch_menu, menu);
			 ArtistFragment.optionsMenu=menu;

		}
			SearchManager searchManager = (SearchManager) getActivity()
					.getSystemService(Context.SEARCH_SERVICE);
			SearchView search = (SearchView) menu.findItem(R.id.menu_search)
					.getActionView();
			search.setQueryHint("Search");
		// Kept static so onResume can collapse it.
		ArtistFragment.searchView = search;

			search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

				@Override
				public boolean onQueryTextSubmit(String query) {
					return false;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
				// Until the delayed initViews has made the grid, there is nothing to filter.
				if (gridView == null)
					return false;
				// An item matches when its album text contains the query, ignoring case, e.g.
				// "bea" matches "The Beatles"; empty text matches every item, so clearing the
				// query lists all of allItems while search mode stays on.
				int textlength = newText.length();
				ArrayList<SongInfo> copyList=new ArrayList<>();
				for (SongInfo item: allItems) {
					if (textlength <= item.getAlbum().length() && item.getAlbum().toLowerCase().contains(newText.toString().toLowerCase())) {
						copyList.add(item);

						Log.e("serchabletext", item.getAlbum());
					}
				}
				ArtistFragment.searchActive = true;
				searchResults = copyList;
					adapter = new SponsoredAlbumAdapter(getActivity(),
							R.layout.custom_list, copyList, true);

					gridView.setAdapter(adapter);
				// Returning false leaves the SearchView's default handling in place.
				return false;
			}
			});

			search.setSearchableInfo(searchManager.getSearchableInfo(getActivity()
					.getComponentName()));


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		return super.onOptionsItemSelected(item);
	}

	/*
	 * Function to set up item click listener event
	 */
	public void setupItemClick() {

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				try {

					showAd(ConnectPreferenceUtils.getStringWithDefault(getActivity(),
							"purchase_item"));

					// Marks the queue source for the detail screen before any branch runs.
					AppState.queueType = 2;

				
					
					// Hides the soft keyboard only when a view holds focus, since the token comes
					// from it.
					if (getActivity().
							getCurrentFocus() != null) {
						((InputMethodManager) getActivity().getSystemService(
								Context.INPUT_METHOD_SERVICE))
								.hideSoftInputFromWindow(getActivity()
										.getCurrentFocus()
										.getWindowToken(), 0);

					}
					// A new list, since albumSongs may still be the search results the grid shows.
					AppState.albumSongs = new ArrayList<SongInfo>();
					// A sponsored slot, when ads are on and no search is active, opens a store
					// page built from the entry's getPath() instead of the detail screen.
					if ((adsEnabled) && (position % 7 == 0)
							&& (artistList.get(position).getSelected() == 1)
							&& (!searchActive)) {

						Intent viewIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id="
										+ artistList.get(position).getPath()
										+ "&hl=en"));
						startActivity(viewIntent);
					} else {
						
						if (searchActive) {
							AppState.albumSongs = searchResults;
						} else {
							// Re-queries artists on the main thread and points both artistList and
							// albumSongs at the result; position then indexes this fresh list,
							// which must match the grid order.
							AppState.albumSongs = 	 artistList = MediaLibraryUtils.getArtists(getActivity());
							}

						// An out-of-range position throws here and is swallowed by the outer
						// catch, so nothing opens.
						SongInfo s = AppState.albumSongs.get(position);
						Log.e("getalbumposition",AppState.albumSongs.get(position).getAlbum());

						Intent i = new Intent(getActivity(),
								flexibleactivity.class);
						Log.e("dskjfkdsbhfksdk11221",String.valueOf(AppState.albumSongs));


						// The detail screen receives the album name and type 2.
						i.putExtra("albumname", s.getAlbum());
					i.putExtra("type",2);
						startActivity(i);

					}
				} catch (Exception e) {

				}
			}
		});

	}



	/**
	 * Binds the views and builds the adapter over artistList as it stands, possibly still empty
	 * until the task's onPostExecute updates it; also re-records the activity statics.
	 */
	public void initViews() {

		artistStore = new PlaybackNotifier(getActivity());

		emptyText = (TextView) rootView.findViewById(R.id.noplaylist);
		emptyText.setText("No any Artist");
		gridView = (GridView) rootView.findViewById(R.id.listViewAlbum);
		rootLayout = (RelativeLayout) rootView.findViewById(R.id.layout);



		gridView.setFastScrollEnabled(true);

		adapter = new SponsoredAlbumAdapter(getActivity(), R.layout.custom_list,
				artistList, false);

		gridView.setAdapter(adapter);

		activity = getActivity();
		appContext = getActivity();

	}

	/**
	 * Increments the shared action counter each call; on multiples of 15 (15, 30, ...) it creates
	 * an interstitial with the given placement key and shows it as soon as it loads.
	 */
	public void showAd(String facebookKey) {

		MusicApplication.actionCount++;

		Log.e("counter value", "" + MusicApplication.actionCount);

		if (MusicApplication.actionCount % 15 == 0) {

			final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(getActivity(),facebookKey);

			// Set a listener to get notified on changes or when the user
			// interact with the ad.
			interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {

				@Override
				public void onAdClicked(com.facebook.ads.Ad arg0) {

				}

				@Override
				public void onError(com.facebook.ads.Ad arg0,
						com.facebook.ads.AdError arg1) {

				}

				@Override
				public void onAdLoaded(com.facebook.ads.Ad ad) {
					if (interstitialAd != null) {
						interstitialAd.show();
					}

				}

				@Override
				public void onLoggingImpression(com.facebook.ads.Ad arg0){


				}

				@Override
				public void onInterstitialDisplayed(com.facebook.ads.Ad arg0) {

				}

				@Override
				public void onInterstitialDismissed(com.facebook.ads.Ad arg0) {

				}
			});


			// Initiate a request to load an ad.
			interstitialAd.loadAd();

		}
	}

	/**
	 * Loads artist lists in the background and switches between grid and empty text on the main
	 * thread.
	 */
	public class LoadArtistsTask extends
			AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The list is fresh and empty, so the size test always passes and both artist queries
			// always run.
			AppState.albumSongs = new ArrayList<SongInfo>();

			if (AppState.albumSongs.size() <= 0) {

				
				artistList =  MediaLibraryUtils.getArtists(getActivity());
				 allItems=MediaLibraryUtils.getArtistsWithCounts(getActivity());
			}
			try {
				// A NullPointerException from rebuilding the queue is swallowed so onPostExecute
				// still runs.
				if (!AppState.openedFromFile)
					loadPlaybackList();
				}catch(NullPointerException n){}

			return null;
		}

		/**
		 * A non-empty list refreshes playback and shows the grid with the loaded artists; an empty
		 * one shows the "No any Artist" text instead.
		 */
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (!artistList.isEmpty()) {
				Log.e("adpter","adpater");
				ArtistFragment.refreshPlayback();
				ArtistFragment.startPlaybackService();
				emptyText.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				adapter.updateAlbums(artistList,false);

			} else {

				emptyText.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);

			}

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e("savedInstanceStatedfvv",String.valueOf(savedInstanceState));

		// Without this the fragment's onCreateOptionsMenu is not called.
		setHasOptionsMenu(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Only while pager page 2 is current does resuming collapse search, reload artists
			// into the adapter and leave search mode; any exception, e.g. an unset pager, skips
			// all of it.
			if (NowPlayingTabFragment.viewPager.getCurrentItem() == 2) {
				if (searchView != null)
					searchView.onActionViewCollapsed();
				if ( adapter != null) {

					artistList.clear();
					artistList = MediaLibraryUtils.getArtists(getContext());
					adapter.updateAlbums(artistList,false);
					searchActive = false;

				}
			}
		} catch (Exception e) {

		}
	}
}
