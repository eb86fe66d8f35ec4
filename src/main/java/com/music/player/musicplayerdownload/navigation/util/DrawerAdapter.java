/*
 * ActionBarDrawerToggle needs a DrawerLayout. This subclass answers the toggle's open, close and
 * state calls from the SlidingRootLayout given by setAdaptee and ignores the gravity arguments.
 */
package com.music.player.musicplayerdownload.navigation.util;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

import com.music.player.musicplayerdownload.navigation.SlidingRootLayout;

/**
 * Stands in for the DrawerLayout that ActionBarDrawerToggle drives, handing its calls to the
 * sliding menu.
 */
public class DrawerAdapter extends DrawerLayout {

  private SlidingRootLayout adaptee;

  public DrawerAdapter(Activity activity) {
    super(activity);
  }

  public void setAdaptee(SlidingRootLayout adaptee) {
    // Must be set before the toggle calls anything here, since no method checks for null.
    this.adaptee = adaptee;
  }

  @Override public void openDrawer(int gravity) {
    adaptee.openMenu(true);
  }

  @Override public void closeDrawer(int gravity) {
    adaptee.close();
  }

  @Override public boolean isDrawerOpen(int drawerGravity) {
    return adaptee.isOpen();
  }

  @Override public boolean isDrawerVisible(int drawerGravity) {
    // Visible and open mean the same here, so a partly dragged menu counts as not visible until it
    // rests open.
    return adaptee.isOpen();
  }
}
