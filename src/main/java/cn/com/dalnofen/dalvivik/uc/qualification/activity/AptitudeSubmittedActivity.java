/*
 * Confirmation page shown after a submission. It hides the toolbar back arrow and ignores the back
 * key, so onDoneClick is the only way out. That handler routes by the comeFrom extra and then
 * finishes this page.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.uc.UcRouteNavigator;
import cn.com.dalnofen.dalvivik.uc.dlfinance.activity.DlFinanceActivity;

/**
 * 资质提交完成后跳转到提示提交页面
 */

public class AptitudeSubmittedActivity extends BaseDalvivikActivity {

    public static void startSelf(Context context, String comeFrom) {
        Intent intent = new Intent(context, AptitudeSubmittedActivity.class);
        intent.putExtra("comeFrom", comeFrom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_aptitude_submitted);

        DLToolbar toolbar = findViewById(R.id.toolbar);
        // Together with the empty onBackPressed, this leaves the done button as the only exit.
        toolbar.setBackVisible(false);
    }

    @Override
    public void onBackPressed() {
        // nop, 拦截返回按钮
    }

    public void onDoneClick(View v) {
        String backType = getIntent().getStringExtra("comeFrom");
        // "2" opens DlFinanceActivity, "0" the main menu and "1" the login page; any other value
        // or a missing extra only finishes.
        if ("2".equals(backType)) {
            DlFinanceActivity.startSelfWithFlag(this);
        } else if ("0".equals(backType)) {
            UcRouteNavigator.openMainMenu(false, this);
        } else if ("1".equals(backType)) {
            UcRouteNavigator.openLogin(this);
        }

        finish();
    }

    @Override
    protected boolean isNeedPresenter() {
        return false;
    }
}
