/*
 * Application subclass that installs MultiDex in attachBaseContext, before onCreate runs. onCreate
 * then hands this and a new crashlytics a_2 to c.a and sets up aj twice, once with aj.k.None and
 * once with a NotificationHandler.
 */
package com.music.player.musicplayerdownload;

import a.a.a.a.c;

import android.app.Application;
import android.content.Context;

import com.music.player.musicplayerdownload.Object.NotificationHandler;
import com.onesignal.aj;

public class MyApplication
  extends Application
{
  @Override
  protected void attachBaseContext(Context base)
  {
    super.attachBaseContext(base);
    android.support.multidex.MultiDex.install(this);
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    c.a(this, new com.crashlytics.android.a_2());
    aj.b(this).a(aj.k.None).a();
    aj.b(this).a(new NotificationHandler()).a();
  }
}
