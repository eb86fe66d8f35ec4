/*
 * Holds one equalizer preset: an id, a name and a fixed array of five band levels.
 */
package com.music.player.musicplayerdownload.album;

public class PresetEntry {
	private short id;
	private String name;
	private short bands[];
	
	public PresetEntry(short id, String name){
		this.id = id;
		this.name = name;
		this.bands = new short[5];
	}
	
	public short getId(){
		return id;
	}
	
	/**
	 * At least five elements are needed, or an ArrayIndexOutOfBoundsException is thrown. Only the
	 * first five are copied.
	 */
	public void setBands(short[] bands){
		//make sure it won't cause overflow problems
		for(int i = 0; i < 5; i++){
			this.bands[i] = bands[i];
		}
	}
	
	/**
	 * This returns the internal array, so changes made by the caller change this preset.
	 */
	public short[] getBands(){
		return bands;
	}
	
	public String getName(){
		return name;
	}
}
