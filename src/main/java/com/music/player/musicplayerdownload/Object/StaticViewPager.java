/*
 * Subclasses ViewPager and turns off its touch handling, so pages change only from code such as
 * setCurrentItem.
 */
package com.music.player.musicplayerdownload.Object;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager that cannot be swiped. It holds the single visualizer page of layout fragment1.
 */
public class StaticViewPager extends ViewPager {

    public StaticViewPager(Context context) {
        super(context);
    }

    public StaticViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the pager never consumes a touch it could use to swipe.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches go on to the page itself.
        return false;
    }
}
