/*
 * Dispatches a bridge call by the action name in data, with the call's parameters turned into a
 * string by stringOf. GET_SESSION_DATA builds a SessionDataResult from the PaySdk singleton and
 * hands its JSON text to the callback. The two password actions parse the parameter string with
 * Gson and, if that succeeds and an activity is available, start a PaySdk flow from that activity.
 * SET_SESSION_DATA reaches a method with an empty body, and only GET_SESSION_DATA answers through
 * the callback.
 */
package com.dalvivik.dlpay.bis.pay.jsext;

import com.dalvivik.dlpay.bis.pay.jsext.entity.model.OpenForgetPasswordModel;
import com.dalvivik.dlpay.bis.pay.jsext.entity.model.OpenPasswordModel;
import com.dalvivik.dlpay.bis.pay.jsext.entity.result.SessionDataResult;
import com.dalvivik.dlpay.sdk.core.PaySdk;
import com.dalvivik.dlpay.sdk.domain.model.UserInfo;
import com.dalvivik.lib.jsbridge.callback.IViewBridge;
import com.dalvivik.lib.jsbridge.callback.WVJBResponseCallback;
import com.dalvivik.lib.jsbridge.handler.BaseHandler;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsBusinessHandler extends BaseHandler {
    public JsBusinessHandler(IViewBridge viewBridge) {
        super(viewBridge);
    }

    @Override
    public void handler(String data, Object jsParams, WVJBResponseCallback callback) {
        // An empty action name returns before any branch, so the callback is never invoked and the
        // page receives no reply.
        if (isEmpty(data)) {
            return;
        }
        // The parameter string goes to the setter and both password actions, while the
        // session-data read ignores it and uses only the callback.
        String actionName = stringOf(jsParams);
        switch (data) {
        case JsActionNames.SET_SESSION_DATA:
            setSessionData(actionName);
            break;
        case JsActionNames.GET_SESSION_DATA:
            sendSessionData(callback);
            break;
        case JsActionNames.OPEN_FORGET_PASSWORD:
            openForgetPassword(actionName);
            break;
        case JsActionNames.OPEN_PASSWORD:
            openPassword(actionName);
        default:
            break;
        }
    }

    private void sendSessionData(WVJBResponseCallback callback) {
        // The role type is chosen before userInfo is checked, but it only reaches the result when
        // userInfo is present.
        String roleType = SessionDataResult.ROLE_TYPE_DL_ZDD;
        // pay style 1 maps to the "dljxs" role type
        if (PaySdk.getInstance().getPayStyle() == 1) {
            roleType = SessionDataResult.ROLE_TYPE_DL_JXS;
        }
        SessionDataResult dataResult = new SessionDataResult();
        UserInfo userInfo = PaySdk.getInstance().getUserInfo();
        // With no logged-in user the result keeps every field unset, yet it is still serialized
        // and sent, so the page always gets a reply to this action.
        if (userInfo != null) {
            // appId is filled from the SDK's order id rather than from UserInfo, and every other
            // field is copied one to one from UserInfo.
            dataResult.setUserAcc(userInfo.getUserAccount())
                    .setAppId(PaySdk.getInstance().getOrderId())
                    .setUserId(userInfo.getUserId())
                    .setCompanyId(userInfo.getCompanyId())
                    .setSessionId(userInfo.getSessionId())
                    .setToken(userInfo.getToken())
                    .setRoleType(roleType)
                    .setUserAcc(userInfo.getUserAccount())
                    .setUserName(userInfo.getUserName())
                    .setFullName(userInfo.getFullName())
                    .setUserRole(userInfo.getUserRole())
                    .setAreaCode(userInfo.getAreaCode())
                    .setTel(userInfo.getTel())
                    .setBuyerPurchaseAreaCode(userInfo.getBuyerPurchaseAreaCode())
                    .setShopType(userInfo.getShopType())
                    .setBuyerType(userInfo.getBuyerType())
                    .setAuthorition(userInfo.getAuthorition());
        }

        // toString is the wire format here: it yields the JSON object text, or an empty string if
        // serialization failed.
        String sessionData = dataResult.toString();
        respondWithString(sessionData, callback);
    }

    private void setSessionData(String actionName) {

    }

    private void openForgetPassword(String actionName) {
        OpenForgetPasswordModel openForgetPasswordModel;
        // A JsonParseException ends the action before any screen opens, so malformed parameters
        // are silently ignored.
        try {
            openForgetPasswordModel = new Gson().fromJson(actionName,
                    OpenForgetPasswordModel.class);
        } catch (JsonParseException e) {
            return;
        }
        // Without an available activity nothing is started, because the PaySdk call needs one to
        // launch from.
        if (!hasActivity()) {
            return;
        }
        PaySdk.getInstance().startPay(getActivity());
    }

    private void openPassword(String actionName) {
        OpenPasswordModel openPasswordModel;
        try {
            // The same gates as openForgetPassword apply: a JSON parse failure or a missing
            // activity returns early.
            openPasswordModel = new Gson().fromJson(actionName, OpenPasswordModel.class);
        } catch (JsonParseException e) {
            return;
        }
        if (!hasActivity()) {
            return;
        }
        // This differs from openForgetPassword only in calling startPayForResult with the value
        // 100 instead of startPay.
        PaySdk.getInstance().startPayForResult(getActivity(), 100);
    }

}
