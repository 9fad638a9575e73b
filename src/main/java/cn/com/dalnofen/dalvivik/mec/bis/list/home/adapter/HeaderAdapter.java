package cn.com.dalnofen.dalvivik.mec.bis.list.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.HomeConstants;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.view.HeaderView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * Shows at most one header row, driven by headerVisible rather than by the items list.
 */
public class HeaderAdapter extends HomeListAdapter {

    private boolean headerVisible;
    /**
     * 是否展示刷新
     */
    private boolean showRefresh;
    /**
     * 是否正在刷新中
     */
    private boolean refreshing;
    /**
     * 点击刷新按钮监听
     */
    private View.OnClickListener refreshListener;
    private boolean isPromotion;

    @Override
    protected int getViewType() {
        return isPromotion ? HomeConstants.TYPE_PROMOTION_HEADER : HomeConstants.TYPE_RECOMMEND_HEADER;
    }

    @Override
    protected int getDataCount() {
        // Either 0 or 1, so index 0 is the only position the notify calls are ever given here.
        return headerVisible ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeaderHolder(parent, viewType);
    }

    /**
     * Returns early when already visible. Otherwise the row is inserted, as the count goes from 0
     * to 1.
     */
    public void showHeader() {

        if (headerVisible) {
            return;
        }

        headerVisible = true;
        notifyItemInserted(0);
    }

    /**
     * Returns early when already hidden, mirroring showHeader. Otherwise the row is removed.
     */
    public void hideHeader() {

        if (!headerVisible) {
            return;
        }

        headerVisible = false;
        notifyItemRemoved(0);
    }

    /**
     * Makes no notifyItemChanged(0) call, so the change appears on the next bind of the header.
     */
    public void setShowRefresh(boolean showRefresh) {
        this.showRefresh = showRefresh;
    }

    /**
     * 刷新结束。
     */
    public void finishRefresh() {
        // Clearing the flag before notifyItemChanged(0) lets bindHeader stop the refresh view on the rebind.
        refreshing = false;
        notifyItemChanged(0);
    }

    /**
     * 点击刷新事件监听者。
     */
    public void setRefreshListener(View.OnClickListener l) {
        this.refreshListener = l;
    }

    public HeaderAdapter(boolean isPromotion) {
        this.isPromotion = isPromotion;
    }

    public HeaderHolder createHeaderHolder(ViewGroup parent, int viewType) {
        HeaderView headerView = new HeaderView(parent.getContext());
        applyItemLayoutParams(headerView);
        return new HeaderHolder(headerView);
    }


    public void bindHeader(HeaderHolder holder, int position) {

        super.onBindViewHolder(holder, position);

        // While a refresh is in progress, binding leaves the view's refresh state untouched.
        if (!refreshing) holder.headerView.stopRefresh();

        holder.headerView.isShowRefresh(showRefresh);
    }


    @Override
    protected void applyItemLayoutParams(View view) {
        // Fixed 35dp height, converted to pixels for the current display density.
        view.setLayoutParams(new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(view.getContext(), 35f)));
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        private HeaderView headerView;

        public HeaderHolder(View itemView) {
            super(itemView);
            this.headerView = (HeaderView) itemView;

            // The icon is picked once per holder from isPromotion.
            int iconRes = isPromotion ? cn.com.dalnofen.dalvivik.mec.R.drawable.mec_icon_home_header_promotion :
                    cn.com.dalnofen.dalvivik.mec.R.drawable.mec_icon_home_header_recommend;
            headerView.setIvReplace(iconRes);
            headerView.setOnRefreshViewCickListener(new HeaderClickListener(this));
        }

        /**
         * Repeat clicks are ignored while refreshing. The flag stays set, even with no listener,
         * until finishRefresh clears it.
         */
        void onHeaderClick(View view) {

            if (refreshing) {
                return;
            }

            refreshing = true;

            if (refreshListener != null) {
                refreshListener.onClick(view);
            }
        }
    }
}
