/*
 * Lets the user pick how to unbind. The can-receive row opens UnbindPhoneActivity to verify by
 * SMS. The cannot-receive row shows a confirm dialog whose primary button requests CALL_PHONE and,
 * once that is granted, dials the service number. The PermissionManager is created on the first
 * request and kept in a field, so that onRequestPermissionsResult can hand the system's answer
 * back to it.
 */
package cn.com.dalnofen.dalvivik.uc.active;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.util.AppSettingsNavigator;
import cn.com.dalnofen.dalvivik.baselib.util.ConfirmDialogUtil;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.permission2.PermissionManager;
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionDialogHelper;
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionType;
import cn.com.dalnofen.dalvivik.uc.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Arrays;
import java.util.List;

/**
 * description :解绑选项界面
 */
public class SelectUnbindActivity extends DalvivikBaseActivity implements View.OnClickListener {
    /**
     * Passed as both size arguments to SpanUtil for the highlighted service-number span.
     */
    private static final int PHONE_NUM_SIZE = 12;
    private RelativeLayout rlCanReceive;
    private RelativeLayout rlCannotReceive;
    /**
     * Stays null until the first call request and is reused after that, which is why the
     * permission-result callback checks it.
     */
    private PermissionManager permissionManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_select_unbind);
        initView();
    }

    private void initView() {
        rlCanReceive = (RelativeLayout) findViewById(R.id.rl_can_receive);
        rlCannotReceive = (RelativeLayout) findViewById(R.id.rl_cannot_receive);
        TextView tvServiceTelNum = (TextView) findViewById(R.id.tv_service_tel_num);
        // 从“4”到“联”之间的客服电话设置字号与颜色
        String text = getString(R.string.uc_please_call_service_phone);
        // The span runs from the first "4" to the first "联" in the string resource, so rewording
        // that text can move the highlight.
        SpanUtil.setStyledText(tvServiceTelNum, text, text.indexOf("4"), text.indexOf("联"),
                PHONE_NUM_SIZE, PHONE_NUM_SIZE, R.color.color_primary);

        rlCanReceive.setOnClickListener(this);
        rlCannotReceive.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        final int id = v.getId();
        if (id == R.id.rl_can_receive) { //可正常接收短信
            //进入短信验证页面
            UnbindPhoneActivity.startSelf(this);
        } else if (id == R.id.rl_cannot_receive) {
            // 不能正常接收短信
            ConfirmDialogUtil.showConfirmDialog(this, R.string.confirm_half_space, R.string.cancel_half_space, R.string.service_phone_message, new ConfirmDialogUtil.ConfirmListener() {
                @Override
                public void onPrimaryClick() {
                    // 直接拨打电话
                    applyPermission();
                    // This toast shows as soon as the request starts, before any permission answer
                    // arrives, so it appears even when no call is placed.
                    ToastHelper.getInstance().showToast("拨打电话");
                }

                @Override
                public void onSecondaryClick() {
                    // do nothing
                }
            });
        }
    }

    private void applyPermission() {
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
        permissionManager.requestPermissions(this, new PermissionDialogHelper() {
            @Override
            protected PermissionType getPermissionType(List<String> deniedPermissions) {
                // Every denial is reported as the call-phone permission type, whatever denied list
                // is passed in.
                return PermissionType.CALLPHONE;
            }

            @Override
            public void onPermissionsGranted(List<String> grantedPermissions) {
                // Runs only after CALL_PHONE is granted; the number dialed is the service_phone
                // string resource.
                AppSettingsNavigator.callPhone(SelectUnbindActivity.this, getString(R.string.service_phone));
            }
        }, Arrays.asList(permissions));
    }

    @Override
    @RequiresApi(api = 23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results that arrive before any request was made are ignored, because no manager exists
        // yet.
        if (permissionManager != null) {
            permissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
}
