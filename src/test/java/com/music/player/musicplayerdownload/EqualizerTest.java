/*
 * Drives the equalizer page of the now-playing screen. A dragged band bar sets the shared
 * EqualizerFragment.equalizer, a saved preset joins the spinner and brings its level back, a
 * reopened page reads the last levels, and the volume bar sets the music stream. The second test
 * saves a preset with no equalizer at all and reads it back through PresetStore. A bar's progress
 * is its band level plus 1500, so progress 1500 means level 0.
 */
package com.music.player.musicplayerdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.music.player.musicplayerdownload.Activity.AudioPlayerActivity;
import com.music.player.musicplayerdownload.Equelizer.EqualizerFragment;
import com.music.player.musicplayerdownload.Equelizer.PresetStore;
import com.music.player.musicplayerdownload.album.PresetEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {

    /**
     * Bar ids for bands 0 to 4, in band order.
     */
    private static final int[] BANDS = {R.id.vsb_1, R.id.vsb_2, R.id.vsb_3, R.id.vsb_4, R.id.vsb_5};

    @After
    public void stopClock() throws Exception {
        new NowPlayingTest().stopClock();
    }

    /** Drags a band's bar to a fifth of its height from the top, as a finger would. */
    private static void drag(SeekBar bar) {
        long t = SystemClock.uptimeMillis();
        // A fifth down from the top is above the middle, so the bar ends above 1500 and the band
        // level is positive; this uses the bar's laid-out height.
        float y = bar.getHeight() / 5f;
        // Down, move and up at the same point, 50 ms apart, form one drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, y, 0));
    }

    private static SeekBar band(AudioPlayerActivity activity, int i) {
        return (SeekBar) activity.findViewById(BANDS[i]);
    }

    @Test
    public void bandsPresetsLastStateAndVolume() throws Exception {
        AudioPlayerActivity activity = NowPlayingTest.openPlayer();
        SeekBar bass = band(activity, 0);
        drag(bass);
        // Band level is progress minus 1500; for example, progress 2100 would be level 600.
        short moved = (short) (bass.getProgress() - 1500);
        assertTrue(moved > 0);
        assertEquals(moved, EqualizerFragment.equalizer.getBandLevel((short) 0));

        // save the current levels as a preset; it is listed after the ten built-in ones
        activity.findViewById(R.id.save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Night Drive");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        Spinner presets = (Spinner) activity.findViewById(R.id.spinner);
        // Ten built-in presets plus the saved one make 11 entries, with the new one at index 10.
        assertEquals(11, presets.getAdapter().getCount());
        assertEquals("Night Drive", presets.getAdapter().getItem(10));

        // flatten the bass by hand, then pick the preset: the saved level comes back
        bass.setProgress(1500);
        assertEquals(0, EqualizerFragment.equalizer.getBandLevel((short) 0));
        presets.setSelection(10);
        AppHost.settle();
        assertEquals(moved, EqualizerFragment.equalizer.getBandLevel((short) 0));
        // The bar follows the preset too: the moved level plus 1500.
        assertEquals(moved + 1500, bass.getProgress());

        // a new equalizer page (the equalizer icon) opens with the last levels, read from
        // lastState.txt (checked before its preset list fills, 400 ms later, and selects entry 0)
        band(activity, 4).setProgress(600);
        activity.findViewById(R.id.equalizer_icon).performClick();
        // Only idle is used here, not settle, because settle's 5 s clock step would run the 400 ms
        // preset fill, whose entry 0 would overwrite the bars.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(moved + 1500, band(activity, 0).getProgress());
        assertEquals(600, band(activity, 4).getProgress());

        // the volume bar sets the music stream's volume
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = (SeekBar) activity.findViewById(R.id.vol_1);
        // Progress maps one to one onto the music stream's volume index.
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void withNoPlayerABandAndANewPresetKeepTheBarsLevels() throws Exception {
        // as in a fresh process, where no player has made an equalizer yet
        EqualizerFragment.equalizer = null;
        // Opens the screen without playing, so no player creates an equalizer.
        AudioPlayerActivity activity = NowPlayingTest.openPlayerWithoutPlaying();
        SeekBar bass = band(activity, 0);
        drag(bass);
        short moved = (short) (bass.getProgress() - 1500);
        assertTrue(moved > 0);

        activity.findViewById(R.id.save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Quiet Room");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        // A fresh store reads what the dialog saved, which shows the preset reached storage and
        // not just the screen.
        PresetStore saved = new PresetStore();
        saved.loadPresets();
        // The newest preset is the last one in the list.
        PresetEntry preset = saved.getPresets().get(saved.getPresets().size() - 1);
        assertEquals("Quiet Room", preset.getName());
        // With no equalizer to read from, the saved band 0 level must still be the bar's progress
        // minus 1500.
        assertEquals(moved, preset.getBands()[0]);
    }
}
