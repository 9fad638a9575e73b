/*
 * Shows short toasts from the application context through a lazily created singleton. Plain-text
 * and resource messages reuse one cached Toast and only swap its text, so rapid calls replace the
 * visible message instead of queueing new ones. Custom toasts inflate a title-and-content layout
 * into a new Toast on every call. Each shown toast is also passed to VdsAgent.showToast.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ToastHelper {
    @SuppressLint("StaticFieldLeak")
    private static volatile ToastHelper instance;
    private Context context;
    private Toast toast;
    private static boolean enabled = true;

    private ToastHelper() {
        context = BaseApplication.getInstance();
    }

    /**
     * This is double-checked locking: the volatile field lets callers skip the lock once the
     * instance is set, and the second null check inside the lock stops two racing threads from
     * each building an instance.
     */
    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }

    public void showMobileDataTip() {
        showCustomToast("当前已切换到移动网络环境\n将为您加载压缩图片","提示",true);
    }

    /**
     * A null or empty title hides the title view. The Toast is made with the content text, but its
     * view is then replaced by the inflated layout, and isCenter moves it to the centre of the
     * screen.
     */
    public void showCustomToast(@NonNull String content, String title, boolean isCenter){
        View view = View.inflate(context, R.layout.view_toast_custom, null);
        TextView  tv_title = (TextView) view.findViewById(R.id.tv_title);
        if(TextUtils.isEmpty(title)){
            tv_title.setVisibility(View.GONE);
        }else{
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        TextView  tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(content);
        Toast toast = Toast.makeText(context,content,Toast.LENGTH_SHORT);
        if(isCenter){
            toast.setGravity(Gravity.CENTER,0,0);
        }
        toast.setView(view);
        toast.show();
        VdsAgent.showToast(toast);
    }
    
    public void showWifiTip() {
        showCustomToast("当前已切换到WIFI网络环境\n将为您加载高清大图","提示",true);
    }

    /**
     * The first call creates the shared Toast, and later calls only change its text, so a toast
     * still on screen shows the new message.
     */
    public void showToast(int resId) {
        if (this.toast == null) {
            this.toast = Toast.makeText(this.context, resId, Toast.LENGTH_SHORT);
        } else {
            this.toast.setText(resId);
        }

        toast.show();
        VdsAgent.showToast(toast);
    }

    public void showToast(String text) {
        // Null or empty text returns without creating or showing the shared Toast.
        if(TextUtils.isEmpty(text)) return;
        if (this.toast == null) {
            this.toast = Toast.makeText(this.context, text, Toast.LENGTH_SHORT);
        } else {
            this.toast.setText(text);
        }

        toast.show();
        VdsAgent.showToast(toast);
    }
}
