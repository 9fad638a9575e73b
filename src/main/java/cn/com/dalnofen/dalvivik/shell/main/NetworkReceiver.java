/*
 * Shows a toast when the active connection changes between mobile data and Wi-Fi while the app is
 * in the foreground. lastNetworkType remembers the last connected type for this receiver instance.
 * The value -2 marks that nothing has been seen yet, so the first broadcast only records the type.
 * Disconnected states return early and leave the remembered type unchanged.
 */
package cn.com.dalnofen.dalvivik.shell.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.shell.MainApplication;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 监听wifi或者手机网络状态，来实现流量弹框的功能
 */

public class NetworkReceiver extends BroadcastReceiver {
  private int lastNetworkType = -2;

  @Override
  public void onReceive(Context context, Intent intent) {
    VdsAgent.onBroadcastReceiver(this, context, intent);
    ConnectivityManager connectivityManager = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      return;
    }

    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    if (networkInfo == null || !networkInfo.isConnected()) {
      return;
    }

    int networkType = networkInfo.getType();
    // For example, Wi-Fi then mobile shows the mobile tip, while mobile then mobile shows nothing.
    // A type seen in the background is still recorded, so there is no toast on return.
    if (lastNetworkType != -2 && !MainApplication.isInBackground()) {
      if (networkType == ConnectivityManager.TYPE_MOBILE && networkType != lastNetworkType) {
        ToastHelper.getInstance().showMobileDataTip();
      } else if (networkType == ConnectivityManager.TYPE_WIFI && networkType != lastNetworkType) {
        ToastHelper.getInstance().showWifiTip();
      }
    }
    lastNetworkType = networkType;
  }
}
