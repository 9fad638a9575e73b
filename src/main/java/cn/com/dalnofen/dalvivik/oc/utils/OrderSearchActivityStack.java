/*
 * Keeps at most one weakly held activity per class name, so order-search screens can be finished
 * later from anywhere, either one class at a time or all at once. The eager singleton owns the
 * map. The enabled flag is stored for callers, but this class never consults it.
 */
package cn.com.dalnofen.dalvivik.oc.utils;

import android.app.Activity;

import cn.com.dalnofen.dalvivik.baselib.annotation.ServiceScope;
import cn.com.dalnofen.dalvivik.oc.activity.OrderSearchActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 按类名保存订单搜索相关Activity的弱引用，便于统一关闭
 */
@ServiceScope
public class OrderSearchActivityStack {

    public static final String activityClassName = OrderSearchActivity.class.getName();

    private static OrderSearchActivityStack instance = new OrderSearchActivityStack();
    /**
     * Keyed by class name. The weak references do not keep a finished activity in memory.
     */
    private Map<String, WeakReference<Activity>> activityMap = new HashMap<>();
    private boolean enabled = true;

    /**
     * True while an entry exists for the name, even if its activity has already been collected.
     * The parameter hides the static field of the same name.
     */
    public boolean isActivityOpen(String activityClassName) {
        return activityMap.containsKey(activityClassName);
    }

    private OrderSearchActivityStack() {
    }

    public static OrderSearchActivityStack getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addActivity(Activity activity) {
        // Because entries are keyed by class name, a second instance of the same class replaces
        // the older reference without finishing that activity.
        WeakReference<Activity> remove = activityMap.remove(activity.getClass().getName());
        if (remove != null) {
            remove.clear();
        }
        activityMap.put(activity.getClass().getName(), new WeakReference<>(activity));
    }

    public void finishActivity(String activityClassName) {
        if (activityMap.containsKey(activityClassName)) {
            WeakReference<Activity> weakReferenceRemove = activityMap.remove(activityClassName);
            if (weakReferenceRemove != null) {
                if (weakReferenceRemove.get() != null) {
                    weakReferenceRemove.get().finish();
                }
                weakReferenceRemove.clear();
            }
        }
    }

    /**
     * Finishes every activity that is still referenced, then empties the map after the loop rather
     * than removing entries during it.
     */
    public void finishAllActivities() {
        if (!activityMap.isEmpty()) {
            for (String key : activityMap.keySet()) {
                WeakReference<Activity> activityWeakReference = activityMap.get(key);
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    activityWeakReference.get().finish();
                }
                activityWeakReference.clear();
            }
            activityMap.clear();
        }
    }

}
