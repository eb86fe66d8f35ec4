/*
 * Makes a SeekBar vertical by letting the base class measure, lay out and draw as if horizontal,
 * then turning the result. onMeasure and onSizeChanged swap width and height before calling super,
 * and onDraw rotates the canvas so the track runs bottom to top. Touches are read against the
 * view's own height, with the top giving the maximum. Every setProgress call replays the size
 * logic and notifies seekBarListener when it is set.
 */
package com.music.player.musicplayerdownload.Equelizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.music.player.musicplayerdownload.PlaybackNotifier;

public class VerticalSeekBar extends SeekBar {
	/**
	 * These hold the last sizes passed to onSizeChanged, kept so setProgress can replay that call.
	 */
	protected int viewWidth;
	protected int viewHeight;
	protected int oldWidth;
	protected int oldHeight;
    protected OnSeekBarChangeListener seekBarListener;

    Context context;
    PlaybackNotifier contextHelper;
    
	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		contextHelper = new PlaybackNotifier(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		contextHelper = new PlaybackNotifier(context);
	}
    
    @Override
    protected void onDraw(Canvas c) {
    	// Rotating by −90° turns the horizontal track upward, and translating by −height brings it
    	// back into view, so progress 0 is drawn at the bottom.
    	c.rotate(-90);
    	c.translate(-getHeight(), 0);
 
	    super.onDraw(c);
    }
 
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Measures with the specs swapped and then reports swapped dimensions, so the base class's
    	// horizontal width becomes this view's height, plus 30 px.
    	super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    	setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth()+30);
    }
 
    @Override 
    protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
    	// The base class gets the swapped size, so it lays out its track along the view's height.
    	super.onSizeChanged(h, w, oldh, oldw);
    	this.viewWidth = w;
    	this.viewHeight = h;
    	this.oldWidth = oldw;
    	this.oldHeight = oldh;
    }
 
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if (!isEnabled()) {
    		return false;
    	}
 
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // The value is inverted because y grows downward: with max 3000 and height 300, y = 75
            // gives 3000 − 750 = 2250. A touch below the bottom gives a negative value, which
            // setProgress turns into 0.
            int progress = getMax() - (int) (getMax() * event.getY() / getHeight());
            setProgress(progress);
            // Replays the size change with the current size so the base class recomputes its
            // layout for the new progress.
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            if (seekBarListener!=null) {
                seekBarListener.onProgressChanged(this, progress, true);
            }
            break;
        case MotionEvent.ACTION_DOWN:
            setSelected(true);
            setPressed(true);
            if (seekBarListener!=null) {
                seekBarListener.onStartTrackingTouch(this);
            }
            break;
        case MotionEvent.ACTION_UP:
            setSelected(false);
            setPressed(false);
            if (seekBarListener!=null) {
                seekBarListener.onStopTrackingTouch(this);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            break;
        default:
            break;
        }
        // Consuming every event while enabled keeps the gesture's later moves coming to this view.
        return true;
    }
 
    @Override
    public synchronized void setProgress(int progress) {
        // Negative values are clamped to 0 here; values above the maximum are left to the base
        // class.
        if(progress>=0)
        {
        	super.setProgress(progress);
        }
        else
        {
        	super.setProgress(0);	
        }
        // The listener receives the requested progress, before the clamping above.
        onSizeChanged(viewWidth, viewHeight, oldWidth, oldHeight);
        
        try 
        {
	        if (seekBarListener!=null)
	        {
	            seekBarListener.onProgressChanged(this, progress, true);
	        }
        } 
        catch (NullPointerException e) 
        {
			Log.e("SNckjxdSAnc", e+"");
		}
        invalidate();
    }
}
