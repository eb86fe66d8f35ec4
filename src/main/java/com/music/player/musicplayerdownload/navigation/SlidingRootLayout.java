/*
 * Lays the sliding content view over the menu and moves it with a ViewDragHelper. Each position
 * becomes a progress from 0 to 1 that drives the transformation and the MenuListeners, and
 * StateListeners hear when a move starts and when it comes to rest. setRootTransformation,
 * setMaxDragDistance, setGravity and setRootView must all be called before the first layout or
 * touch, since onLayout and the drag callback use them without checks. dragProgress is kept so
 * each layout can restore the root view's place.
 */
package com.music.player.musicplayerdownload.navigation;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.music.player.musicplayerdownload.navigation.callback.MenuListener;
import com.music.player.musicplayerdownload.navigation.callback.StateListener;
import com.music.player.musicplayerdownload.navigation.transform.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the menu under the content (root) view, which is dragged or settled aside to show it.
 *
 */
public class SlidingRootLayout extends FrameLayout implements MenuCallback {

  /**
   * Runs both drags and settle animations of the root view, with this layout as its parent.
   */
  private final ViewDragHelper dragHelper;

  private final List<MenuListener> menuListeners = new ArrayList<>();

  private final List<StateListener> stateListeners = new ArrayList<>();

  private Transformation rootTransformation;

  /**
   * Converts between pixel offsets and progress for the chosen side. It is used by every offset,
   * clamp and release decision.
   */
  private Gravity.Transformation positionHelper;

  private View rootView;

  /**
   * The distance range handed to the drag helper and to every offset and progress conversion.
   */
  private int maxDragDistance;

  /**
   * The drag helper's last state, kept to detect the move out of idle that fires onDragStart.
   */
  private int dragState = ViewDragHelper.STATE_IDLE;

  // A new layout shows the menu open; SlidingRootNavBuilder closes it when asked to.
  private float dragProgress = 1f;

  /**
   * Changed only in onDragEnd, never during a drag, so it reflects the last resting state.
   */
  private boolean isMenuOpened = true;

  private boolean isMenuLocked;

  /**
   * True while the current gesture began on the content with the menu open and has not moved past
   * touch slop. A release in that state closes the menu.
   */
  private boolean isContentClicked;

  /**
   * X of the last ACTION_DOWN, used to measure how far the finger has moved.
   */
  private float downX;

  public SlidingRootLayout(Activity activity) {
    super(activity);
    dragHelper = ViewDragHelper.create(this, new DragCallback());
  }

  public void setRootTransformation(Transformation rootTransformation) {
    this.rootTransformation = rootTransformation;
  }

  public void setMaxDragDistance(int maxDragDistance) {
    this.maxDragDistance = maxDragDistance;
  }

  public void setGravity(Gravity gravity) {
    positionHelper = gravity.createTransformation();
    positionHelper.applyState(dragHelper);
  }

  public void setRootView(View rootView) {
    this.rootView = rootView;
  }

  public void addMenuListener(MenuListener menuListener) {
    menuListeners.add(menuListener);
  }

  public void addStateListener(StateListener stateListener) {
    stateListeners.add(stateListener);
  }

  /**
   * A lock only blocks touches; openMenu and closeMenu still work from code.
   */
  public void setMenuLocked(boolean locked) {
    isMenuLocked = locked;
  }

  public void openMenu(boolean animated) {
    changeMenuVisibility(animated, 1f);
  }

  public void closeMenu(boolean animated) {
    changeMenuVisibility(animated, 0f);
  }

  @Override public void close() {
    closeMenu(true);
  }

  @Override public boolean isOpen() {
    return isMenuOpened;
  }

  /**
   * Animated, the root view settles to the new place; otherwise the state is set at once and the
   * next layout puts the root view there.
   */
  private void changeMenuVisibility(boolean animated, float newProgress) {
    if (animated) {
      int left = positionHelper.getDragOffset(newProgress, maxDragDistance);
      // smoothSlideViewTo returns true while movement remains, and invalidate starts the frame
      // loop that computeScroll keeps going. Progress and rest state then arrive through
      // onViewPositionChanged and the state change to idle.
      if (dragHelper.smoothSlideViewTo(rootView, left, rootView.getTop())) {
        invalidate();
      }
    } else {
      // Without animation, listeners get the new progress and the rest state at once, and
      // onDragStart is never sent on this path.
      onDrag(newProgress);
      onDragEnd();
      // The move itself waits for onLayout, which offsets the root view to match the new progress.
      requestLayout();
    }
  }

  private void onDrag(float progress) {
    dragProgress = progress;
    rootTransformation.transform(progress, rootView);
    for (MenuListener menuListener : menuListeners) {
      menuListener.onDrag(progress);
    }
  }

  private void onDragEnd() {
    // An exact comparison: only a full open counts as open, so resting at 0.99 reports closed.
    isMenuOpened = dragProgress == 1f;
    for (StateListener stateListener : stateListeners) {
      stateListener.onDragEnd(isMenuOpened);
    }
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // FrameLayout puts every child at 0; the root view goes back to where the drag left it.
    rootView.offsetLeftAndRight(positionHelper.getDragOffset(dragProgress, maxDragDistance));
    // Reapplied so that every layout also restores the progress-driven effects, as after a change
    // made without animation.
    rootTransformation.transform(dragProgress, rootView);
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      // A touch on the content while the menu is open is taken here, so a tap can close the menu.
      Rect rootBounds = new Rect();
      rootView.getHitRect(rootBounds);
      isContentClicked = isMenuOpened && rootBounds.contains((int) event.getX(), (int) event.getY());
      downX = event.getX();
    }
    // When locked, nothing is intercepted and children get every touch. Otherwise the helper
    // decides whether a drag starts, and a tap on the content with the menu open is taken
    // regardless.
    return !isMenuLocked && (dragHelper.shouldInterceptTouchEvent(event) || isContentClicked);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Once the finger passes touch slop, the gesture is treated as a drag and its release follows
    // the drag rules.
    if (Math.abs(event.getX() - downX) > dragHelper.getTouchSlop()) {
      isContentClicked = false;
    }
    if (!isMenuLocked) {
      dragHelper.processTouchEvent(event);
    }
    // Consumes every event it receives, even when locked, so the gesture stays with this layout.
    return true;
  }

  @Override public void computeScroll() {
    // Advances the settle by one frame. A true result means more remains, so another frame is
    // requested.
    if (dragHelper.continueSettling(true)) {
      invalidate();
    }
  }

  private class DragCallback extends ViewDragHelper.Callback {

    @Override public boolean tryCaptureView(View child, int pointerId) {
      // Only the root view can be captured; the menu under it never moves.
      return child == rootView;
    }

    @Override public int getViewHorizontalDragRange(View child) {
      // A nonzero range lets the helper start a horizontal drag of the root view.
      return child == rootView ? maxDragDistance : 0;
    }

    @Override public int clampViewPositionHorizontal(View child, int left, int dx) {
      return positionHelper.clampOffset(left, maxDragDistance);
    }

    @Override public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
      // Each step of a drag or settle recomputes progress from the new left, so listeners hear
      // every frame.
      onDrag(positionHelper.getProgress(left, maxDragDistance));
    }

    /**
     * A tap on the content closes the menu. Without a fling the root view settles to the nearer
     * side; a fling settles it the way it was thrown.
     */
    @Override public void onViewReleased(View releasedChild, float xvel, float yvel) {
      int left;
      if (isContentClicked) {
        left = positionHelper.getDragOffset(0f, maxDragDistance);
      } else if (xvel == 0) {
        left = positionHelper.getCloseOffset(dragProgress, maxDragDistance);
      } else {
        left = positionHelper.getOpenOffset(xvel, maxDragDistance);
      }
      dragHelper.settleCapturedViewAt(left, rootView.getTop());
      invalidate();
    }

    @Override public void onViewDragStateChanged(int state) {
      // onDragStart fires only when leaving idle, so going from dragging to settling does not
      // repeat it. Reaching idle ends the move and updates isMenuOpened.
      if (dragState == ViewDragHelper.STATE_IDLE && state != ViewDragHelper.STATE_IDLE) {
        for (StateListener stateListener : stateListeners) {
          stateListener.onDragStart();
        }
      } else if (state == ViewDragHelper.STATE_IDLE) {
        onDragEnd();
      }
      dragState = state;
    }
  }
}
