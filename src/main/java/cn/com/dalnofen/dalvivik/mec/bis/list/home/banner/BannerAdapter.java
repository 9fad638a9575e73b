/*
 * Shows the home list's ad banner as one full-width row in a vlayout list: a 200 dp top banner or
 * a 100 dp bottom banner with 10 dp vertical margins. setItems stores the ads through
 * HomeListAdapter and raises a dirty flag. The next bind clears the flag and has the holder
 * rebuild its BannerView from the inherited items list. The inner holder turns each AdInfoBean
 * into a page through BannerImageAdapter, and routes a tap on a page by the ad's type to a web
 * page, a product page, a category broadcast or a merchandise list.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home.banner;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.WebViewActivity;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.AdInfoBean;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CategoryDto;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.WebUrls;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchDetailActivity;
import cn.com.dalnofen.dalvivik.mec.bis.list.engine.WebActivityMerchListActivity;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.HomeConstants;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.adapter.HomeListAdapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.dalvivik.lib.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends HomeListAdapter<BannerAdapter.BannerViewHolder> {

    /**
     * Fixed at construction; it picks the view type, row height, margins, image scale type and
     * auto-play delay.
     */
    private boolean isLargeStyle;
    /**
     * Raised by setItems and cleared by the first bind after it, so the banner is rebuilt once per
     * new list rather than on every rebind of the same row.
     */
    private boolean dataChanged = false;

    /**
     * @param isLargeStyle true:首页banner高200dp; false: 首页banner高100dp
     */
    public BannerAdapter(boolean isLargeStyle) {
        this.isLargeStyle = isLargeStyle;
    }

    @Override
    public void setItems(List items) {
        this.dataChanged = true;
        super.setItems(items);
    }

    @Override
    protected int getViewType() {
        // The two styles report different view types, so RecyclerView never hands a holder of one
        // style to the other.
        return isLargeStyle ? HomeConstants.TYPE_TOP_ADS : HomeConstants.TYPE_BOTTOM_ADS;
    }

    @Override
    protected int getDataCount() {
        // The adapter always reports one row however many ads there are, because the ads are paged
        // inside the single BannerView.
        return 1;
    }

    @Override
    protected LayoutHelper createLayoutHelper() {
        // A SingleLayoutHelper lays out exactly that one row.
        return new SingleLayoutHelper();
    }

    @Override
    protected void onBindViewHolderWithOffset(BannerViewHolder holder, int position, int type) {
        super.onBindViewHolderWithOffset(holder, position, type);
        // For example, setItems(ads) sets the flag, the following bind clears it and calls
        // setupBanner(items), and later rebinds of the same row leave the banner as it is.
        if (this.dataChanged) {
            this.dataChanged = false;
            holder.setupBanner(items);
        }
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mec_home_fragment_item_banner,
                parent, false);
        // Layout params are set here, before the holder is returned, so the row has its styled
        // height from its first layout.
        applyItemLayoutParams(view);
        return new BannerViewHolder(view);
    }

    @Override
    protected void applyItemLayoutParams(View view) {
        if (isLargeStyle) {
            view.setLayoutParams(new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(view.getContext(), 200f)));
        } else {
            VirtualLayoutManager.LayoutParams lp = new VirtualLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(view.getContext(), 100f));
            // Only the small style gets the 10 dp top and bottom margins; the large style sits
            // flush.
            lp.topMargin = lp.bottomMargin = DensityUtil.dpToPx(view.getContext(), 10f);
            view.setLayoutParams(lp);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BannerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Inner rather than static so that it can read the adapter's items and isLargeStyle.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private BannerView banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = (BannerView) itemView.findViewById(R.id.banner);
            banner.setAutoPlayInterval(HomeConstants.BANNER_INTERVAL_MS);

            // Fills the banner straight away from whatever items the adapter holds when the holder
            // is created.
            setupBanner(items);
        }

        /**
         * Each call builds a new BannerImageAdapter. The click listener is attached before
         * setAdapter because BannerImageAdapter only wires clicks on pages bound after a listener
         * is present. The large style keeps the image adapter's FIT_XY default, and the small
         * style crops.
         */
        private void setupBanner(List<AdInfoBean> list) {
            final Context context = itemView.getContext();
            BannerImageAdapter imageAdapter = new BannerImageAdapter(extractImageUrls(list));
            if (!isLargeStyle) {
                imageAdapter.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageAdapter.setOnItemClickListener(position -> {
                // The position indexes the same list the URLs were extracted from, so page i maps
                // to ad i; a placeholder page never gets a click listener, so no lookup happens on
                // an empty list.
                final AdInfoBean adInfoBean = list.get(position);
                final String dspType = adInfoBean.getAdsType();

                // Type "01" opens the link in WebViewActivity, titled with the ad's title or a
                // string resource when the title is empty. An ad with an empty link is ignored.
                if ("01".equals(dspType)) {
                    /*活动/h5链接*/
                    final String linkUrl = adInfoBean.getLinkUrl();
                    if (TextUtils.isEmpty(linkUrl)) return;

                    final String activityTitleName = adInfoBean.getActivityTitleName();

                    WebViewActivity.startSelf(context, TextUtils.isEmpty(activityTitleName) ?
                                    context.getString(R.string.mec_activity_center) : activityTitleName,
                            WebUrls.buildUrl(linkUrl));

                } else if ("03".equals(dspType)) {
                    /*积米商品*/
                    final String merchId = adInfoBean.getMerchId();
                    if (TextUtils.isEmpty(merchId)) return;
                    // Type "03" opens MerchDetailActivity with the merchandise id under the extra
                    // key "merchandiseId".
                    Intent intent = new Intent(context, MerchDetailActivity.class);
                    intent.putExtra("merchandiseId", merchId);
                    context.startActivity(intent);
                } else if ("02".equals(dspType)) {
                    /*关联商城商品*/
                    if (TextUtils.isEmpty(adInfoBean.getCategoryCode())) return;
                    // Type "02" sends an in-process local broadcast carrying a CategoryDto with
                    // the category and brand codes; only receivers registered with
                    // LocalBroadcastManager for this action see it.
                    Intent intent = new Intent("cn.com.dalnofen.dalvivik.main.broadcast.action");
                    CategoryDto categoryDto = new CategoryDto();
                    categoryDto.setType(CategoryDto.CallerType.categoery);
                    categoryDto.setCategoryCode(adInfoBean.getCategoryCode());
                    categoryDto.setBrandCode(adInfoBean.getBrandId());
                    intent.putExtra("EXTRA_CATEGORYDTO", categoryDto);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                } else if (TextUtils.equals("04", dspType)) {
                    final String linkUrl = adInfoBean.getLinkUrl();
                    if (TextUtils.isEmpty(linkUrl)) return;
                    // Type "04" hands the link and the constant 3 to WebActivityMerchListActivity;
                    // any other ad type does nothing on tap.
                    WebActivityMerchListActivity.startSelf(context, linkUrl, 3);
                }
            });
            banner.setAdapter(imageAdapter);
        }

        @NonNull
        private List<String> extractImageUrls(List<AdInfoBean> list) {
            // URLs are kept in list order, so page positions match list indexes.
            List<String> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                result.add(((AdInfoBean) items.get(i)).getPicUrl());
            }
            return result;
        }

        private void scheduleAutoPlay() {
            // The large banner starts auto-play on the next message loop pass; the small one waits
            // 1500 ms.
            itemView.postDelayed(() -> banner.startAutoPlay(), isLargeStyle ? 0L : 1500L);
        }

        private void stopAutoPlay() {
            banner.stopAutoPlay();
        }

        private boolean isBannerRunning() {
            boolean isRunning = banner.isRunning();
            // Logs the state at warn level on every call.
            Logger.warn("isRunning = " + isRunning);
            return isRunning;
        }
    }
}
