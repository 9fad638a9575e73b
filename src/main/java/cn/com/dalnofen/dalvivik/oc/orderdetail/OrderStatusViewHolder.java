/*
 * Fills the order-status header row from an OrderStatusBean: payment number, formatted order
 * number, a cancel-in-progress label, a split flag, a full-back image and a coloured order-status
 * text. bindStatus sets the two numbers and then runs updatePayStatus and updateOrderStatus; each
 * of these reads only the bean and writes only its own views. updateOrderStatus maps the server
 * status code to a local number in one switch, then picks the text and colour from that number in
 * a second switch. Resources come from the order-number view's context.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.StringUtils;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.callback.OrderFuncCallback;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderStatusBean;

public class OrderStatusViewHolder extends BaseViewHolder {

    private ImageView splitFlagView;
    private ImageView fullBackView;

    private TextView orderStatusView;
    private TextView paymentNoView;
    private TextView payStatusView;
    private TextView orderNoView;

    private OrderFuncCallback listener;

    @Override
    protected void onBind(TypeResolver data) {
        bindStatus(((OrderStatusBean) data));
    }

    public OrderStatusViewHolder(View itemView, OrderFuncCallback listener) {
        super(itemView);
        this.listener = listener;

        paymentNoView = itemView.findViewById(R.id.tv_pay_no);
        payStatusView = itemView.findViewById(R.id.tv_pay_status);
        orderNoView = itemView.findViewById(R.id.tv_order_no);
        orderStatusView = itemView.findViewById(R.id.tv_order_status);
        splitFlagView = itemView.findViewById(R.id.iv_split_flag);

        fullBackView = itemView.findViewById(R.id.iv_fullback);
    }

    /**
     * The order number is passed through StringUtils.formatWithSpaces, while the payment number is
     * shown as given.
     */
    protected void bindStatus(OrderStatusBean bean) {
        paymentNoView.setText(bean.getPaymentNo());
        orderNoView.setText(StringUtils.formatWithSpaces(bean.getOrderNo()));
        updatePayStatus(bean);
        updateOrderStatus(bean);
    }

    private void updatePayStatus(OrderStatusBean bean) {
        String cancelStatus = bean.getCancelStatus();
        // The label shows only for cancel status "1" or "4". Because equals is called on the
        // literal, a null status just hides the label.
        if ("1".equals(cancelStatus) || "4".equals(cancelStatus)) {
            payStatusView.setVisibility(View.VISIBLE);
            payStatusView.setText("交易取消中");
        } else {
            payStatusView.setVisibility(View.GONE);
        }
    }

    private void updateOrderStatus(OrderStatusBean bean) {
        String orderStatus = bean.getOrderStatus();
        // split("") gives one string per character, so entry 8 is the ninth character. A null
        // list, or one shorter than nine characters, throws.
        String buttomFlag = bean.getButtomList().split("")[7];
        // Only the character "1" shows the split flag; any other value hides it.
        splitFlagView.setVisibility(buttomFlag.equals("1") ? View.VISIBLE : View.GONE);
        // The full-back image shows only when isFullBack is exactly "0"; null or any other value
        // hides it.
        fullBackView.setVisibility("0".equals(bean.getIsFullBack()) ? View.VISIBLE : View.GONE);
        int status = -1; // 0:待付款 1:待发货 2:待收货 3:完成 4: 已取消 5:已取消
        // A string switch throws NullPointerException on a null orderStatus. Codes map out of
        // order: for example, "C017" becomes 2 and shows the wait-receive string in the primary
        // colour, "C025" becomes 6 and "C013" becomes 7. Any unknown code leaves -1.
        switch (orderStatus) {
            case "C011":
                status = 0;
                break;
            case "C012":
                status = 4;
                break;
            case "C020":
                status = 1;
                break;
            case "C025":
                status = 6;
                break;
            case "C015":
                status = 5;
                break;
            case "C017":
                status = 2;
                break;
            case "C013":
                status = 7;
                break;
            case "C019":
                status = 3;
                break;
            default:
                status = -1;
        }

        // Cases 0, 1, 2, 6 and 7 use the primary colour and case 3 uses deep green. Cases 4 and 5
        // share the same cancelled text and the secondary colour.
        switch (status) {
            case 0:
                orderStatusView.setText(getViewResources().getString(R.string.myself_deal_wait_pay));
                orderStatusView.setTextColor(getViewResources().getColor(R.color.color_primary));
                break;
            case 1:
                orderStatusView.setText(getViewResources().getString(R.string.myself_deal_wait_send));
                orderStatusView.setTextColor(getViewResources().getColor(R.color.color_primary));
                break;
            case 2:
                orderStatusView.setText(getViewResources().getString(R.string.myself_deal_wait_receive));
                orderStatusView.setTextColor(getViewResources().getColor(R.color.color_primary));
                break;
            case 3:
                orderStatusView.setText(getViewResources().getString(R.string.myself_deal_complete));
                orderStatusView.setTextColor(getViewResources().getColor(R.color.green_deep));
                break;
            case 4:
                orderStatusView.setText(getViewResources().getString(R.string.myself_order_cannel));
                orderStatusView.setTextColor(getViewResources().getColor(R.color.text_secondary));
                break;
            case 5:
                orderStatusView.setText(getViewResources().getString(R.string.myself_order_cannel));
                orderStatusView.setTextColor(getViewResources().getColor(R.color.text_secondary));
                break;
            case 6:
                orderStatusView.setText(getViewResources().getString(R.string.myself_deal_wait_paying));
                orderStatusView.setTextColor(getViewResources().getColor(R.color.color_primary));
                break;
            case 7:
                orderStatusView.setText(getViewResources().getString(R.string.myself_deal_approvaling));
                orderStatusView.setTextColor(getViewResources().getColor(R.color.color_primary));
                break;
            default:
                // Only the text is cleared; the colour keeps whatever an earlier bind set, because
                // holders are reused.
                orderStatusView.setText("");
                break;
        }
    }

    /**
     * Any bound view would do here; orderNoView's context supplies the strings and colours.
     */
    private Resources getViewResources() {
        return orderNoView.getContext().getResources();
    }
}
