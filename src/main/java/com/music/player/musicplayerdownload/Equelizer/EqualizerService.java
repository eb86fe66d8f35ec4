package com.music.player.musicplayerdownload.Equelizer;

import android.app.Service;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.Binder;
import android.os.IBinder;

import com.music.player.musicplayerdownload.SongService;

/**
 * Binding returns an empty binder; this service exposes no methods to its clients.
 */
public class EqualizerService extends Service {
	private final EqualizerBinder binder = new EqualizerBinder();
	private Equalizer equalizer;
	
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {

			//The "mediaPlayer" is the name of our android MediaPlayer Object.
			//By default, create an equalizer object with priority 0, linking it to
			//the mediaPlayer object.
			equalizer = new Equalizer(0, SongService.mediaPlayer.getAudioSessionId());
		} 
		catch(RuntimeException e) {
			//If for some reason the equalizer won't link to our mediaPlayer
			//object, then make an equalizer object with priority 10000, linking it to
			//the universal AudioSession.
			equalizer = new Equalizer(10000, 0);
		}
		// All five bands start flat at 0 before the equalizer is enabled. Any RuntimeException
		// here stops the loop and is ignored, leaving the equalizer as it was created.
		try {
			for(short i = 0; i < 5; i++) {  ///// replace 5 by number of bands
				equalizer.setBandLevel(i, (short)0);
			}
			equalizer.setEnabled(true);
		} 
		catch(RuntimeException e) {}	
	}

	@Override
	public void onDestroy() {
		equalizer.release();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		
		// START_STICKY lets the system recreate the service after killing it, which runs onCreate
		// and builds the equalizer again.
		return START_STICKY;
	}
	
	
	public class EqualizerBinder extends Binder {
	}
	
	
}
