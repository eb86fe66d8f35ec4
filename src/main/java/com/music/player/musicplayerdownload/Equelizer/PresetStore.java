/*
 * Holds presets and the five current band levels in memory, and writes and reads them as
 * comma-separated text lines. Callers change levels and presets in memory and decide when to
 * persist: nothing reaches disk until savePresets or saveLastState runs. Each load replaces the
 * matching in-memory state wholesale. Both files share one folder, which is created on each write.
 */
package com.music.player.musicplayerdownload.Equelizer;

import android.os.Environment;

import com.music.player.musicplayerdownload.album.PresetEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user's presets and the current five band levels (millibels, -1500..+1500). Both are
 * plain text under "Secrete MusicPlayer" on external storage, one record a line: presets.txt holds
 * "level0,level1,level2,level3,level4,name" per preset, lastState.txt the five current levels.
 */
public class PresetStore {
	private List<PresetEntry> presets = new ArrayList<>();
	/**
	 * Indexed by band 0 to 4; any other band makes setBandLevel and getBandLevel throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private short[] bandLevels = new short[5];
	private File folder;
	
	public PresetStore() {
		// The folder path is fixed once, at construction, from the external storage root.
		folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Secrete MusicPlayer");
	}
	
	public void setBandLevel(short band, short level) {
		bandLevels[band] = level;
	}
	
	public short getBandLevel(short band) {
		return bandLevels[band];
	}
	
	public PresetEntry getPreset(short index) {
		return presets.get(index);
	}
	
	public List<PresetEntry> getPresets() {
		return presets;
	}
	
	/**
	 * The preset's id is its place in the list, so it is also its index for getPreset.
	 */
	public void addPreset(String name, short[] bands) {
		PresetEntry preset = new PresetEntry((short) presets.size(), name);
		preset.setBands(bands);
		presets.add(preset);
	}
	
	public void savePresets() {
		List<String> lines = new ArrayList<>();
		for(PresetEntry preset : presets) {
			// The name goes last so that it may hold commas; a line break in it would split the
			// record, so it becomes a space.
			lines.add(join(preset.getBands()) + "," + preset.getName().replace('\n', ' '));
		}
		// FileWriter opens without the append flag, so each save replaces the whole file.
		writeLines(new File(folder, "presets.txt"), lines);
	}
	
	/**
	 * Replaces the list with the presets in presets.txt, in file order. A missing or unreadable
	 * file leaves the list empty.
	 */
	public void loadPresets() {
		presets.clear();
		for(String line : readLines(new File(folder, "presets.txt"))) {
			// The limit of 6 keeps commas in the name, so "0,0,0,0,0,Rock, Pop" gives parts[5]
			// "Rock, Pop". A line with fewer than six fields throws
			// ArrayIndexOutOfBoundsException.
			String[] parts = line.split(",", 6);
			// Ids are renumbered from file order, so after a load they again match getPreset
			// indexes.
			PresetEntry preset = new PresetEntry((short) presets.size(), parts[5]);
			preset.setBands(parse(parts));
			presets.add(preset);
		}
	}
	
	public void saveLastState() {
		List<String> lines = new ArrayList<>();
		lines.add(join(bandLevels));
		writeLines(new File(folder, "lastState.txt"), lines);
	}
	
	/**
	 * A missing or unreadable file fails the same way as an empty one, because readLines then
	 * returns an empty list.
	 */
	public void loadLastState() {
		List<String> lines = readLines(new File(folder, "lastState.txt"));
		// An empty file throws here; the caller ignores RuntimeExceptions.
		bandLevels = parse(lines.get(0).split(","));
	}
	
	private static String join(short[] levels) {
		StringBuilder sb = new StringBuilder();
		// Always writes exactly five values: a shorter array throws, and entries past the fifth
		// are dropped.
		for(int i = 0; i < 5; i++) {
			if(i > 0) sb.append(",");
			sb.append(levels[i]);
		}
		return sb.toString();
	}
	
	private static short[] parse(String[] parts) {
		short[] levels = new short[5];
		for(int i = 0; i < 5; i++) {
			// trim allows spaces around each number, e.g. " -300" parses to -300. A value that is
			// not a short throws NumberFormatException.
			levels[i] = Short.parseShort(parts[i].trim());
		}
		return levels;
	}
	
	private void writeLines(File file, List<String> lines) {
		// FileWriter cannot create a missing folder, so the folder is made first; the mkdirs
		// result is ignored.
		folder.mkdirs();
		try {
			FileWriter writer = new FileWriter(file);
			for(String line : lines) {
				writer.write(line + "\n");
			}
			writer.close();
		}
		catch(IOException e) {
			// Failures are printed and not passed on, so a caller cannot tell that a save did not
			// happen.
			e.printStackTrace();
		}
	}
	
	private List<String> readLines(File file) {
		List<String> lines = new ArrayList<>();
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			while((line = reader.readLine()) != null) {
				lines.add(line);
			}
			reader.close();
		}
		catch(IOException e) {
			e.printStackTrace();
		}
		// Holds whatever lines were read before any error, so a missing file gives an empty list.
		return lines;
	}
}
