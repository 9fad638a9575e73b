/*
 * Lets the user choose one of two company types, then opens AptitudeActivity with the reselect
 * flag set. Both click handlers take the AptitudeExtraData from the intent, or build one from the
 * aptitudePkgIds and companyId extras when it is absent. Each stamps its type id (1001 or 1002)
 * and forwards the comeFrom extra unchanged. No presenter is created.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.uc.qualification.data.AptitudeExtraData;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 根据用户的类型进行判断进入那个页面
 * 个人/企业
 */

@Route(path = "/user/aptitude-choose")
public class AptitudeChooseActivity extends BaseDalvivikActivity {

    public static void startSelf(Context context, @NonNull AptitudeExtraData extraParam, @NonNull String comeFrom) {
        Intent intent = new Intent(context, AptitudeChooseActivity.class);
        intent.putExtra("key_extra_params", extraParam);
        intent.putExtra("comeFrom", comeFrom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_aptitude_choose);
        // Cancel behaves like the back key.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> onBackPressed());
    }

    public void onPersonalClick(View view) {

        AptitudeExtraData extraData = getIntent().getParcelableExtra("key_extra_params");
        // Fallback for launches that did not go through startSelf and so passed the ids as
        // separate extras.
        if (extraData == null) {
            extraData = new AptitudeExtraData();
            extraData.setAptitudePkgIds(getIntent().getExtras().getStringArrayList("aptitudePkgIds"));
            extraData.setCompanyId(getIntent().getExtras().getString("companyId"));
        }
        // Overwrites any type id already set in the passed data.
        extraData.setCompanyTypePkgId("1001");

        startActivity(extraData);
    }

    public void onEnterpriseClick(View view) {

        AptitudeExtraData extraData = getIntent().getParcelableExtra("key_extra_params");
        if (extraData == null) {
            extraData = new AptitudeExtraData();
            extraData.setAptitudePkgIds(getIntent().getExtras().getStringArrayList("aptitudePkgIds"));
            extraData.setCompanyId(getIntent().getExtras().getString("companyId"));
        }
        extraData.setCompanyTypePkgId("1002");

        startActivity(extraData);
    }

    private void startActivity(final AptitudeExtraData extraData) {
        AptitudeActivity.startSelf(this, extraData,
                getIntent().getExtras().getString("comeFrom"), true);
    }

    @Override
    protected boolean isNeedPresenter() {
        return false;
    }

}
