/*
 * Its only behaviour is onTouchEvent: it consumes touches while the host menu is closed and lets
 * them pass when the menu is open. setMenuHost must come before any touch.
 */
package com.music.player.musicplayerdownload.navigation.util;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.music.player.musicplayerdownload.navigation.SlidingRootLayout;

/**
 * Lies over the menu and takes every touch while the menu is closed, so the hidden menu gets none.
 */
public class MenuHostLayout extends View {

  private SlidingRootLayout menuHost;

  public MenuHostLayout(Activity activity) {
    super(activity);
  }

  public void setMenuHost(SlidingRootLayout menuHost) {
    this.menuHost = menuHost;
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    return !menuHost.isOpen();
  }
}
