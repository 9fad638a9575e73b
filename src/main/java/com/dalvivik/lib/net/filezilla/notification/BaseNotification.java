package com.dalvivik.lib.net.filezilla.notification;

import a.a.f.g;

import android.support.v4.app.ab;
import android.support.v4.app.af;

import com.dalvivik.lib.net.base.ContextHolder;

import java.util.concurrent.TimeUnit;

/**
 * 通知基类
 */
public abstract class BaseNotification {
    private af notificationManager;

    private static final int NOTIFICATION_ID = 1130802;

    protected ab.e builder;

    public BaseNotification(){
        notificationManager = af.a(ContextHolder.getContext());
        builder = new ab.e(ContextHolder.getContext(), getChannelId());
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
        builder.a(maxProgress, progress, false);
        builder.b(content);
        notificationManager.a(NOTIFICATION_ID, builder.c());
    }

    /**
     * 消失通知栏，延迟500毫秒
     */
    public void dismissDelayed() {
        a.a.ab.just("")
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe(new g() {
                    @Override
                    public void accept(Object o) throws Exception {
                        notificationManager.a();
                    }
                });
    }
}
