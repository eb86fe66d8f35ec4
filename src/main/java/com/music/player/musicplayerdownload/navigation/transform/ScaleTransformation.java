/*
 * Sets both scale axes to the same linear value, so the root view shrinks evenly about its pivot
 * as the menu opens.
 */
package com.music.player.musicplayerdownload.navigation.transform;

import android.view.View;

/**
 * Scales the root view from 1 (closed) down to endScale (open), e.g. 0.825 halfway to 0.65.
 */
public class ScaleTransformation implements Transformation {

  private float endScale;

  public ScaleTransformation(float endScale) {
    this.endScale = endScale;
  }

  @Override public void transform(float dragProgress, View rootView) {
    float scale = 1f - (1f - endScale) * dragProgress;
    rootView.setScaleX(scale);
    rootView.setScaleY(scale);
  }
}
