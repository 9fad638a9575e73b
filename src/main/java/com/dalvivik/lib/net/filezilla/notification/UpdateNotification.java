/*
 * Builds a progress notification for a file update download on a silent channel. Its setup runs
 * during the superclass constructor. Only after that does its own constructor set the title, icon
 * and text, so those three override anything initBuilder put there.
 */
package com.dalvivik.lib.net.filezilla.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalvivik.lib.net.context.ContextHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 升级通知类
 */
public class UpdateNotification extends BaseNotification {
    public static final String CHANNEL_ID = "CHANNEL_ID_UPDATE_FILE";
    public static final String CHANNEL_NAME = "CHANNE_NAME_UPDATE_FILE";

    public UpdateNotification(String title, String content, int icon) {
        builder.setContentTitle(title);
        builder.setSmallIcon(icon);
        builder.setContentText(content);
    }

    @Override
    protected void initBuilder() {
        // Channels exist only from API 26; below that the builder's channel id is not used.
        // Creating a channel again with an existing id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("UPDATE FILE");
            // With no sound or vibration, the frequent progress reposts stay silent.
            channel.setSound(null, null);
            channel.enableVibration(false);
            ContextHolder.getContext().getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        // The bar starts at 0 of 100 until the first updateProgress call replaces both values.
        builder.setProgress(100, 0, false);
        builder.setAutoCancel(false);
        builder.setPriority(2);
        builder.setWhen(System.currentTimeMillis());
        Context context = ContextHolder.getContext();
        Intent intent = new Intent();
        VdsAgent.onPendingIntentGetActivityShortBefore(context, 0, intent, 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        VdsAgent.onPendingIntentGetActivityShortAfter(context, 0, intent, 0, pendingIntent);
        builder.setContentIntent(pendingIntent);
    }

    @Override
    protected String getChannelId() {
        return CHANNEL_ID;
    }
}
