/*
 * Submits a settlement as an order in two network steps. checkMinDeliveryAmount asks the server
 * for each dealer's minimum delivery amount and a big coupon flag. Depending on the answer, it
 * stops with a dialog that closes the activity, submits directly, or first opens a verification
 * dialog whose callback submits with the entered code. submitOrder builds a CreateOrderReq from
 * the view's list items and its SettlementCalculator, then opens the success screen or the
 * failed-reasons screen, or shows an error. The couponFragment and isZeroPayment fields carry
 * state from one step to the next.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.dealer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CouponDto;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.DealerCouponDto;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog.ZddDialog;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.CreateOrderReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.req.settlement.MinDeliveryAndCouponReq;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.CreateOrderRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.FullbackQueryRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.MinDeliveryAndCouponRes;
import cn.com.dalnofen.dalvivik.tc.net.provider.SettlementApiProvider;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.OrderReferFailedActivity;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.OrderReferSuccessMultiActivity;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DealerBenefitEntity;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.CreateOrderCashOnDeliveryModels;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.DealerPWModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.MerchInfoModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.PriceGatherModel;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.SettlementHeaderInfoModel;
import cn.com.dalnofen.dalvivik.tc.settlement.fragment.ValidationCouponFragment;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单生成、提交的相关逻辑
 */
public class SettlementOrderPresenter {
    /**
     * Set only when the verification dialog is opened. It stays null when the order goes straight
     * to submitOrder, and in that case showCouponError and dismissCouponDialog do nothing.
     */
    private ValidationCouponFragment couponFragment;

    /**
     * Written by buildOrderRequest from the PriceGatherModel item and read later by
     * showOrderSuccess as the IS_ZERO extra. It keeps its previous value, false at first, when the
     * list holds no such item.
     */
    private boolean isZeroPayment;

    /**
     * Supplies the activity, the list items and the SettlementCalculator that every request and
     * dialog here reads.
     */
    private OrderView view;

    public SettlementOrderPresenter(OrderView view) {
        this.view = view;
    }

    /**
     * Entry point of a submission. The same dealer ids sent here are checked later against the
     * minimum amounts in the response.
     */
    public void checkMinDeliveryAmount(List<String> allSelectedDealers) {
        MinDeliveryAndCouponReq req = new MinDeliveryAndCouponReq();
        req.setToken(SettlementApiProvider.getInstance().getToken());
        req.setDealerIdList(allSelectedDealers);
        SettlementApiProvider.getInstance().getApi().checkMinDeliveryAndCoupon(req)
                .compose(RxTransformers.<MinDeliveryAndCouponRes>defaultTransformer())
                .subscribe(new ResultObserver<MinDeliveryAndCouponRes>(view.getActivity()) {
                    @Override
                    protected void onUnexpectedResult(MinDeliveryAndCouponRes t) {
                        ToastHelper.getInstance().showToast("最小起售量查询失败");
                    }

                    @Override
                    protected void onExpectedResult(MinDeliveryAndCouponRes t) {
                        // A dealer whose amount is now under its minimum delivery amount stops the
                        // submission with the dialog that leaves the settlement.
                        if (!isDealerMinAmountMet(allSelectedDealers, t.getDealerMinDeliveryAmtModel())) {
                            showMinAmountChangedDialog();
                            return;
                        }
                        // 获取大券的标识
                        MinDeliveryAndCouponRes.BigCouponModelBean bigCoupon = t.getBigCouponModel();
                        // A missing big coupon model or an empty flag shows the unknown-error
                        // toast and submits nothing.
                        if (bigCoupon == null) {
                            ToastHelper.getInstance().showToast(R.string.unknow_exception);
                            return;
                        }
                        String tag = bigCoupon.getBigCouponFlag();
                        if (TextUtils.isEmpty(tag)) {
                            ToastHelper.getInstance().showToast(R.string.unknow_exception);
                            return;
                        }
                        // Flag "0" submits with no verification code, and flag "1" goes through
                        // showBigCouponDialog. Any other flag ends here with no message and no
                        // submission.
                        if (tag.equals("0")) {
                            submitOrder(null, null);
                        } else if (tag.equals("1")) {
                            showBigCouponDialog(bigCoupon);
                        }
                    }
                });

    }

    /**
     * For each selected dealer id, every matching entry in the response is compared with
     * computeDealerDiscount for that dealer. The first amount below its minimum, where compareTo
     * gives -1, returns false at once; for example, 80 against a minimum of 100 fails. An equal
     * amount passes because compareTo gives 0, and a dealer with no entry in the response passes.
     */
    private boolean isDealerMinAmountMet(List<String> dealers, List<MinDeliveryAndCouponRes.DealerMinDeliveryAmtModelBean> minAmountList) {
        for (String key : dealers) {
            for (MinDeliveryAndCouponRes.DealerMinDeliveryAmtModelBean dealerAmount : minAmountList) {
                if (key.equals(dealerAmount.getDealerId())) {
                    BigDecimal currDealerAmt = view.getOrderData().computeDealerDiscount(key);
                    if (DecimalCalculator.of(currDealerAmt).compareTo(dealerAmount.getMinDeliveryAmt()) == -1) {
                        return false;
                    }
                }
            }
        }
        return true;
    }



    /**
     * Verification is needed only when the current total discount is at least the big coupon
     * amount (compareTo gives 1 or 0). For example, a discount of 200 against an amount of 150
     * opens the dialog; a discount of 100 submits directly.
     */
    private void showBigCouponDialog(MinDeliveryAndCouponRes.BigCouponModelBean bigCoupon) {
        String mobile = SettlementApiProvider.getInstance().getTel();
        BigDecimal currentAmt = view.getOrderData().getTotalDiscount();
        DecimalCalculator calc = DecimalCalculator.of(currentAmt);
        int result = calc.compareTo(bigCoupon.getAmount());
        if (result == 1 || result == 0) {
            couponFragment = ValidationCouponFragment.newInstance(mobile, bigCoupon.getAmount());
            // The code and id returned by the dialog become verfyCode and authCodeId in
            // buildOrderRequest.
            couponFragment.setCallback((String verifyCode, String authCodeId) -> {
                submitOrder(verifyCode, authCodeId);
            });
            ValidationCouponFragment dialog = couponFragment;
            // view.getActivity() must be a FragmentActivity here, or the cast throws
            // ClassCastException. The class's simple name serves as the fragment tag.
            dialog.show((((FragmentActivity)view.getActivity())).getFragmentManager(),
                    ValidationCouponFragment.class.getSimpleName());
            VdsAgent.showDialogFragment(dialog, (((FragmentActivity)view.getActivity())).getFragmentManager(),
                    ValidationCouponFragment.class.getSimpleName());
        } else {
            submitOrder(null, null);
        }
    }

    /**
     * The dialog cannot be cancelled, so its only way out is the positive button. That button's
     * ConfirmDialogListener calls onDialogConfirm, which closes the settlement activity.
     */
    private void showMinAmountChangedDialog() {
        CustomDialog dialog = new ZddDialog(view.getActivity()).setTitle(
                BaseApplication.getInstance().getString(R.string.refer_order_prompt))
                .setMessage(BaseApplication.getInstance().getString(R.string.dealer_min_amount_changed))
                .setCancelable(false)
                .setPositiveButton(BaseApplication.getInstance().getString(R.string.refer_order_check), new ConfirmDialogListener(this)).create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Called only through ConfirmDialogListener. The dialog is dismissed before the activity
     * finishes.
     */
    final void onDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        view.getActivity().finish();
    }

    /**
     * 提交订单
     */
    private void submitOrder(String deviceId, String code) {
        // Both arguments are null when no verification was needed, and buildOrderRequest then
        // leaves verfyCode and authCodeId unset. Despite their names, deviceId and code carry the
        // verification code and the auth code id.
        CreateOrderReq req = buildOrderRequest(deviceId, code);
        // 构建平台优惠券的入参
        List<CouponDto> endGameEvenlops = view.getOrderData().getLastEnvelopRecords();
        // Platform coupons are added only when getLastEnvelopRecords has entries. Each amount goes
        // through toIntegerString, and an empty amount leaves couponAmt unset while the coupon
        // code is still sent.
        if (endGameEvenlops != null && !endGameEvenlops.isEmpty()) {
            List<CreateOrderReq.DalvivikCoupon> endGameReqList = new ArrayList<>();
            for (CouponDto eObj : endGameEvenlops) {
                CreateOrderReq.DalvivikCoupon entity = new CreateOrderReq.DalvivikCoupon();
                if (!TextUtils.isEmpty(eObj.getCouponAmt())) {
                    entity.setCouponAmt(DecimalCalculator.ofString(eObj.getCouponAmt()).toIntegerString());
                }
                entity.setCouponCode(eObj.getCouponCode());
                endGameReqList.add(entity);
            }
            req.setCouponList(endGameReqList);
        }


        req.setOrderSettlementInitId(view.getOrderData().getOrderSettlementInitId());

        // onExpectedResult leads straight to the success screen. onUnexpectedResult checks the
        // verification result first and looks at the success code only after that check passes.
        SettlementApiProvider.getInstance().getApi().createOrder(req)
                .compose(RxTransformers.<CreateOrderRes>defaultTransformer())
                .subscribe(new ResultObserver<CreateOrderRes>(view.getActivity()) {

                    // Results "0" and "4" count as passed. Results "1", "2" and "5" each show
                    // their own verification message, and any other value shows the unknown-error
                    // text. All of these messages appear inside the verification dialog, so
                    // nothing is shown when no dialog was opened.
                    private boolean checkValidateResult(String result) {
                        boolean validateSuccess = false;
                        if (result.equals("0") || result.equals("4")) {
                            validateSuccess = true;
                        }

                        if (!validateSuccess) {
                            if (result.equals("1")) {
                                showCouponError(R.string.verification_code_error);
                            } else if (result.equals("2")) {
                                showCouponError(R.string.verification_code_null);
                            } else if (result.equals("5")) {
                                showCouponError(R.string.verification_code_invalid);
                            } else {
                                showCouponError(R.string.unknow_exception);
                            }
                        }
                        return validateSuccess;
                    }

                    @Override
                    protected void onUnexpectedResult(CreateOrderRes t) {
                        // A failed verification check returns with no further message. When the
                        // check passes, success "2" opens the failed-reasons screen, and "1" or
                        // any other value shows a toast.
                        if (checkValidateResult(t.getValidateResult())) {
                            String result = t.getSuccess();
                            if (result.equals("2")) {
                                List<CreateOrderRes.FailedReasonsBean> failedList = t.getFailedReasons();
                                showFailedReasons(failedList);
                            } else if (result.equals("1")) {
                                ToastHelper.getInstance().showToast("重复提交订单");
                            } else {
                                ToastHelper.getInstance().showToast("下单失败");
                            }
                        }
                    }

                    @Override
                    protected void onExpectedResult(CreateOrderRes t) {
                        showOrderSuccess(t);
                    }
                });
    }

    /**
     * Each online payment is copied into a CreateOrderCashOnDeliveryModels under the ONLINE extra,
     * but only when that list has entries. Cash-on-delivery entries go under CASH, without a pay
     * type, whenever that list is non-null, even when it is empty.
     */
    private void showOrderSuccess(CreateOrderRes success) {
        ToastHelper.getInstance().showToast(R.string.refer_order_success);
        List<CreateOrderRes.CreateOrderInfoModelBean.OnlinePaymentModelListBean> onlinePaymentModelList = success
                .getCreateOrderInfoModel().getOnlinePaymentModelList();
        List<CreateOrderRes.CreateOrderInfoModelBean.CashOnDeliveryModelListBean> cashModelList = success
                .getCreateOrderInfoModel().getCashOnDeliveryModelList();
        Intent intent = new Intent();
        if (onlinePaymentModelList != null && !onlinePaymentModelList.isEmpty()) {
            ArrayList<Parcelable> os = new ArrayList<>();
            for (int i = 0; i < onlinePaymentModelList.size(); i++) {
                CreateOrderCashOnDeliveryModels onlineModel = new CreateOrderCashOnDeliveryModels();
                onlineModel.setPaymentNo(onlinePaymentModelList.get(i).getPaymentNo());
                onlineModel.setPrice(onlinePaymentModelList.get(i).getTotalPrice());
                onlineModel.setOrderNo(onlinePaymentModelList.get(i).getOrderNo());
                onlineModel.setPayType(onlinePaymentModelList.get(i).getPayType());
                os.add(onlineModel);
            }
            intent.putParcelableArrayListExtra("ONLINE", os);
        }
        if (null != cashModelList) {
            ArrayList<Parcelable> ts = new ArrayList<>();
            for (int i = 0; i < cashModelList.size(); i++) {
                CreateOrderCashOnDeliveryModels cashModel = new CreateOrderCashOnDeliveryModels();
                cashModel.setOrderNo(cashModelList.get(i).getOrderNo());
                cashModel.setPaymentNo(cashModelList.get(i).getPaymentNo());
                cashModel.setPrice(cashModelList.get(i).getTotalPrice());
                ts.add(cashModel);
            }
            intent.putParcelableArrayListExtra("CASH", ts);
        }
        // The verification dialog is dismissed before OrderReferSuccessMultiActivity starts. The
        // settlement activity then finishes, so going back does not return to it.
        dismissCouponDialog();
        intent.setClass(view.getActivity(), OrderReferSuccessMultiActivity.class);
        intent.putExtra("IS_ZERO", isZeroPayment);
        view.getActivity().startActivity(intent);
        view.getActivity().finish();
    }

    /**
     * Walks the view's items once and dispatches on each item's type. The header item sets the
     * address, the pay way and an optional invoice; the price item sets the total and
     * isZeroPayment; each DealerPWModel adds one SellerModel. Items of other types are skipped,
     * and a later header or price item overwrites what an earlier one set.
     */
    @NonNull
    private CreateOrderReq buildOrderRequest(String deviceId, String code) {
        CreateOrderReq request = new CreateOrderReq();
        request.setToken(SettlementApiProvider.getInstance().getToken());
        request.setOrderSettlementInitId(view.getOrderData().getOrderSettlementInitId());
        if (!TextUtils.isEmpty(deviceId)) {
            request.setVerfyCode(deviceId);
        }
        if (!TextUtils.isEmpty(code)) {
            request.setAuthCodeId(code);
        }


        List<TypeResolver> items = view.getSellerItems();

        final List<CreateOrderReq.SellerModel> sellerList = new ArrayList<>();
        for (TypeResolver obj : items) {
            if (obj instanceof SettlementHeaderInfoModel) {
                SettlementHeaderInfoModel item = (SettlementHeaderInfoModel) obj;
                CreateOrderReq.Address address = new CreateOrderReq.Address();
                address.setAddress(item.getAddressDetail());
                address.setName(item.getDeliverPerson());
                address.setTel(item.getDeliverMobile());
                request.setAddress(address);
                request.setPayWay(item.getPayType());
                CreateOrderReq.Invoice invoice = null;
                String invoiceId = item.getInvoiceId();
                // An invoice is attached only when invoiceId is non-empty; otherwise the request's
                // invoice stays unset.
                if (!TextUtils.isEmpty(invoiceId)) {
                    invoice = new CreateOrderReq.Invoice();
                    invoice.setInvoiceId(invoiceId);
                    invoice.setInvoiceType(item.getInvoiceType());
                    request.setInvoice(invoice);
                }
            } else if (obj instanceof PriceGatherModel) {
                PriceGatherModel item = (PriceGatherModel) obj;
                String totalValue = DecimalCalculator.ofString(
                        item.getFactPayAmt()).toIntegerString();
                request.setOrderTotalAmt(totalValue);
                // isZeroPayment is true when the converted total does not compare greater than
                // "0". So "0" gives true, and any positive total gives false.
                isZeroPayment = DecimalCalculator.ofString(totalValue).
                        compareTo("0") != 1;
            } else if (obj instanceof DealerPWModel) {
                DealerPWModel t = (DealerPWModel) obj;
                CreateOrderReq.SellerModel sellerX = new CreateOrderReq.SellerModel();
                sellerX.setCompanyId(t.getDealerId());
                sellerX.setCompanyName(t.getDealerName());
                // The comment is set only when the buyer message is non-empty.
                if (!TextUtils.isEmpty(t.getBuyerMsg())) {
                    sellerX.setComment(t.getBuyerMsg());
                }

                List<DealerCouponDto> endGameEvenlops = view.getOrderData()
                        .getDealerEnvelopList(t.getDealerId());
                // Dealer coupons follow the same rule as platform coupons. They are sent only when
                // the list has entries, each amount is converted when present, and the code is
                // always included.
                if (endGameEvenlops != null && !endGameEvenlops.isEmpty()) {
                    List<CreateOrderReq.SellerModel.DealerCoupon> pwReqList = new ArrayList<>();
                    for (CouponDto pobj : endGameEvenlops) {
                        CreateOrderReq.SellerModel.DealerCoupon par = new CreateOrderReq.SellerModel.DealerCoupon();
                        if (!TextUtils.isEmpty(pobj.getCouponAmt())) {
                            par.setDealerCouponAmt(DecimalCalculator.ofString(pobj.getCouponAmt()).toIntegerString());
                        }
                        par.setDealerCouponCode(pobj.getCouponCode());
                        pwReqList.add(par);
                    }
                    sellerX.setDealerCouponList(pwReqList);
                }
                String dealerId = t.getDealerId();
                List<MerchInfoModel> merchInfoList = view.getOrderData().getMerchInfos(dealerId);

                List<CreateOrderReq.SellerModel.MerchModel> merchList = new ArrayList<>();
                // Every merch of the dealer is sent with its id. A DealerBenefit is attached only
                // when a benefit is selected for that merch id, with its amount converted when
                // present.
                for (MerchInfoModel mInfo : merchInfoList) {
                    String merchId = mInfo.getMerchId();
                    CreateOrderReq.SellerModel.MerchModel merech = new CreateOrderReq.SellerModel.MerchModel();
                    merech.setMerchId(merchId);
                    DealerBenefitEntity act = view.getOrderData().getSelectedBenefit(merchId);
                    if (act != null) {
                        CreateOrderReq.SellerModel.MerchModel.DealerBenefit db = new CreateOrderReq.SellerModel.MerchModel.DealerBenefit();
                        db.setCouponCode(act.getDealerBenefitCode());
                        if (!TextUtils.isEmpty(act.getDealerBenefitAmt())) {
                            db.setCouponAmt(DecimalCalculator.ofString(act.getDealerBenefitAmt()).toIntegerString());
                        }
                        merech.setDealerBenefit(db);
                    }
                    merchList.add(merech);
                }
                sellerX.setMerchList(merchList);
                FullbackQueryRes.FullbackEntity zs = view.getOrderData().getFullbackEntity(dealerId);
                // Full-back info is added only when getFullbackEntity returns one for the dealer.
                // The activity id and the coupon number are copied unchanged.
                if (zs != null) {
                    CreateOrderReq.SellerModel.FullBackInfo fi = new CreateOrderReq.SellerModel.FullBackInfo();
                    if (!TextUtils.isEmpty(zs.getCouponAmt())) {
                        fi.setCouponAmt(DecimalCalculator.ofString(zs.getCouponAmt()).toIntegerString());
                    }
                    fi.setActivityId(zs.getActivityId());
                    fi.setCouponNum(zs.getCouponNum());
                    sellerX.setFullBackInfo(fi);
                }

                sellerList.add(sellerX);
            }
        }
        // The seller list is set even when it is empty, that is, when no DealerPWModel items were
        // found.
        request.setSellerList(sellerList);
        return request;
    }


    /**
     * The text is resolved through the activity's resources. Without a verification dialog, the
     * call does nothing.
     */
    private void showCouponError(@StringRes int resId) {
        if (couponFragment != null) {
            couponFragment.showError(view.getActivity().getResources().getString(resId));
        }
    }

    private void dismissCouponDialog() {
        if (couponFragment != null) {
            couponFragment.dismiss();
        }
    }

    /**
     * A null or empty list shows the generic goods-error toast. Otherwise each reason adds its
     * names, one per line, followed by its content on its own line; for example, names A and B
     * with content X add "A\nB\nX\n". If nothing was appended, the same generic message is shown.
     * Otherwise the text is passed as "data" to OrderReferFailedActivity and this activity
     * finishes.
     */
    private void showFailedReasons(List<CreateOrderRes.FailedReasonsBean> reasonList) {
        if (reasonList == null || reasonList.isEmpty()) {
            Toast toast = Toast.makeText(view.getActivity(), view.getActivity().getResources()
                    .getString(R.string.commit_error_goods_tip), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (CreateOrderRes.FailedReasonsBean reason : reasonList) {
            List<String> names = reason.getFailedName();
            String content = reason.getFailedContent();
            appendReasonBlock(builder, names, content);
        }
        if (builder.length() < 1) {
            ToastHelper.getInstance().showToast(R.string.commit_error_goods_tip);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", builder.toString());
        intent.setClass(view.getActivity(), OrderReferFailedActivity.class);
        view.getActivity().startActivity(intent);
        view.getActivity().finish();
    }

    /**
     * A reason with no names adds nothing, not even its content.
     */
    private void appendReasonBlock(StringBuilder sb, List<String> names, String failedContent) {
        if (names == null || names.isEmpty()) {
            return;
        }
        for (String name : names) {
            sb.append(name);
            sb.append("\n");
        }
        sb.append(failedContent);
        sb.append("\n");
    }

    /**
     * What the presenter needs from its host. getActivity must return a FragmentActivity whenever
     * the verification dialog is shown.
     */
    public interface OrderView {

        List<TypeResolver> getSellerItems();

        SettlementCalculator getOrderData();

        Activity getActivity();
    }
}
