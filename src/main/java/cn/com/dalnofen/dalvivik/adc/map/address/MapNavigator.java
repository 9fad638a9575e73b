package cn.com.dalnofen.dalvivik.adc.map.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cn.com.dalnofen.dalvivik.baselib.constant.keys.AddressKeys;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.LocationBean;

/**
 * Leaves the map screen: a chosen location goes back to the caller with result code 803 and the
 * LocationBean under "data"; the error panel opens the system settings.
 */
public class MapNavigator {

    private MapNavigator() {
    }

    /**
     * A nearby place picked from the list.
     */
    public static void navigate(Activity activity, LocationBean bean) {
        chooseLocation(activity, bean);
    }

    /**
     * A place picked from the search results.
     */
    public static void chooseLocation(Activity activity, LocationBean bean) {
        if (activity == null) {
            return;
        }
        activity.setResult(AddressKeys.addressEditRequestCode, new Intent().putExtra("data", bean));
        activity.finish();
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
