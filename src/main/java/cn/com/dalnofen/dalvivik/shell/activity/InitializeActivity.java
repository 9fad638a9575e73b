/*
 * Splash screen that decides where the app opens. proccessLogic picks the guide page on first
 * launch, the login page when no token is stored, or a token refresh when one exists. Each choice
 * is posted as a delayed message to the handler from initApi, which performs the redirect and
 * finishes. Without network it shows a dialog offering settings or login, and onStart repeats the
 * check on return from settings. After a successful refresh for a deep link, it builds a back
 * stack with MainActivity under the routed screen.
 */
package cn.com.dalnofen.dalvivik.shell.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikMonitorActivity;
import cn.com.dalnofen.dalvivik.baselib.service.AreaService;
import cn.com.dalnofen.dalvivik.baselib.service.acc.AccountService;
import cn.com.dalnofen.dalvivik.baselib.util.DeviceUtils;
import cn.com.dalnofen.dalvivik.baselib.util.SafeHandler;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.net.util.NetworkUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.observers.DisposableObserver;

/**
 * 启动页面
 */
public class InitializeActivity extends DalvivikMonitorActivity {

    /**
     * Intent extras set by DeepLinkActivity and read in redirectMainActivity.
     */
    public static final String KEY_IS_DEEPLINK = "key_is_deeplink";
    public static final String KEY_ROUTER_PATH = "key_router_path";

    /**
     * Message codes handled by the handler built in initApi; each one selects a redirect target.
     */
    private final int FLAG_GUIDEPAGE = 0x110; //欢迎页

    private final int FLAG_LOGINPAGE = 0x111; //登录页

    private final int FLAG_MAINPAGE = 0x112; //首页

    /**
     * Minimum splash time in milliseconds; compareTime pads a token refresh up to this length.
     */
    private final int LOGIN_REDIRECT_DELAY_TIMERSPAN = 2000;

    private SafeHandler weakHandler;

    /**
     * Set when the user is sent to system settings, so that onStart re-runs the network check on
     * return. It survives recreation through onSaveInstanceState.
     */
    private boolean isJumpFromSettingPage = false;

    @Autowired(name = "/account/api")
    AccountService accountService;

    @Autowired
    AreaService areaService;

    private DisposableObserver subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            isJumpFromSettingPage = savedInstanceState.getBoolean("flag");
        }

        setContentView(R.layout.b2);
        initView();
        // initApi must run before proccessLogic, because every branch of proccessLogic posts to
        // weakHandler.
        initApi();
        proccessLogic();
        startAreaUpdateService();
    }

    /**
     * 更新地区编码数据库
     */
    private void startAreaUpdateService() {
        // Injects the autowired fields if they are still empty; the injector fills both services
        // in one call.
        if (areaService == null) {
            ARouter.getInstance().inject(this);
        }
        areaService.updateAreaData(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Cleared at once so that a later onStart without a settings round trip doesn't repeat the
        // check.
        if (isJumpFromSettingPage) {
            isJumpFromSettingPage = false;

            if (!NetworkUtils.isNetworkAvailable(this)) {
                createNetworkNotAvailableDialog();
            } else if (isExitCacheUserInfo()) {
                refreshToken();
            } else {
                // 不存在登陆缓存，跳转登陆页面
                Message msg = Message.obtain();
                msg.what = FLAG_LOGINPAGE;
                weakHandler.sendMessageDelayed(msg, LOGIN_REDIRECT_DELAY_TIMERSPAN);
            }
        }
    }

    private void refreshToken() {
        long timeStart = System.currentTimeMillis();

        if (accountService == null) {
            ARouter.getInstance().inject(this);
        }

        String token = UserPreferences.getInstance().getToken();

        // The returned observer is kept so onDestroy can dispose it. The callback sends the
        // main-page code on success and the login code otherwise.
        subscription = accountService.refreshToken(token, (isSuccessed, message) -> {
            // Delay that makes the splash last at least 2000 ms in total, counting the time the
            // refresh took.
            long remaining = compareTime(timeStart);
            Message msg = Message.obtain();
            msg.what = isSuccessed ? FLAG_MAINPAGE : FLAG_LOGINPAGE;
            weakHandler.sendMessageDelayed(msg, remaining);
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("flag", isJumpFromSettingPage);
    }

    /**
     * Any value other than 0 under key count, in the count preferences file, means the guide has
     * already been shown; updateCacheUseCnt writes 1.
     */
    private boolean isFirstUseOrNewVersion() {
        SharedPreferences sharedPreferences = getSharedPreferences("count", Context.MODE_PRIVATE);
        int cnt = sharedPreferences.getInt("count", 0);
        return cnt == 0;
    }

    private void updateCacheUseCnt() {
        SharedPreferences sp = getSharedPreferences("count", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("count", 1);
        // apply writes to disk asynchronously, but the in-memory preferences already hold 1 for
        // later reads.
        edit.apply();
    }

    private boolean isExitCacheUserInfo() {
        String token = UserPreferences.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            return true;
        }
        return false;
    }

    private void proccessLogic() {
        if (isFirstUseOrNewVersion()) {// 第一次使用
            updateCacheUseCnt();

            Message message = Message.obtain();
            message.what = FLAG_GUIDEPAGE;
            weakHandler.sendMessageDelayed(message, LOGIN_REDIRECT_DELAY_TIMERSPAN);
        } else {
            if (!isExitCacheUserInfo()) {
                // 不存在登陆缓存，跳转登陆页面
                Message msg = Message.obtain();
                msg.what = FLAG_LOGINPAGE;
                // Without a stored token, the login redirect uses a shorter 1500 ms delay instead
                // of the 2000 ms constant.
                weakHandler.sendMessageDelayed(msg, 1500);
            } else {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    createNetworkNotAvailableDialog();
                } else {
                    refreshToken();
                }
            }
        }
    }

    /**
     * 创建网络不可用提示框
     */
    private void createNetworkNotAvailableDialog() {
        TypedDialog.Builder builder = new TypedDialog.Builder(this);
        builder.setTitleRes(R.string.vi);
        builder.setMessageRes(R.string.a1l);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.dk, this::openNetworkSettings);
        builder.setNegativeButton(R.string.of, this::dismissAndRedirectLogin);
        CustomDialog dialog = builder.create();
        dialog.show();
		VdsAgent.showDialog(dialog);
    }

    final void openNetworkSettings(DialogInterface dialog, int which) {
        try {
            Intent action = new Intent("android.settings.SETTINGS");
            Intent wifiAction = new Intent("android.settings.WIFI_SETTINGS");

            // Opens general settings when some activity resolves that action; otherwise it falls
            // back to Wi-Fi settings.
            if (!getPackageManager().queryIntentActivities(action, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER).isEmpty()) {
                startActivity(action);
            } else {
                startActivity(wifiAction);
            }
            // Set only after startActivity succeeds. If startActivity throws, the toast shows and
            // onStart won't redo the check. The dialog is dismissed in either case.
            isJumpFromSettingPage = true;
        } catch (Exception exc) {
            ToastHelper.getInstance().showToast("请检查网络");
        } finally {
            dialog.dismiss();
        }
    }

    /**
     * Handler for the negative button: goes to login after the usual 2000 ms delay.
     */
    final void dismissAndRedirectLogin(DialogInterface dialog, int which) {
        dialog.dismiss();
        Message msg = Message.obtain();
        msg.what = FLAG_LOGINPAGE;
        weakHandler.sendMessageDelayed(msg, LOGIN_REDIRECT_DELAY_TIMERSPAN);
    }

    /**
     * For example, a refresh that took 500 ms gives 1500. One that took 2500 ms is past the span,
     * so the result is 0 and the redirect happens at once.
     */
    private long compareTime(long timeStart) {
        long now = System.currentTimeMillis();
        long expend = now - timeStart;

        long remainning = LOGIN_REDIRECT_DELAY_TIMERSPAN - expend;
        return expend < LOGIN_REDIRECT_DELAY_TIMERSPAN ? remainning : 0;
    }

    private void redirectLoginActivity() {
        ARouter.getInstance().build("/account/login")
                .withBoolean("EXTRA_CLEAN_FLAG", false)
                .navigation(this);
        this.finish();
    }

    private void redirectMainActivity() {
        final boolean isDeepLink = getIntent().getBooleanExtra(KEY_IS_DEEPLINK, false);
        final String routerPath = getIntent().getStringExtra(KEY_ROUTER_PATH);
        // A plain start-up, or a deep link without a path, just opens MainActivity.
        if (!isDeepLink || TextUtils.isEmpty(routerPath)) {
            startMainMenuActivity(InitializeActivity.this);
        } else {
            try {
                Postcard postCard = ARouter.getInstance().build(routerPath);
                // completion resolves the route table so that getDestination is filled in. A path
                // with no destination falls back to MainActivity.
                LogisticsCenter.completion(postCard);
                Class<?> dest = postCard.getDestination();
                if (dest == null) {
                    startMainMenuActivity(InitializeActivity.this);
                    InitializeActivity.this.finish();
                    return;
                }
                Intent top = new Intent(InitializeActivity.this, dest);
                Intent parent = new Intent(InitializeActivity.this, MainActivity.class);
                // Builds a stack with MainActivity, plus any parents it declares, below the
                // deep-linked screen, so Back from that screen lands on the main page.
                TaskStackBuilder.create(InitializeActivity.this)
                        .addNextIntentWithParentStack(parent)
                        .addNextIntent(top)
                        .startActivities();
            } catch (Exception e) {
                e.printStackTrace();
                startMainMenuActivity(InitializeActivity.this);
            }
        }
        InitializeActivity.this.finish();
    }

    private void startMainMenuActivity (Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and drops any activities above
        // it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void initView() {
        TextView txtVersion = (TextView) findViewById(R.id.x4);
        String versionName = DeviceUtils.getCurrentAppVersionName(this);
        txtVersion.setText(versionName);
    }

    private void initApi() {
        // Dispatches the delayed redirects. Each known code ends by finishing this activity, and
        // unknown codes are ignored.
        weakHandler = new SafeHandler(message -> {
            int msgType = message.what;

            switch (msgType) {
                case FLAG_MAINPAGE: {// 首页
                    redirectMainActivity();
                    break;
                }
                case FLAG_LOGINPAGE: {// 登录界面
                    redirectLoginActivity();
                    break;
                }
                case FLAG_GUIDEPAGE: {
                    // 欢迎页
                    Intent intent = new Intent();
                    intent.setClass(InitializeActivity.this, LinkPageActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                }
            }
            return true;
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing the refresh and clearing pending messages stops a callback or delayed redirect
        // from firing after the activity is gone.
        if (null != subscription) {
            subscription.dispose();
            subscription = null;
        }
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
