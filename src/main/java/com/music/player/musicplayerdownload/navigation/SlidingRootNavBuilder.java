package com.music.player.musicplayerdownload.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.music.player.musicplayerdownload.R;
import com.music.player.musicplayerdownload.navigation.callback.MenuListener;
import com.music.player.musicplayerdownload.navigation.callback.StateListener;
import com.music.player.musicplayerdownload.navigation.transform.CompositeTransformation;
import com.music.player.musicplayerdownload.navigation.transform.ElevationTransformation;
import com.music.player.musicplayerdownload.navigation.transform.ScaleTransformation;
import com.music.player.musicplayerdownload.navigation.transform.Transformation;
import com.music.player.musicplayerdownload.navigation.util.DrawerAdapter;
import com.music.player.musicplayerdownload.navigation.util.DrawerStateListener;
import com.music.player.musicplayerdownload.navigation.util.MenuHostLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fluent API for generating {@link MenuCallback}.
 *
 */
public class SlidingRootNavBuilder {

  private Activity activity;

  private ViewGroup contentContainer;

  private View menuView;

  private int menuLayout;

  private Bundle savedState;

  private Toolbar toolbar;

  private boolean closeOnStart;

  private boolean locked;

  private List<Transformation> transformations;

  private List<MenuListener> dragListeners;

  private List<StateListener> stateListeners;

  private int maxDragDistance;

  private Gravity gravity;

  public SlidingRootNavBuilder(Activity activity) {
    this.activity = activity;
    this.transformations = new ArrayList<>();
    this.dragListeners = new ArrayList<>();
    this.stateListeners = new ArrayList<>();
    this.gravity = Gravity.LEFT;
    // Default maximum drag is 180 dp, e.g. 360 px at density 2.0.
    this.maxDragDistance = dpToPx(180);
  }

  private int dpToPx(int dp) {
    // Rounds to the nearest pixel, e.g. 8 dp at density 2.625 is 21 px.
    return Math.round(activity.getResources().getDisplayMetrics().density * dp);
  }

  /**
   * An explicit menuView takes precedence over menuLayout. With neither set, this throws. The
   * layout is inflated with rootLayout as parent, for its layout params, but not attached; build()
   * adds it.
   */
  private View inflateMenuView(SlidingRootLayout rootLayout) {
    if (menuView == null) {
      if (menuLayout == 0) {
        throw new IllegalStateException(activity.getString(R.string.srn_ex_no_menu_view));
      }
      menuView = LayoutInflater.from(activity).inflate(menuLayout, rootLayout, false);
    }
    return menuView;
  }

  /**
   * Defaults to android.R.id.content. The container must hold exactly one child, which becomes the
   * sliding content. Zero or several children throw.
   */
  private ViewGroup findContentContainer() {
    if (contentContainer == null) {
      contentContainer = activity.findViewById(android.R.id.content);
    }
    if (contentContainer.getChildCount() != 1) {
      throw new IllegalStateException(activity.getString(R.string.srn_ex_bad_content_view));
    }
    return contentContainer;
  }

  private SlidingRootLayout createRootLayout(View contentView) {
    SlidingRootLayout rootLayout = new SlidingRootLayout(activity);
    rootLayout.setId(R.id.srn_root_layout);
    rootLayout.setRootTransformation(createRootTransformation());
    rootLayout.setMaxDragDistance(maxDragDistance);
    rootLayout.setGravity(gravity);
    rootLayout.setRootView(contentView);
    // Only listeners collected before build() are registered here. The drawer toggle's listener is
    // added later, in setupDrawerToggle.
    for (MenuListener menuListener : dragListeners) {
      rootLayout.addMenuListener(menuListener);
    }
    for (StateListener stateListener : stateListeners) {
      rootLayout.addStateListener(stateListener);
    }
    return rootLayout;
  }

  /**
   * With no custom transformations, the default is a 0.65 scale plus 8 dp elevation. Custom
   * transformations replace this default entirely rather than adding to it.
   */
  private Transformation createRootTransformation() {
    if (this.transformations.isEmpty()) {
      return new CompositeTransformation(
          Arrays.asList(new ScaleTransformation(0.65f), new ElevationTransformation(dpToPx(8)))
      );
    } else {
      return new CompositeTransformation(transformations);
    }
  }

  /**
   * Provide a custom menu view layout.
   *
   * @param menuLayout The resource ID of the layout file that will become
   * the content of the menu.
   * @return The same {@link SlidingRootNavBuilder} instance
   */
  public SlidingRootNavBuilder withMenuLayout(int menuLayout) {
    this.menuLayout = menuLayout;
    return this;
  }

  /**
   * Provide the saved instance state. When it is not null,
   * {@link #withCloseOnStart(boolean)} has no effect.
   *
   * @param savedState The previous state of the menu
   * @return The same {@link SlidingRootNavBuilder} instance
   */
  public SlidingRootNavBuilder withSavedState(Bundle savedState) {
    this.savedState = savedState;
    return this;
  }

  /**
   * Provide a toolbar that a drawer toggle will be attached to.
   *
   * @param toolbar The toolbar for the drawer toggle
   * @return The same {@link SlidingRootNavBuilder} instance
   */
  public SlidingRootNavBuilder withToolbar(Toolbar toolbar) {
    this.toolbar = toolbar;
    return this;
  }

  /**
   * Initially close the menu. If a {@link Bundle} is provided
   * via {@link #withSavedState(Bundle)} then this method
   * will be ignored.
   *
   * @param closeOnStart Whether the menu should be closed initially
   * @return The same {@link SlidingRootNavBuilder} instance
   */
  public SlidingRootNavBuilder withCloseOnStart(boolean closeOnStart) {
    this.closeOnStart = closeOnStart;
    return this;
  }

  /**
   * Build a {@link MenuCallback} object
   *
   * @return The menu model
   */
  public MenuCallback build() {
    // The single content child is detached before being reparented into rootLayout, since a view
    // can't have two parents.
    ViewGroup contentContainer = findContentContainer();
    View contentView = contentContainer.getChildAt(0);
    contentContainer.removeAllViews();
    SlidingRootLayout rootLayout = createRootLayout(contentView);
    View menuView = inflateMenuView(rootLayout);
    setupDrawerToggle(rootLayout, menuView);
    MenuHostLayout menuHostLayout = new MenuHostLayout(activity);
    menuHostLayout.setMenuHost(rootLayout);
    // Children are added in the order menu, menu host, content. Later children draw on top, so the
    // content covers the menu.
    rootLayout.addView(menuView);
    rootLayout.addView(menuHostLayout);
    rootLayout.addView(contentView);
    contentContainer.addView(rootLayout);
    // closeOnStart only takes effect when no saved state was given.
    if (savedState == null && closeOnStart) {
      rootLayout.closeMenu(false);
    }
    rootLayout.setMenuLocked(locked);
    return rootLayout;
  }

  /**
   * Does nothing without a toolbar. DrawerAdapter stands in for a drawer so ActionBarDrawerToggle
   * can drive rootLayout. The listener is registered for both drag and state events so the toggle
   * follows the menu.
   */
  protected void setupDrawerToggle(SlidingRootLayout rootLayout, View menuView) {
    if (toolbar != null) {
      DrawerAdapter drawerAdapter = new DrawerAdapter(activity);
      drawerAdapter.setAdaptee(rootLayout);
      ActionBarDrawerToggle actionBarDrawerToggle =
          new ActionBarDrawerToggle(
              activity, drawerAdapter, toolbar,
              R.string.srn_drawer_open, R.string.srn_drawer_close
          );
      actionBarDrawerToggle.syncState();
      DrawerStateListener drawerStateListener = new DrawerStateListener(actionBarDrawerToggle, menuView);
      rootLayout.addMenuListener(drawerStateListener);
      rootLayout.addStateListener(drawerStateListener);
    }
  }
}
