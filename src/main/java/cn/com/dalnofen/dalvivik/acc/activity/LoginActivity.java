/*
 * Runs the account login screen. It loads the saved login name and validates the input, then sends
 * the name with an MD5 hex of the password to the account API. Server results branch by status
 * code into error toasts, a store-review screen, a role-error dialog, or a sign-in. A sign-in
 * stores the user info and token, registers push tags and opens the main menu, sometimes after an
 * activation prompt. When started with EXTRA_CLEAN_FLAG, it first clears notifications, tracking,
 * push config, login state and cookies. The router must inject pushService before any push call.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.acc.AccountRouter;
import cn.com.dalnofen.dalvivik.acc.R;
import cn.com.dalnofen.dalvivik.acc.activation.ActivePhoneTask;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.LoginRequest;
import cn.com.dalnofen.dalvivik.acc.provider.AccountApiProvider;
import cn.com.dalnofen.dalvivik.acc.registion.acitivty.RegisterActivity;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikMonitorActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;
import cn.com.dalnofen.dalvivik.baselib.service.msg.PushService;
import cn.com.dalnofen.dalvivik.baselib.util.JsonUtil;
import cn.com.dalnofen.dalvivik.baselib.util.Md5Util;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.baselib.util.UserTrackUtil;
import cn.com.dalnofen.dalvivik.baselib.util.bis.CheckVersionDelegate;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.ToggleButton;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.view.edit.ClearEditText;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc : 登录界面
 * </pre>
 */
@Route(path = "/account/login")
public class LoginActivity extends DalvivikMonitorActivity {

    private Button btnLogin;
    private EditText edtLoginName;
    private TextView tvRegister;
    private TextView tvForgetPwd;
    private ToggleButton tbPswVisible;
    private ClearEditText cetPsw;
    // bind by arouter
    @Autowired(name = "/push/api")
    PushService pushService;

    /**
     * Holds the login name as last typed, with every space removed by the watcher. It starts as
     * the saved name, which is not stripped, because the watcher is added after the initial
     * setText.
     */
    private String accountString;
    /**
     * Stays null until the password field changes, so the checks below treat it as empty until
     * then.
     */
    private String pswString;
    /**
     * Runs the version check started in setViews and receives the permission results forwarded
     * from onRequestPermissionsResult.
     */
    private CheckVersionDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        initViews();
        // Injection fills pushService before setViews and the sign-off path run.
        ARouter.getInstance().inject(this);
        setViews();
        // A true EXTRA_CLEAN_FLAG tears down the previous session before the form is used; the
        // flag defaults to false when absent.
        if (getIntent().getBooleanExtra("EXTRA_CLEAN_FLAG", false)) {
            onProfileSignOff();
        }
    }

    /**
     * Clears the previous user's session: the activation flag, analytics profile, all
     * notifications, tracking data, push config, stored login state and HTTP cookies.
     */
    private void onProfileSignOff() {
        ActivePhoneTask.activated = false;
        MobclickAgent.onProfileSignOff();

        // 清理缓存&注销
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService can return null, so notifications are cancelled only when the manager
        // exists.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        UserTrackUtil.clearUserTrack();
        // Injects again so that pushService is resolved right before unsetPushConfig is called on
        // it.
        ARouter.getInstance().inject(this);
        pushService.unsetPushConfig();
        UserPreferences.getInstance().logout(false);
        RetrofitBuilder.getInstance().clearCookies();
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        edtLoginName = (EditText) findViewById(R.id.edtLoginName);
        btnLogin = (Button) findViewById(R.id.btnLogin);

        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tbPswVisible = (ToggleButton) findViewById(R.id.tb_pwd_visible);
        cetPsw = (ClearEditText) findViewById(R.id.cet_psw);
    }

    /**
     * 设置布局控件
     */
    private void setViews() {
        // Shows the saved name with the cursor at its end; getLoginName must return a non-null
        // string here.
        accountString = UserPreferences.getInstance().getLoginName();
        edtLoginName.setText(accountString);
        edtLoginName.setSelection(accountString.length());
        // Listeners are added after setText, so filling in the saved name does not run the account
        // watcher.
        setListener();
        delegate = new CheckVersionDelegate(this);
        delegate.checkAppVersion();
    }

    private void setListener() {

        edtLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed anywhere in the name, e.g. "ab c" becomes "abc". The button
                // is enabled only when both name and password are non-empty.
                accountString = s.toString().replace(" ", "");
                btnLogin.setEnabled(!TextUtils.isEmpty(accountString) && !TextUtils.isEmpty(pswString));
            }
        });

        cetPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password is kept exactly as typed, spaces included.
                pswString = s.toString();
                btnLogin.setEnabled(!TextUtils.isEmpty(accountString) && !TextUtils.isEmpty(pswString));
            }
        });

        btnLogin.setOnClickListener(this::onSetListenerClick);

        cetPsw.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // The keyboard's done action, or an action reported as none, runs the same check as
            // the button. Returning false lets the default editor handling still run.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NONE) {
                checkLogin(accountString, pswString);
            }
            return false;
        });

        // Shows the password as plain text when visible and masked otherwise.
        tbPswVisible.setStateListener(visible -> {
            if (visible) {
                cetPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                //切換後將EditText光標置於末尾
                cetPsw.setSelection(cetPsw.getText().toString().length());
            } else {
                cetPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                //切換後將EditText光標置於末尾
                cetPsw.setSelection(cetPsw.getText().toString().length());
            }
        });

        btnLogin.setOnClickListener(this::onLoginActionClick);

        // The register and forgot-password links open their screens without finishing this one, so
        // back returns here.
        tvRegister.setOnClickListener(this::onLoginRegisterClick);
        tvForgetPwd.setOnClickListener(this::onLoginOptionClick);

    }

    final void onSetListenerClick(View v) {
        checkLogin(accountString, pswString);
    }

    final void onLoginActionClick(View v) {
        checkLogin(accountString, pswString);
    }

    final void onLoginRegisterClick(View v) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    final void onLoginOptionClick(View v) {
        startActivity(new Intent(this, ForgetPswActivity.class));
    }

    /**
     * 登录校验
     */
    private void checkLogin(String loginName, String password) {
        if (TextUtils.isEmpty(loginName)) {
            ToastHelper.getInstance().showToast(R.string.input_login_name_label);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastHelper.getInstance().showToast(R.string.input_password_label);
            return;
        }
        if (loginName.length() < 3) {
            ToastHelper.getInstance().showToast(R.string.login_write_error);
            return;
        }
        if (password.length() < 6) {
            ToastHelper.getInstance().showToast(R.string.login_write_error);
            return;
        }

        login(loginName, Md5Util.md5Hex(password));
    }

    /**
     * 请求登录
     *
     * @param loginName 登录名
     * @param password  密码
     */
    private void login(String loginName, String password) {
        // 关闭键盘
        ClickUtil.hideKeyboard(this, edtLoginName);
        // The request carries the name and the password that checkLogin has already hashed.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setUsername(loginName);
        loginRequest.setPassword(password);
        // The response goes to a ResultObserver bound to this activity, which delivers it to one
        // of the two overrides below.
        AccountApiProvider.getInstance().getAccountApi().login(loginRequest)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<LoginRes>(this) {
                    @Override
                    protected void onUnexpectedResult(LoginRes result) {
                        // The success field holds a status code, and result and this field must be
                        // non-null. Codes other than 2, 3, 4 and 5 fall through to the
                        // unknown-exception toast.
                        String status = result.getSuccess();
                        if (status.equals("2")) {
                            //不存在用户名
                            ToastHelper.getInstance().showToast(getResources().getString(R.string
                                    .login_error_no_user));
                        } else if (status.equals("4")) {
                            ToastHelper.getInstance().showToast(getResources().getString(R.string
                                    .login_error_user_pwd_fail));
                        } else if (status.equals("3")) {
                            //门店未审核通过，不允许登录
                            ToastHelper.getInstance().showToast(getResources().getString(R.string
                                    .store_checked));
                            // Passes the login name and the hashed password, not the typed one, to
                            // the progress screen, then finishes this screen.
                            Intent intent = new Intent(LoginActivity.this, TerminalProgressActivity.class);
                            intent.putExtra("loginname", loginName);
                            intent.putExtra("password", password);
                            startActivity(intent);
                            finish();
                        } else if (status.equals("5")) {
                            //用户有效性校验失败
                            ToastHelper.getInstance().showToast(getResources().getString(R.string
                                    .login_error_user_add_fail));
                        } else {
                            ToastHelper.getInstance().showToast(getResources().getString(R.string.unknow_exception));
                        }
                    }

                    @Override
                    protected void onExpectedResult(LoginRes result) {
                        // telStatus is reduced to two values. Null, empty or "1" becomes "1", and
                        // anything else, e.g. "2", becomes "0".
                        String telStatus = result.getTelStatus();
                        if (!TextUtils.isEmpty(telStatus) && !telStatus.equals("1")) {//非默认值
                            result.setTelStatus("0");
                        } else {
                            result.setTelStatus("1");
                        }
                        //校验是否是门店用户
                        if (isTerminalRole(result.getUserRole())) {
                            // User info and token are stored before the branch below, because
                            // showActiveDialog reads the user info back from preferences.
                            UserTrackUtil.setUserTrackInfo(result);
                            //用户信息记录
                            UserPreferences.getInstance().setUserInfo(JsonUtil.toJson(result));
                            //用户认是Token保存
                            UserPreferences.getInstance().setToken(result.getToken());
                            // "1" shows the activation prompt first; "0" signs in straight away.
                            if (result.getTelStatus().equals("1")) {
                                showActiveDialog();
                            } else {
                                handleNormalSucLogic(result);
                            }
                        } else {
                            // Other roles get a role-error dialog and stay on this screen, and
                            // nothing is stored for them.
                            createRoleErrorDialog(R.string.login_role_error_terminal_label);
                        }
                    }
                });
    }

    /**
     * Returns true only when the upper-cased role equals "T_ROLE". For example, "t_role" gives
     * true and "B_R_SALE" gives false. roleId must be non-null.
     */
    private boolean isTerminalRole(String roleId) {
        roleId = roleId.toUpperCase();
        return !("B_R_ADMI".equals(roleId)
                || "B_R_PURC".equals(roleId)
                || "B_R_SALE".equals(roleId))
                && "T_ROLE".equals(roleId);
    }

    /**
     * 弹出用户激活提示框
     */
    public void showActiveDialog() {
        // The prompt is built with its switch on. It reads back the LoginRes that onExpectedResult
        // saved to preferences, so that copy must be stored before this is called.
        final ActivePhoneTask activePhoneTask = new ActivePhoneTask(this);
        activePhoneTask.setSwitchOn(true);
        final LoginRes result = JsonUtil.fromJson(UserPreferences.getInstance().getUserInfo(), LoginRes.class);
        // Choosing to activate now sets the push attributes and finishes without opening the main
        // menu. Declining takes the normal path into the main menu.
        activePhoneTask.setResultListener(activeNow -> {
            if (activeNow) {
                //设置推送属性设置
                handleSetAttrLogic(result);
                finish();
            } else {
                //用户没想立即激活
                handleNormalSucLogic(result);
            }

        });
        activePhoneTask.showActivePrompt(true);
    }

    /**
     * 设置推送属性
     */
    public void handleSetAttrLogic(LoginRes result) {
        // Signs the user in to analytics under the user id, then registers push with two tags
        // built from the company id. For example, company 42 gives PT42 and EP42.
        MobclickAgent.onProfileSignIn(result.getUserId());
        // set attr
        if (pushService == null) {
            // pushService is injected only if it is still null at this point.
            ARouter.getInstance().inject(this);
        }
        List<String> tagsW = new ArrayList<>();
        tagsW.add("PT" + result.getCompanyId());
        tagsW.add("EP" + result.getCompanyId());
        pushService.setPushConfig(result.getUserId(), tagsW);

        // 记录登录名
        UserPreferences.getInstance().setLoginName(edtLoginName.getText().toString().trim());
    }

    /**
     * 进入主界面
     */
    public void handleNormalSucLogic(LoginRes result) {
        // Push attributes are set before navigation, and finish removes the login screen from the
        // back stack.
        handleSetAttrLogic(result);
        AccountRouter.navigateToMainMenu(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The delegate is null until setViews has run, so forwarding is skipped before then.
        if (delegate != null) {
            delegate.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    private void createRoleErrorDialog(int messageId) {
        TypedDialog.ZddDialog builder = new TypedDialog.ZddDialog(this);
        builder.setTitleRes(R.string.login_role_error_title);
        builder.setMessageRes(messageId);
        builder.setPositiveButton(R.string.confirm_half_space, LoginActivity::onRoleErrorConfirm);
        // Back and outside touches do not close this dialog, so the confirm button is the only way
        // out.
        builder.setCancelable(false);
        CustomDialog dialog = builder.create();
        dialog.show();
        // The shown dialog is also reported to the VdsAgent tracking layer.
        VdsAgent.showDialog(dialog);
    }

    /**
     * Confirming only dismisses the dialog, and the user stays on the login screen.
     */
    static final void onRoleErrorConfirm(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
