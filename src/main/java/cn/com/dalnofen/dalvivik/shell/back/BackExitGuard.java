/*
 * Double-back-to-leave helper for an activity. The first Back shows a toast and opens a 2000 ms
 * window; a second Back inside that window moves the task to the background. A receiver for closed
 * system dialogs clears exitPending when Home or Recent Apps is pressed. register and unregister
 * must be paired with the host's lifecycle.
 */
package cn.com.dalnofen.dalvivik.shell.back;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.com.dalnofen.dalvivik.R;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class BackExitGuard {

	/**
	 * 双击主页返回时允许退出界面的间隔毫秒数
	 */
	private static final int DOUBLE_BACK_INTERVAL_MS = 2000;

	/**
	 * 退出系统弹框、Home键等会屏蔽Back键Event，导致exitPending依然为true
	 */
	private boolean exitPending = false;
	/**
	 * True during the window that follows a first Back press; a delayed task posted in
	 * handleBackKey resets it.
	 */
	private boolean backPressed = false;

	private SystemDialogReceiver receiver;

	/**
	 * Each call creates a new receiver and overwrites the field, so call unregister before
	 * registering again.
	 */
	public void register(Context context){
		receiver = new SystemDialogReceiver();
		context.registerReceiver(receiver,new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
	}

	public void checkExitFlag() {
		boolean exitPending = this.exitPending;
	}

	public void unregister(Context context) {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * 处理Home键Back键事件
	 * @return 间隔内再次点击Back键时返回True
	 */
	public boolean handleBackKey (Activity activity, int keyCode) {

		// 点击了Back键
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Second Back within the window: the task moves to the background instead of the
			// activity finishing, and returning true tells the caller the key was consumed.
			if(this.backPressed) {
				exitPending = true;
				activity.moveTaskToBack(true);
				return true;
			}
			Toast toast = Toast.makeText(activity, activity.getString(R.string.fs), Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
			this.backPressed = true;
			// new Handler() binds to the calling thread's looper, so handleBackKey must run on a
			// thread that has one, normally the main thread.
			new Handler().postDelayed(() -> backPressed = false, DOUBLE_BACK_INTERVAL_MS);
			exitPending = false; // 每次捕获Back键事件后，都要将退出开关关闭
		} else {
			exitPending = false; // 非Back键事件都将交给用户处理，所以退出开关也要关闭
		}
		return false;
	}

	/**
	 * 监听Home键及最近任务键的广播接收者
	 */
	class SystemDialogReceiver extends BroadcastReceiver{
		private final String REASON_EXTRA = "reason";
		private final String RECENT_APPS_REASON = "recentapps";
		private final String HOME_KEY_REASON = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			VdsAgent.onBroadcastReceiver(this, context, intent);
			String action = intent.getAction();
			// Only the Home and Recent Apps reasons clear the flag; any other reason, or a missing
			// extra, leaves it unchanged.
			if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)){
				String reason = intent.getStringExtra(REASON_EXTRA);
				if(!TextUtils.isEmpty(reason)){
					// 点击了Home Key或者Recent Apps，也都将退出开关关闭
					if(HOME_KEY_REASON.equals(reason) || RECENT_APPS_REASON.equals(reason)){
						exitPending = false;
					}
				}
			}
		}
	}
}
