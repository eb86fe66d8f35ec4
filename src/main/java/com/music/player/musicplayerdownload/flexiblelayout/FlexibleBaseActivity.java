/*
 * Subclasses read the action bar height through getActionBarSize, which resolves the theme
 * attribute each time it is called.
 */
package com.music.player.musicplayerdownload.flexiblelayout;

import android.content.res.TypedArray;
import android.support.v7.app.AppCompatActivity;

import com.music.player.musicplayerdownload.R;

/**
 * AppCompat base of the detail screen, giving it the theme's action bar height.
 */
public abstract class FlexibleBaseActivity extends AppCompatActivity {

    /**
     * The theme's actionBarSize in pixels (56 dp from the AppCompat theme).
     */
    protected int getActionBarSize() {
        TypedArray a = obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        // Gives -1 when the theme lacks the attribute. The TypedArray is recycled before
        // returning, as the platform requires.
        int actionBarSize = a.getDimensionPixelSize(0, -1);
        a.recycle();
        return actionBarSize;
    }
}
