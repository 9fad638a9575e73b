/*
 * Lazily created singleton around the JPush SDK. init starts the SDK with the application context
 * and the app's debug flag. Each alias and tag call passes a fresh sequence number, so a result
 * reported later can be matched to the call that made it. setTags and setAlias replace earlier
 * values, while cleanTags and deleteAlias remove them.
 */
package cn.com.dalnofen.dalvivik.msc.push;

import android.content.Context;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * 推送管理：推送服务的初始化、别名与标签的设置和清除
 */
public class PushManager {

    /**
     * volatile so that the double-checked locking in getInstance sees only a fully built instance.
     */
    private static volatile PushManager instance;

    /**
     * 别名/标签操作的序列号，每次操作取一个新值，随操作结果一起返回
     */
    private int sequence = 0;

    private PushManager() {
    }

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化推送服务，应用启动时在每个进程中调用
     */
    public void init() {
        Context context = BaseApplication.getInstance();
        JPushInterface.setDebugMode(BaseApplication.getInstance().isDebugMode());
        JPushInterface.init(context);
    }

    /**
     * 本设备的推送注册id，尚未注册成功时为空串
     */
    public String getRegistrationId() {
        return JPushInterface.getRegistrationID(BaseApplication.getInstance());
    }

    /**
     * 设置标签（覆盖之前的设置）
     */
    public void setTags(Context context, Set<String> tags) {
        // Every call takes a new number, so two overlapping requests never share one.
        JPushInterface.setTags(context, nextSequence(), tags);
    }

    /**
     * 设置别名（覆盖之前的设置）
     */
    public void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, nextSequence(), alias);
    }

    /**
     * 清除所有标签
     */
    public void cleanTags(Context context) {
        JPushInterface.cleanTags(context, nextSequence());
    }

    /**
     * 删除别名
     */
    public void deleteAlias(Context context) {
        JPushInterface.deleteAlias(context, nextSequence());
    }

    /**
     * synchronized so that calls from several threads get distinct numbers. For example, three
     * calls in a row give 1, 2 and 3. The counter is not stored, so it starts again at 1 in each
     * process.
     */
    private synchronized int nextSequence() {
        return ++sequence;
    }
}
