/*
 * Builds the home page's scrollable middle header from a layout holding a replace icon and a
 * refresh control. A tap on the refresh control starts the spinning icon and loading text, then
 * notifies the listener set by the owner. Further taps are ignored until the owner calls
 * stopRefresh, which restores the idle text.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;

import com.dalvivik.lib.view.image.RotateImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 首页可滑动头部。
 * <p>
 * 可滑动头部中部包含替换图标、刷新按钮。
 */
public class HeaderView extends RelativeLayout {

    /*替换图标*/
    private ImageView ivReplace;
    /*首页刷新按钮*/
    private TextView tvRefresh;
    /*首页刷新旋转图标*/
    private RotateImageView rivRefresh;
    /*首页刷新按钮整体界面*/
    private LinearLayout llRefresh;
    /*旋转状态*/
    private boolean isRotate = false;
    /*点击刷新按钮刷新该界面监听器*/
    private OnClickListener onRefreshViewCickListener;

    public HeaderView(Context context) {
        // Passes a null attribute set, then inflates the same layout as the two-argument
        // constructor.
        super(context, null);
        init();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated with attachToRoot true, so the returned view is this header and the lookups
        // below search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mec_header_home_middle, this, true);

        ivReplace = (ImageView) view.findViewById(R.id.iv_relace);
        tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
        rivRefresh = (RotateImageView) view.findViewById(R.id.riv_refresh);
        llRefresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
        llRefresh.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Ignores taps while a refresh is running, so the listener fires once per refresh
                // until stopRefresh clears the flag.
                if (isRotate) {
                    return;
                }
                // The spinner starts before the listener runs, so a listener that finishes at once
                // and calls stopRefresh leaves the header idle.
                startRefresh();
                if (null != onRefreshViewCickListener) {
                    onRefreshViewCickListener.onClick(v);
                }
            }
        });
        setBackgroundColor(getResources().getColor(R.color.white));
    }


    /**
     * Can also be called directly by the owner, for example when a refresh starts without a tap,
     * which then blocks taps the same way.
     */
    public void startRefresh() {
        isRotate = true;
        rivRefresh.start();
        tvRefresh.setText(getResources().getString(R.string.mec_data_is_loading));
    }

    public void setOnRefreshViewCickListener(OnClickListener onRefreshViewCickListener) {
        this.onRefreshViewCickListener = onRefreshViewCickListener;
    }

    public void isShowRefresh(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden control takes no space.
        llRefresh.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Must be called when loading ends; it is the only place that clears isRotate.
     */
    public void stopRefresh() {
        isRotate = false;
        rivRefresh.stop();
        tvRefresh.setText(getResources().getString(R.string.mec_change_set));
    }

    /**
     * 设置替换图标
     */
    public void setIvReplace(int resId) {
        ivReplace.setImageResource(resId);
    }
}
