/*
 * Shows the outcome of a qualification submission. An empty or missing refuse reason gives the
 * submitted state with a back button; a non-empty reason gives the refused state, showing the
 * reason and a resubmit button. onCreate reads title and reason from the intent, then binds the
 * views in setData. Resubmitting builds a fresh AptitudeExtraData from the intent's package-id
 * extra, the type-id extra and the logged-in company id, then opens AptitudeActivity without the
 * reselect flag.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;
import cn.com.dalnofen.dalvivik.uc.qualification.data.AptitudeExtraData;

import java.util.ArrayList;
import java.util.List;

/**
 * 此Activity为资质提交的状态页面 用于显示用户已经提交资质还是审核不通过
 */

public class AptitudeStatusActivity extends BaseDalvivikActivity {

    private String title = "";//页面标题 已提交、被拒绝的时候需要传值

    private String refuseReason = "";//用户拒绝提交的原因，此值只在已拒绝的时候传值

    /**
     * The comeFrom argument is stored under the package-id key, and onSubmitAgainClicked reads it
     * back as the package id.
     */
    public static void startSelf(Context context, @NonNull String title, @Nullable String refuseReason
            , @Nullable String comeFrom, String companyTypePkgId) {
        Intent intent = new Intent(context, AptitudeStatusActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("refuseReason", refuseReason);
        intent.putExtra("value_aptitudePksIds", comeFrom);
        intent.putExtra("value_companyTypePkgId", companyTypePkgId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_aptitude_status);
        getData();
        setData();
    }

    private void getData() {
        // With no extras both fields keep their empty defaults, which selects the submitted state.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getStringExtra may return null here; TextUtils.isEmpty in setData treats null the
            // same as empty.
            title = getIntent().getStringExtra("title");
            refuseReason = getIntent().getStringExtra("refuseReason");
        }
    }

    private void setData() {
        DLToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);

        //状态图标和标题
        TextView tv_status = findViewById(R.id.tv_status);

        //虚线
        View dash_line = findViewById(R.id.dash_line);

        //拒绝理由
        LinearLayout layout_refuse_reason = findViewById(R.id.layout_refuse_reason);
        TextView tv_refuse_reason = findViewById(R.id.tv_refuse_reason);

        //底部按钮
        Button btn_bottom = findViewById(R.id.btn_bottom);

        if (TextUtils.isEmpty(refuseReason)) {//空的表示已提交
            tv_status.setText(R.string.uc_aptitude_submitted);
            Drawable drawable = ContextCompat
                    .getDrawable(this, R.drawable.uc_ic_submitted_appove);
            tv_status.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            dash_line.setVisibility(View.GONE);
            layout_refuse_reason.setVisibility(View.GONE);

            btn_bottom.setText(R.string.uc_back);
            // Back only finishes this page.
            btn_bottom.setOnClickListener(this::onBackButtonClicked);
        } else {//状态为拒绝时
            tv_status.setText(R.string.uc_aptitude_refused);
            Drawable drawable = ContextCompat
                    .getDrawable(this, R.drawable.uc_ic_refuse_appove);
            tv_status.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            dash_line.setVisibility(View.VISIBLE);
            layout_refuse_reason.setVisibility(View.VISIBLE);

            btn_bottom.setText(R.string.uc_submit_again);
            tv_refuse_reason.setText(refuseReason);

            // The reason text is set only in this branch; in the submitted state its container is
            // hidden.
            btn_bottom.setOnClickListener(this::onSubmitAgainClicked);
        }
    }

    final void onBackButtonClicked(View v) {
        finish();
    }

    final void onSubmitAgainClicked(View v) {
        AptitudeExtraData extraData = new AptitudeExtraData();
        List<String> aptitudePkgIds = new ArrayList<>();
        String aptitudePkgId = getIntent().getStringExtra("value_aptitudePksIds");
        // A missing id becomes one empty-string entry, so the list always holds exactly one
        // element.
        aptitudePkgIds.add(TextUtils.isEmpty(aptitudePkgId) ? "" : aptitudePkgId);
        // A null or empty type id collapses to "".
        String companyTypePkgId = getIntent() == null ? "" : (TextUtils.isEmpty(getIntent().getStringExtra("value_companyTypePkgId"))
                ? "" : getIntent().getStringExtra("value_companyTypePkgId"));
        extraData.setCompanyTypePkgId(companyTypePkgId);
        // The company id comes from the current login, not from the intent.
        extraData.setCompanyId(UserApiProvider.getInstance().getLoginRes().getCompanyId());
        extraData.setAptitudePkgIds(aptitudePkgIds);
        // Package id 1005 opens the form with comeFrom "2", which AptitudeSubmittedActivity sends
        // to DlFinanceActivity; any other id uses "0", which leads to the main menu.
        if ("1005".equals(aptitudePkgId)) {
            AptitudeActivity.startSelf(this, extraData, "2", false);
        } else {
            AptitudeActivity.startSelf(this, extraData, "0", false);
        }
    }

    @Override
    protected boolean isNeedPresenter() {
        return false;
    }
}
