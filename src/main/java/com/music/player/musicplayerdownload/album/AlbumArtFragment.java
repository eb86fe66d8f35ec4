/*
 * Builds the view for one page of the player screen, picking it from the shared
 * VisualizerFragment.randomIndex: a VisualizerView for indexes 2 to 8, or an inflated album-art
 * layout for 9. Whichever view is built gets a touch listener that flips VisualizerFragment's
 * controls between shown and hidden through that class's static views and flags.
 * VisualizerFragment must therefore have set those views before the first touch.
 */
package com.music.player.musicplayerdownload.album;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.music.player.musicplayerdownload.Object.AppState;
import com.music.player.musicplayerdownload.Object.MediaLibraryUtils;
import com.music.player.musicplayerdownload.R;

public class AlbumArtFragment extends Fragment {
    boolean controlsVisible=true;
    /**
     * Set only in the index 9 branch; it stays null for the visualizer pages.
     */
    ImageView albumArt;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=null;
        if(VisualizerFragment.randomIndex==2){
            // Indexes 2 to 8 differ only in the first integer passed to VisualizerView; the
            // remaining arguments are the same in every branch.
            view=new VisualizerView(getActivity(),10,0,0,true);
        }
        else if(VisualizerFragment.randomIndex==3){
            view=new VisualizerView(getActivity(),16,0,0,true);
        }
        else if(VisualizerFragment.randomIndex==4){
            view=new VisualizerView(getActivity(),13,0,0,true);
        }
        else if(VisualizerFragment.randomIndex==5){
            view=new VisualizerView(getActivity(),15,0,0,true);
        }
        else if(VisualizerFragment.randomIndex==6){
            view=new VisualizerView(getActivity(),12,0,0,true);
        }
        else if(VisualizerFragment.randomIndex==7){
            view=new VisualizerView(getActivity(),17,0,0,true);
        }
        else if(VisualizerFragment.randomIndex==8){
            view=new VisualizerView(getActivity(),18,0,0,true);
        }
        else if(VisualizerFragment.randomIndex==9){
            view = inflater.inflate(R.layout.fragment2,container,false);
            albumArt=view.findViewById(R.id.albumart);
            // Fallback art shown when the current song's album has no art of its own.
            Bitmap defaultArt=(((BitmapDrawable)getResources().getDrawable(R.drawable.default_album_art))).getBitmap();
            // Reads art for the album of the song at AppState.currentIndex, so AppState.allSongs
            // must hold that index when this page is created.
            Bitmap bitmap=MediaLibraryUtils.getAlbumArt(getActivity(),Long.valueOf(AppState.allSongs.get(AppState.currentIndex).getAlbumId()));
            if (bitmap!= null){
            albumArt.setImageBitmap(bitmap);
            }
            else {
                albumArt.setImageBitmap(defaultArt);
            }
            // Runs the R.anim.clockwise animation on the art view each time this page's view is
            // created.
            Animation animation= AnimationUtils.loadAnimation(getActivity(),R.anim.clockwise);
            albumArt.startAnimation(animation);
        }
        // For a randomIndex outside 2 to 9 no view was built; the catch swallows the
        // NullPointerException from setting the listener, and the method returns null.
        try{
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only ACTION_DOWN toggles the controls, so one tap flips them once rather
                    // than again on the move and up events.
                    int action=motionEvent.getAction();
                    Log.e("onTouch11","ontouch");
                    if (action==MotionEvent.ACTION_DOWN){

                        if(VisualizerFragment.controlsVisible){
                            VisualizerFragment.controlsVisible= false;
                            VisualizerFragment.fullScreenButton.setVisibility(View.GONE);
                            VisualizerFragment.randomNextButton.setVisibility(View.GONE);
                            VisualizerFragment.previousButton.setVisibility(View.GONE);
                            VisualizerFragment.playLayout.setVisibility(View.GONE);
                        }
                        else{
                            VisualizerFragment.controlsVisible=true;
                            VisualizerFragment.fullScreenButton.setVisibility(View.VISIBLE);
                            VisualizerFragment.randomNextButton.setVisibility(View.VISIBLE);
                            VisualizerFragment.previousButton.setVisibility(View.VISIBLE);
                            // When the controls are shown, playLayout comes back only if
                            // VisualizerFragment.controlsHidden is true; otherwise it stays gone.
                            if(VisualizerFragment.controlsHidden){
                                VisualizerFragment.playLayout.setVisibility(View.VISIBLE);}
                            else{
                                VisualizerFragment.playLayout.setVisibility(View.GONE);
                            }

                        }
                        // Drops any pending hideControlsRunnable so a queued auto-hide cannot undo
                        // the state this tap just chose.
                        VisualizerFragment.hideHandler.removeCallbacks(VisualizerFragment.hideControlsRunnable);
                        return (true);
                    }
                    // Every event returns true, so this view claims the whole gesture.
                    return (true);
                }
            });
        }catch (NullPointerException e){

        }

        return view;
    }
}
