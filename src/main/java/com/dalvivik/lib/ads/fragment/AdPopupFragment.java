/*
 * Full-screen transparent dialog that shows ads in a ViewPager with a row of dot indicators below
 * it. The host must call setAdProvider, and optionally setIndicatorStyle, before the view is
 * created, because onViewCreated reads both only once. The provider's adapter fills the pager, and
 * its page count sizes the dot row. On each page change, the position is mapped to a dot index and
 * every dot is repainted, using the style's drawables when they exist and the built-in shapes
 * otherwise. The close button or a touch outside the content dismisses the dialog, and
 * setContentInsets adjusts the content area after the view exists.
 */
package com.dalvivik.lib.ads.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvivik.lib.ads.R;
import com.dalvivik.lib.ads.adapter.AdPagerAdapter;
import com.dalvivik.lib.view.util.ViewUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 弹框广告页
 */

public class AdPopupFragment extends DialogFragment {
    public interface AdProvider {
        AdPagerAdapter getAdapter();
    }

    public interface IndicatorStyle {
        Drawable getSelectedDrawable();

        Drawable getUnselectedDrawable();

        /**
         * Attach indicators to given container
         *
         * @param container Indicators container,default is a LinearLayout
         */
        void attachTo(ViewGroup container);
    }

    /**
     * Kept in a field so that onDestroyView removes the same listener that onViewCreated added.
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener;
    private RelativeLayout contentContainer;
    private LinearLayout indicatorContainer;
    private ViewPager viewPager;//生成轮播大图
    private AdPagerAdapter adapter;

    private AdProvider adProvider;//内容适配器
    private IndicatorStyle indicatorStyle;//小圈圈样式
    /**
     * Set from the adapter in onViewCreated. Without a provider it stays 0, which turns off
     * indicator updates.
     */
    private int pageCount;//页码数量

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style applies when the dialog is built; STYLE_NO_TITLE drops the
        // title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AdTranslucentStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists here because DialogFragment builds it before calling
        // onCreateView.
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.layout_ad_popup_fragment, container, false);

        Window window = getDialog().getWindow();
        // A transparent background and zero decor padding let the layout reach the window edges;
        // the translucent status flag lets it draw under the status bar.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Bottom gravity with MATCH_PARENT width and height makes the window cover the screen. The
        // changed attributes take effect only once setAttributes writes them back.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        indicatorContainer = view.findViewById(R.id.ll_indicator_container);
        contentContainer = view.findViewById(R.id.rl_content_container);
        ImageView close = view.findViewById(R.id.iv_close);
        viewPager = view.findViewById(R.id.vp_content);
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pageCount check avoids a division by zero when there is no adapter. The
                // modulo keeps the index inside the dot count; for example, 3 pages and position 4
                // select dot 1.
                if (pageCount > 0) {
                    int selectedPage = position % pageCount;
                    updateIndicator(selectedPage);
                }
            }
        };

        viewPager.addOnPageChangeListener(pageChangeListener);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to VdsAgent before dismissing, so the analytics hook sees it
                // first.
                VdsAgent.onClick(this, v);
                getDialog().dismiss();
            }
        });

//        custom indicator style
        if (indicatorStyle != null) {
            // Removes the layout's default children so that the style can add its own views.
            indicatorContainer.removeAllViews();
            indicatorStyle.attachTo(indicatorContainer);
        }

//        init content area
        if (adProvider != null) {
            adapter = adProvider.getAdapter();
            viewPager.setAdapter(adapter);
            // The count is read once here, so later adapter changes do not update pageCount or the
            // dots.
            pageCount = adapter.getCount();
            buildIndicators(indicatorContainer);
        }
    }

    /**
     * 更新圆点状态
     *
     * @param current 当前页下标
     */
    private void updateIndicator(int current) {
        // Null before onViewCreated, so an earlier call does nothing.
        if (indicatorContainer != null) {
            for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                // Each child is cast to ImageView, so the container must hold only ImageViews.
                // Each dot first gets the built-in shape, and the style's drawable then replaces
                // it when that drawable is non-null.
                if (i == current) {
                    ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(R.drawable.shape_selected);
                    if (indicatorStyle != null && indicatorStyle.getSelectedDrawable() != null) {
                        ((ImageView) indicatorContainer.getChildAt(i)).setImageDrawable(indicatorStyle.getSelectedDrawable());
                    }
                } else {
                    ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(R.drawable.shape_unselected);
                    if (indicatorStyle != null && indicatorStyle.getUnselectedDrawable() != null) {
                        ((ImageView) indicatorContainer.getChildAt(i)).setImageDrawable(indicatorStyle.getUnselectedDrawable());
                    }
                }
                // Requests a new layout because the selected and unselected drawables may differ
                // in size.
                indicatorContainer.getChildAt(i).requestLayout();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops page callbacks into updateIndicator once the view is gone.
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    private void buildIndicators(ViewGroup indicatorContainer) {
        indicatorContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 20-pixel right margin (raw pixels, not dp) separates the dots; this one params object
        // is shared by every dot except the last.
        params.setMargins(0, 0, 20, 0);
        // Dots are built only for two or more pages; with 0 or 1 page the container is left empty.
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                ImageView imgView = new ImageView(indicatorContainer.getContext());
//                setting up different layout params
                if (i == pageCount - 1) {
                    // The last dot gets new params with no margin, so the row has no trailing gap;
                    // 3 pages give gaps only after dots 0 and 1.
                    imgView.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    imgView.setLayoutParams(params);
                }
//                setting up selected & unselected state view
                if (i == 0) {
                    // Dot 0 starts selected because the pager opens on page 0.
                    imgView.setImageResource(R.drawable.shape_selected);
                    if (indicatorStyle != null && indicatorStyle.getSelectedDrawable() != null) {
                        imgView.setImageDrawable(indicatorStyle.getSelectedDrawable());
                    }
                } else {
                    imgView.setImageResource(R.drawable.shape_unselected);
                    if (indicatorStyle != null && indicatorStyle.getUnselectedDrawable() != null) {
                        imgView.setImageDrawable(indicatorStyle.getUnselectedDrawable());

                    }
                }
                indicatorContainer.addView(imgView);
            }
        }
    }

    /**
     * Read only in onViewCreated, so it must be set before the dialog is shown.
     */
    public void setAdProvider(AdProvider adProvider) {
        this.adProvider = adProvider;
    }

    /**
     * Also read in onViewCreated and updateIndicator, so it must be set before the dialog is shown
     * to affect the dots.
     */
    public void setIndicatorStyle(IndicatorStyle indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    /**
     * Callable only after onViewCreated, because contentContainer is null before that, and its
     * layout params must be FrameLayout params. The values go through ViewUtils.dp2px. Left
     * and right become margins; top and bottom become padding.
     */
    public void setContentInsets(Context context, int marginLeft, int paddingTop, int marginRight, int paddingBottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        // The top and bottom margins and the horizontal padding are forced to 0, replacing any
        // values from the layout.
        params.setMargins(ViewUtils.dp2px(context, marginLeft), 0,
                ViewUtils.dp2px(context, marginRight), 0);
        contentContainer.setLayoutParams(params);
        contentContainer.setPadding(0,
                ViewUtils.dp2px(context, paddingTop), 0,
                ViewUtils.dp2px(context, paddingBottom));
    }
}
