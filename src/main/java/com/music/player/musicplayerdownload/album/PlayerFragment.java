/*
 * Hosts the player's view pager and, when VisualizerFragment.randomIndex is 1 or less, attaches an
 * audio Visualizer to the song service's media player so its waveform feeds a VisualizerView2
 * page. The pager, adapter, hosting activity and Visualizer are static, so setupVisualizer can be
 * called from other classes, but only after onCreateView has stored the activity. A new Visualizer
 * replaces any earlier one, and onDestroyView releases it.
 */
package com.music.player.musicplayerdownload.album;

import android.app.Activity;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.Object.SectionPagerAdapter;
import com.music.player.musicplayerdownload.Object.StaticViewPager;
import com.music.player.musicplayerdownload.Object.VisualizerView2;
import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.SongService;

public class PlayerFragment extends Fragment{
    public static SectionPagerAdapter adapter;
    public static StaticViewPager viewPager;
    /**
     * Stored by onCreateView and used by setupVisualizer to check that the song service is
     * running.
     */
    public static Activity activity;
    public static Visualizer visualizer;
    public static void setupVisualizer(final VisualizerView2 view){

        // release the previous visualizer before attaching a new one
        if(visualizer!=null){
            Log.e("visualizer12","visualizer");
            visualizer.release();
        }
        // The Visualizer is tied to the service player's audio session, so nothing is attached
        // unless the service runs and its player exists.
        if (MediaLibraryUtils.isServiceRunning(SongService.class.getName(),activity)&&SongService.mediaPlayer!=null){
            Log.e("visualizer","visualizer");
                visualizer = new Visualizer(SongService.mediaPlayer.getAudioSessionId());
                // Uses the largest capture size the platform allows, the upper bound of
                // getCaptureSizeRange.
                visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
                visualizer.setDataCaptureListener(
                        new Visualizer.OnDataCaptureListener() {
                            public void onWaveFormDataCapture(Visualizer visualizer,
                                                              byte[] bytes, int samplingRate) {
                                // The view is null when the tagged page was not found; the
                                // exception is ignored so capture keeps running.
                                try {
                                    view.setWaveform(bytes);
                                }catch (NullPointerException e){}
                            }

                            public void onFftDataCapture(Visualizer visualizer,
                                                         byte[] bytes, int samplingRate) {
                            }
                        }, Visualizer.getMaxCaptureRate() / 2, true, false);
                visualizer.setEnabled(true);

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view= inflater.inflate(R.layout.fragment1,container,false);
        Log.e("count0","ghnfhfg");
        activity=getActivity();
        viewPager=view.findViewById(R.id.player_view_pager);
        adapter = new SectionPagerAdapter(getActivity());
        viewPager.setAdapter(adapter);

        // The lookup waits 50 ms so the pager has time to create the page holding the view tagged
        // vv_sea.
        if(VisualizerFragment.randomIndex <=1) {
            VisualizerFragment.fragmentMode++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("count0", String.valueOf(VisualizerFragment.randomIndex));
                    VisualizerView2 view1=viewPager.findViewWithTag("vv_sea");
                    setupVisualizer(view1);
                }
            },50);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the visualizer holds the audio session and this page's waveform view
        if (visualizer != null) {
            visualizer.release();
            // Nulling the field keeps the next setupVisualizer call from releasing this instance a
            // second time.
            visualizer = null;
        }
    }
}
