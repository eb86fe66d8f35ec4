/*
 * Feeds a pager with one page that holds a VisualizerView tagged "vv_sea". The page object
 * returned by instantiateItem is the view itself. That is why isViewFromObject compares by
 * identity and destroyItem can cast the object back to View.
 */
package com.music.player.musicplayerdownload.Object;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class SectionPagerAdapter extends PagerAdapter {

    private final Context context;

    public SectionPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;

        if (position == 0 || position == 3) {
            view = new VisualizerView(context);
            view.setTag("vv_sea");
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }
}
