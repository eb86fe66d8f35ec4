/*
 * Registered as both listener kinds on the sliding layout. It feeds every progress step to the
 * toggle's slide handler and each rest to its opened or closed handler, passing the menu view as
 * the drawer. The start of a move needs nothing from the toggle, so onDragStart is empty.
 */
package com.music.player.musicplayerdownload.navigation.util;

import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.music.player.musicplayerdownload.navigation.callback.MenuListener;
import com.music.player.musicplayerdownload.navigation.callback.StateListener;

/**
 * Passes the menu's movement to the drawer toggle, so its icon follows the menu.
 */
public class DrawerStateListener implements MenuListener, StateListener {

  private ActionBarDrawerToggle toggle;

  private View menuView;

  public DrawerStateListener(ActionBarDrawerToggle toggle, View menuView) {
    this.toggle = toggle;
    this.menuView = menuView;
  }

  @Override public void onDrag(float progress) {
    toggle.onDrawerSlide(menuView, progress);
  }

  @Override public void onDragStart() {
  }

  @Override public void onDragEnd(boolean isMenuOpened) {
    if (isMenuOpened) {
      toggle.onDrawerOpened(menuView);
    } else {
      toggle.onDrawerClosed(menuView);
    }
  }
}
