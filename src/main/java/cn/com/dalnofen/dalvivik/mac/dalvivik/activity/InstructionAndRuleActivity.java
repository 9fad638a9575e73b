/*
 * Shows the rules and instructions layout. When the service row is tapped, it asks for
 * confirmation before dialing the service number stored in R.string.service_phone.
 */
package cn.com.dalnofen.dalvivik.mac.dalvivik.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.com.dalnofen.dalvivik.baselib.util.AppSettingsNavigator;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;
import cn.com.dalnofen.dalvivik.R;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 功能    客户电话、规则等信息
 */

public class InstructionAndRuleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction_and_rule);
        findViewById(R.id.ll_service).setOnClickListener(v -> callPhoneAlert());
    }

    /**
     * The dialog shows the number itself; cancel only dismisses, while confirm dismisses first and
     * then dials the same string resource.
     */
    protected void callPhoneAlert() {
        CustomDialog dialog = new TypedDialog.ZddDialog(InstructionAndRuleActivity.this)
                .setMessageRes(R.string.service_phone)
                .setNegativeButton(R.string.cancel_half_space,
                        (dialog1, which) -> dialog1.dismiss())
                .setPositiveButton(R.string.confirm_half_space,
                        (dialog12, which) -> {
                            dialog12.dismiss();
                            AppSettingsNavigator.callPhone(InstructionAndRuleActivity.this,
                                    getResources().getString(R.string.service_phone));
                        })
                .create();
        dialog.show();
        // Called after show, passing the shown dialog to VdsAgent.
        VdsAgent.showDialog(dialog);
    }
}
