/*
 * Builds a full-width popup as tall as the screen minus the status bar. It keeps the fade and
 * touch behaviour of FadePopupWindow and adds a style animation and unclipped placement.
 */
package cn.com.dalnofen.dalvivik.baselib.widget;

import android.content.Context;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;

public class FullHeightPopup extends FadePopupWindow {

    public FullHeightPopup(Context context) {
        super(context);

        setupWindow(context);
    }


    private void setupWindow(Context context) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 扣掉状态栏高度
        setHeight(DensityUtil.getScreenHeight(context) - DensityUtil.getStatusBarHeight(context));

        setFocusable(true);
        setAnimationStyle(R.style.PopWinAnim);
        // With clipping off, the popup is not moved or cut to fit inside the screen bounds.
        setClippingEnabled(false);

    }

}
