/*
 * Wraps one Visualizer whose capture callback swaps in a fresh int array on each capture, while
 * getData reads the latest array from the caller's thread. The volatile field is the only state
 * the two sides share. Callers construct it, call start to enable capture, poll getData, then call
 * stop and release. After a failed construction every call is a no-op and getData returns zeros.
 */
package com.music.player.musicplayerdownload.album;

import android.media.audiofx.Visualizer;

import com.music.player.musicplayerdownload.SongService;

/**
 * Feeds VisualizerView from an android.media.audiofx.Visualizer. Source 1 listens to the service
 * player's audio session and source 0 to the output mix. Mode 0 captures FFT magnitudes, which the
 * view draws bottom up from the lowest frequency; any other mode captures the waveform.
 */
class AudioAnalyzer {

    private Visualizer visualizer;
    /**
     * Number of values per capture, and the length of every array getData returns.
     */
    private int size;
    private boolean fft;
    /**
     * The latest capture as size values, replaced by each new capture and never changed in place.
     * It holds zeros until the first capture arrives.
     */
    private volatile int[] latest;

    public AudioAnalyzer(int source, int size, int mode) {
        this.size = size;
        this.fft = mode == 0;
        latest = new int[size];
        // Without a player, permission or audio effect engine no Visualizer is made, and getData
        // keeps returning zeros.
        try {
            // Session 0, the output mix, is used for every source other than 1.
            int session = 0;
            if(source == 1) {
                session = SongService.mediaPlayer.getAudioSessionId();
            }
            visualizer = new Visualizer(session);
            // An FFT capture of 2*size bytes gives size bins; a waveform capture gives one sample
            // per byte.
            visualizer.setCaptureSize(fft ? size * 2 : size);
            // Registered at the maximum capture rate. The last two flags turn on only the waveform
            // or only the FFT callback, matching the mode.
            visualizer.setDataCaptureListener(
                    new Visualizer.OnDataCaptureListener() {
                        public void onWaveFormDataCapture(Visualizer visualizer,
                                                          byte[] bytes, int samplingRate) {
                            latest = toValues(bytes);
                        }

                        public void onFftDataCapture(Visualizer visualizer,
                                                     byte[] bytes, int samplingRate) {
                            latest = toValues(bytes);
                        }
                    }, Visualizer.getMaxCaptureRate(), !fft, fft);
        }
        catch(RuntimeException e) {
            // release also clears the field, so start, stop and later releases do nothing, just as
            // when no Visualizer was made.
            release();
        }
    }

    private int[] toValues(byte[] bytes) {
        int[] values = new int[size];
        for(int i = 0; i < size; i++) {
            if(fft) {
                // A capture shorter than expected stops filling early, leaving the remaining
                // values at 0.
                if(2 * i + 1 >= bytes.length) {break;}
                // bytes[0] is the real part of bin 0 (bytes[1] that of the top bin, left out).
                // From bin 1 on, each bin is a real, imaginary pair.
                if(i == 0) {values[i] = Math.abs(bytes[0]);}
                else {values[i] = (int)Math.hypot(bytes[2 * i], bytes[2 * i + 1]);}
            } else {
                if(i >= bytes.length) {break;}
                // Waveform bytes are unsigned 8-bit samples centred on 128.
                values[i] = (bytes[i] & 0xff) - 128;
            }
        }
        return values;
    }

    public void start() {
        if(visualizer != null) {
            visualizer.setEnabled(true);
        }
    }

    /**
     * Returns a new array of size values: value i is scale times capture value i*step, or 0 past
     * the end. The view asks for (1, 1), the capture as it is.
     */
    public int[] getData(int scale, int step) {
        // The field is read once, so the whole loop works on one capture even if a callback swaps
        // it midway.
        int[] capture = latest;
        int[] data = new int[size];
        // With size 8 and step 2, data[0..3] take capture[0], [2], [4] and [6], and data[4..7]
        // stay 0.
        for(int i = 0; i < size && i * step < size; i++) {
            data[i] = scale * capture[i * step];
        }
        return data;
    }

    public void stop() {
        if(visualizer != null) {
            visualizer.setEnabled(false);
        }
    }

    public void release() {
        if(visualizer != null) {
            visualizer.release();
            // Clearing the field after release keeps a second release or a later start from
            // touching the freed Visualizer.
            visualizer = null;
        }
    }
}
