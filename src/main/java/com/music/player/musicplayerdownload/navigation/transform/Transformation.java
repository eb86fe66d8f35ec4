/*
 * SlidingRootLayout calls transform on every progress change and on every layout.
 */
package com.music.player.musicplayerdownload.navigation.transform;

import android.view.View;

/**
 * Changes the root (content) view as the menu is dragged, from progress 0 (closed) to 1 (open).
 */
public interface Transformation {

  void transform(float dragProgress, View rootView);
}
