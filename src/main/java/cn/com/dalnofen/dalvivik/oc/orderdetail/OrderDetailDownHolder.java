/*
 * Builds the lower panel of an order screen for one order bean: a price breakdown with optional
 * discount, adjustment and cash-back rows, plus a row of action buttons. createView inflates the
 * layout and bindViews caches every widget in fields, so both must run before bind or
 * setPromotionEnabled touch those fields. Button presses go through onButtonClick into dialogs and
 * popups, and from there into network requests for receiving, cancelling, or agreeing to or
 * refusing a cancel. Each request reports back through interactionListener.onInteractionHook so
 * the host can refresh or react, and shows its outcome as a toast or dialog.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;
import cn.com.dalnofen.dalvivik.oc.OrderRouter;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.oc.activity.OrderSplitListActivity;
import cn.com.dalnofen.dalvivik.oc.activity.OrderTrackActivity;
import cn.com.dalnofen.dalvivik.oc.callback.InteractionHookListener;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderCancelAgreeOrRefuseReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderCancelCouponTipsReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderLogReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderOperCancelReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderOperReceiveReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderCancelCouponTipsRes;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderCancelRes;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderChangeNoteRes;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes;
import cn.com.dalnofen.dalvivik.oc.net.provider.OrderApiProvider;
import cn.com.dalnofen.dalvivik.oc.view.CancelOrderPopup;
import cn.com.dalnofen.dalvivik.oc.view.DialogContentView;
import cn.com.dalnofen.dalvivik.oc.view.OrderChangeNotePopup;
import cn.com.dalnofen.dalvivik.oc.view.OrderFunctionView;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class OrderDetailDownHolder extends BaseHolder<OrderDetailRes.OrderDetailBean> {
    private RelativeLayout goodsSumLayout;  //商品总金额布局
    private RelativeLayout salesPromotionLayout;    //促销优惠布局
    private RelativeLayout couponDeductionLayout;   //红包抵扣布局
    private RelativeLayout dealersEnvelopLayout;    //经销商红包布局
    private RelativeLayout dalvivikEnvelopLayout;    //丹露红包布局
    private RelativeLayout changePriceLayout;       //改价布局
    private TextView goodsSumText;      //商品总金额
    private TextView salesPromotionText;     //促销优惠文本
    private TextView couponDeductionText;    //红包抵扣文本
    private TextView dealersEnvelopText;    //经销商红包文本
    private TextView dalvivikEnvelopText;    //丹露红包文本
    private TextView changePriceText;       //改价文本
    private TextView fullBackText;          //满返文案
    private TextView totalSumText;          //合计文本
    private TextView merchChangePriceText;   //已改价
    private OrderFunctionView functionView; //功能视图

    /**
     * Receives each outcome this holder reports. Pay sends (true, "online", null), a buyer cancel
     * sends (false, "aboveHolder", reason) before its request, and successful requests send (true,
     * null, null).
     */
    InteractionHookListener interactionListener;
    private TextView promotionLabel;
    /**
     * Passed to checkCancelCoupon by the cancel button; after the coupon check it leads to the
     * reason popup and cancelOrder.
     */
    private final String buyerNullifierType = "nullifier_buyer";         //买方发起取消
    /**
     * Passed by the agree-cancel button. Any type other than the buyer one leads to the
     * confirmation dialog and agreeOrRefuseCancel with "0".
     */
    private final String sellerNullifierType = "nullifier_seller";       //卖方同意或拒绝
    /**
     * Only ever written here. Nothing in this class reads it back.
     */
    private boolean promotionEnabled = false;

    public OrderDetailDownHolder(Context context, InteractionHookListener interactionListener) {
        super(context);
        this.interactionListener = interactionListener;
    }

    /**
     * Only true changes anything: it replaces the label text, and false leaves whatever text is
     * already shown. promotionLabel is set in bindViews, so calling this before createView throws
     * a NullPointerException.
     */
    public void setPromotionEnabled(boolean promotionEnabled) {
        this.promotionEnabled = promotionEnabled;
        if (this.promotionEnabled) {
            promotionLabel.setText("促销优惠");
        }
    }

    @Override
    protected View createView() {
        // Inflating with a null parent means the layout's root layout params are not resolved
        // against any container.
        View rootView = LayoutInflater.from(context).inflate(R.layout.holder_order_details_down, null);
        bindViews(rootView);
        return rootView;
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void bind(OrderDetailRes.OrderDetailBean data) {
        // rmb is the yen/yuan sign put in front of amounts, and separate is an en space used to
        // pad the cash-back text.
        String rmb = String.valueOf('\u00a5');
        String separate = String.valueOf('\u2002');
        // A new callback is attached on every bind, carrying the current bean, so button actions
        // always use the latest data.
        functionView.setOrderOperatorCallback(new ItemClickListener(this, data));

        String totalMerchAmt = data.getTotalMerchAmt();//合计展示的交易金额
        // When the amount is empty, the row's visibility is not touched and keeps its state from
        // any earlier bind.
        if (!TextUtils.isEmpty(totalMerchAmt)) {
            String sum = DecimalCalculator.ofString(totalMerchAmt).divideByHundredScaled().toFixedString();//总商品金额
            goodsSumText.setText(rmb + sum);
            goodsSumLayout.setVisibility(View.VISIBLE);
        }


        String salesDiscount = data.getTotalDiscountAmt();//促销优惠
        // bindDiscountRow shows each discount row only when its amount is present and non-zero,
        // always with a minus sign.
        bindDiscountRow(salesPromotionLayout, salesPromotionText, salesDiscount);


        String brokerDiscount = data.getDealerBenefitUseAmt();//经销商优惠
        bindDiscountRow(couponDeductionLayout, couponDeductionText, brokerDiscount);

        String dealerCouponAmount = data.getDealerCouponUseAmt(); //商家红包
        bindDiscountRow(dealersEnvelopLayout, dealersEnvelopText, dealerCouponAmount);

        String dalvivikEnvelopAmount = data.getCouponUseAmt(); //丹露红包
        bindDiscountRow(dalvivikEnvelopLayout, dalvivikEnvelopText, dalvivikEnvelopAmount);

        //订单调整金额
        String orderDiscount = data.getOrderDiscountAmount();//订单调整金额
        // The sign is taken from the raw string and the digits are used without it. For example,
        // "-500" becomes "500", is non-zero, and is shown with "+¥". "500" is shown with "-¥", and
        // "0" or "-0" hides the row.
        if (!TextUtils.isEmpty(orderDiscount)) {
            String amount = orderDiscount.replace("-", "");
            if (DecimalCalculator.ofString(amount).compareTo(0) != 0) {
                String changePriceemp = DecimalCalculator.ofString(amount).divideByHundredScaled().toFixedString();
                changePriceLayout.setVisibility(View.VISIBLE);
                if (orderDiscount.contains("-")) {
                    changePriceemp = "+" + rmb + changePriceemp;
                } else {
                    changePriceemp = "-" + rmb + changePriceemp;
                }
                changePriceText.setText(changePriceemp);
            } else {
                changePriceLayout.setVisibility(View.GONE);
            }
        } else {
            changePriceLayout.setVisibility(View.GONE);
        }

        String orderStatus = data.getOrderStatus();
        //满返文案：有fullBackObj且状态不是C012、C015时显示，否则不显示
        OrderDetailRes.OrderDetailBean.FullBackObjBean fullBackObjBean = data.getFullBackObj();
        // orderStatus is only read when fullBackObj is present, so a null status only matters in
        // that case. Statuses C012 and C015 hide the text even when a cash-back object exists.
        if (fullBackObjBean != null && !orderStatus.equals("C012") && !orderStatus.equals("C015")) {
            fullBackText.setVisibility(View.VISIBLE);
            // This is integer division of the parsed coupon amount, so "1999" gives 19 and "99"
            // gives 0. A non-numeric string throws NumberFormatException.
            int money = (Integer.valueOf(data.getFullBackObj().getCouponAmt()) / 100);//要返现的金额
            final String sb;
            // Only status C019 gets the clickable variant. Its bracketed "[去查看>>]" part is
            // highlighted in dark gray at the view's text size.
            if (orderStatus.equals("C019")) {
                // %d takes the whole-unit amount and %s the coupon count string. The en spaces
                // separate the words of the message.
                sb = String.format("*" + separate + "返"
                                + separate + "%d" + separate + "元经销商红包" + separate + "%s" + separate + "个," + separate + "[去查看>>]", money
                        , data.getFullBackObj().getCouponNumber());//个数
                fullBackText.setText(SpanUtil.highlightBracketText(sb, Color.DKGRAY, (int) fullBackText.getTextSize()));
                fullBackText.setOnClickListener(new ViewClickListener(this));
            } else {
                // Other statuses get the plain variant without the link text. The click listener
                // set by an earlier C019 bind stays attached here.
                sb = String.format("*" + separate + "交易完成后返"
                                + separate + "%d" + separate + "元经销商红包" + separate + "%s" + separate + "个", money
                        , data.getFullBackObj().getCouponNumber());
                fullBackText.setText(sb);
            }
        } else {
            fullBackText.setVisibility(View.GONE);
        }

        // The total is written on every bind with no empty check. It uses the string-resource
        // currency prefix and toNonNegativeString, unlike the other rows, which use the rmb
        // character and toFixedString.
        totalSumText.setText(context.getResources().getString(R.string.rmb_unit_label) + DecimalCalculator.ofString(data.getTotalPrice()).divideByHundredScaled().toNonNegativeString());

        //功能按钮展示
        functionView.refreshButton(data.getButtomList());

        // This follows the same sign rule as the order adjustment: a leading "-" is shown as "+¥",
        // and anything else as "-¥". Here the whole parent group of the text view is shown or
        // hidden, not a cached layout field.
        String merchCharge = data.getMerchDiscountAmount();
        //商品改价金额，非零时显示
        if (!TextUtils.isEmpty(merchCharge)) {
            // The sign must be read before the dash is stripped on the next line, or every value
            // would look positive.
            boolean isExtra = merchCharge.contains("-");
            merchCharge = merchCharge.replace("-", "");
            // The zero test runs on the stripped string, before it is replaced by its formatted
            // display value.
            boolean flag = DecimalCalculator.ofString(merchCharge).compareTo(0) != 0;
            merchCharge = DecimalCalculator.ofString(merchCharge).divideByHundredScaled().toFixedString();
            if (flag) {
                merchCharge = isExtra ? "+" + rmb + merchCharge : "-" + rmb + merchCharge;
                ((ViewGroup) merchChangePriceText.getParent()).setVisibility(View.VISIBLE);
                merchChangePriceText.setText(merchCharge);
            } else {
                ((ViewGroup) merchChangePriceText.getParent()).setVisibility(View.GONE);
            }
        } else {
            ((ViewGroup) merchChangePriceText.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * 交易按钮点击
     */
    final void onButtonClick(OrderDetailRes.OrderDetailBean data, View view) {
        // Dispatches on the clicked view's id. The pay button only notifies the listener, while
        // the others open screens, dialogs or network requests. An id matching no branch does
        // nothing.
        if (view.getId() == R.id.btn_order_pay) { //立即付款
            interactionListener.onInteractionHook(true, "online", null);
        } else if (view.getId() == R.id.btn_order_receive) {  //确认收货
            showReceiveDialog(data);
        } else if (view.getId() == R.id.btn_order_split) { //分单详情
            OrderSplitListActivity.startSelf(context, data.getOrderNo());
        } else if (view.getId() == R.id.btn_order_change_price_note) {
            showChangePriceNote(data.getOrderNo());
        } else if (view.getId() == R.id.btn_order_track) {
            openOrderTrack(data.getOrderNo());
        } else if (view.getId() == R.id.btn_order_cancel) {//取消订单
            // The buyer cancel first asks the server about coupon conditions, and only then shows
            // the reason popup.
            checkCancelCoupon(data, buyerNullifierType);
        } else if (view.getId() == R.id.btn_order_refuse_cancel) {//不同意取消
            // Refusing a cancel skips the coupon check and goes straight to a confirmation dialog
            // that leads to agreeOrRefuseCancel with "1".
            showCancelOrderConfirm(data);
        } else if (view.getId() == R.id.btn_order_agreen_cancel) {//同意取消
            checkCancelCoupon(data, sellerNullifierType);
        }
    }

    /**
     * 点击经销商红包跳转
     */
    final void onDealersEnvelopClick(View view) {
        // The clicked view is ignored; the route always opens with the fixed "dealers_envelop"
        // key.
        OrderRouter.openDealerCoupon(context, "dealers_envelop");
    }

    /**
     * 取消订单-检查是否有多个红包、红包是否过期
     */
    private void checkCancelCoupon(final OrderDetailRes.OrderDetailBean bean, final String nullifierType) {
        // The request carries only the token and order number. The response's two flags control
        // which warning rows or tips appear in the next step.
        OrderCancelCouponTipsReq req = new OrderCancelCouponTipsReq();
        req.setToken(OrderApiProvider.getInstance().getToken());
        req.setOrderNo(bean.getOrderNo());
        OrderApiProvider.getInstance().getApi()
                .getOrderCancelRemind(req)
                .compose(RxTransformers.<OrderCancelCouponTipsRes>defaultTransformer())
                .subscribe(new ResultObserver<OrderCancelCouponTipsRes>() {
                    @Override
                    protected void onUnexpectedResult(OrderCancelCouponTipsRes data) {
                        // Failure shows a fixed server-error toast, and the cancel flow stops
                        // there.
                        Toast toast = Toast.makeText(OrderDetailDownHolder.this.context, "服务器错误，请稍后重试", Toast.LENGTH_SHORT);
                        toast.show();
                        // Every toast and dialog shown directly in this class is also passed to
                        // VdsAgent right after show().
                        VdsAgent.showToast(toast);
                    }

                    @Override
                    protected void onExpectedResult(OrderCancelCouponTipsRes info) {
                        boolean multiDiscount = info.isMultiCoupon();
                        boolean overdueCoupon = info.isExpireCoupon();
                        // The type passed in picks the next step. The buyer type opens the reason
                        // popup, and any other value opens the agree-cancel confirmation dialog.
                        if (nullifierType.equals(buyerNullifierType)) {
                            showActionPopup(bean, multiDiscount, overdueCoupon);
                        } else {
                            showCancelQuizDialog(bean.getOrderNo(), multiDiscount, overdueCoupon);
                        }
                    }
                });
    }

    /*确认收货*/
    private void showReceiveDialog(final OrderDetailRes.OrderDetailBean bean) {
        // The dialog can be dismissed by back or touch-outside. Its positive button gets a
        // listener built with this holder and the bean.
        TypedDialog.Builder builder = new TypedDialog.Builder(context);
        builder.setMessageRes(R.string.myself_order_deal_receive_dialog);
        builder.setPositiveButton(R.string.confirm_half_space, new BeanDialogListener(this, bean));
        builder.setNegativeButton(R.string.cancel_half_space, CancelDialogListener.listener);
        builder.setCancelable(true);
        CustomDialog dialog = builder.create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Starts the receive request and dismisses the dialog at once, without waiting for the
     * response.
     */
    final void onReceiveConfirmed(OrderDetailRes.OrderDetailBean bean, DialogInterface dialog, int which) {
        receiveOrder(bean);
        dialog.dismiss();
    }

    /**
     * Closes the dialog; which is ignored.
     */
    static final void dismissReceiveCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The parameter is sent as the order number of the request.
     */
    public void showChangePriceNote(String packageNo) {
        OrderLogReq changePriceRequest = new OrderLogReq();
        changePriceRequest.setOrderNo(packageNo);
        changePriceRequest.setToken(OrderApiProvider.getInstance().getToken());
        OrderApiProvider
                .getInstance()
                .getApi()
                .getOrderChangePriceCommentInfo(changePriceRequest)
                .compose(RxTransformers.<OrderChangeNoteRes>defaultTransformer())
                .subscribe(new ResultObserver<OrderChangeNoteRes>(context) {
                    @Override
                    protected void onUnexpectedResult(OrderChangeNoteRes data) {
                        ToastHelper.getInstance().showToast("获取订单改价信息失败");
                    }

                    @Override
                    protected void onExpectedResult(OrderChangeNoteRes info) {

                        OrderChangeNotePopup changeNotePopup = new OrderChangeNotePopup(OrderDetailDownHolder.this.context);
                        changeNotePopup.bindData(info);
                        // The popup is anchored to the decor view of the activity that owns
                        // changePriceText, so the holder's view must be attached to an activity.
                        // It is pushed down by the status bar height so it starts below the bar.
                        changeNotePopup.showAtLocation(ActivityUtils.getActivity(changePriceText).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, DensityUtil.getStatusBarHeight(OrderDetailDownHolder.this.context));
                    }
                });

    }

    /*打开物流详情页*/
    private void openOrderTrack(String orderNo) {
        Intent intent = new Intent(context, OrderTrackActivity.class);
        // The order number is passed under the extra key "orderNo". The context must be able to
        // start an activity.
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    /*取消订单-弹框*/
    private void showActionPopup(final OrderDetailRes.OrderDetailBean bean, boolean multiCoupon, boolean overdueCoupon) {
        // When a reason is chosen, the listener is told first, with false, "aboveHolder" and the
        // reason, and then the cancel request is sent with that same reason.
        CancelOrderPopup popup = new CancelOrderPopup(context, reason -> {
            interactionListener.onInteractionHook(false, "aboveHolder", reason);
            cancelOrder(bean, reason);
        });
        // The first flag controls the multi-coupon row and the second the expired-coupon row; each
        // is shown or gone independently.
        popup.setLayoutVisibility(multiCoupon ? View.VISIBLE : View.GONE, overdueCoupon ? View.VISIBLE : View.GONE);
        popup.showAtLocation(ActivityUtils.getActivity(changePriceText).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /*卖家拒收取消-确认框*/
    private void showCancelOrderConfirm(final OrderDetailRes.OrderDetailBean bean) {
        // setCancelable is not called, so this dialog keeps the builder's default, unlike the
        // other dialogs in this class.
        CustomDialog dialog = new TypedDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string.cancel_order_tips))
                .setPositiveButton(R.string.confirm_half_space, new BeanConfirmDialogListener(this, bean))
                .setNegativeButton(R.string.cancel_half_space, ReceiptDialogListener.listener)
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }


    /**
     * "1" is the refuse value for agreeOrRefuseCancel, and "0" is agree.
     */
    final void onRefuseCancelConfirmed(OrderDetailRes.OrderDetailBean bean, DialogInterface dialog, int which) {
        agreeOrRefuseCancel(bean.getOrderNo(), "1");
        dialog.dismiss();
    }

    /**
     * Closes the dialog; which is ignored.
     */
    static final void dismissCancelOrderDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void bindDiscountRow(RelativeLayout rlYouhui, TextView tvYouhui, String discountAmount) {
        // An empty or zero amount hides the row. Otherwise the formatted amount always gets a "-¥"
        // prefix, whatever the sign of the input.
        if (!TextUtils.isEmpty(discountAmount) &&DecimalCalculator.ofString(discountAmount).compareTo(0) != 0) {
            String discount = DecimalCalculator.ofString(discountAmount).divideByHundredScaled().toFixedString();
            rlYouhui.setVisibility(View.VISIBLE);
            tvYouhui.setText("-" + String.valueOf('\u00a5') + discount);
        } else {
            rlYouhui.setVisibility(View.GONE);
        }
    }

    /*确认收货*/
    public void receiveOrder(final OrderDetailRes.OrderDetailBean bean) {
        // Sends the order number and pay type. A success toast and a refresh notice (true) follow
        // only the expected result.
        OrderOperReceiveReq req = new OrderOperReceiveReq();
        req.setToken(OrderApiProvider.getInstance().getToken());
        req.setOrderNo(bean.getOrderNo());
        req.setPayType(bean.getPayType());
        OrderApiProvider.getInstance().getApi().orderReceive(req)
                .compose(RxTransformers.<BaseRes>defaultTransformer())
                .subscribe(new ResultObserver<BaseRes>(context) {
                    @Override
                    protected void onUnexpectedResult(final BaseRes data) {
                        // Failure code "1" tells the listener with false, then shows the
                        // refresh-order tip. For any other code this method shows nothing itself.
                        if (data.getSuccess().equals("1")) {
                            interactionListener.onInteractionHook(false, null, null);
                            ToastHelper.getInstance().showToast(OrderDetailDownHolder.this.context.getResources().getString(R.string.tips_refresh_order));
                        }
                    }

                    @Override
                    protected void onExpectedResult(BaseRes info) {
                        ToastHelper.getInstance().showToast(R.string.tips_receive_succ);
                        //通知刷新数据
                        interactionListener.onInteractionHook(true, null, null);
                    }
                });
    }

    /**
     * 取消交易订单
     */
    public void cancelOrder(final OrderDetailRes.OrderDetailBean bean, final String cancelReason) {
        String buttonTypes = bean.getButtomList();
        // Each element of this split holds at most one character of the button list, and index 3
        // (the fourth character) picks the cancel type sent to the server. A null button list, or
        // one too short for index 3, throws here before any request is made.
        String[] chars = buttonTypes.split("");
        String cancelType = chars[3];
        // Cancel type "5" marks an agree-cancel. It changes how both the failure and the success
        // results are presented.
        final boolean agreeCancel = "5".equals(cancelType);
        OrderOperCancelReq req = new OrderOperCancelReq();
        req.setToken(OrderApiProvider.getInstance().getToken());
        req.setCancelReason(cancelReason);
        req.setOrderNo(bean.getOrderNo());
        req.setPayType(bean.getPayType());
        // The status is captured before the request, so the result branches use the status the
        // bean had when cancelling began.
        String state = bean.getOrderStatus();
        req.setCancelType(cancelType);

        OrderApiProvider.getInstance().getApi().orderDealCancle(req)
                .compose(RxTransformers.<OrderCancelRes>defaultTransformer())
                .subscribe(new ResultObserver<OrderCancelRes>(context) {
                    @Override
                    protected void onUnexpectedResult(final OrderCancelRes data) {
                        String s = data.getSuccess();
                        String tips_cancel_failed = OrderDetailDownHolder.this.context.getResources().getString(R.string.tips_cancel_failed);
                        String tips_cancel_failed_oder = OrderDetailDownHolder.this.context.getResources().getString(R.string.tips_cancel_failed_oder);
                        // A success code of "1" keeps the general failure text, and any other
                        // code, including null, switches to the order-specific text.
                        if (!"1".equals(s)) {
                            tips_cancel_failed = tips_cancel_failed_oder;
                        }
                        // An agree-cancel failure shows the failed-result dialog with the
                        // refund-and-coupon tips. Other cancels only show a toast, and no refresh
                        // is requested on failure.
                        if (agreeCancel) {
                            showCancelResultDialog(data, false, true);      //同意失败
                        } else {
                            ToastHelper.getInstance().showToast(tips_cancel_failed);
                        }
                    }

                    @Override
                    protected void onExpectedResult(OrderCancelRes info) {
                        if (agreeCancel) {
                            //显示取消结果的dialog
                            if (!TextUtils.isEmpty(bean.getPayChannel()) && bean.getPayChannel().equals("04")) {
                                showMoneyBackDialog();
                            } else {
                                showCancelResultDialog(info, true, true);         //取消成功
                            }
                        } else {
                            // Buyer cancels resolve in order: status C017 shows the
                            // pending-confirmation toast. C020 with a seller-side application
                            // shows the same toast. Otherwise a coupon flag shows the success
                            // dialog without refund tips, and anything else shows the plain
                            // success toast.
                            if (state.equals("C017")) {
                                ToastHelper.getInstance().showToast(R.string.myself_order_deal_cancle_comfirm);
                            } else {
                                if (TextUtils.equals("C020", state) && info.isSellerApply()) {
                                    ToastHelper.getInstance().showToast(R.string.myself_order_deal_cancle_comfirm);
                                } else {
                                    if (info.isCouponFlag()) {
                                        showCancelResultDialog(info, true, false);
                                    } else {
                                        ToastHelper.getInstance().showToast(R.string.tips_title_cancel_succ);
                                    }
                                }
                            }
                        }
                        //通知刷新数据
                        interactionListener.onInteractionHook(true, null, null);
                    }
                });
    }

    /**
     * The dialog cannot be dismissed by back or touch-outside; only its positive button closes it.
     */
    private void showMoneyBackDialog() {
        DialogContentView view = new DialogContentView(context);
        view.setTitle(R.string.tips_title_cancel_succ);
        view.setTipsTop(R.string.tips_money_back_to_wallet);

        CustomDialog dialog = new TypedDialog.Builder(context)
                .setCustomView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm_half_space, PayDialogListener.listener)
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Closes the dialog; which is ignored.
     */
    static final void dismissTipsDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /*取消订单-结果提示*/
    private void showCancelResultDialog(OrderCancelRes response, boolean success, boolean destroy) {
        DialogContentView view = new DialogContentView(context);
        if (success) {
            view.setTitle(R.string.tips_title_cancel_succ);
            if (destroy) {
                view.setTipsTop(response.isCouponFlag() ? R.string.tips_money_coupon_back : R.string.tips_money_back);
            } else {
                view.setTipsTop(response.isCouponFlag() ? R.string.tips_coupon_back : 0);
            }
        } else {
            view.setTitle(R.string.tips_title_cancel_failed);
            if (destroy) {
                view.setTipsTop(response.isCouponFlag() ? R.string.tips_money_coupon_back_failed : R.string.tips_money_back_failed);
            } else {
                view.setTipsTop(response.isCouponFlag() ? R.string.tips_coupon_back_failed : 0);
            }
        }

        // This is not cancelable, so the user has to press the positive button.
        CustomDialog dialog = new TypedDialog.Builder(context)
                .setCustomView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm_half_space, ReasonDialogListener.listener)
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Closes the dialog; which is ignored.
     */
    static final void dismissResultDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /*同意取消-提示*/
    private void showCancelQuizDialog(final String orderNo, boolean multiCoupon, boolean overdue) {
        DialogContentView view = new DialogContentView(context);
        view.setTitle(R.string.tips_quiz_cancel_order);
        view.setTipsGravity(Gravity.LEFT, Gravity.LEFT);
        // Both tips can appear together. When both flags are false the dialog shows only its
        // title.
        if (overdue) {
            view.setTipsTop(R.string.tips_contains_overdue_coupon);
        }
        if (multiCoupon) {
            // The expired-coupon tip goes on top and the multi-coupon tip at the bottom.
            view.setTipsBottom(R.string.tips_contains_multi_coupon);
        }
        // The positive listener carries the order number. The negative button uses a shared static
        // listener.
        CustomDialog dialog = new TypedDialog.Builder(context)
                .setCustomView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm_half_space, new TextDialogListener(this, orderNo))
                .setNegativeButton(R.string.cancel_half_space, QuizDialogListener.listener)
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Sends "0", which agreeOrRefuseCancel treats as agree, then dismisses without waiting for the
     * response.
     */
    final void onAgreeCancelConfirmed(String orderNo, DialogInterface dialog, int which) {
        agreeOrRefuseCancel(orderNo, "0");
        dialog.dismiss();
    }

    /**
     * Closes the dialog; which is ignored.
     */
    static final void dismissQuizDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /*获批或拒绝取消*/
    public void agreeOrRefuseCancel(final String orderNo, final String isAgree) {
        OrderCancelAgreeOrRefuseReq req = new OrderCancelAgreeOrRefuseReq();
        req.setOrderNo(orderNo);
        req.setToken(OrderApiProvider.getInstance().getToken());
        req.setIsAgree(isAgree);
        OrderApiProvider.getInstance().getApi().processOrderRefuseOrAgreed(req)
                .compose(RxTransformers.<OrderCancelRes>defaultTransformer())
                .subscribe(new ResultObserver<OrderCancelRes>(context) {
                    @Override
                    protected void onUnexpectedResult(OrderCancelRes data) {
                        // Failure codes: "1" and "2" show a notice dialog. "3" shows an
                        // operation-failed toast. Any other code gets the unknown-error toast, and
                        // a null code throws from the switch.
                        switch (data.getSuccess()) {
                            case "1":   //1表示状态已修改
                                showNoticeDialog(OrderDetailDownHolder.this.context.getResources().getString(R.string.order_state_changed));
                                break;
                            case "2":   //2表示订单已完成
                                showNoticeDialog(OrderDetailDownHolder.this.context.getResources().getString(R.string.order_finished));
                                break;
                            case "3": //3表示操作失败
                                ToastHelper.getInstance().showToast(R.string.order_operation_failed);
                                break;
                            default:
                                ToastHelper.getInstance().showToast(R.string.server_unknow_error);
                                break;
                        }
                    }

                    @Override
                    protected void onExpectedResult(OrderCancelRes info) {
                        //刷新数据
                        interactionListener.onInteractionHook(true, null, null);
                        // The refresh is requested before any message is shown. With "0", a coupon
                        // flag shows a non-cancelable dialog; otherwise a toast is shown. Any
                        // other value shows the generic success toast.
                        if (isAgree.equals("0")) { //同意
                            if (info.isCouponFlag()) {
                                DialogContentView view = new DialogContentView(OrderDetailDownHolder.this.context);
                                view.setTitle(R.string.tips_agreed_cancel_order);
                                view.setTipsTop(R.string.tips_coupon_back);

                                CustomDialog dialog = new TypedDialog.Builder(OrderDetailDownHolder.this.context)
                                        .setCustomView(view)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.confirm_half_space, ResultDialogListener.listener)
                                        .create();
                                dialog.show();
                                VdsAgent.showDialog(dialog);
                            } else {
                                ToastHelper.getInstance().showToast(R.string.tips_agreed_cancel_order);
                            }
                        } else {
                            ToastHelper.getInstance().showToast(R.string.order_operation_success);
                        }
                    }
                });
    }

    /*获批或拒绝-提示*/
    private void showNoticeDialog(String message) {
        // Used for the state-changed and order-finished codes. The positive button gets a listener
        // built with this holder.
        CustomDialog dialog = new TypedDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getResources().getString(R.string.confirm_half_space), new OwnerDialogListener(this))
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Asks the listener for a refresh, then closes the dialog, so the refresh is only requested
     * once the notice is acknowledged.
     */
    final void onNoticeConfirmed(DialogInterface dialog, int which) {
        interactionListener.onInteractionHook(true, null, null);//通知刷新数据
        dialog.dismiss();
    }

    /**
     * 初始化控件
     */
    private void bindViews(final View rootView) {
        // Each cast must match the widget type in the layout, or it fails here with
        // ClassCastException. Every field used by bind is assigned in this method.
        goodsSumLayout = (RelativeLayout) rootView.findViewById(R.id.rl_order_goods_sum);
        salesPromotionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_order_sales_promotion);
        couponDeductionLayout = (RelativeLayout) rootView.findViewById(R.id.rl_order_coupon_deduction);
        dealersEnvelopLayout = (RelativeLayout) rootView.findViewById(R.id.rl_order_dealers_envelop);
        dalvivikEnvelopLayout = (RelativeLayout) rootView.findViewById(R.id.rl_dalvivik_envelop_dis);
        changePriceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_order_change_price);
        goodsSumText = (TextView) rootView.findViewById(R.id.tv_order_goods_sum);
        salesPromotionText = (TextView) rootView.findViewById(R.id.tv_sales_promotion);
        couponDeductionText = (TextView) rootView.findViewById(R.id.tv_goods_coupon_deduction);
        dealersEnvelopText = (TextView) rootView.findViewById(R.id.tv_dealer_envelop_deduction);
        dalvivikEnvelopText = (TextView) rootView.findViewById(R.id.tv_dalvivik_envelop);
        changePriceText = (TextView) rootView.findViewById(R.id.tv_change_price);
        fullBackText = (TextView) rootView.findViewById(R.id.tv_fullback);
        totalSumText = (TextView) rootView.findViewById(R.id.tv_total_sum);
        functionView = (OrderFunctionView) rootView.findViewById(R.id.ofv_order);
        promotionLabel = (TextView) rootView.findViewById(R.id.tv_promotion_label);
        merchChangePriceText = (TextView) rootView.findViewById(R.id.tv_merch_change_price);
    }

}
