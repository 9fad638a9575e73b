/*
 * Builds the home top bar from a layout with a category label, a search box and a message entry,
 * and handles taps on all three itself. The message entry opens the message container through
 * MecRouter, and search opens SearchActivity. The category label opens a
 * CategoryFilterDialogFragment on the FragmentManager supplied by the FragmentManagerProvider.
 * refreshMsgCount shows or hides an unread badge that is created lazily on the message icon, and
 * both changeCategory and refreshCategory set the category label text.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home.view;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.util.CountFormat;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.BadgeView;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.MecRouter;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.fragment.CategoryFilterDialogFragment;
import cn.com.dalnofen.dalvivik.mec.bis.list.search.SearchActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 首页顶部栏：分类、搜索和消息入口
 */
public class TopCollectionView extends LinearLayout implements View.OnClickListener {

    /**
     * Tab height in dp, converted to pixels before it is passed to the filter dialog.
     */
    private static final int TAB_HEIGHT = 53;

    private TextView tvCategory;
    /**
     * Stays null until the first positive count, so a bar that never has unread messages never
     * builds a badge.
     */
    private BadgeView bvMsgCount;

    private FragmentManagerProvider provider;
    /**
     * Kept for the dp conversion done when the category label is tapped.
     */
    private Context context;

    public TopCollectionView(Context context) {
        this(context, null);
    }

    public TopCollectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        // Inflated into this bar, so the tap targets below belong to it and share this view's
        // click handler.
        View top = LayoutInflater.from(context).inflate(R.layout.mec_header_home_top, this, true);
        tvCategory = (TextView) top.findViewById(R.id.tv_classify);
        top.findViewById(R.id.rl_search).setOnClickListener(this);
        top.findViewById(R.id.ll_msg).setOnClickListener(this);
        tvCategory.setOnClickListener(this);
    }

    public void changeCategory(String categoryName) {
        tvCategory.setText(categoryName);
    }

    public void setProvider(FragmentManagerProvider provider) {
        this.provider = provider;
    }

    public void refreshMsgCount(int count) {
        // A positive count creates the badge on first use and updates its text. A count of zero or
        // less only hides a badge that already exists.
        if (count > 0) {
            if (bvMsgCount == null) {
                bvMsgCount = new BadgeView(getContext(), findViewById(R.id.iv_msg_flag));
                bvMsgCount.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
                bvMsgCount.setBadgeBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(),
                        R.color.badge_orange_light));
                bvMsgCount.setBadgeMargin(DensityUtil.dpToPx(BaseApplication.getInstance(), 8f),
                        DensityUtil.dpToPx(BaseApplication.getInstance(), 5f));
                bvMsgCount.setTextSize(10);
            }
            // The count text comes from CountFormat, which receives 99 as its second argument.
            bvMsgCount.setText(CountFormat.formatCount(count, 99));
            bvMsgCount.show();
        } else if (bvMsgCount != null) {
            bvMsgCount.hide();
        }
    }

    public void refreshCategory(String categoryName) {
        tvCategory.setText(categoryName);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.ll_msg) {
            // 点击消息读取按钮
            MecRouter.navigateToMessageContainer(cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils.getActivity(v));
        } else if (v.getId() == R.id.rl_search) {
            // 点击搜索框
            SearchActivity.startSelf(v.getContext(), null, true);
        } else if (v.getId() == R.id.tv_classify) {
            // The dialog gets this bar's measured height and the tab height in pixels.
            DialogFragment filterDialogFragment = CategoryFilterDialogFragment.newInstance(getMeasuredHeight(), DensityUtil.dpToPx(context, TAB_HEIGHT));
            // setProvider must have been called before the category label is tapped, because the
            // provider is used here without a null check.
            FragmentManager fragmentManager = provider.getFragmentManager();
            filterDialogFragment.show(fragmentManager, "filter");
            // Reports the dialog to the GrowingIO agent after it is shown.
            VdsAgent.showDialogFragment(filterDialogFragment, fragmentManager, "filter");

        }
    }

    /**
     * Supplies the FragmentManager the category dialog is shown on, so the bar needs no reference
     * to its host.
     */
    public interface FragmentManagerProvider {
        FragmentManager getFragmentManager();
    }
}
