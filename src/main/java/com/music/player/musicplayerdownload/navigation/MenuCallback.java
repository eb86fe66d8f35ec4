/*
 * Minimal menu handle for closing the menu and checking whether it is open.
 */
package com.music.player.musicplayerdownload.navigation;

public interface MenuCallback {

  void close();

  boolean isOpen();
}
