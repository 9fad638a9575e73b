/*
 * Binds GetMyCouponListRes coupons into rows whose look depends on status: BaseListAdapter's
 * create hook inflates a CouponHolder through createCouponHolder, and its bind hook calls
 * bindCoupon. bindCoupon switches on the status code to style the RedBegView, state icon and order
 * or limit lines for unused, used and expired coupons. It then fills the code, amount and name for
 * any status. fillLimitAndDeadline is shared by the unused and expired branches, and setAmount
 * sizes the amount text by its length.
 */
package cn.com.dalnofen.dalvivik.mac.dalvivik.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.mac.R;
import cn.com.dalnofen.dalvivik.mac.constant.CouponStatus;
import cn.com.dalnofen.dalvivik.mac.dealer.view.couponview.RedBegView;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.GetMyCouponListRes;

import java.util.List;

public class MyCouponAdapter extends BaseListAdapter {
    private Context context;

    class CouponHolder extends RecyclerView.ViewHolder {
        private ImageView stateIcon;
        private TextView specText;
        private TextView titleText;
        private TextView identifierText;
        private TextView activeTimeText;
        private TextView orderIdentifierText;
        private TextView limitText;
        private RedBegView redBegView;
        private TextView unitText;

        CouponHolder(View itemView) {
            super(itemView);

            stateIcon = itemView.findViewById(R.id.iv_envelop_state);
            specText = (TextView) itemView.findViewById(R.id.tv_envelop_spec);
            titleText = (TextView) itemView.findViewById(R.id.tv_envelope_title);
            identifierText = itemView.findViewById(R.id.tv_envelope_identifier);
            activeTimeText = itemView.findViewById(R.id.tv_active_time);
            orderIdentifierText = itemView.findViewById(R.id.tv_order_identifier);
            limitText = itemView.findViewById(R.id.tv_envelope_limit);
            redBegView= itemView.findViewById(R.id.rb_view);
            unitText = itemView.findViewById(R.id.tv_envelp_unit);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCoupon((CouponHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createCouponHolder(parent, viewType);
    }

    public MyCouponAdapter(Context context) {
        this.context = context;
    }

    public void bindCoupon(CouponHolder holder, int position) {
        GetMyCouponListRes.MyCouponListModel item = (GetMyCouponListRes.MyCouponListModel) getItems().get(position);

        // A string switch compares with equals against the CouponStatus codes, so the status must
        // be non-null. Codes other than the three cases get only the common fields set below the
        // switch.
        switch (item.getCouponStatus()) {
            // Unused: the bag is drawn available in the primary colour, the state icon and order
            // line are hidden, and the limit line shows the category restriction.
            case CouponStatus.statusUnused:
                holder.redBegView.setBaseColor(context.getResources().getColor(R.color.color_primary));
                holder.redBegView.setAvailable(true);
                holder.stateIcon.setVisibility(View.GONE);
                holder.orderIdentifierText.setVisibility(View.GONE);
                fillLimitAndDeadline(holder, item.getKindsLimit(), item.getExpireDay());
                break;
            // Used: the bag keeps the available primary style and a used stamp is shown. The order
            // and limit lines are reused to list the orders the coupon went into.
            case CouponStatus.statusUsed:
                holder.redBegView.setBaseColor(context.getResources().getColor(R.color.color_primary));
                holder.redBegView.setAvailable(true);
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setImageResource(R.drawable.icon_coupon_usedover);
                // Must be non-null, since isEmpty is called on it directly.
                List<String> ordersUsed = item.getOrderList();
                holder.orderIdentifierText.setVisibility(View.VISIBLE);
                if (!ordersUsed.isEmpty()) {
                    String label = context.getString(R.string.order_identifier);
                    holder.orderIdentifierText.setText(label + ordersUsed.get(0));

                    // One order hides the limit line, two show the second order there, and three
                    // or more add a dots line after the second. Example: orders A, B, C give
                    // label+A on the order line and label+B, then the dots, on the limit line.
                    if (ordersUsed.size() == 1) {
                        holder.limitText.setVisibility(View.GONE);
                    } else {
                        holder.limitText.setVisibility(View.VISIBLE);
                        if (ordersUsed.size() == 2) {
                            holder.limitText.setText(label + ordersUsed.get(1));
                        } else {
                            holder.limitText.setText(label + ordersUsed.get(1) + "\n ......");
                        }
                    }
                } else {
                    // With no orders, the order line says the coupon was not used in an order and
                    // the limit line is hidden.
                    holder.orderIdentifierText.setText(context.getString(R.string.not_use_in_order));
                    holder.limitText.setVisibility(View.GONE);
                }
                break;
            // Expired: a date-over stamp and an orange bag that is not available, with the same
            // limit and deadline lines as unused.
            case CouponStatus.statusExpired:
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setImageResource(R.drawable.icon_coupon_dateover);
                holder.redBegView.setBaseColor(context.getResources().getColor(R.color.orange_normal));
                holder.redBegView.setAvailable(false);
                holder.orderIdentifierText.setVisibility(View.GONE);
                fillLimitAndDeadline(holder, item.getKindsLimit(), item.getExpireDay());
            default:
                break;
        }

        // These fields are set after the switch for every status.
        holder.identifierText.setText(
                context.getString(R.string.envelope_identifier) + item.getCouponCode());
        setAmount(DecimalCalculator.ofString(item.getCouponAmt())
                .divideByHundredScaled().toIntegerString(), holder);
        holder.titleText.setText(item.getCouponName());
    }

    /**
     * Sets the limit line visible because the used branch can hide it in a holder that is later
     * rebound for another status. An empty or null kinds limit shows the can-use-anywhere text.
     */
    private void fillLimitAndDeadline(CouponHolder holder, String kindsLimit, String expireDay){
        String limitLabel = context.getString(R.string.category_limit);
        String limit = TextUtils.isEmpty(kindsLimit)
                ? limitLabel + context.getString(R.string.can_use_anywhere)
                : limitLabel + kindsLimit;
        holder.limitText.setVisibility(View.VISIBLE);
        holder.limitText.setText(limit);
        holder.activeTimeText.setText(context.getString(R.string.deadline) + expireDay);
    }

    private void setAmount(String amount, CouponHolder holder) {
        // sizes in sp: smaller one for amounts longer than four characters
        int[] textSizes = {22, 24};

        // Example: "12345" (5 characters) gets 22sp with a 20sp unit, while "500" gets 24sp with a
        // 22sp unit. The unit is always 2sp smaller than the amount.
        if (amount.length() > 4) {
            holder.specText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[0]);
            holder.unitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[0] - 2);
        } else {
            holder.specText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[1]);
            holder.unitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[1] - 2);
        }
        holder.specText.setTypeface(Typeface.DEFAULT_BOLD);
        holder.specText.setText(amount);
    }

    /**
     * viewType is not used, so every row inflates this one layout. The view is not attached to the
     * parent; the RecyclerView attaches it itself.
     */
    public CouponHolder createCouponHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_envelop_status, parent, false);
        return new CouponHolder(itemView);
    }
}
