package cn.com.dalnofen.dalvivik.baselib.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 推送通知点击后的跳转处理（ARouter 路径 "/notification/intent"）
 */
public interface PendingTargetService extends IProvider {

    /**
     * 在主页之上打开 msgIntent 指向的页面
     */
    void proccessPendingIntent(Context context, Intent msgIntent);
}
