/*
 * Handles push broadcasts by their action. A registration broadcast sets push tags and an alias. A
 * received-notification broadcast reads a badge count from the alert JSON and posts it as a
 * MsgEvent on the default EventBus. An opened-notification broadcast maps the message type prefix
 * to a MsgType and opens MessageListActivity. If the top task's activity belongs to the app's
 * package, that activity is started directly; otherwise the intent goes to pendingTargetService,
 * which is injected through ARouter when it is still null.
 */
package cn.com.dalnofen.dalvivik.msc.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.entity.event.MsgEvent;
import cn.com.dalnofen.dalvivik.baselib.entity.event.MsgType;
import cn.com.dalnofen.dalvivik.baselib.service.PendingTargetService;
import cn.com.dalnofen.dalvivik.msc.activity.MessageListActivity;
import cn.com.dalnofen.dalvivik.msc.net.MsgApiProvider;
import cn.com.dalnofen.dalvivik.msc.push.PushManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * Name of the ActivityManager method that getRunningTaskList looks up by reflection on
     * Lollipop and later.
     */
    private final static String GET_RUNNING_TASKS = "getRunningTasks";

    /**
     * Set by ARouter injection; it may still be null until openMessageList calls inject.
     */
    @Autowired(name = "/notification/intent")
    public PendingTargetService pendingTargetService;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reports the broadcast to the VdsAgent hook before any handling takes place.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            registerPushId(context);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // The alert text must itself be JSON with an integer msg_badge. For plain text or a
            // missing key, the constructor or getInt throws and the catch skips the whole branch,
            // so no event is posted.
            String extra = bundle.getString("cn.jpush.android.ALERT");
            try {
                JSONObject object = new JSONObject(extra);
                int count = object.getInt("msg_badge");
                MsgEvent event = new MsgEvent();
                event.setEventFrom("JPushMsg");
                event.setNewestCount(count);
                EventBus.getDefault().post(event);
            } catch (Exception e) {
                //Ignore
            }


        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // The message type comes from msg_type in the extra JSON. On a parse failure or a
            // missing key, orderType stays null and nothing is opened.
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            String orderType = null;
            try {
                JSONObject object = new JSONObject(extra);
                orderType = object.getString("msg_type");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (orderType != null) {
                MsgType type;
                // Prefixes are checked in order. For example, "T020201" gives ORDER_MSG and
                // "T0301" gives OHTER_MSG, while "T06" gives null, which openMessageList ignores.
                if (orderType.startsWith("T0202") || orderType.startsWith("T020205")) {
                    type = MsgType.ORDER_MSG;
                } else if (orderType.startsWith("T03") || orderType.startsWith("T04") || orderType.startsWith("T05") || orderType.startsWith("T053") || orderType.startsWith("T052")) {
                    type = MsgType.OHTER_MSG;
                } else {
                    type = null;
                }
                openMessageList(context, type);
            }
        }
    }

    /**
     * Tags are the registration id with "PT" and "EP" prefixes, so an id "123" yields "PT123" and
     * "EP123". Tags are skipped when the id is empty, and the alias is skipped when it is empty.
     */
    private void registerPushId(Context context) {
        String alias = MsgApiProvider.getInstance().getAlias();
        String regId = MsgApiProvider.getInstance().getTagId();
        if (!TextUtils.isEmpty(regId)) {
            Set set = new HashSet();
            set.add("PT" + regId);
            set.add("EP" + regId);
            PushManager.getInstance().setTags(context, set);
        }
        if (!TextUtils.isEmpty(alias)) {
            PushManager.getInstance().setAlias(context, alias);
        }
    }

    private void openMessageList(Context context, MsgType messageType) {
        if (messageType == null) {
            return;
        }
        // Only the first, most recent task is examined. A null or empty list leaves
        // topActivityClass null.
        List<ActivityManager.RunningTaskInfo> taskList = getRunningTaskList(context);
        Class topActivityClass = null;
        if (taskList != null && !taskList.isEmpty()) {
            ActivityManager.RunningTaskInfo taskInfo = taskList.get(0);
            try {
                // Any failure to resolve the class leaves topActivityClass null, which sends the intent down
                // the pending-target path.
                topActivityClass = Class.forName(taskInfo.topActivity.getClassName());
            } catch (Exception e) {
                //Ignore
            }
        }
        Intent intent = new Intent(context, MessageListActivity.class);
        // NEW_TASK is required because a receiver's context is not an activity. SINGLE_TOP reuses
        // a MessageListActivity that is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("TypeAdapter", messageType);
        // A top activity outside the app's package, or no known top activity, sends the intent to
        // pendingTargetService instead of starting it now.
        if (topActivityClass == null || !topActivityClass.getName().startsWith(BaseApplication.getInstance().getPackageName())) {
            if (pendingTargetService == null) {
                // Fills pendingTargetService through ARouter's injector for this receiver.
                ARouter.getInstance().inject(this);
            }
            pendingTargetService.proccessPendingIntent(context, intent);
        } else {
            context.startActivity(intent);
        }

    }

    private List<ActivityManager.RunningTaskInfo> getRunningTaskList(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = null;
        // From Lollipop on, getRunningTasks is invoked reflectively with a limit of 1, and any
        // reflection failure returns null. Older versions call it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Method method = ActivityManager.class.getDeclaredMethod(GET_RUNNING_TASKS, int.class);
                taskList = (List<ActivityManager.RunningTaskInfo>) method.invoke(am, 1);
            } catch (Exception e) {
                //Ignore
            }
        } else {
            taskList = am.getRunningTasks(1);
        }
        return taskList;

    }
}
