package com.music.player.musicplayerdownload.Object;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * Holds the last waveform bytes and bounds and barPoints fields. It draws nothing of its own
 * here.
 */
public class VisualizerView2  extends View {
    public Rect bounds = new Rect();
    public float[] barPoints;

    public VisualizerView2(Context context) {
        super(context);
        clearWaveform();
    }


    public byte[] waveform;

    public void clearWaveform() {
        waveform = null;
    }

    /**
     * The array is kept by reference, not copied. invalidate() schedules a redraw for the new
     * data.
     */
    public void setWaveform(byte[] waveform) {
        this.waveform = waveform;
        invalidate();
    }



}
