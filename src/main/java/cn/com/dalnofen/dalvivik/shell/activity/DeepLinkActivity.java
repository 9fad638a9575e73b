/*
 * Trampoline activity that turns a deep-link URI's path into an ARouter route. If MainActivity is
 * the base of a running task and the path is non-empty, it navigates to the path directly.
 * Otherwise it starts InitializeActivity with the deep-link flag and path, so the start-up flow
 * can open the route later. It finishes itself after either branch.
 */
package cn.com.dalnofen.dalvivik.shell.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.arc.activity.BaseActivity;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class DeepLinkActivity extends BaseActivity {

	@Override
	protected boolean isNeedPresenter() {
		return false;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri data = getIntent().getData();
		// Without a URI there is no path to route, so onCreate stops here.
		if (data == null) {
			return;
		}
		String routerPath = data.getPath();
		// Direct routing needs both a running main task and a non-empty path. An empty path with
		// the app already running still goes through InitializeActivity.
		if (isLaunchedActivity(this, MainActivity.class) && !TextUtils.isEmpty(routerPath)) {
			try {
				// An unknown or malformed path throws here and is only logged; the activity still
				// finishes just below.
				ARouter.getInstance().build(routerPath).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(DeepLinkActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.debug("Arouter path is invalid");
			}
			finish();
		} else {
			Intent intent = new Intent(this, InitializeActivity.class);
			intent.putExtra(InitializeActivity.KEY_IS_DEEPLINK, true);
			if(routerPath != null) {
				intent.putExtra(InitializeActivity.KEY_ROUTER_PATH, routerPath);
			}
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 判断activity是否启动
	 */
	private Boolean isLaunchedActivity(final Context context, Class<?> activity) {
		try {
			Intent intent = new Intent(context, activity);
			ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
			if (cmpName != null) {
				ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				if (am == null) {
					return false;
				} else {
					// Scans at most 30 tasks and compares each task's base activity class name.
					// MainActivity therefore counts only when it is the root of a task.
					List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(30);
					for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
						if (TextUtils.equals(taskInfo.baseActivity.getClassName(), cmpName.getClassName()))
							return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
