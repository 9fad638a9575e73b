/*
 * Backs a BannerView with a list of image URLs, creating one ImageView per page and loading each
 * URL into it with a default banner drawable. An empty URL list is replaced by one placeholder
 * page whose taps are ignored. Taps on real pages go to an OnBannerItemClickListener with the page
 * position, and looping is always on.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;


import com.dalvivik.lib.banner.BannerView;
import com.dalvivik.lib.image.ImageLoader2;
import com.dalvivik.lib.net.util.NetworkUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class BannerImageAdapter implements BannerView.Adapter {
    private List<String> imageUrls = new ArrayList<>();
    private ImageView.ScaleType scaleType = null;
    /**
     * True only when the constructor got an empty list; it stops bindView from attaching click
     * listeners.
     */
    private boolean isPlaceholder = false;
    private OnBannerItemClickListener itemClickListener;

    public BannerImageAdapter(@NonNull List<String> urls) {
        // The placeholder is appended to the caller's list as well as copied, so the banner has
        // one page to show.
        if (urls.isEmpty()) {
            urls.add("");
            isPlaceholder = true;
        }
        imageUrls.addAll(urls);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    public View createView(Context context) {
        ImageView imageView = new ImageView(context);
        // Without a setScaleType call, images are stretched with FIT_XY.
        imageView.setScaleType(scaleType == null ? ImageView.ScaleType.FIT_XY : scaleType);
        return imageView;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public void bindView(View view, int position) {
        String strurl = imageUrls.get(position);
        // 满足条件时去掉"@"后的图片参数，加载原图
        if (strurl.contains("@") && NetworkUtils.isWifiConnected(view.getContext())) {
            strurl = strurl.substring(0, strurl.indexOf("@"));
        }
        ImageLoader2.getInstance().load(strurl,
                cn.com.dalnofen.dalvivik.mec.R.drawable.mec_icon_home_banner_default, (ImageView) view);
        // The listener is checked at bind time, so setOnItemClickListener must come before the
        // banner binds its pages.
        if (itemClickListener != null && !isPlaceholder) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the GrowingIO agent before handing it on.
                    VdsAgent.onClick(this, v);
                    onItemClick(position, v);
                }
            });
        }
    }

    /**
     * Assumes a listener is set; bindView only reaches this after checking that it is not null.
     */
    final void onItemClick(int position, View v) {
        itemClickListener.onItemClick(position);
    }

    public void setOnItemClickListener(OnBannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean isLoopEnabled() {
        return true;
    }
}
