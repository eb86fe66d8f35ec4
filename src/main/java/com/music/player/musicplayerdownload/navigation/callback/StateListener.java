/*
 * onDragEnd can arrive without an onDragStart before it, after a change made without animation.
 */
package com.music.player.musicplayerdownload.navigation.callback;

/**
 * Told when the menu starts moving and when it comes to rest, open or closed.
 */
public interface StateListener {

  void onDragStart();

  void onDragEnd(boolean isMenuOpened);
}
