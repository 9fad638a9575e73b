/*
 * Renders the footer of one order in a list (item count, total price and action buttons) and
 * carries out what those buttons do. Clicks arrive through OrderFuncClickListener at
 * onActionClick. From there the holder opens another screen, posts a PayEvent, or starts a chain
 * of network request, dialog and follow-up request. Dialog buttons call back into the
 * package-private methods here through small listener classes that capture this holder and the
 * bean. Replies that succeed in changing the order lead to refreshOrder, either directly or from a
 * dialog button, and refreshOrder hands the bean and this row's position to the OrderFuncCallback
 * given at construction.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.dialog.DialogBuilder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.oc.activity.OrderSplitListActivity;
import cn.com.dalnofen.dalvivik.oc.activity.OrderTrackActivity;
import cn.com.dalnofen.dalvivik.oc.callback.OrderFuncCallback;
import cn.com.dalnofen.dalvivik.oc.callback.SearchStateProvider;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderFuncBean;
import cn.com.dalnofen.dalvivik.oc.entity.event.PayEvent;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderCancelAgreeOrRefuseReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderCancelCouponTipsReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderLogReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderOperCancelReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderOperReceiveReq;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderCancelCouponTipsRes;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderCancelRes;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderChangeNoteRes;
import cn.com.dalnofen.dalvivik.oc.net.provider.OrderApiProvider;
import cn.com.dalnofen.dalvivik.oc.view.CancelOrderPopup;
import cn.com.dalnofen.dalvivik.oc.view.DialogContentView;
import cn.com.dalnofen.dalvivik.oc.view.OrderChangeNotePopup;
import cn.com.dalnofen.dalvivik.oc.view.OrderFunctionView;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.greenrobot.eventbus.EventBus;

public class OrderFuncViewHolder extends BaseViewHolder {

  /**
   * Tag passed by the buyer's cancel button. requestCancel compares against it to show the reason
   * popup instead of the seller's confirmation dialog.
   */
  private final String buyerNullifierTag = "nullifier_buyer";
  /**
   * Tag for the seller agreeing to a cancel. Any tag other than the buyer's leads to
   * showCancelConfirmDialog.
   */
  private final String sellerNullifierTag = "nullifier_seller";
  private TextView totalCountView;
  private TextView totalPriceView;
  private OrderFunctionView orderFunctionView;
  /**
   * Receives refresh requests from refreshOrder. It may be null, in which case refreshes are
   * skipped.
   */
  private OrderFuncCallback refreshCallback;

  public OrderFuncViewHolder(View itemView, OrderFuncCallback callback) {
    super(itemView);
    this.refreshCallback = callback;
    // Views and the click listener are set up once per holder, before any onBind call needs them.
    bindViews();
  }

  @Override
  protected void onBind(TypeResolver data) {
    final OrderFuncBean bean = (OrderFuncBean) data;
    bindOrder(bean);
  }

  @SuppressLint("SetTextI18n")
  protected void bindOrder(final OrderFuncBean bean) {
    // Price text is the total price run through DecimalCalculator's divide-by-hundred scaling,
    // shown as a non-negative string after a currency sign.
    totalPriceView
        .setText("￥" + DecimalCalculator.ofString(bean.getTotalPrice()).divideByHundredScaled()
            .toNonNegativeString());


    totalPriceView.setText("\u00A5" + DecimalCalculator.ofString(bean.getTotalPrice())
        .divideByHundredScaled().toNonNegativeString());


    // The styled span runs from index 2 to s.length() - 4, skipping the leading character plus en
    // space and the trailing en space plus three-character suffix. For a count of 12, s has 8
    // characters, so the range 2 to 4 picks out just "12".
    String s = "\u5171" + "\u2002" + bean.getOrderMerchCount() + "\u2002" + "件商品";
    SpanUtil.setStyledText(totalCountView, s, 2, s.length() - 4, 12, 14,
        R.color.color_primary);

    if (bean.getButtomList().split("")[0].equals("1")) {
      if (!bean.isPayingStatus()) {
        bean.isSupplyYjfFlag();
      }
    }
    // The button code string is handed to orderFunctionView; clicks on its buttons come back to
    // onActionClick by view id.
    orderFunctionView.refreshButton(bean.getButtomList());
  }

  private void bindViews() {
    totalCountView = (TextView) itemView.findViewById(R.id.tv_total_count);
    totalPriceView = (TextView) itemView.findViewById(R.id.tv_total_price);
    orderFunctionView = (OrderFunctionView) itemView.findViewById(R.id.ofv_order);
    orderFunctionView.setOrderOperatorCallback(new OrderFuncClickListener(this));
  }

  final void onActionClick(View view) {
    // Reads the bean bound to this row at click time.
    final OrderFuncBean bean = (OrderFuncBean) data;
    if (view.getId() == R.id.btn_order_pay) {
      postPayEvent(bean, this);
    } else if (view.getId() == R.id.btn_order_receive) {
      showReceiveDialog();
    } else if (view.getId() == R.id.btn_order_split) {
      OrderSplitListActivity.startSelf(getContext(), bean.getOrderNo());
    } else if (view.getId() == R.id.btn_order_change_price_note) {
      showChangePriceNote(bean.getOrderNo());
    } else if (view.getId() == R.id.btn_order_track) {
      OrderTrackActivity.startSelf(getContext(), bean.getOrderNo());
    } else if (view.getId() == R.id.btn_order_cancel) {
      // Buyer cancel and seller agree-cancel share requestCancel, which first fetches coupon tips;
      // the tag then picks which dialog is shown.
      requestCancel(bean, buyerNullifierTag);
    } else if (view.getId() == R.id.btn_order_refuse_cancel) {
      // Refusing a cancel skips the coupon lookup and goes straight to a confirmation dialog.
      showCancelOrderDialog(bean);
    } else if (view.getId() == R.id.btn_order_agreen_cancel) {
      requestCancel(bean, sellerNullifierTag);
    }
  }

  /**
   * Asks the server whether cancelling affects coupons (multiple coupons, an expired coupon)
   * before any cancel is sent. An unexpected reply is reported as an OPERATE error and nothing
   * further happens.
   */
  private void requestCancel(final OrderFuncBean bean, final String nullifierTag) {
    OrderCancelCouponTipsReq cancelReq = new OrderCancelCouponTipsReq();
    cancelReq.setToken(OrderApiProvider.getInstance().getToken());
    cancelReq.setOrderNo(bean.getOrderNo());
    OrderApiProvider.getInstance().getApi().getOrderCancelRemind(cancelReq)
        .compose(RxTransformers.defaultTransformer())
        .subscribe(new ResultObserver<OrderCancelCouponTipsRes>(getContext()) {
          @Override
          protected void onUnexpectedResult(OrderCancelCouponTipsRes info) {
            handleError(new NetError(NetError.ErrorType.OPERATE));
          }

          @Override
          protected void onExpectedResult(OrderCancelCouponTipsRes data) {
            boolean isMultiCoupon = data.isMultiCoupon();
            boolean isExpireCoupon = data.isExpireCoupon();
            // The buyer tag leads to the reason popup and then submitCancel. The seller tag leads
            // to the confirm dialog and then processCancelAgreement with flag "0".
            if (nullifierTag.equals(buyerNullifierTag)) {
              showCouponTipsPopup(bean, isMultiCoupon, isExpireCoupon);
            } else {
              showCancelConfirmDialog(bean, isMultiCoupon, isExpireCoupon);
            }
          }
        });
  }

  private void showCouponTipsPopup(final OrderFuncBean bean, boolean isMultiCoupon,
      boolean isExpireCoupon) {
    // The popup's reason callback submits the cancel, so nothing is sent until the buyer picks a
    // reason.
    CancelOrderPopup popup = new CancelOrderPopup(getContext(),
        reason -> submitCancel(bean, reason));
    // Each coupon warning row is visible only when the matching flag from the tips reply is true.
    popup.setLayoutVisibility(isMultiCoupon ? View.VISIBLE : View.GONE,
        isExpireCoupon ? View.VISIBLE : View.GONE);
    popup.showAtLocation(ActivityUtils.getActivity(itemView).getWindow().getDecorView(),
        Gravity.BOTTOM, 0, 0);
  }

  private void submitCancel(final OrderFuncBean bean, String cancelReason) {
    // split("") breaks the button code string into one-character pieces, and the piece at index 3
    // is the cancel type sent to the server. A code string too short for that index throws
    // ArrayIndexOutOfBoundsException.
    String cancelType = bean.getButtomList().split("")[3];
    final boolean isOverdue;
    // Cancel type "5" marks the overdue path, which reports the outcome in a dialog with
    // money-back wording instead of a toast.
    if ("5".equals(cancelType)) {
      isOverdue = true;
    } else {
      isOverdue = false;
    }

    OrderOperCancelReq cancelReq = new OrderOperCancelReq();
    cancelReq.setToken(OrderApiProvider.getInstance().getToken());
    cancelReq.setOrderNo(bean.getOrderNo());
    cancelReq.setPayType(bean.getPayType());
    // Status is read now so the reply handler compares against the status the cancel was made
    // from.
    final String status = bean.getOrderStatus();
    cancelReq.setCancelType(cancelType);

    cancelReq.setCancelReason(cancelReason);
    OrderApiProvider.getInstance().getApi().orderDealCancle(cancelReq)
        .compose(RxTransformers.defaultTransformer())
        .subscribe(new ResultObserver<OrderCancelRes>(getContext()) {
          @Override
          protected void onUnexpectedResult(OrderCancelRes info) {
            // A success code of "1" and any other code pick different failure texts. The list is
            // refreshed before the message so the row reflects the server's current state.
            String mes;
            if ("1".equals(info.getSuccess())) {
              mes = OrderFuncViewHolder.this.getContext().getResources()
                  .getString(R.string.tips_cancel_failed);
            } else {
              mes = OrderFuncViewHolder.this.getContext().getResources()
                  .getString(R.string.tips_cancel_failed_oder);
            }
            refreshOrder(bean);
            // On the overdue path the text chosen above is not shown; the failure dialog with
            // money-back wording replaces it.
            if (isOverdue) {
              showCancelResultDialog(info, false, true);
            } else {
              ToastHelper.getInstance().showToast(mes);
            }
          }

          @Override
          protected void onExpectedResult(OrderCancelRes data) {
            if (isOverdue) {
              // On the overdue path, pay way "04" gets the wallet money-back notice, and every
              // other pay way gets the success dialog with money-back wording. For example, type
              // "5" with pay way "01" shows showCancelResultDialog(data, true, true).
              if (!TextUtils.isEmpty(bean.getPayWay()) && bean.getPayWay().equals("04")) {
                showMoneyBackDialog();
              } else {
                showCancelResultDialog(data, true, true);
              }
            } else {
              // status must not be null here. C017, or C020 with a seller-side request, only gets
              // a confirmation toast. Otherwise a reply with a coupon refund gets the result
              // dialog and the rest get a success toast.
              if (status.equals("C017")) {
                ToastHelper.getInstance()
                    .showToast(R.string.myself_order_deal_cancle_comfirm);
              } else if (TextUtils.equals("C020", status) && data.isSellerApply()) {
                ToastHelper.getInstance()
                    .showToast(R.string.myself_order_deal_cancle_comfirm);
              } else {
                if (data.isCouponFlag()) {
                  showCancelResultDialog(data, true, false);
                } else {
                  ToastHelper.getInstance().showToast(R.string.tips_title_cancel_succ);
                }
              }
            }
            // Refresh runs after every expected reply, whichever message was shown.
            refreshOrder(bean);
          }
        });
  }

  /**
   * Non-cancelable notice that the refund went to the wallet; its confirm button is the way out.
   */
  private void showMoneyBackDialog() {
    DialogContentView view = new DialogContentView(getContext());
    view.setTitle(R.string.tips_title_cancel_succ);
    view.setTipsTop(R.string.tips_money_back_to_wallet);
    CustomDialog dialog = new DialogBuilder(getContext())
        .setCustomView(view)
        .setCancelable(false)
        .setPositiveButton(R.string.confirm_half_space,
            DismissDialogListener.instance)
        .create();
    dialog.show();
    VdsAgent.showDialog(dialog);
  }

  /**
   * Target of DismissDialogListener; it only dismisses, and which is ignored.
   */
  static final void dismissCouponDialog(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }

  /**
   * Seller-side confirmation. Warnings for an expired coupon and for multiple coupons are added
   * only when flagged, and the dialog is built non-cancelable so one of its two buttons decides.
   */
  private void showCancelConfirmDialog(final OrderFuncBean bean, boolean isMultiCoupon,
      boolean isExpireCoupon) {
    DialogContentView view = new DialogContentView(getContext());
    view.setTipsGravity(Gravity.LEFT, Gravity.LEFT);
    view.setTitle(R.string.tips_quiz_cancel_order);
    if (isExpireCoupon) {
      view.setTipsTop(R.string.tips_contains_overdue_coupon);
    }
    if (isMultiCoupon) {
      view.setTipsBottom(R.string.tips_contains_multi_coupon);
    }
    CustomDialog dialog = new DialogBuilder(getContext())
        .setCustomView(view)
        .setCancelable(false)
        .setPositiveButton(R.string.confirm_half_space,
            new AgreeCancelDialogListener(this, bean))
        .setNegativeButton(R.string.cancel_half_space,
            CloseDialogListener.instance)
        .create();
    dialog.show();
    VdsAgent.showDialog(dialog);
  }

  /**
   * Agree is flag "0". The request is sent before the dialog is dismissed, and its reply arrives
   * later in processCancelAgreement's observer.
   */
  final void agreeCancel(final OrderFuncBean bean, DialogInterface dialogInterface, int which) {
    processCancelAgreement("0", bean);
    dialogInterface.dismiss();
  }

  /**
   * Target of CloseDialogListener; it dismisses the confirmation without sending anything.
   */
  static final void dismissCancelDialog(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }

  /**
   * The title follows isSucc, and the top tip follows isMoneyBack and the reply's coupon flag. For
   * example, success with money back and a coupon gives tips_money_coupon_back, while success
   * without money back or a coupon passes 0 as the tip resource. The failure branch mirrors this
   * with the failed texts.
   */
  private void showCancelResultDialog(OrderCancelRes data, boolean isSucc,
      boolean isMoneyBack) {
    DialogContentView contentView = new DialogContentView(getContext());
    if (isSucc) {
      contentView.setTitle(R.string.tips_title_cancel_succ);
      if (isMoneyBack) {
        contentView.setTipsTop(data.isCouponFlag() ?
            R.string.tips_money_coupon_back : R.string.tips_money_back);
      } else {
        contentView.setTipsTop(
            data.isCouponFlag() ? R.string.tips_coupon_back : 0);
      }
    } else {
      contentView.setTitle(R.string.tips_title_cancel_failed);
      if (isMoneyBack) {
        contentView.setTipsTop(data.isCouponFlag() ?
            R.string.tips_money_coupon_back_failed
            : R.string.tips_money_back_failed);
      } else {
        contentView.setTipsTop(
            data.isCouponFlag() ? R.string.tips_coupon_back_failed : 0);
      }
    }
    CustomDialog dialog = new DialogBuilder(getContext())
        .setCustomView(contentView)
        .setCancelable(false)
        .setPositiveButton(R.string.confirm_half_space,
            DismissClickListener.INSTANCE)
        .create();
    dialog.show();
    VdsAgent.showDialog(dialog);
  }

  static final void dismissResultDialog(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }

  /**
   * Fetches the change-price notes for the given order number and shows them in a popup. A failed
   * fetch is reported as a GET error.
   */
  private void showChangePriceNote(String goodsNo) {
    OrderLogReq param = new OrderLogReq();
    param.setOrderNo(goodsNo);
    param.setToken(OrderApiProvider.getInstance().getToken());
    OrderApiProvider.getInstance().getApi().getOrderChangePriceCommentInfo(param)
        .compose(RxTransformers.defaultTransformer())
        .subscribe(new ResultObserver<OrderChangeNoteRes>(getContext()) {
          @Override
          protected void onUnexpectedResult(OrderChangeNoteRes data) {
            NetError error = new NetError(NetError.ErrorType.GET);
            handleError(error);
          }

          @Override
          protected void onExpectedResult(OrderChangeNoteRes data) {
            OrderChangeNotePopup popup = new OrderChangeNotePopup(OrderFuncViewHolder.this.getContext());
            popup.bindData(data);
            final Activity activity = ActivityUtils.getActivity(itemView);
            // The popup needs the hosting activity's decor view, so with no activity the notes are
            // fetched but not shown. The popup is placed at the top, offset down by the status bar
            // height.
            if (activity != null) {
              popup.showAtLocation(activity.getWindow().getDecorView(),
                  Gravity.NO_GRAVITY, 0,
                  DensityUtil.getStatusBarHeight(OrderFuncViewHolder.this.getContext()));
            }
          }
        });
  }

  /**
   * 发送支付事件
   * @param orderBean 订单
   * @param holder 该订单对应的viewholder
   */
  private void postPayEvent(OrderFuncBean orderBean, OrderFuncViewHolder holder) {
    PayEvent payEvent = new PayEvent(orderBean, holder);
    // fromSearch is set only when the context implements SearchStateProvider; otherwise the event
    // keeps its default.
    if (getContext() instanceof SearchStateProvider) {
      payEvent.setFromSearch(((SearchStateProvider) getContext()).isFromSearch());
    }
    // Payment is handled by whatever subscribes to PayEvent on the default EventBus. The event
    // carries this holder as well as the order.
    EventBus.getDefault().post(payEvent);
  }

  private void showReceiveDialog() {
    DialogBuilder builder = new DialogBuilder(getContext());
    builder.setMessageRes(R.string.myself_order_deal_receive_dialog);
    builder.setPositiveButton(R.string.confirm_half_space, new OwnerClickListener(this));
    builder.setNegativeButton(R.string.cancel_half_space,
        CancelClickListener.INSTANCE);
    // Unlike the cancel dialogs, this one can be dismissed without choosing a button.
    builder.setCancelable(true);
    CustomDialog dialog = builder.create();
    dialog.show();
    VdsAgent.showDialog(dialog);
  }

  final void confirmReceive(DialogInterface dialogInterface, int which) {
    // The dialog closes before the receive request is sent.
    dialogInterface.dismiss();
    requestReceive();
  }

  static final void dismissReceiveDialog(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }

  private void requestReceive() {
    OrderOperReceiveReq receiveReq = new OrderOperReceiveReq();
    receiveReq.setToken(OrderApiProvider.getInstance().getToken());
    // The bean is read when the request is built, so it is the order bound at confirmation time.
    final OrderFuncBean bean = (OrderFuncBean) data;
    receiveReq.setOrderNo(bean.getOrderNo());
    receiveReq.setPayType(bean.getPayType());
    OrderApiProvider.getInstance().getApi().orderReceive(receiveReq)
        .compose(RxTransformers.defaultTransformer())
        .subscribe(new ResultObserver<BaseRes>(itemView.getContext()) {
          @Override
          protected void onUnexpectedResult(BaseRes info) {
            // Code "1" means the order state changed, and any other failure gets the generic
            // message. The list is not refreshed on failure.
            if (info.getSuccess().equals("1")) {
              ToastHelper.getInstance().showToast("订单状态发生变化，收货失败");
            } else {
              ToastHelper.getInstance().showToast("收获失败");
            }
          }

          @Override
          protected void onExpectedResult(BaseRes data) {
            refreshOrder(bean);
          }
        });
  }

  private void showCancelOrderDialog(OrderFuncBean bean) {
    CustomDialog dialog = new DialogBuilder(itemView.getContext()).setMessage(
        itemView.getContext().getString(R.string.cancel_order_tips))
        .setPositiveButton(R.string.confirm_half_space,
            new BeanClickListener(this, bean))
        .setNegativeButton(R.string.cancel_half_space,
            CloseClickListener.INSTANCE)
        .create();
    dialog.show();
    VdsAgent.showDialog(dialog);
  }

  /**
   * Refuse is flag "1", in the same order as agreeCancel: request first, then dismiss.
   */
  final void refuseCancel(final OrderFuncBean bean, DialogInterface dialogInterface, int which) {
    processCancelAgreement("1", bean);
    dialogInterface.dismiss();
  }

  static final void dismissRefuseDialog(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }

  /**
   * Sends agree ("0") or refuse ("1") for a cancel request. On failure, codes "1" and "2" show a
   * tip dialog whose confirm refreshes the order, while "3" and any other code only show a toast.
   */
  private void processCancelAgreement(String flag, final OrderFuncBean bean) {
    final OrderCancelAgreeOrRefuseReq cancelReq = new OrderCancelAgreeOrRefuseReq();
    cancelReq.setOrderNo(bean.getOrderNo());
    cancelReq.setToken(OrderApiProvider.getInstance().getToken());
    cancelReq.setIsAgree(flag);
    OrderApiProvider.getInstance().getApi().processOrderRefuseOrAgreed(cancelReq)
        .compose(RxTransformers.defaultTransformer())
        .subscribe(new ResultObserver<OrderCancelRes>(getContext()) {
          @Override
          protected void onUnexpectedResult(OrderCancelRes info) {
            switch (info.getSuccess()) {
              case "1":
                showOrderTip(R.string.order_state_changed, bean);
                break;
              case "2":
                showOrderTip(R.string.order_finished, bean);
                break;
              case "3":
                ToastHelper.getInstance()
                    .showToast(itemView.getContext().getString(R.string.order_operation_failed));
                break;
              default:
                ToastHelper.getInstance()
                    .showToast(itemView.getContext().getString(R.string.server_unknow_error));
                break;
            }
          }

          @Override
          protected void onExpectedResult(OrderCancelRes data) {
            // Refresh comes first, then the message. An agree that returned coupons gets a
            // non-cancelable dialog, a plain agree gets a toast, and a refuse gets the generic
            // success toast.
            refreshOrder(bean);
            if (flag.equals("0")) {
              if (data.isCouponFlag()) {
                DialogContentView view =
                    new DialogContentView(OrderFuncViewHolder.this.getContext());
                view.setTitle(R.string.tips_agreed_cancel_order);
                view.setTipsTop(R.string.tips_coupon_back);
                CustomDialog dialog = new DialogBuilder(OrderFuncViewHolder.this.getContext())
                    .setCustomView(view)
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm_half_space,
                        DeleteClickListener.INSTANCE)
                    .create();
                dialog.show();
                VdsAgent.showDialog(dialog);
              } else {
                ToastHelper.getInstance()
                    .showToast(R.string.tips_agreed_cancel_order);
              }
            } else {
              ToastHelper.getInstance()
                  .showToast(R.string.order_operation_success);
            }
          }

          private final void dismissDialog(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
          }
        });
  }

  /**
   * Tip dialog with only a confirm button; OrderRefreshDialogListener routes that button to
   * confirmRefresh.
   */
  private void showOrderTip(@StringRes int tip, OrderFuncBean bean) {
    CustomDialog dialog = new DialogBuilder(itemView.getContext()).setMessage(
        itemView.getContext().getString(tip))
        .setPositiveButton(itemView.getContext().getString(R.string.confirm_half_space),
            new OrderRefreshDialogListener(this, bean))
        .create();
    dialog.show();
    VdsAgent.showDialog(dialog);
  }

  final void confirmRefresh(final OrderFuncBean bean, DialogInterface dialogInterface, int which) {
    refreshOrder(bean);
    dialogInterface.dismiss();
  }

  /**
   * Passes the bean, this row's current layout position and the bean's goods count to the
   * callback. With no callback nothing happens.
   */
  public void refreshOrder(OrderFuncBean order) {
    if (refreshCallback != null) {
      refreshCallback.onFuncSelected(order, getLayoutPosition(), order.getGoodsLength());
    }
  }

}
