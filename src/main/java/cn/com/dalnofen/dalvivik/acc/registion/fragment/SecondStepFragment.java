/*
 * Second step of registration. It collects shop details and optional customer options, blocks
 * submission until the user ticks the agreement box, and then posts the registration. The
 * RegistReq taken from the fragment arguments goes to ShopInfoView, gets the customer option
 * attached, and is sent through the account API. The protocol link fetches a URL and opens it in a
 * web view. A failed response with success code "2" turns the reported field into a toast. Success
 * shows a toast and asks RegisterActivity to move to step 3 with the returned company id.
 */
package cn.com.dalnofen.dalvivik.acc.registion.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.acc.R;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.CustomerOption;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.RegistReq;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.RegistRes;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.UserAgreementRes;
import cn.com.dalnofen.dalvivik.acc.provider.AccountApiProvider;
import cn.com.dalnofen.dalvivik.acc.registion.acitivty.RegisterActivity;
import cn.com.dalnofen.dalvivik.acc.registion.view.ShopInfoView;
import cn.com.dalnofen.dalvivik.acc.registion.view.UnnecessaryInfoView;
import cn.com.dalnofen.dalvivik.baselib.base.activity.WebViewActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikFragment;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.LocationBean;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Package: cn.com.dalnofen.dalvivik.acc.registion.fragment
 */
public class SecondStepFragment extends BaseDalvivikFragment implements View.OnClickListener, ShopInfoView.ValidityListener {
    ShopInfoView shopInfoView;
    UnnecessaryInfoView unnecessaryInfoView;
    Button commitButton;
    /**
     * Taken from the "requestInfo" argument in onCreateView; it is the same object that is passed
     * to ShopInfoView and then submitted.
     */
    RegistReq registRequest;
    private LinearLayout agreementLayout;
    private ImageView agreeCheckIcon;
    private TextView protocolText;
    /**
     * Starts false, so the commit button stays disabled until the agreement row is tapped.
     */
    private boolean agreed = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_second, container, false);
        bindViews(view);
        // getArguments() must carry a Serializable RegistReq under "requestInfo"; a value of
        // another type fails the cast.
        registRequest = (RegistReq) getArguments().getSerializable("requestInfo");
        return view;
    }

    private void bindViews(View view) {
        shopInfoView = (ShopInfoView) view.findViewById(R.id.siv_shopInfo);
        unnecessaryInfoView = (UnnecessaryInfoView) view.findViewById(R.id.uiv_unnecessary_info);
        commitButton = (Button) view.findViewById(R.id.btn_second);
        agreementLayout = (LinearLayout) view.findViewById(R.id.rl_check_agree);
        agreeCheckIcon = (ImageView) view.findViewById(R.id.iv_check_agree);
        protocolText = (TextView) view.findViewById(R.id.tv_user_protocol);
        agreementLayout.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // Commit starts disabled; only onValidChanged(true) makes it clickable again.
        commitButton.setClickable(false);
    }

    /**
     * Each tap on the protocol text makes a fresh request, with no caching. On success the
     * returned URL opens in WebViewActivity; any other result only shows a toast.
     */
    private void requestAgreement() {
        AccountApiProvider.getInstance()
                .getAccountApi()
                .getAgreement(new BaseReq())
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<UserAgreementRes>(getActivity(), true, false) {
                    @Override
                    protected void onUnexpectedResult(UserAgreementRes userAgreementRes) {
                        ToastHelper.getInstance().showToast("获取用户协议失败");
                    }

                    @Override
                    protected void onExpectedResult(UserAgreementRes userAgreementRes) {
                        WebViewActivity.startSelf(SecondStepFragment.this.getActivity(), "用户协议", userAgreementRes.getUserAgreementUrl());
                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.tv_user_protocol) {
            requestAgreement();
        } else if (i == R.id.rl_check_agree) {
            // Each tap flips agreed, shows or hides the tick icon, and pushes the new state
            // through onValidChanged, the same callback this class exposes as
            // ShopInfoView.ValidityListener.
            if (agreed) {
                agreeCheckIcon.setVisibility(View.GONE);
                agreed = false;
                onValidChanged(false);
            } else {
                agreeCheckIcon.setVisibility(View.VISIBLE);
                agreed = true;
                onValidChanged(true);
            }
        } else if (i == R.id.btn_second) {
            // Checks agreed again even though the button's clickable state follows it, so a click
            // without agreement still does nothing.
            if (!agreed) {
                return;
            }
            // A null option from the optional-info view stops submission quietly, with no message
            // here.
            CustomerOption customerOption = unnecessaryInfoView.getInfo();
            if (customerOption == null) {
                return;
            }
            // Only a zero result from ShopInfoView lets the request go out; any other value stops
            // here without attaching the option.
            if (shopInfoView.getInfo(registRequest) == 0) {
                registRequest.setCustomerOption(customerOption);
                submitRegistration(registRequest);
            }
        }
    }

    @Override
    public void onValidChanged(boolean valid) {
        if (!valid) {
            commitButton.setBackgroundResource(R.drawable.back_btn_disable);
        } else {
            commitButton.setBackgroundResource(R.drawable.selector_register_commit);
        }
        commitButton.setClickable(valid);
    }

    /**
     * Results come back through ResultObserver. onUnexpectedResult handles a rejected registration
     * and onExpectedResult handles success.
     */
    public void submitRegistration(RegistReq req) {
        AccountApiProvider.getInstance().getAccountApi().registerSubmitV4(req)
                .compose(RxTransformers.<RegistRes>defaultTransformer())
                .subscribe(new ResultObserver<RegistRes>(getContext(), true, false) {
                    @Override
                    protected void onUnexpectedResult(RegistRes res) {
                        // "2" means a field failed validation; the first value names the field
                        if (res.getSuccess().equals("2")) {
                            // This assumes the server put a String here. Any other type throws
                            // ClassCastException.
                            String key = res.getCheckResult().getFirstValue();
                            // An empty or null key skips the switch, so nothing is shown.
                            if (!TextUtils.isEmpty(key)) {
                                // Most keys toast the server's second value through
                                // showCheckError. For example, key "password" with a non-null
                                // second value shows that text. "invitationCode" always shows a
                                // fixed string resource instead, and a key not listed here shows
                                // nothing.
                                switch (key) {
                                    case "terminalLoginName":
                                        showCheckError(res);
                                        break;
                                    case "password":
                                        showCheckError(res);
                                        break;
                                    case "registerTel":
                                        showCheckError(res);
                                        break;
                                    case "verificationCode":
                                        showCheckError(res);
                                        break;
                                    case "invitationCode":
                                        ToastHelper.getInstance().showToast(SecondStepFragment.this.getString(R.string.register_invitation_code_wrong_tips));
                                        break;
                                    case "terminalFullName":
                                        showCheckError(res);
                                        break;
                                    case "businessLicenseCode":
                                        showCheckError(res);
                                        break;
                                    case "storeTypeCode":
                                        showCheckError(res);
                                        break;
                                    case "terminalAreaAdcode":
                                        showCheckError(res);
                                        break;
                                    case "terminalAddress":
                                        showCheckError(res);
                                        break;
                                    case "longitude":
                                        showCheckError(res);
                                        break;
                                    case "latitude":
                                        showCheckError(res);
                                        break;
                                    case "authCodeId":
                                        // authCodeId prefers the server's message and falls back
                                        // to a fixed toast when the second value is null.
                                        if (res.getCheckResult().getSecondValue() != null) {
                                            showCheckError(res);
                                        } else {
                                            ToastHelper.getInstance().showToast("验证码错误");
                                        }
                                        break;

                                }
                            }
                        }

                    }

                    @Override
                    protected void onExpectedResult(RegistRes res) {
                        ToastHelper.getInstance().showToast(R.string.register_finish);
                        // The activity is checked with instanceof, so under any other host the
                        // success toast still appears but no step change happens.
                        FragmentActivity activity = SecondStepFragment.this.getActivity();
                        if (activity instanceof RegisterActivity) {
                            ((RegisterActivity) activity).changeToStep3(res.getCompanyId());
                        }
                    }
                });
    }

    /**
     * Shows a toast only when the check result carries a second value; a null value means the
     * failure passes silently.
     */
    private void showCheckError(RegistRes registRes) {

        if (registRes.getCheckResult().getSecondValue() != null) {
            ToastHelper.getInstance().showToast(registRes.getCheckResult().getSecondValue());

        }
    }

    /**
     * Forwards straight to shopInfoView, so it must be called only after onCreateView has bound
     * the views.
     */
    public void setLocation(LocationBean location) {
        shopInfoView.setAdCode(location);
    }

    @Override
    protected boolean isNeedPresenter() {
        return false;
    }
}
