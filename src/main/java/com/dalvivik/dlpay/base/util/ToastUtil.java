/*
 * Lazily created singleton that shows toasts with the PaySdk application context and reports each
 * shown toast to VdsAgent. The plain text and resource overloads reuse one cached Toast and only
 * swap its text, so a new message replaces the current one. The title/tall overload builds a fresh
 * Toast with the custom pc_view_toast_custom layout on every call. Tip messages for switching to
 * mobile or Wi-Fi networks use that overload, centred.
 */
package com.dalvivik.dlpay.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.dlpay.sdk.core.PaySdk;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class ToastUtil {

    @SuppressLint("StaticFieldLeak")
    private static volatile ToastUtil instance;
    private Toast toast;
    private Context context;

    /**
     * The context is captured when the singleton is first created; if PaySdk has no app context
     * then, toasts later get a null context.
     */
    private ToastUtil() {
        this.context = PaySdk.getAppContext();
    }

    /**
     * Double-checked creation on a volatile field; the lock is the global Object.class monitor,
     * shared with any other code that locks it.
     */
    public static ToastUtil getInstance() {
        if (instance == null) {
            synchronized (Object.class){
                if (instance == null){
                    instance = new ToastUtil();
                }
            }
        }
        return instance;
    }

    public void showMobileNetworkTip(){
        showToast("当前已切换到移动网络环境\n" +
                "将为您加载压缩图片", "", true);
    }

    /**
     * An empty title hides the title view; msg goes into the custom layout's content view.
     */
    public void showToast(@NonNull String msg, String title, boolean tall) {

        /**自定义布局*/
        View toastView = View.inflate(context, R.layout.pc_view_toast_custom, null);
        TextView tv_title = (TextView) toastView.findViewById(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        TextView tv_content = (TextView) toastView.findViewById(R.id.tv_content);
        tv_content.setText(msg);

        // This local Toast shadows the cached field, so these custom toasts never replace the one
        // reused by the other overloads.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // tall centres the toast; otherwise the system's default position is kept.
        if (tall) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setView(toastView);
        toast.show();
        VdsAgent.showToast(toast);
    }


    public void showWifiTip(){
        showToast("当前已切换到WIFI网络环境\n" +
                "将为您加载高清大图", "", true);
    }

    public void showToast(int resId) {
        // Reusing one Toast means rapid calls update the visible message instead of queuing
        // several toasts.
        if (toast == null) {
            toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        toast.show();
        VdsAgent.showToast(toast);
    }

    public void showToast(String text) {
        // Null or empty text shows nothing, so an empty server message produces no toast.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
        VdsAgent.showToast(toast);
    }
}
