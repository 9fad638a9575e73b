/*
 * Static helpers that open account-related screens by ARouter path, packing each screen's
 * arguments into a Bundle before navigating. No state is kept between calls. Opening the main menu
 * adds stack-clearing flags and logs every routing callback. Opening the map screen passes a
 * request code, so its result comes back to the calling activity. The other screens are started
 * without expecting a result.
 */
package cn.com.dalnofen.dalvivik.acc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.dalnofen.dalvivik.baselib.util.Logger;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class AccountRouter {

    /**
     * 主页
     *
     * @param context
     */
    public static void navigateToMainMenu(Activity context) {
        // CLEAR_TOP together with SINGLE_TOP finishes the activities above an existing main menu
        // and hands the intent to that instance through onNewIntent instead of creating a second
        // one.
        ARouter.getInstance().build("/shell/main-menu")
                //跳转首页时清空堆栈
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(context, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                        // Called once the path resolves to a registered route, before the activity
                        // starts.
                        Logger.warnTagged("@@@@ L38", "RouterRequest:onFound() -> " + "onFound");
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        // Called when no route is registered for the path; only a warning is
                        // logged, so the user stays on the current screen.
                        Logger.warnTagged("@@@@ L44", "RouterRequest:onLost() -> " + "onLost");
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        // Called after the target activity has been started.
                        Logger.warnTagged("@@@@ L49", "RouterRequest:onArrival() -> " + "onArrival");
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        // Called when an interceptor stops the navigation; the postcard is logged
                        // for inspection.
                        Logger.warnTagged("@@@@ L54", "RouterRequest:onInterrupt() -> " + "postcard = " + postcard);
                    }
                });
    }

    /**
     * 开通APP页
     *
     * @param context
     * @param isForceActive
     */
    public static void openActivePhone(Context context, boolean isForceActive, boolean isFromLogin) {
        // The receiving screen has to read these exact key names, or it will see default values.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isForceActive", isForceActive);
        bundle.putBoolean("isFromLogin", isFromLogin);
        ARouter.getInstance().build("/user/active-phone")
                .with(bundle)
                .navigation(context);
    }

    /**
     * 地址反查页
     *
     * @param activity
     */
    public static void openMapChoose(Activity activity) {
        // 758 is passed as the request code, so ARouter starts the screen for a result and
        // delivers it to this activity's onActivityResult under that code.
        ARouter.getInstance().build("/address/map-choose").navigation(activity, 758);
    }

    /**
     * 入驻申请页
     *
     * @param activity
     */
    public static void openAptitudeChoose(Activity activity, String companyTypePkgId, String companyId, ArrayList<String> aptitudePkgIds, String comeFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("companyTypePkgId", companyTypePkgId);
        bundle.putString("companyId", companyId);
        // putStringArrayList accepts only an ArrayList, which is why the parameter is typed as
        // ArrayList and not List.
        bundle.putStringArrayList("aptitudePkgIds", aptitudePkgIds);
        bundle.putString("comeFrom", comeFrom);
        ARouter.getInstance().build("/user/aptitude-choose")
                .with(bundle)
                .navigation(activity);
    }

    /**
     * 查看申请状态页
     *
     * @param activity
     */
    public static void openAptitudeH5(Activity activity, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // The page title and address are handed to the /user/aptitude-h5 screen unchanged.
        bundle.putString("url", url);
        ARouter.getInstance().build("/user/aptitude-h5")
                .with(bundle)
                .navigation(activity);
    }
}
