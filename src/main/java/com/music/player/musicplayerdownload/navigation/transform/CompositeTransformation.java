/*
 * Runs its transformations in list order on each call, so a later one can overwrite a property an
 * earlier one set.
 */
package com.music.player.musicplayerdownload.navigation.transform;

import android.view.View;

import java.util.List;

/**
 * Applies every given transformation in turn.
 */
public class CompositeTransformation implements Transformation {

  private List<Transformation> transformations;

  public CompositeTransformation(List<Transformation> transformations) {
    // The list is held as given, not copied, so later changes to it affect later transforms.
    this.transformations = transformations;
  }

  @Override public void transform(float dragProgress, View rootView) {
    for (Transformation transformation : transformations) {
      transformation.transform(dragProgress, rootView);
    }
  }
}
