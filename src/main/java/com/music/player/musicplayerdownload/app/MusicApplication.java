/*
 * Application subclass adding only a static, process-wide action counter.
 */
package com.music.player.musicplayerdownload.app;

import android.app.Application;

public class MusicApplication extends Application {
    public static int actionCount=0;

}
