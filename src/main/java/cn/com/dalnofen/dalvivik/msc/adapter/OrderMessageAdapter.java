/*
 * Binds order-message rows, which are inflated from item_msg_order and read from the base adapter
 * through getItem cast to MessageExtension. Each row shows a date header unless the previous row
 * falls on the same day, then the message text and the first goods picture. A click on the
 * view-more area goes through ViewMoreClickListener to the holder's onViewMoreClicked. That method
 * maps the layout position back to an item and hands its order number to MscRouter.
 */
package cn.com.dalnofen.dalvivik.msc.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.msc.MscRouter;
import cn.com.dalnofen.dalvivik.msc.R;
import cn.com.dalnofen.dalvivik.msc.net.domain.wrap.MessageExtension;

import com.dalvivik.lib.image.ImageLoader2;

import java.util.List;

public class OrderMessageAdapter extends BaseListAdapter {

    @SuppressWarnings("WeakerAccess")
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        ImageView goodsPicView;
        TextView contentText;
        LinearLayout viewMoreLayout;
        View tokenView;

        public OrderViewHolder(View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.tv_time);
            goodsPicView = itemView.findViewById(R.id.iv_goods_pic);
            contentText = itemView.findViewById(R.id.tv_content);
            viewMoreLayout = itemView.findViewById(R.id.ll_view_more);
            tokenView = itemView.findViewById(R.id.view_token);

            // Each holder gets its own listener holding a reference back to it, so a click always
            // resolves the row through this holder's current position.
            viewMoreLayout.setOnClickListener(new ViewMoreClickListener (this));
        }

        final void onViewMoreClicked(View view) {
            int position = getLayoutPosition();

            // The layout position is treated as one ahead of the item index, so position 3 reads
            // item 2. Position 0 is ignored, and so is NO_POSITION, which marks a row being
            // removed or not yet laid out.
            if (position == RecyclerView.NO_POSITION || position < 1) {
                return;
            }

            MessageExtension message = (MessageExtension) getItem(position - 1);

            MscRouter.openOrderDetail(view.getContext(),
                    message.getOrderMessageModel().getOrderNo());

        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrderViewHolder((OrderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    @SuppressWarnings("WeakerAccess")
    public OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.item_msg_order, parent, false);
        return new OrderViewHolder(v);
    }

    @SuppressWarnings("WeakerAccess")
    public void bindOrderViewHolder(OrderViewHolder holder, int position) {
        MessageExtension message = (MessageExtension) getItem(position);
        // The first item has no predecessor, so it always shows its date.
        MessageExtension preMessage = position > 0 ?
                (MessageExtension) getItem(position - 1) : null;
        boolean isSameDay = preMessage != null
                && isSameDay(preMessage.getBizCreatedTimestamp(), message.getBizCreatedTimestamp());
        // Same-day rows swap the date for the token view. Both visibilities are set on every bind
        // because holders are recycled and would otherwise keep a previous row's state.
        holder.tokenView.setVisibility(isSameDay ? View.VISIBLE : View.GONE);
        if (isSameDay) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            // Shows the first ten characters of the timestamp as the date; a timestamp shorter
            // than ten characters throws here.
            holder.timeText.setText(
                    message.getBizCreatedTimestamp().substring(0, 10));
            holder.timeText.setVisibility(View.VISIBLE);
        }

        holder.contentText.setText(message.getContent());
        List<MessageExtension.OrderMessageModel.GoodsModel> goods =
                message.getOrderMessageModel().getGoodsModelList();
        String picUrl = null;
        if (!goods.isEmpty()) {
            MessageExtension.OrderMessageModel.GoodsModel goodsModel = goods.get(0);
            // Only the first goods entry is used. A null entry or an empty picture leaves picUrl
            // null, and the loader is then given null together with the logo drawable.
            if (goodsModel != null && !TextUtils.isEmpty(goodsModel.getGoodsPic())) {
                // A picture path without "http" anywhere in it gets "http:" prefixed, which turns
                // a path starting with // into an http link. Paths that already contain "http" are
                // kept as they are.
                picUrl = goodsModel.getGoodsPic()
                        .contains("http") ? goodsModel.getGoodsPic() : "http:" + goodsModel.getGoodsPic();
            }
        }
        ImageLoader2.getInstance().load(
                picUrl, R.drawable.icon_dalvivik_logo_size148, holder.goodsPicView);
    }

    /**
     * 是否同一天
     * @param time1 String
     * @param time2 String
     * @return boolean
     */
    private boolean isSameDay(String time1, String time2) {
        // Compares only the first ten characters, so two timestamps on the same day but at
        // different times count as equal. A timestamp shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        String day1 = time1.substring(0, 10);
        String day2 = time2.substring(0, 10);
        return day1.equals(day2);
    }

}
