/*
 * Handles a tapped notification by starting its intent on top of a built task stack. The stack
 * holds MainActivity's declared parents, then MainActivity, then the message intent. Pressing back
 * from the target therefore lands on the main screen. ARouter exposes this provider under the
 * /notification/intent path.
 */
package cn.com.dalnofen.dalvivik.shell.implementer;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import cn.com.dalnofen.dalvivik.baselib.service.PendingTargetService;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 消息中心推送事件点击处理
 */
@Route(name = "消息中心推送事件点击处理", path = "/notification/intent")
public class PendingTargetServiceImp implements PendingTargetService {

  /**
   * Nothing to prepare; ARouter calls init when it creates the provider.
   */
  @Override
  public void init(Context context) {

  }

  @Override
  public void proccessPendingIntent(Context context, Intent msgIntent) {
    Intent mainIntent = new Intent(context, MainActivity.class);
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    stackBuilder.addParentStack(MainActivity.class);
    stackBuilder.addNextIntent(mainIntent);
    // The last intent added is the one shown, and the earlier ones become its back stack.
    stackBuilder.addNextIntent(msgIntent);
    stackBuilder.startActivities();
  }

}
