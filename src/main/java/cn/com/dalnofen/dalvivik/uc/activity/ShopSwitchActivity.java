/*
 * Shows one switch mirroring a shop setting passed in the "key_switch" extra, where "01" means on
 * and "02" or any other value means off. Each user toggle sends the new value with the session
 * token and company id. Success keeps the switch as toggled, while an unexpected result or an
 * error flips it back. The listener is attached only after the initial state is set, and setSwitch
 * detaches it while changing the switch in code, so neither sends a request.
 */
package cn.com.dalnofen.dalvivik.uc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;
import android.widget.Switch;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.ShopSwitchReq;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ShopSwitchActivity extends DalvivikBaseActivity implements CompoundButton.OnCheckedChangeListener {

    private Switch switcher;
    /**
     * Stays "" when the intent has no extras, which lands in the default case and leaves the
     * switch off.
     */
    private String shopSwitch = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_shop_switch);
        switcher = (Switch) findViewById(R.id.shop_switch);
        if (getIntent() != null && getIntent().getExtras() != null) {
            shopSwitch = getIntent().getExtras().getString("key_switch", "");
        }

        switch (shopSwitch) {
            case "01":
                switcher.setChecked(true);
                break;
            case "02":
                switcher.setChecked(false);
                break;
            default:
                switcher.setChecked(false);
        }

        switcher.setOnCheckedChangeListener(this);
    }

    @Override
    @Instrumented
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        ShopSwitchReq req = new ShopSwitchReq();
        req.setToken(UserApiProvider.getInstance().getToken());
        // Uses the same codes as the extra: "01" for on and "02" for off.
        req.setApSwitch(isChecked ? "01" : "02");
        req.setCompanyId(UserApiProvider.getInstance().getLoginRes().getCompanyId());
        UserApiProvider.getInstance().getUserApi().setShopSwitch(req)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<BaseRes>(this, true, false) {
                    @Override
                    protected void onUnexpectedResult(BaseRes baseRes) {
                        // An unexpected result becomes an operate-type error and goes through
                        // handleError, so it reverts the switch just as a failure does.
                        handleError(new NetError(NetError.ErrorType.OPERATE));
                    }

                    @Override
                    protected void onExpectedResult(BaseRes baseRes) {
                        // Re-applies the requested state without the listener, so no second
                        // request is sent.
                        setSwitch(isChecked);
                    }

                    @Override
                    protected void handleError(com.dalvivik.lib.net.exception.NetError error) {
                        // Example: the user turns the switch on and the request fails, so it
                        // returns to off without sending another request.
                        setSwitch(!isChecked);
                    }
                });
    }

    private void setSwitch(boolean status) {
        // Detaching the listener stops setChecked from re-entering onCheckedChanged and sending a
        // new request.
        switcher.setOnCheckedChangeListener(null);
        switcher.setChecked(status);
        switcher.setOnCheckedChangeListener(this);
    }
}
