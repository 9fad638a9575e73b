/*
 * Hosts either the pay-password setup fragment (type 0) or the phone identity check fragment (type
 * 1) in one container. The choice comes from the "type" extra at start, or later from
 * changeFragmentType through the FragmentTypeSwitcher interface. Each fragment is added with its
 * type as its tag. onSetupPwdFinished uses that tag to tell whether the setup fragment is shown,
 * returns RESULT_OK only in that case, and then closes the screen.
 */
package com.dalvivik.dlpay.bis.pwd.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import com.dalvivik.dlpay.base.fragment.BaseFragment;
import com.dalvivik.dlpay.bis.pwd.fragment.PhoneVerifyFragment;
import com.dalvivik.dlpay.bis.pwd.fragment.SetupPwdFragment;
import com.dalvivik.dlpay.bis.pwd.listener.FragmentTypeSwitcher;

/**
 * 支付密码操作界面
 * 新增支付密码，忘记支付密码统一在这个界面完成UI展示
 */

public class PayPwdOperationActivity extends DalvivikBaseActivity implements FragmentTypeSwitcher {

    /**
     * Intent 跳转该页面
     * @param context   上下文
     * @param type      跳转类型
     * @return 跳转该页面的Intent
     */
    public static Intent getIntents(Context context, int type) {
        Intent intent = new Intent(context, PayPwdOperationActivity.class);
        // The key "type" must match the one read in init; the three launch helpers use it the same
        // way.
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * 跳转该页面
     *
     * @param context 上下文
     * @param type    跳转类型
     */
    public static void startSelf(Context context, int type) {
        Intent intent = new Intent(context, PayPwdOperationActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 跳转该页面-设置返回值
     *
     * @param context     上下文
     * @param type        跳转类型
     * @param requestCode 请求码
     */
    public static void startSelfForResult(Activity context, int type, int requestCode) {
        Intent intent = new Intent(context, PayPwdOperationActivity.class);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_activity_pay_psw_operation);
        init();
    }

    public void init() {
        // A missing extra defaults to 0, which selects the password setup fragment.
        int type = getIntent().getIntExtra("type", 0);
        changeFragment(type);
    }

    /**
     * Fragment切换
     *
     * @param type Fragment创建类型
     */
    @Override
    public void changeFragmentType(int type) {
        changeFragment(type);
    }

    /**
     * 处理界面切换逻辑
     * @param type Fragment类型
     */
    private void changeFragment(int type) {
        // Unknown types leave fragment null, so neither the container nor the title changes.
        BaseFragment fragment = null;
        switch (type) {
            case 0:
                fragment = SetupPwdFragment.newInstance();
                // 添加支付密码
                mToolbar.setTitle(R.string.pc_add_psw);
                break;
            case 1:
                fragment = PhoneVerifyFragment.newInstance();
                // 身份验证
                mToolbar.setTitle(R.string.pc_identity_verify);
                break;
            default:
                break;
        }
        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace keeps one fragment in the container, tagged with its type as text, e.g. "0"
            // for setup, which onSetupPwdFinished looks up.
            fragmentTransaction.replace(R.id.fl_fragment_container, fragment, String.valueOf(type));
            fragmentTransaction.commit();
        }
    }
    public void onSetupPwdFinished() {
        // 当前为设置支付密码页面时返回成功结果
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(0));

        // RESULT_OK is set only when the lookup of tag "0" returns a SetupPwdFragment; the screen
        // closes either way.
        if (null != fragment && fragment instanceof SetupPwdFragment) {
            // 支付密码设置完成
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 100 with RESULT_OK closes this screen; other results keep it open.
            if (requestCode == 100) {
                finish();
            }
        }
    }
}
