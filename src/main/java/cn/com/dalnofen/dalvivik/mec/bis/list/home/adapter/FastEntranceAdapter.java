/*
 * Shows home-screen topic shortcuts as a grid: each bound row takes its title and picture from a
 * TopicListModel in the inherited items list, and a tap routes by the item's topic type to a
 * category broadcast, the order list, the always-buy screen or a dealer coupon page. The holder
 * records its position at bind time, and the click listener later reads the item at that stored
 * position. setBadgeCount stores a count that is drawn only on the row at index 4, and only when
 * that item's type is T11; other rows hide any badge left on their recycled view.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CategoryDto;
import cn.com.dalnofen.dalvivik.baselib.util.CountFormat;
import cn.com.dalnofen.dalvivik.baselib.widget.BadgeView;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.MecRouter;
import cn.com.dalnofen.dalvivik.mec.bis.list.alwaysbuy.AlwaysBuyActivity;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.HomeConstants;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.GetTopicListRes;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.dalvivik.lib.image.ImageLoader2;

import java.util.List;

public class FastEntranceAdapter extends HomeListAdapter {

    /**
     * Adapter-local index of the only row that can show a badge.
     */
    private static final int FAST_ENTRANCE_POSITION = 4;

    /**
     * Last value from setBadgeCount; zero or less hides the badge on the next bind of row 4.
     */
    private int badgeCount;


    @Override
    protected int getDataCount() {
        return items.size();
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int virtualPosition) {
        // Does the full bind; the cast matches the FastEntranceHolder that onCreateViewHolder
        // builds.
        bindFastEntrance((FastEntranceHolder) holder, position, virtualPosition);
    }

    @Override
    protected com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        // Lays rows out as a grid with HomeConstants.ITEMS_PER_ROW columns, with aspect ratio 4.0
        // set on the helper.
        GridLayoutHelper helper = new GridLayoutHelper(HomeConstants.ITEMS_PER_ROW);
        helper.setAspectRatio(4.0f);
        return helper;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolderWithPayloads((FastEntranceHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFastEntranceHolder(parent, viewType);
    }

    @Override
    protected int getViewType() {
        return HomeConstants.TYPE_TOPIC;
    }

    /**
     * Stores the count. It is only drawn when index 4 is bound again, so notifyItemChanged(4) targets just that
     * row.
     */
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        notifyItemChanged(FAST_ENTRANCE_POSITION);
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return createLayoutHelper();
    }

    public FastEntranceHolder createFastEntranceHolder(ViewGroup parent, int viewType) {
        return new FastEntranceHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mec_home_fragment_item_fast_entrance, parent, false));
    }

    public void bindHolderWithPayloads(FastEntranceHolder holder, int position, List<Object> payloads) {
        // Hands the payload bind to the inherited implementation; text, image and badge are set in
        // bindFastEntrance.
        super.onBindViewHolder(holder, position, payloads);
    }

    protected void bindFastEntrance(FastEntranceHolder holder, int position, int virtualPosition) {
        // Stored so a later click looks up the item this holder currently shows.
        holder.setPosition(position);
        GetTopicListRes.TopicListModel item = (GetTopicListRes.TopicListModel) items.get(position);
        holder.descView.setText(item.getTopicTitle());
        ImageLoader2.getInstance()
                .load(item.getPicUrl(), cn.com.dalnofen.dalvivik.mec.R.drawable.mec_icon_dalvivik_logo_circle_size200, holder.iconView,
                        300);

        // Recycled holders can carry the badge built for row 4, so every other row hides any
        // BadgeView found beside its icon.
        if (position == FAST_ENTRANCE_POSITION) {
            updateBadge(holder, position, badgeCount);
        } else {
            BadgeView badgeView = findBadgeView(holder.iconView);
            if (badgeView != null) {
                badgeView.hide(false);
            }
        }
    }

    /**
     * Scans the children of the icon's parent and returns the first BadgeView, or null when there
     * is none; the parent is cast to ViewGroup.
     */
    private BadgeView findBadgeView(View iconView) {
        ViewGroup container = (ViewGroup) iconView.getParent();
        BadgeView badgeView;
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof BadgeView) {
                badgeView = (BadgeView) v;
                return badgeView;
            }
        }
        return null;
    }

    private void updateBadge(FastEntranceHolder holder, int position, int badgeCount) {
        GetTopicListRes.TopicListModel item = (GetTopicListRes.TopicListModel) items.get(position);

        // Only a T11 item at index 4 gets a badge; for any other type nothing is changed here, so
        // the row keeps whatever badge state its view already had.
        if ("T11".equals(item.getTopicType())) {

            BadgeView badgeView = findBadgeView(holder.iconView);
            // A badge already beside the icon is reused so repeated binds do not add new ones;
            // only when none is found is one built on the icon with the deep orange background.
            if (badgeView == null) {
                badgeView = new BadgeView(holder.getContext(), holder.iconView);
                badgeView.setBadgeBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(),
                        R.color.badge_orange_deep));
            }
            badgeView.setTextSize(9);

            // Counts above zero are shown as the text from CountFormat.formatCount with 99 as its
            // second argument; zero or a negative count hides the badge.
            if (badgeCount > 0) {
                badgeView.setText(CountFormat.formatCount(badgeCount, 99));
                badgeView.show();
            } else {
                badgeView.hide();
            }
        }
    }

    /**
     * Inner class, so a click reads the enclosing adapter's items list.
     */
    public class FastEntranceHolder extends RecyclerView.ViewHolder {

        private int position;
        private ImageView iconView;
        private TextView descView;

        public FastEntranceHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.civ_type);
            descView = (TextView) itemView.findViewById(R.id.tv_type_des);
            // One listener per holder, made once at creation; it forwards taps to onItemClick,
            // which reads the position stored at bind.
            itemView.setOnClickListener(new FastEntranceClickListener(this));
        }

        public void setPosition(int position) {
            this.position = position;
        }

        void onItemClick(View view) {
            GetTopicListRes.TopicListModel item = (GetTopicListRes.TopicListModel) items.get(position);
            openCategory(item.getTopicType());
        }

        private void openCategory(String topicType) {
            // T01 to T04 broadcast a category code with its localized name, T11 opens the order
            // list, T12 starts AlwaysBuyActivity, and T13 and T14 open the dealer coupon page with
            // different keys; any other type does nothing.
            switch (topicType) {
                case "T01":
                    broadcastCategory("C01L0101", getContext().getResources().getString(R.string.mec_category_wine_label));
                    break;
                case "T02":
                    broadcastCategory("C01L0102", getContext().getResources().getString(R.string.mec_category_red_wine));
                    break;
                case "T03":
                    broadcastCategory("C01X01", getContext().getResources().getString(R.string.mec_category_drinks));
                    break;

                case "T04":
                    broadcastCategory("C01F01", getContext().getResources().getString(R.string.mec_category_non_staple));
                    break;

                case "T11": {
                    MecRouter.navigateToOrderList(getContext(), 0);
                    break;
                }

                case "T12": {
                    Intent mIntent = new Intent(getContext(), AlwaysBuyActivity.class);
                    getContext().startActivity(mIntent);
                    break;
                }


                case "T13":
                    MecRouter.navigateToObtainDealerCoupon(getContext(), "dealers_envelop");
                    break;
                case "T14":
                    MecRouter.navigateToObtainDealerCoupon(getContext(), "dealers_coupon");
                    break;
            }
        }

        /**
         * Sends the category through LocalBroadcastManager, so only receivers registered in this
         * process for this action get the CategoryDto extra, marked with caller type fastentrance.
         */
        private void broadcastCategory(String categoryCode, String categoryName) {
            Intent intent = new Intent("cn.com.dalnofen.dalvivik.main.broadcast.action");
            CategoryDto categoryDto = new CategoryDto();
            categoryDto.setType(CategoryDto.CallerType.fastentrance);
            categoryDto.setCategoryCode(categoryCode);
            categoryDto.setCategoryName(categoryName);
            intent.putExtra("EXTRA_CATEGORYDTO", categoryDto);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }

}
