/*
 * Elevation grows linearly with progress, so for 8 pixels a half-open menu gives 4.
 */
package com.music.player.musicplayerdownload.navigation.transform;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Raises the root view's elevation from 0 (closed) to the given pixels (open).
 */
public class ElevationTransformation implements Transformation {

  private float elevation;

  public ElevationTransformation(float elevation) {
    this.elevation = elevation;
  }

  @Override public void transform(float dragProgress, View rootView) {
    // ViewCompat applies elevation only on platform versions that support it.
    ViewCompat.setElevation(rootView, elevation * dragProgress);
  }
}
