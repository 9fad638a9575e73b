/*
 * Shows a single progress notification and removes it after a short delay. The constructor gets
 * the notification manager and creates a builder on the subclass's channel, then lets the subclass
 * configure it. updateProgress rebuilds and reposts the notification, and dismissDelayed cancels
 * it.
 */
package com.dalvivik.lib.net.filezilla.notification;

import io.reactivex.functions.Consumer;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.dalvivik.lib.net.context.ContextHolder;

import java.util.concurrent.TimeUnit;

/**
 * 通知基类
 */
public abstract class BaseNotification {
    private NotificationManagerCompat notificationManager;

    /**
     * Every instance shares this fixed id, so each post replaces the previous notification, and
     * cancel removes it no matter which instance posted it.
     */
    private static final int NOTIFICATION_ID = 1130802;

    protected NotificationCompat.Builder builder;

    public BaseNotification(){
        notificationManager = NotificationManagerCompat.from(ContextHolder.getContext());
        builder = new NotificationCompat.Builder(ContextHolder.getContext(), getChannelId());
        // This runs from the superclass constructor, before any subclass field initializer or
        // constructor body, so overrides must not depend on subclass instance state.
        initBuilder();
    }

    /**
     * 初始化builder
     */
    protected abstract void initBuilder();

    /**
     * 设置channelId
     */
    protected abstract String getChannelId();

    public void updateProgress(int maxProgress, int progress, String content) {
        builder.setProgress(maxProgress, progress, false);
        builder.setContentText(content);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * 消失通知栏，延迟500毫秒
     */
    public void dismissDelayed() {
        io.reactivex.Observable.just("")
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        notificationManager.cancel(NOTIFICATION_ID);
                    }
                });
    }
}
