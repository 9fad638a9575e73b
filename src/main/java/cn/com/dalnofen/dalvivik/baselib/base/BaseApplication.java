/*
 * Sets up the application process: multidex and the singleton are installed in attachBaseContext,
 * then onCreate starts routing, Umeng analytics and GrowingIO tracking in the main process only,
 * tagging them with the channel read from the APK. A lifecycle callback, registered in every
 * process, keeps a stack of weak references to created activities and counts started ones. That
 * stack drives getTopActivity, isLoginActivityTop and navigateToLogin, and the counter drives
 * isInBackground. Subclasses switch on debug logging by overriding isDebugMode.
 */
package cn.com.dalnofen.dalvivik.baselib.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.android.walle.WalleChannelReader;
import com.dalvivik.lib.net.context.ContextHolder;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class BaseApplication extends Application{

    /**
     * Compared with the simple class name of the top activity, so an activity with this simple
     * name in any package counts as the login screen.
     */
    private static final String loginActivityName = "LoginActivity";

    /**
     * Static so isInBackground can read it without an instance; it starts at 0, so the app reads
     * as in background until the first activity starts.
     */
    private static int startedActivityCount;
    /**
     * Assigned in attachBaseContext, so getInstance returns null before the framework attaches
     * this application.
     */
    private static BaseApplication instance;

    /**
     * Fallback used by getChannel when the APK carries no channel.
     */
    private static final String defaultChannel = "Examplemart";
    /**
     * Weak references keep the stack from holding destroyed activities alive; the top is the most
     * recently created activity still tracked, which need not be the visible one.
     */
    private final Stack<WeakReference<Activity>> activityStack = new Stack<>();
    public static BaseApplication getInstance() {
        return instance;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed first, before any code outside the primary dex can be loaded.
        MultiDex.install(BaseApplication.this);
        // Set before ContextHolder.init and onCreate, so startup code can already reach
        // getInstance.
        instance = this;
        ContextHolder.init(this);
        if (isDebugMode()) UMConfigure.setLogEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs in every process of the app, so the SDKs start only in the
        // main process.
        if (UMUtils.isMainProgress(this)) {
            initARouter();
            initUmeng();
            initGrowingIO();
        }
        registerActivityCallbacks();
    }

    private void initUmeng() {
        UMConfigure.init(this, null, this.getChannel(), 1, null);
        MobclickAgent.setScenarioType(this.getInstance(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Sets the log flag to the debug value; attachBaseContext only ever switched it on.
        UMConfigure.setLogEnabled(isDebugMode());
    }

    /**
     * GrowingIO初始化
     */
    private void initGrowingIO() {
        GrowingIO.startWithConfiguration(this, new Configuration()
                .trackAllFragments()
                .setChannel(this.getChannel())
                .setDebugMode(isDebugMode()));
    }


    /**
     * 初始化ARouter
     */
    private void initARouter() {
        // The ARouter debug options are set before ARouter.init, as that library requires for them
        // to take effect.
        if (isDebugMode()) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
            ARouter.printStackTrace();  // 打印日志的时候打印线程堆栈
        }
        ARouter.init(this);
    }

    /**
     * 是否在调试模式，子类重写
     */
    public boolean isDebugMode(){
        return false;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    // 获取渠道名
    public String getChannel() {
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        // Both a null and an empty channel fall back to defaultChannel.
        if (TextUtils.isEmpty(channel)) {
            channel = defaultChannel;
        }
        return channel;
    }

    /**
     * 是否在后台，在onStart调用时增加1，onStop调用时减1，
     * 计数不大于0时认为应用在后台
     */
    public static boolean isInBackground() {
        // Moving from activity A to B starts B before A stops, so the count goes 1, 2, 1 and never
        // reads as background during the switch.
        return startedActivityCount <= 0;
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Every creation pushes a new entry, including a new instance made when an
                // activity is recreated.
                activityStack.push(new WeakReference<>(activity));
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
            }


            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Matches by identity; entries whose activity is already collected are skipped.
                // The break after remove is needed because the for-each iterator would throw
                // ConcurrentModificationException on its next step.
                for (WeakReference<Activity> reference : activityStack) {
                    if (reference != null && reference.get() != null) {
                        if (activity == reference.get()) {
                            activityStack.remove(reference);
                            reference.clear();
                            break;
                        }
                    }
                }

            }
        });
    }

    /**
     * Returns null when the stack is empty or the top reference has been cleared; entries below
     * the top are not searched.
     */
    public Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        WeakReference<Activity> activityWeakReference = activityStack.peek();
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            return activityWeakReference.get();
        }
        return null;
    }

    /**
     * 跳转到app登陆界面，并添加清0的flag
     *
     * @param context 为空时使用栈顶的activity
     * @param clearTask 作为EXTRA_CLEAN_FLAG传给登陆界面
     */
    public static synchronized void navigateToLogin(@Nullable Context context, boolean clearTask) {
        if (context == null) {
            //if context is null, get the top activity as context
            context = BaseApplication.getInstance().getTopActivity();
        }
        // Does nothing with no usable context or when login is already on top, so repeated calls
        // do not stack login screens. NEW_TASK lets a non-activity context start it, and
        // CLEAR_TASK removes the old task's screens.
        if (context != null && !BaseApplication.isLoginActivityTop()) {
            ARouter.getInstance().build("/account/login")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .withBoolean("EXTRA_CLEAN_FLAG", clearTask)
                    .navigation(context);
        }
    }

    /**
     * 判断当前在棧顶的是不是登陆界面
     */
    public static boolean isLoginActivityTop() {
        Activity topActivity = BaseApplication.getInstance().getTopActivity();
        return topActivity != null && TextUtils.equals(topActivity.getClass().getSimpleName(), loginActivityName);
    }
}
