package com.music.player.musicplayerdownload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

/**
 * Creates the app's notification channel as soon as it is constructed. NotificationChannel needs
 * API 26, and there is no version check here.
 */
public class NotificationChannelHelper extends ContextWrapper {

    private NotificationManager notificationManager;


    public NotificationChannelHelper(Context base) {
        super(base);
        createChannel();
    }

    /**
     * Looked up once and cached for later calls.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }


    public void createChannel() {
        NotificationChannel channel = null;

        // Posted notifications must use this exact id. Once a channel exists, creating it again
        // does not change its importance, lights or vibration. Changing those settings needs a new
        // id.
        channel = new NotificationChannel("com.music.player.musicplayerdownload.ANDROID",
                "MusicPlayer_Channel",
                NotificationManager.IMPORTANCE_HIGH);

        // Sets whether notifications posted to this channel should display notification lights, on devices that support that feature.
        channel.enableLights(true);
        // Sets whether notification posted to this channel should vibrate.
        channel.enableVibration(false);
        // Sets the notification light color for notifications posted to this channel, on devices that support this feature.
        channel.setLightColor(Color.GREEN);
        // Sets whether notifications posted to this channel appear on the lockscreen or not, and if so, whether they appear in a redacted form.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);


        // Sets whether notifications from this channel can appear in Launchers as badges or not.
        channel.setShowBadge(true);

        getNotificationManager().createNotificationChannel(channel);
    }





}
