/*
 * Binds system, coupon and envelope messages. Each row gets a date header unless the previous row
 * shares the day, a title and action label chosen from the message type code, and the message
 * text. On a view-more click, codes starting with T05 route through MscRouter or open the
 * activity-centre web page. Other codes have their messageParam JSON parsed to choose between a
 * web page with a user_id query and a plain detail screen. The type choices in bindOtherViewHolder
 * and onViewMoreClicked must stay in step, since bind hides the click area for the codes the click
 * handler does not route.
 */
package cn.com.dalnofen.dalvivik.msc.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.WebViewActivity;
import cn.com.dalnofen.dalvivik.baselib.util.JsonUtil;
import cn.com.dalnofen.dalvivik.baselib.util.WebUrls;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.msc.MscRouter;
import cn.com.dalnofen.dalvivik.msc.R;
import cn.com.dalnofen.dalvivik.msc.activity.MessageWebActivity;
import cn.com.dalnofen.dalvivik.msc.activity.OtherDetailMsgActivity;
import cn.com.dalnofen.dalvivik.msc.net.MsgApiProvider;
import cn.com.dalnofen.dalvivik.msc.net.domain.wrap.MessageExtension;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

@SuppressWarnings("WeakerAccess")
public class OtherMessageAdapter extends BaseListAdapter {

    public class OtherViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        TextView titleText;
        TextView contentText;
        TextView actionText;
        LinearLayout viewMoreLayout;
        View tokenView;

        public OtherViewHolder(View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.tv_time);
            titleText = itemView.findViewById(R.id.tv_title);
            contentText = itemView.findViewById(R.id.tv_content);
            actionText = itemView.findViewById(R.id.tv_action);
            viewMoreLayout = itemView.findViewById(R.id.ll_view_more);
            tokenView = itemView.findViewById(R.id.view_token);

            // The listener keeps this holder so that clicks resolve through its current layout
            // position.
            viewMoreLayout.setOnClickListener(new OtherViewMoreClickListener(this));

        }

        final void onViewMoreClicked(View view) {
            int position = getLayoutPosition();

            // As in the order adapter, the layout position is one past the item index, so position
            // 0 and NO_POSITION are dropped.
            if (position == RecyclerView.NO_POSITION || position < 1) {
                return;
            }

            MessageExtension message = (MessageExtension) getItem(position - 1);
            String messageType = message.getType();
            boolean dalvivikType = messageType.startsWith("T05");
            // Stays null on the routed T05 paths and when the parsed params have no url, so no
            // activity is started in those cases.
            Intent intent = null;
            Bundle bundle = new Bundle();
            // Set only for the three activity codes, which share one web page instead of a router
            // call.
            boolean toInteraction = false;
            final Context context = view.getContext();
            if (dalvivikType) {
                // Any T05 code not listed opens the Dalvivik envelope page. T05210 to T05212 never
                // get here because their view-more row is hidden at bind.
                switch (messageType) {
                    case "T05004":
                        toInteraction = true;
                        break;
                    case "T05005":
                        toInteraction = true;
                        break;
                    case "T05010":
                        toInteraction = true;
                        break;
                    case "T05300":
                    case "T05301":
                    case "T05302":
                    case "T05303": // 经销商优惠券相关
                        MscRouter.openDealerCoupon(context, "dealers_coupon");
                        break;
                    case "T05200":
                    case "T05201":
                    case "T05202":
                    case "T05203":
                    case "T05204": // 经销商红包相关
                        MscRouter.openDealerCoupon(context, "dealers_envelop");
                        break;
                    default:
                        MscRouter.openDalvivikEnvelop(context);
                        break;
                }

                // Runs after the switch. The routed cases leave toInteraction false, so a click
                // opens only one page.
                if (toInteraction) {
                    WebViewActivity.startSelf(
                            context,
                            "活动中心",
                            WebUrls.buildUrl(WebUrls.couponUrl));
                }
            } else {
                // Backslashes are stripped before parsing so that escaped quotes become plain
                // quotes the JSON parser accepts; this also removes any backslash inside a value.
                String messageParam = message.getMessageParam().replace("\\", "");
                MessageExtension.MessageParamsModel messageParams = null;
                try {
                    messageParams = JsonUtil.fromJson(messageParam, MessageExtension.MessageParamsModel.class);
                } catch (Exception e) {
                    // A parse failure is only logged. messageParams stays null, which sends the
                    // message to the plain detail screen below.
                    ThrowableExtension.printStackTrace(e);
                }
                if (messageParams != null) {
                    if(!TextUtils.isEmpty(messageParams.getUrl())) {
                        String userId = messageParams.getUserId();
                        // Falls back to the user id held by MsgApiProvider when the params carry
                        // none.
                        if(TextUtils.isEmpty(userId)) userId = MsgApiProvider.getInstance().getUserId();
                        intent = new Intent(view.getContext(), MessageWebActivity.class);
                        String url = messageParams.getUrl().trim();
                        // The url is trimmed and user_id is appended with & if the url already has
                        // a query, otherwise with ?. For example, a url ending in ?a=1 with user
                        // 42 becomes ?a=1&user_id=42.
                        intent.putExtra("url", url + (url.contains("?") ? "&" : "?") + "user_id=" + userId);
                    }
                } else {
                    intent = new Intent(view.getContext(), OtherDetailMsgActivity.class);
                    // Passes only the date part and the text; a timestamp shorter than ten
                    // characters throws here.
                    bundle.putString("time", message.getBizCreatedTimestamp().substring(0, 10));
                    bundle.putString("content", message.getContent());
                    intent.putExtras(bundle);
                }
            }

            if (intent != null) {
                view.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOtherViewHolder((OtherViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createOtherViewHolder(parent, viewType);
    }

    public OtherViewHolder createOtherViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.item_msg_other, parent, false);
        return new OtherViewHolder(v);
    }

    public void bindOtherViewHolder(OtherViewHolder holder, int position) {
        MessageExtension message = (MessageExtension) getItem(position);
        MessageExtension preMessage = position > 0 ?
                (MessageExtension) getItem(position - 1): null;
        boolean isSameDay = preMessage != null
                && isSameDay(preMessage.getBizCreatedTimestamp(), message.getBizCreatedTimestamp());
        // Same-day rows hide the date and show the token view. Both are reset on every bind since
        // holders are recycled.
        holder.tokenView.setVisibility(isSameDay ? View.VISIBLE : View.GONE);
        if (isSameDay) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setText(
                    message.getBizCreatedTimestamp().substring(0, 10));
            holder.timeText.setVisibility(View.VISIBLE);
        }

        final String messageType = message.getType();
        // Each branch also sets the line limit. The three activity codes and the default show the
        // click area with an action label and allow 4 lines, while T05210 to T05212 hide the click
        // area and allow 8.
        switch (messageType) {
            case "T05004":
            case "T05005":
            case "T05010":
                holder.viewMoreLayout.setVisibility(View.VISIBLE);
                holder.actionText.setText("立即参加");
                holder.contentText.setMaxLines(4);
                break;
            case "T05210":
            case "T05211":
            case "T05212":
                holder.viewMoreLayout.setVisibility(View.GONE);
                holder.contentText.setMaxLines(8);
                break;
            default:
                holder.viewMoreLayout.setVisibility(View.VISIBLE);
                holder.actionText.setText("查看详情");
                holder.contentText.setMaxLines(4);
                break;
        }
        // T05210 to T05212 get the combined coupon/envelope title, other T05 codes get the
        // envelope title, and every non-T05 code gets the generic title.
        if (messageType.startsWith("T05")) {
            if (messageType.equals("T05210") || messageType.equals("T05211") || messageType.equals("T05212")) {
                holder.titleText.setText("红包/优惠券消息");
            } else {
                holder.titleText.setText("红包消息");
            }
        } else {
            holder.titleText.setText("其他消息");
        }

        holder.contentText.setText(message.getContent());
    }

    /**
     * 是否同一天
     * @param time1 String
     * @param time2 String
     * @return boolean
     */
    private boolean isSameDay(String time1, String time2) {
        // Only the first ten characters decide, so the time of day is ignored.
        String day1 = time1.substring(0, 10);
        String day2 = time2.substring(0, 10);
        return day1.equals(day2);
    }

}
