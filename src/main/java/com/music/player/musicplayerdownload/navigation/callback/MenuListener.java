/*
 * Called on every frame of a drag or settle, and once for each change made without animation.
 */
package com.music.player.musicplayerdownload.navigation.callback;

/**
 * Told the drag progress, from 0 (closed) to 1 (open), whenever the menu moves.
 */
public interface MenuListener {

  void onDrag(float progress);
}
