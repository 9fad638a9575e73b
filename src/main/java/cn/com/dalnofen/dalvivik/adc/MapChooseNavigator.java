/*
 * Opens the map-choose route for a result, with 758 as the request code the activity's result
 * handler receives.
 */
package cn.com.dalnofen.dalvivik.adc;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

public class MapChooseNavigator {
    public static void navigateToMapChoose(Activity activity){
        ARouter.getInstance().build("/address/map-choose").navigation(activity, 758);
    }
}
