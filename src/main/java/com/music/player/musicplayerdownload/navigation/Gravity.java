/*
 * Maps each side a sliding menu can open from to the offset math for that side. The left side
 * works in offsets from 0 up to the max drag distance, and the right side in the mirrored range
 * from minus that distance up to 0. Each constant builds a new Transformation on every
 * createTransformation call, and applyState tells a ViewDragHelper which screen edge to track.
 */
package com.music.player.musicplayerdownload.navigation;

import android.support.v4.widget.ViewDragHelper;

/**
 * Side the menu is dragged from, with the offset calculations for that side.
 *
 */
public enum Gravity {

  LEFT {

    @Override Transformation createTransformation() {
      return new LeftTransformation();
    }
  },
  RIGHT {

    @Override Transformation createTransformation() {
      return new RightTransformation();
    }
  };

  abstract Transformation createTransformation();

  interface Transformation {

    float getProgress(int offset, int maxDragDistance);

    int getCloseOffset(float relativeProgress, int maxDragDistance);

    int getOpenOffset(float velocity, int maxDragDistance);

    int getDragOffset(float relativeProgress, int effectiveMaxDragOffset);

    int clampOffset(int offset, int maxDragOffset);

    void applyState(ViewDragHelper dragHelper);
  }

  static class LeftTransformation implements Transformation {

    /**
     * Fraction of the drag distance covered so far, e.g. offset 270 of a 1080 px distance gives 0.25.
     */
    public float getProgress(int offset, int maxDragDistance) {
      return (float) offset / maxDragDistance;
    }

    public int getCloseOffset(float relativeProgress, int maxDragDistance) {
      // Snaps to fully open past halfway: with a 540 px distance, progress 0.6 gives 540 and 0.5
      // gives 0.
      return relativeProgress > 0.5 ? maxDragDistance : 0;
    }

    public int getOpenOffset(float velocity, int maxDragDistance) {
      // Any positive velocity snaps to the full width.
      return velocity > 0 ? maxDragDistance : 0;
    }

    public int getDragOffset(float relativeProgress, int effectiveMaxDragOffset) {
      // Truncates toward zero; for example, progress 0.25 of 540 gives 135.
      return (int) (relativeProgress * effectiveMaxDragOffset);
    }

    @Override public int clampOffset(int offset, int maxDragOffset) {
      // Keeps offsets inside 0 to max; for example, 600 with max 540 gives 540 and -20 gives 0.
      return Math.max(0, Math.min(offset, maxDragOffset));
    }

    @Override public void applyState(ViewDragHelper dragHelper) {
      dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }
  }

  static class RightTransformation implements Transformation {

    public float getProgress(int offset, int maxDragDistance) {
      // Takes the absolute value so this side's negative offsets still give positive progress; for
      // example, -270 of 1080 gives 0.25.
      return (float) Math.abs(offset) / maxDragDistance;
    }

    public int getCloseOffset(float relativeProgress, int maxDragDistance) {
      return relativeProgress > 0.5 ? -maxDragDistance : 0;
    }

    public int getOpenOffset(float velocity, int maxDragDistance) {
      // A rightward fling closes the menu at 0; any other velocity, zero included, opens it to the
      // negative full distance.
      return velocity > 0 ? 0 : -maxDragDistance;
    }

    public int getDragOffset(float relativeProgress, int effectiveMaxDragOffset) {
      return (int) (-(relativeProgress * effectiveMaxDragOffset));
    }

    @Override public int clampOffset(int offset, int maxDragOffset) {
      // Keeps offsets between -max and 0; for example, 20 gives 0 and -600 with max 540 gives
      // -540.
      return Math.max(-maxDragOffset, Math.min(offset, 0));
    }

    @Override public void applyState(ViewDragHelper dragHelper) {
      dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
    }
  }
}
