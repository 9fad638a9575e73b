/*
 * Inflates the upper order-detail layout, caches its views and attaches three click listeners, all
 * during construction. bind then fills those views from an order detail bean and keeps the bean
 * and its order number for the click handlers. An invoice click opens invoice info, a
 * leave-message click starts the buyer-message activity, and a copy click puts the order number on
 * the clipboard. Payment time shows as a single text unless the order status is "C025". In that
 * case it becomes a list of split-payment rows, and each row's payment number moves to a separate
 * view when it would wrap.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalnofen.dalvivik.baselib.util.ClipboardUtil;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.StringUtils;
import cn.com.dalnofen.dalvivik.oc.OrderRouter;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.oc.activity.DeliveryBuyerLeaveWordsActivity;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderStatusHeaderWrapper;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class OrderDetailHolder extends BaseHolder<OrderDetailRes.OrderDetailBean> {

    /**
     * Set by bind, and onCopyClick copies it, so before the first bind it is null.
     */
    private String orderNo;//订单号
    private TextView paymentNoView;//流水编号
    private TextView orderNoView;//订单号
    private TextView copyButton;//复制
    private TextView placeOrderTimeView;//下单时间
    private TextView sellerNameView;//销售商
    private TextView consigneeView;//收货人
    private TextView receiverTelView;//收货电话
    private TextView receiverAddressView;//收货地址
    private RelativeLayout invoiceLayout;//发票
    private ImageView invoiceArrow;
    private TextView invoiceHeaderView;//发票抬头
    private TextView paymentModeView;//付款方式
    private TextView paymentTimeView;//付款时间
    private LinearLayout paymentContainer;//分批付款时间展示
    private RelativeLayout leaveMsgLayout;//留言
    private LinearLayout leaveMsgParent;//买家留言
    private TextView buyerLeaveMsgView;
    private LinearLayout payChannelLayout;
    private TextView payChannelView;
    private View payChannelDivider;

    /**
     * Null until bind runs. onInvoiceClick and onLeaveMsgClick return early while it is null.
     */
    private OrderDetailRes.OrderDetailBean orderDetail;
    /**
     * Created in bindViews during construction, so setCancelReason works before any bind.
     */
    private OrderStatusHeaderWrapper headerWrapper;//状态标题栏

    public OrderDetailHolder(Context context) {
        super(context);
    }

    /**
     * Called from the BaseHolder constructor, before this class's field initializers run. These
     * fields have no initializers, so the values bindViews assigns survive. Adding an "= null"
     * initializer would wipe them once super() returns.
     */
    @Override
    protected View createView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.holder_order_details_up, null);
        bindViews(rootView);
        bindListeners();
        return rootView;
    }

    @Override
    public void bind(OrderDetailRes.OrderDetailBean bean) {
        // bind dereferences getDeliverAddress(), getInvoice(), getOrderStatus() and, for online
        // orders, getPayType() without null checks, so the bean must carry them.
        orderDetail = bean;
        //订单号
        orderNo = bean.getOrderNo();

        //订单状态标题
        headerWrapper.setOrderStatus(bean.getOrderStatus(), bean.getCancelStatus());
        headerWrapper.setCancelReason(bean.getCancelReason());

        //交易号
        paymentNoView.setText(bean.getPaymentNo());
        //订单号
        orderNoView.setText(StringUtils.formatWithSpaces(bean.getOrderNo()));
        //下单时间
        placeOrderTimeView.setText(bean.getPlaceOrderTime());
        //卖方商家
        sellerNameView.setText(bean.getSellerName());
        //收货人
        consigneeView.setText(bean.getDeliverAddress().getDeliverPerson());
        //收货电话
        receiverTelView.setText(bean.getDeliverAddress().getDeliverMobile());
        //收货地址
        receiverAddressView.setText(bean.getDeliverAddress().getDeliverAddress());

        //发票消息
        if (!TextUtils.isEmpty(bean.getInvoice().getInvoiceType())) {
            // Every branch sets the label, the arrow visibility and clickability. A rebind
            // therefore never keeps the invoice state of an earlier bean. "N011" and "N012" select
            // the normal_invoice and add_invoice labels, and any other type falls through to the
            // no-data label.
            if ("N011".equals(bean.getInvoice().getInvoiceType())) {
                invoiceHeaderView.setText(R.string.normal_invoice);
                invoiceLayout.setClickable(true);
                invoiceArrow.setVisibility(View.VISIBLE);
            } else if ("N012".equals(bean.getInvoice().getInvoiceType())) {
                invoiceHeaderView.setText(R.string.add_invoice);
                invoiceLayout.setClickable(true);
                invoiceArrow.setVisibility(View.VISIBLE);
            } else {
                invoiceHeaderView.setText(R.string.invoice_nodata_label);
                invoiceArrow.setVisibility(View.GONE);
                invoiceLayout.setClickable(false);
            }
        } else {
            invoiceHeaderView.setText(R.string.invoice_nodata_label);
            invoiceArrow.setVisibility(View.GONE);
            invoiceLayout.setClickable(false);
        }

        //付款方式
        if (bean.isPayOfflineFlag()) {
            // The offline flag overrides payType. An unmatched payType code leaves whatever text
            // the view already had. A null payType would throw, because switching on a null String
            // raises NullPointerException.
            paymentModeView.setText(R.string.pay_offline);
        } else {
            switch (bean.getPayType()) {
                case "1":
                    paymentModeView.setText(R.string.pay_online);
                    break;
                case "2":
                    paymentModeView.setText(R.string.pay_arrive);
                    break;
                case "3":
                    paymentModeView.setText(R.string.pay_company_change);
                    break;
                case "12":
                    paymentModeView.setText(R.string.pay_online_arrive);
                    break;
            }
        }

        //付款渠道
        String channelName = channelName(bean.getPayChannel());
        // channelName returns "" for an empty or unknown code. For example, "02" hides both the
        // channel row and its divider.
        if (!TextUtils.isEmpty(channelName)) {
            payChannelLayout.setVisibility(View.VISIBLE);
            payChannelDivider.setVisibility(View.VISIBLE);
            payChannelView.setText(channelName);
        } else {
            payChannelLayout.setVisibility(View.GONE);
            payChannelDivider.setVisibility(View.GONE);
        }

        //付款时间
        bindPaymentTimes(bean.getPayTimeList(), bean.getPayTime(), bean.getOrderStatus());

        //买家留言
        if (!TextUtils.isEmpty(bean.getComment())) {
            buyerLeaveMsgView.setText(bean.getComment());
            leaveMsgParent.setVisibility(View.VISIBLE);
        } else {
            leaveMsgParent.setVisibility(View.GONE);
        }

    }

    /**
     * Maps a channel code to its display name. The early return keeps a null code away from the
     * switch, which would throw on null.
     */
    @NonNull
    private String channelName(@Nullable String channel) {
        if (TextUtils.isEmpty(channel)) return "";
        String name = "";
        switch (channel) {
            case "00":
                name = "银联";
                break;

            case "01":
                name = "联动优势";
                break;

            case "03":
                name = "银联二维码";
                break;

            case "04":
                name = "青禾支付账户";
                break;

            case "05":
                name = "现金";
                break;
        }
        return name;
    }

    /**
     * orderStatus must be non-null, since equals is called on it, and payTimes must be non-null
     * when the status is "C025". Any other status hides the split list and view_payment_time and
     * shows payTime, with null or empty mapped to "".
     */
    private void bindPaymentTimes(List<OrderDetailRes.OrderDetailBean.PayTimeListBean> payTimes, String payTime, String orderStatus) {
        if (!orderStatus.equals("C025")) {
            paymentContainer.setVisibility(View.GONE);
            rootView.findViewById(R.id.view_payment_time).setVisibility(View.GONE);
            paymentTimeView.setText(TextUtils.isEmpty(payTime) ? "" : payTime);
            return;
        }

        // Clears the single-line time so only the split rows carry payment times for "C025"
        // orders.
        paymentTimeView.setText("");
        paymentContainer.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.view_payment_time).setVisibility(View.VISIBLE);
        // Rebinding the same holder would otherwise append a second set of rows to those from the
        // earlier bind.
        paymentContainer.removeAllViews();
        for (int i = 0; i < payTimes.size(); i++) {
            OrderDetailRes.OrderDetailBean.PayTimeListBean bean = payTimes.get(i);
            View view = View.inflate(context, R.layout.item_orderdetail_split, null);
            TextView tv_paynewline_no = view.findViewById(R.id.tv_paynewline_no);
            TextView tv_pay_no = view.findViewById(R.id.tv_pay_no);
            TextView tv_pay_time = view.findViewById(R.id.tv_pay_time);
            TextView tv_pay_amount = view.findViewById(R.id.tv_pay_amount);
            // Exactly one of the two payment-number views is visible in each row. The inline one
            // is used when the text fits, and the separate-line one when it wraps.
            boolean wrap = isWrapped(bean.getSeparatePaymentNo());
            String payNo = String.format(context.getResources().getString(R.string.dl_item_payno_str), bean.getSeparatePaymentNo());
            if (wrap) {
                tv_paynewline_no.setVisibility(View.VISIBLE);
                tv_pay_no.setVisibility(View.GONE);
                tv_paynewline_no.setText(payNo);
            } else {
                tv_pay_no.setVisibility(View.VISIBLE);
                tv_pay_no.setText(payNo);
                tv_paynewline_no.setVisibility(View.GONE);
            }
            String needToPay = DecimalCalculator.ofString(bean.getSeparateOrderAmount()).divideByHundredScaled().toFixedString();
            tv_pay_amount.setText(String.format(context.getResources().getString(R.string.dl_item_pay_amount), needToPay));
            tv_pay_time.setText(bean.getTime());
            // The first row keeps the inflated defaults. Each later row gets a 10dp top margin, so
            // the gap appears only between rows.
            if (i != 0) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DensityUtil.dpToPx(context, 10), 0, 0);
                view.setLayoutParams(layoutParams);
            }
            paymentContainer.addView(view);
        }
    }

    //支付单号文字在可用宽度的三分之二内是否会换行
    private boolean isWrapped(String paymentNo) {
        // This TextView is never attached to the screen. It only supplies a Paint with a 13sp text
        // size, the default unit of setTextSize(float), for measuring.
        TextView tv = new TextView(context);
        tv.setTextSize(13);
        tv.setTextColor(context.getResources().getColor(R.color.text_secondary));
        // The text is formatted from the same dl_item_payno_str resource that bindPaymentTimes
        // displays, so the measured width matches the shown text.
        SpannableString spannableString = new SpannableString(String.format(context.getResources().getString(R.string.dl_item_payno_str), paymentNo));
        // Example: a 1080px screen at density 3 gives 1080 - 105 = 975px, and 975 * 2 / 3 = 650px.
        // Multiplying before dividing limits integer truncation to a single step.
        int layoutWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dpToPx(context, 35);
        StaticLayout staticLayout = new StaticLayout(spannableString, tv.getPaint(), layoutWidth * 2 / 3, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int lineCount = staticLayout.getLineCount();
        // The StaticLayout uses line spacing 1.0, extra spacing 0 and no font padding. More than
        // one line means the text would wrap at that width.
        return lineCount > 1;
    }

    private void bindViews(View rootView) {
        // bindViews runs only once, from createView, so headerWrapper is still null here. The
        // wrapper works on the ll_order_header subtree.
        if (headerWrapper == null) headerWrapper = new OrderStatusHeaderWrapper(rootView.findViewById(R.id.ll_order_header));

        paymentNoView = (TextView) rootView.findViewById(R.id.tv_transaction_num);
        orderNoView = (TextView) rootView.findViewById(R.id.tv_order_num);

        placeOrderTimeView = (TextView) rootView.findViewById(R.id.tv_place_order_time);
        sellerNameView = (TextView) rootView.findViewById(R.id.tv_dealer);

        consigneeView = (TextView) rootView.findViewById(R.id.tv_consignee);
        receiverTelView = (TextView) rootView.findViewById(R.id.tv_receiver_tel);
        receiverAddressView = (TextView) rootView.findViewById(R.id.tv_receiver_address);

        invoiceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_invoice_msg);
        invoiceArrow = (ImageView) rootView.findViewById(R.id.iv_invoice_msg_arrow);
        invoiceHeaderView = (TextView) rootView.findViewById(R.id.tv_invoice_header);

        paymentModeView = (TextView) rootView.findViewById(R.id.tv_payment_mode);
        paymentTimeView = (TextView) rootView.findViewById(R.id.tv_payment_time);
        paymentContainer = (LinearLayout) rootView.findViewById(R.id.ll_payment_container);

        leaveMsgLayout = (RelativeLayout) rootView.findViewById(R.id.rl_buyer_leave_msg);
        buyerLeaveMsgView = (TextView) rootView.findViewById(R.id.tv_buyer_leave_msg);
        copyButton = (TextView) rootView.findViewById(R.id.tv_copy);
        leaveMsgParent = (LinearLayout) rootView.findViewById(R.id.ll_leavemsg_parent);
        payChannelLayout = (LinearLayout) rootView.findViewById(R.id.ll_pay_channel);
        payChannelDivider = rootView.findViewById(R.id.divider_pay_channel);
        payChannelView = rootView.findViewById(R.id.tv_pay_channel);
    }

    private void bindListeners() {
        // Each listener holds this holder and reads its fields at click time, so a click always
        // acts on the latest bound bean.
        invoiceLayout.setOnClickListener(new InvoiceClickListener(this));
        leaveMsgLayout.setOnClickListener(new LeaveMsgClickListener(this));
        copyButton.setOnClickListener(new CopyClickListener(this));
    }

    final void onInvoiceClick(View view) {
        // Returns when there is no bean yet, no invoice, or an empty invoice type. bind also makes
        // the invoice layout non-clickable for unmatched non-empty types.
        if (orderDetail == null || orderDetail.getInvoice() == null || TextUtils.isEmpty(orderDetail.getInvoice().getInvoiceType()))
            return;
        OrderRouter.openInvoiceInfo(context, orderDetail.getInvoice());
    }

    final void onLeaveMsgClick(View view) {
        if (orderDetail == null) return;
        // Only the buyer's comment string travels, under the extra key "orderDetail", and not the
        // bean itself. CLEAR_TOP with SINGLE_TOP reuses an instance already on top instead of
        // stacking a new one.
        Intent intent = new Intent(view.getContext(), DeliveryBuyerLeaveWordsActivity.class);
        intent.putExtra("orderDetail", orderDetail.getComment());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    final void onCopyClick(View view) {
        // Copies the raw order number stored by bind, not the space-formatted text shown in
        // orderNoView.
        ClipboardUtil.copyToClipboard(context, orderNo);
        Toast toast = Toast.makeText(context, R.string.copy_succ, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The toast is reported to VdsAgent after it is shown.
        VdsAgent.showToast(toast);
    }

    /**
     * Updates the header's cancel reason without a full rebind, for example after a cancel result
     * arrives.
     */
    public void setCancelReason(String cancelReason) {
        headerWrapper.setCancelReason(cancelReason);
    }
}
