/*
 * Shows the account details and the phone activation state. onStart fetches account info each time
 * the screen starts, fills the rows, sets isActived from the phone status and writes that status
 * into the cached login JSON. Tapping the phone row opens either the unbind screen or
 * ActivePhoneActivity, but only after a fetch has succeeded. The payment-password row goes through
 * a PayService that ARouter injects in onCreate.
 */
package cn.com.dalnofen.dalvivik.uc.active;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;
import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;
import cn.com.dalnofen.dalvivik.baselib.util.JsonUtil;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.baselib.util.bis.PriorityTaskRunner;
import cn.com.dalnofen.dalvivik.uc.R;
import cn.com.dalnofen.dalvivik.uc.activity.ChangePasswordActivity;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.GetAcctInfoReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetAcctInfoRes;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;
import cn.com.dalnofen.dalvivik.uc.view.MySelfItemLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 账号信息页面
 */
public class MyAccountActivity extends DalvivikBaseActivity implements View.OnClickListener {

    private MySelfItemLayout cilAccount;

    private MySelfItemLayout cilName;

    private MySelfItemLayout cilEmail;

    private MySelfItemLayout cilPost;

    private RelativeLayout rlPhoneStatus;

    private TextView tvPhoneNum;

    private TextView tvTips;

    private MySelfItemLayout cilPayPassword;

    private MySelfItemLayout cilPassword;

    /**
     * Becomes true only when telStatus is "0"; an empty telStatus leaves the previous value.
     */
    private boolean isActived = false;

    /**
     * Set on the first successful fetch and never reset; it gates clicks on the phone row.
     */
    private boolean isGetInfoSuc = false;

    /**
     * Length limit passed with the position text to refreshTipText.
     */
    private static final int MAX_LENGTH = 10;

    /**
     * Used for both size arguments of the styled phone text.
     */
    private static final int DEFAULT_SIZE = 13;

    @Autowired(name = "/pay/api")
    PayService payService;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_my_account);
        initView();
        // payService stays null until this injection, which is why onClick checks it.
        ARouter.getInstance().inject(this);
    }

    /**
     * Fetching here rather than in onCreate refreshes the status when the user returns, for
     * example from ActivePhoneActivity.
     */
    @Override protected void onStart() {
        super.onStart();
        getUserAccountInfo();
    }

    public void getUserAccountInfo() {
        GetAcctInfoReq req = new GetAcctInfoReq();
        LoginRes res = UserApiProvider.getInstance().getLoginRes();
        req.setUserId(res.getUserId());
        req.setToken(UserApiProvider.getInstance().getToken());
        req.setUserAcct(res.getUserAcct());
        UserApiProvider.getInstance().getUserApi()
                .getUserAccountInfo(req)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<GetAcctInfoRes>(this) {
                    @Override protected void onUnexpectedResult(GetAcctInfoRes obj) {
                        handleError(new NetError("账号信息获取失败"));
                    }

                    @Override protected void onExpectedResult(GetAcctInfoRes obj) {
                        // The flag is set before the rows are filled, so phone row taps are
                        // accepted from this point on.
                        isGetInfoSuc = true;
                        refreshInfo(obj);
                        refreshGlobalUser(obj.getTelStatus());
                    }
                });
    }

    public void refreshInfo(GetAcctInfoRes obj) {
        cilAccount.refreshTipText(obj.getUserAcct());
        cilName.refreshTipText(obj.getUserName());
        cilEmail.refreshTipText(obj.getEmail());
        cilPost.refreshTipText(obj.getPosition(), MAX_LENGTH);
        String phone = obj.getTel();
        if (!TextUtils.isEmpty(obj.getTelStatus())) {
            // Status "0" means activated; any other non-empty value means not activated.
            isActived = obj.getTelStatus().equals("0");
        }
        tvPhoneNum.setVisibility(View.VISIBLE);
        if (isActived) {
            String pStr = phone + "(已激活)";
            // The style covers from the first "(" to the end, so only the status suffix after the
            // number is styled.
            SpanUtil.setStyledText(tvPhoneNum, pStr, pStr.indexOf("("), pStr.length(), DEFAULT_SIZE,
                    DEFAULT_SIZE, R.color.orange_normal);
            tvTips.setText(R.string.uc_has_active_tips);
        } else if (!TextUtils.isEmpty(phone)) {
            String pStr = phone + "(未激活)";
            SpanUtil.setStyledText(tvPhoneNum, pStr, pStr.indexOf("("), pStr.length(), DEFAULT_SIZE,
                    DEFAULT_SIZE, R.color.orange_normal);
            tvTips.setText(getResources().getString(R.string.uc_active_tips));
        } else {
            // With no number and no activation, the number line is hidden and only the activation
            // tip is shown.
            tvPhoneNum.setVisibility(View.GONE);
            tvTips.setText(getResources().getString(R.string.uc_active_tips));
        }
    }

    private void refreshGlobalUser(String userStatus) {
        // Copies the server's telStatus into the stored user JSON so other screens reading the
        // cache see it.
        LoginRes res = JsonUtil.fromJson(UserPreferences.getInstance().getUserInfo(), LoginRes.class);
        res.setTelStatus(userStatus);
        UserApiProvider.getInstance().saveLoginRes(res);
    }

    private void initView() {
        cilAccount = (MySelfItemLayout) findViewById(R.id.cil_account);
        cilName = (MySelfItemLayout) findViewById(R.id.cil_name);
        cilEmail = (MySelfItemLayout) findViewById(R.id.cil_email);
        cilPost = (MySelfItemLayout) findViewById(R.id.cil_post);
        rlPhoneStatus = (RelativeLayout) findViewById(R.id.rl_phone_num_status);
        tvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        cilPayPassword = (MySelfItemLayout) findViewById(R.id.cil_pay_password);
        cilPassword = (MySelfItemLayout) findViewById(R.id.cil_password);
        cilPayPassword.setOnClickListener(this);
        cilPassword.setOnClickListener(this);
        rlPhoneStatus.setOnClickListener(this);
    }

    @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int vId = v.getId();
        // Taps on the phone row are ignored until account info has loaded, because isActived is
        // not reliable before that.
        if (isGetInfoSuc && vId == R.id.rl_phone_num_status) {
            if (isActived) {
                startActivity(new Intent(this, SelectUnbindActivity.class));
            } else {
                ActivePhoneActivity.startSelf(this, false, false);
            }
        } else if (vId == R.id.cil_password) {// 修改密码
            startActivity(new Intent(this, ChangePasswordActivity.class));
        } else if (vId == R.id.cil_pay_password) {// 支付密码管理
            // Nothing happens when ARouter could not supply a PayService.
            if (payService != null)
                payService.skipToPayPwdManager(this);
        }

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        PriorityTaskRunner.getInstance().runNext(null);
    }
}
