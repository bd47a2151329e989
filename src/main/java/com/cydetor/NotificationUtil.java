package com.cydetor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;

/**
 * Context wrapper that registers the notification channel as soon as it is built. It needs API 26
 * because NotificationChannel exists only from that level.
 */
public class NotificationUtil extends ContextWrapper {

    private NotificationManager mManager;

    @RequiresApi(api = Build.VERSION_CODES.O)
    public NotificationUtil(Context base) {
        super(base);
        createChannels();
    }

    /**
     * Creating a channel whose ID already exists does not add a second channel. After the first
     * creation the system keeps the user's importance, light and vibration settings, so calling
     * this on every construction does not reset them.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannels() {

        // create android channel
        NotificationChannel androidChannel = new NotificationChannel("com.ralvevo.dev.voice.recoder.free.ANDROID",
                "voice_recording_Channel", NotificationManager.IMPORTANCE_HIGH);
        // Sets whether notifications posted to this channel should display notification lights
        androidChannel.enableLights(true);
        // Sets whether notification posted to this channel should vibrate.
        androidChannel.enableVibration(true);
        // Sets the notification light color for notifications posted to this channel
        androidChannel.setLightColor(Color.GREEN);
        // Sets whether notifications posted to this channel appear on the lockscreen or not
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        getManager().createNotificationChannel(androidChannel);
    }

    /**
     * Looks up the system service once and reuses it for later calls.
     */
    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

}
