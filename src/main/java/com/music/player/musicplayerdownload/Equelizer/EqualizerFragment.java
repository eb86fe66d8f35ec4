/*
 * Shows an equalizer screen with five band sliders, a music-volume slider and a preset spinner,
 * all working on a static Equalizer bound to the SongService player's audio session. onCreateView
 * rebuilds that equalizer, loads saved presets and the last band levels from PresetStore, maps
 * them onto the sliders and wires the listeners. After that, each slider move writes its level to
 * both PresetStore and the equalizer. Spinner positions 0–9 are the equalizer's built-in presets
 * and later positions are PresetStore's saved ones; refreshPresetList fills them after a short
 * delay. New presets come from the save dialog, and onDestroy hands the current levels to
 * PresetStore so a later onCreateView can restore them.
 */
package com.music.player.musicplayerdownload.Equelizer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.SongService;
import com.music.player.musicplayerdownload.album.PresetEntry;

import java.io.File;

public class EqualizerFragment extends Fragment {
	
	View rootView;
	/**
	 * These four fields are static, so they outlive any one fragment instance and are shared by
	 * every instance. The equalizer in particular survives a rebuilt view, which is why
	 * onCreateView releases the previous one before creating another.
	 */
	public static SeekBar volumeBar;
	public static AudioManager audioManager = null;
	public static Spinner presetSpinner;
	public static Equalizer equalizer;
	String[] presetNames;
	ImageButton saveButton;
	private PresetStore presetStore;
    /**
     * Fixed at five bars, and every band loop here also uses five; index i of this array is band i
     * of the equalizer.
     */
    private SeekBar[] bandSeekBars = new SeekBar[5]; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		rootView = inflater
				.inflate(R.layout.equalizer, container, false);
		Log.e("equalizerdsdsa", "equalizer");
		
		// If there is no player, the static equalizer keeps its earlier value, which may be null.
		// A player's earlier equalizer is released first, so if creation fails it is null.
		try {
			//The "mediaPlayer" is the name of our android MediaPlayer Object.
			//By default, create an equalizer object with priority 0, linking it to
			//the mediaPlayer object.
			if (SongService.mediaPlayer != null) {
					if (equalizer != null) equalizer.release();
					equalizer = null;
					equalizer = new Equalizer(0, SongService.mediaPlayer.getAudioSessionId());
			}
		} 
		catch(RuntimeException e) {}
		// This block runs even when no equalizer exists. A null equalizer throws
		// NullPointerException, which is a RuntimeException, so the catch simply skips the setup
		// and enabling.
		try {
			for(short i = 0; i < 5; i++) {  ///// replace 5 by number of bands
				equalizer.setBandLevel(i, (short)5);
			}
			equalizer.setEnabled(true);
		} 
		catch(RuntimeException e) {}	
		ArrayAdapter<CharSequence> adapter =ArrayAdapter.createFromResource(getActivity(), R.array.percent_array,
				R.layout.my_spinner_textview);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		volumeBar = (SeekBar) rootView.findViewById(R.id.vol_1);
		try 
		{
			 // The bar's range and start position come from the music stream itself, so bar
			 // positions are volume steps: with a stream maximum of 15, progress 7 is volume 7.
			 audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		     volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		     volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		     volumeBar.setKeyProgressIncrement(1);
		     volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		     {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
				{
					// Flags 0 shows no system volume UI. This also fires when code sets the
					// progress, not only on user drags, since fromUser is not checked.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				}
			});
		} 
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		presetStore = new PresetStore();
		File root = Environment.getExternalStorageDirectory();
		File mFile = new File(root.getAbsolutePath() + "/Secrete MusicPlayer/presets.txt");
		// When presets.txt is absent, savePresets runs first, so loadPresets follows a save rather
		// than reading a missing file.
		if(!mFile.exists()) {
				presetStore.savePresets();
		}
		presetStore.loadPresets();    
		
		File lastStateFile = new File(root.getAbsolutePath() + "/Secrete MusicPlayer/lastState.txt");
		try {
			
			// Without a saved last state, every band starts at level 0 in the store, which puts
			// each bar at its midpoint 1500. Otherwise loadLastState restores the levels that
			// onDestroy saved.
			if(!lastStateFile.exists()) {
				for(short i=0;i<5;++i) {
					presetStore.setBandLevel(i, (short)0);
				}
			}
			else presetStore.loadLastState();
		}
		catch(RuntimeException e) {}
		
		bandSeekBars[0] = (SeekBar)rootView.findViewById(R.id.vsb_1);
		bandSeekBars[1] = (SeekBar)rootView.findViewById(R.id.vsb_2);
		bandSeekBars[2] = (SeekBar)rootView.findViewById(R.id.vsb_3);
		bandSeekBars[3] = (SeekBar)rootView.findViewById(R.id.vsb_4);
		bandSeekBars[4] = (SeekBar)rootView.findViewById(R.id.vsb_5);
		
		presetSpinner = (Spinner)rootView.findViewById(R.id.spinner);
		saveButton = (ImageButton)rootView.findViewById(R.id.save);
		
		for(int i = 0; i < bandSeekBars.length; ++i) {
			// Bars span 0..3000 and show level + 1500, so band levels from −1500 to 1500 fit:
			// level −300 sits at progress 1200. BandChangeListener removes the offset again.
			bandSeekBars[i].setMax(3000);
			bandSeekBars[i].setProgress(presetStore.getBandLevel((short)i)+1500);
			bandSeekBars[i].setOnSeekBarChangeListener(new BandChangeListener());
		}
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSavePresetDialog(v);
				
			}
		});
		Handler handler = new Handler();
		final Runnable r=new Runnable()
		{
			public void run()
			{
				refreshPresetList();
			}
		};
		// The preset list is built 400 ms later on this thread's Handler rather than right away.
		// It reads the equalizer and the loaded presets and fills the spinner that the listener
		// below reacts to.
		handler.postDelayed(r, 400);
		
		presetSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {

				try {
					// the first 10 entries are the built-in presets, the rest are saved ones
					if(arg2 <= 9) {
						// usePreset makes the equalizer apply its built-in levels. Reading them
						// back copies them into the store and the bars; for example, a level of
						// 300 puts the bar at 1800.
						equalizer.usePreset((short)arg2);
						short[] ret = new short[5];
						for(short i = 0; i < 5; ++i) {
							ret[i] = equalizer.getBandLevel(i);
							presetStore.setBandLevel(i, ret[i]);
							bandSeekBars[i].setProgress(ret[i]+1500);
						}
					} else {
						// Saved presets are indexed from 0 in the store, so spinner position 12 is
						// getPreset(2). Its levels go to the equalizer and are then read back, so
						// the store and bars hold what the equalizer accepted.
						short[] levels = presetStore.getPreset((short)(arg2-10)).getBands();
						for(short i = 0; i < levels.length; ++i) {
							equalizer.setBandLevel(i, levels[i]);
						}
						short[] ret = new short[5];
						for(short i = 0; i < 5; ++i) {    ///replace 5 by band number
							ret[i] = equalizer.getBandLevel(i);
							presetStore.setBandLevel(i, ret[i]);
							bandSeekBars[i].setProgress(ret[i]+1500);
						}
					}
				} catch (UnsupportedOperationException e) {}    

					
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
	{
		super.onCreateOptionsMenu(menu, inflater);
	    Log.e("menusiz", menu.size()+"");
	    // Clearing the inflated menu leaves this screen with no option items. This callback runs
	    // only because onActivityCreated calls setHasOptionsMenu(true).
	    menu.clear();
	    
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		super.onOptionsItemSelected(item);
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Spinner adapter that draws each preset as a row showing its name and an icon.
	 */
	public class PresetSpinnerAdapter extends ArrayAdapter<String> {
		Context context;
		
		public PresetSpinnerAdapter(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
		}
		
		/**
		 * Inflates a new customspinner row on every call without reusing convertView, and reads
		 * names from the fragment's presetNames. refreshPresetList passes that same array as
		 * objects, so positions match. Names equal to one of ten known preset names, ignoring
		 * case, get their own drawable, so "Heavy Metal" gets heavymetal; any other name,
		 * including user presets, gets custom.
		 */
		public View createItemView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflate = LayoutInflater.from(context);
			final View view = inflate.inflate(R.layout.customspinner, parent, false);
			
			TextView nameText = (TextView)view.findViewById(R.id.text_main_seen);
			nameText.setText(presetNames[position]);
			
			ImageView imageIcon = (ImageView)view.findViewById(R.id.left_pic);
			int id;
			if(presetNames[position].equalsIgnoreCase("normal"))
			{
				id = R.drawable.normal;
			}
			else if(presetNames[position].equalsIgnoreCase("classical"))
			{
				id = R.drawable.classical;
			}
			else if(presetNames[position].equalsIgnoreCase("dance"))
			{
				id = R.drawable.dance;
			}
			else if(presetNames[position].equalsIgnoreCase("flat"))
			{
				id = R.drawable.flat;
			}
			else if(presetNames[position].equalsIgnoreCase("folk"))
			{
				id = R.drawable.folk;
			}
			else if(presetNames[position].equalsIgnoreCase("heavy metal"))
			{
				id = R.drawable.heavymetal;
			}
			else if(presetNames[position].equalsIgnoreCase("hip hop"))
			{
				id = R.drawable.hiphop;
			}
			else if(presetNames[position].equalsIgnoreCase("jazz"))
			{
				id = R.drawable.jazz;
			}
			else if(presetNames[position].equalsIgnoreCase("pop"))
			{
				id = R.drawable.pop;
			}
			else if(presetNames[position].equalsIgnoreCase("rock"))
			{
				id = R.drawable.rock;
			}
			else
			{
				id = R.drawable.custom;
			}
			
			imageIcon.setImageResource(id);
			
			return view;
		}
		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return createItemView(position, convertView, parent);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return createItemView(position, convertView, parent);
		}
		
	}
	
	/**
	 * One instance per bar, but every instance behaves the same. It finds which bar moved by
	 * comparing it against bandSeekBars, so a bar not in that array changes nothing.
	 */
	public class BandChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Removes the display offset: progress 2100 becomes band level 600.
			progress -= 1500;
			try {
				for(int i = 0; i < bandSeekBars.length; ++i) {
					if(seekBar.equals(bandSeekBars[i])) {
						presetStore.setBandLevel((short)i, (short)progress);
						equalizer.setBandLevel((short)i, (short)progress);
					}
				}
			} catch(UnsupportedOperationException | NullPointerException e) {
				// With no equalizer (no player) the level is kept in presetStore only.
				Log.e("UnsupportedOperationException", "UnsupportedOperationException");
			}
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
		
	}
	
	/**
	 * Builds an array of the ten built-in names followed by one entry per saved preset, matching
	 * the positions onItemSelected expects. If the equalizer or another reference is null, the
	 * NullPointerException is caught and the spinner keeps its previous adapter.
	 */
	public void refreshPresetList() {
		try{
		presetNames = new String[10 + presetStore.getPresets().size()];
		for(int i = 0; i < 10; ++i) {
			presetNames[i] = equalizer.getPresetName((short)i); }
		for(short i = 0; i < presetStore.getPresets().size(); ++i) {
			presetNames[i+10] = ((PresetEntry) presetStore.getPresets().get(i)).getName();
		}
		presetSpinner.setAdapter(new PresetSpinnerAdapter(getActivity(), R.layout.customspinner, presetNames));
		}
		catch(NullPointerException npe) {
		}
	}
	
	public void showSavePresetDialog(View view) {
		///alert box pops up to give the name to created preset
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle("New Preset");
		alert.setMessage("Please enter a name for your preset.");
		final EditText input = new EditText(getActivity());
		alert.setView(input);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String newString = input.getText().toString();
				short[] getBand = new short[5]; ///replace 5 by number of bands
				for(short i = 0; i < getBand.length; ++i) {
					// The new preset takes the equalizer's current levels, or the bars' levels when
					// there is no equalizer. It is then saved and the list rebuilt, so it appears last.
					getBand[i] = equalizer != null ? equalizer.getBandLevel(i) : presetStore.getBandLevel(i);
				}
				presetStore.addPreset(newString, getBand);
				presetStore.savePresets();
				refreshPresetList();
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				//canceled
			}
		});
		alert.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }
	
    @Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("ondestroyfragment", "ondestroyfragment");
		presetStore.saveLastState();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("onresumefragment123eq", "onresumefragment");
	}
    
}
