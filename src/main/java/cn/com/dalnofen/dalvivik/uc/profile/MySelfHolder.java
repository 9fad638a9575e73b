/*
 * Binds the views of the profile page, shows the company, envelope, message and order data pushed
 * to it, and turns taps into navigation. The constructor finds the views, registers this object as
 * their click listener, lets ARouter inject payService, and hides the shop-management entry until
 * showCompanyInfo reveals it. showCompanyInfo also records the assist-purchase switch, the company
 * type and the finance flag, which later onClick branches pass on. Badges are built on first use
 * and then reused. The only event sent outward is the service phone confirmation, reported through
 * ActionCallback.
 */
package cn.com.dalnofen.dalvivik.uc.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.annotation.ServiceScope;
import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.OrderCountRes;
import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;
import cn.com.dalnofen.dalvivik.baselib.util.CountFormat;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.BadgeView;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;
import cn.com.dalnofen.dalvivik.uc.R;
import cn.com.dalnofen.dalvivik.uc.UcRouteNavigator;
import cn.com.dalnofen.dalvivik.uc.active.MyAccountActivity;
import cn.com.dalnofen.dalvivik.uc.activity.AboutDalvivikActivity;
import cn.com.dalnofen.dalvivik.uc.activity.QcCodeShowActivity;
import cn.com.dalnofen.dalvivik.uc.activity.ShopSwitchActivity;
import cn.com.dalnofen.dalvivik.uc.dlfinance.activity.DlFinanceActivity;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetCompanyInfoRes;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.CheckAptitudeStatusActivity;
import cn.com.dalnofen.dalvivik.uc.view.MySelfItemLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalvivik.lib.dialog.basic.CustomDialog;

/**
 * MyselfFragment ViewHolder.
 */

@ServiceScope
public class MySelfHolder implements View.OnClickListener {

    // intent key.
    public static final String SWITCH_KEY = "key_switch";

    /**
     * Badge text sizes: updateBadge applies the small size to the three order badges, and
     * showMessageBadge applies the regular size to the message badge.
     */
    private static final int BADGE_TEXT_SIZE_SMALL = 9;
    private static final int BADGE_TEXT_SIZE = 10;
    private static final int BADGE_TEXT_SIZE_LARGE = 10;

    /**
     * The shop-management entry is hidden by the constructor and shown only when showCompanyInfo
     * receives a set shop-manage flag.
     */
    private MySelfItemLayout shopManagerItem;    // 店铺管理入口
    private MySelfItemLayout walletItem;        // 钱包入口
    private MySelfItemLayout financeItem;        // 金融入口

    /**
     * Header text views, public, filled by showCompanyInfo.
     */
    public TextView terminalNameView;
    public TextView saleTypeLocationView;
    public TextView accountView;

    /**
     * Count text views filled by showEnvelopeCounts from indices 0, 1 and 2 of its array, in this
     * order.
     */
    public TextView dalvivikEnvelopCountView;
    public TextView dealerEnvelopCountView;
    public TextView dealerCouponCountView;

    /**
     * Order-status rows; awaitPayLayout also supplies the Context used to build badges.
     */
    private LinearLayout awaitPayLayout;
    private LinearLayout awaitSendLayout;
    private LinearLayout awaitReceiveLayout;

    /**
     * Set by ARouter.inject in the constructor from the "/pay/api" route; the bank card branch of
     * onClick checks it for null before use.
     */
    @Autowired(name = "/pay/api")
    PayService payService;

    private MySelfItemLayout switchItem;
    private MySelfItemLayout aboutItem;
    private MySelfItemLayout serviceTelItem;
    private MySelfItemLayout collectItem;
    private MySelfItemLayout bankcardItem;

    private Button quitButton;

    private ImageView waitPayIcon;
    private ImageView waitSendIcon;
    private ImageView waitReceiveIcon;

    /**
     * Each badge is built the first time its count is shown and reused afterwards, so each icon
     * gets at most one badge.
     */
    private BadgeView pendingPaymentBadge;
    private BadgeView waitingShipmentBadge;
    private BadgeView waitingReceiveBadge;
    private BadgeView messageBadge;

    private ImageView messageFlagIcon;
    private ImageView qrcodeFlagIcon;

    private LinearLayout dalvivikEnvelopLayout;
    private LinearLayout dealerEnvelopLayout;
    private LinearLayout dealerCouponLayout;

    private MySelfItemLayout ordersItem;

    private MySelfItemLayout addressItem;
    private MySelfItemLayout invoiceItem;

    /**
     * Overwritten by every showCompanyInfo call and passed unchanged to ShopSwitchActivity under
     * SWITCH_KEY; it is empty until the first response.
     */
    public String assistPurchaseSwitch = "";        // 辅助采购门户切换开关
    /**
     * companyType stays null and dalvivikFinanceEnabled false until showCompanyInfo runs; the shop
     * manager, wallet and finance branches of onClick pass whatever values are held at tap time.
     */
    private String companyType;                     // 企业类型
    private boolean dalvivikFinanceEnabled = false;

    /**
     * Receives the service phone number after the dialog is confirmed; while null, confirming only
     * closes the dialog.
     */
    private ActionCallback callback;

    /**
     * Order matters: views must be bound before listeners are set and before hideShopManager
     * touches shopManagerItem, otherwise those calls throw NullPointerException.
     */
    public MySelfHolder(View fragmentView) {
        bindViews(fragmentView);

        bindClickListeners();
        // Runs the generated injector, which fills payService.
        ARouter.getInstance().inject(this);

        hideShopManager();
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the unread count on the message icon, capped by CountFormat at 99, or hides the badge
     * when the count is zero or negative. The badge is built and styled only on the first positive
     * count, so a zero count before then does nothing because there is no badge to hide.
     */
    public void showMessageBadge(int count) {
        if (count > 0) {
            if (messageBadge == null) {
                messageBadge = new BadgeView(getContext(), messageFlagIcon);
                messageBadge.setBadgePosition(2);
                messageBadge.setBadgeBackgroundColor(
                        ContextCompat.getColor(
                                BaseApplication.getInstance(),
                                R.color.badge_orange_light
                        )
                );
                // Horizontal and vertical margins of 8 dp and 5 dp, converted to pixels for the
                // screen density.
                messageBadge.setBadgeMargin(DensityUtil.dpToPx(
                        BaseApplication.getInstance(), 8.0f),
                        DensityUtil.dpToPx(BaseApplication.getInstance(), 5.0f)
                );
                messageBadge.setTextSize(BADGE_TEXT_SIZE);
            }
            messageBadge.setText(CountFormat.formatCount(count, 99));
            messageBadge.show();
        } else {
            if (messageBadge != null) {
                messageBadge.hide();
            }
        }
    }

    /**
     * Reapplies the small text size on every call, even when hiding, then shows the count capped
     * at 99 when it is positive and hides the badge otherwise.
     */
    private void updateBadge(BadgeView view, int count) {
        view.setTextSize(BADGE_TEXT_SIZE_SMALL);
        if (count > 0) {
            view.show();
            view.setText(CountFormat.formatCount(count, 99));
        } else {
            view.hide();
        }
    }

    /**
     * Fills the header from a company info response and stores the values that onClick needs
     * later; res must not be null.
     */
    public void showCompanyInfo(GetCompanyInfoRes res) {
        assistPurchaseSwitch = res.getAssistPurchaseSwitch();
        accountView.setText(res.getUserAcct());
        String tmpName = res.getCompanyName();
        if (!TextUtils.isEmpty(tmpName)) {
            // A name longer than 10 characters is cut to its first 10 and given a four-dot suffix,
            // so a 12-character name loses its last 2 characters. A null or empty name shows a
            // fixed placeholder instead.
            if (tmpName.length() > 10) {
                tmpName = tmpName.substring(0, 10) + "....";
            }
            terminalNameView.setText(tmpName);
        } else {
            terminalNameView.setText("未命名");
        }
        // Shows the type, then the area in parentheses: type T and area A give "T (A)". A null
        // part is printed as the text null by string concatenation.
        saleTypeLocationView.setText(res.getTerminalType()
                + " (" + res.getRegAreaName() + ")");

        // Shows or hides the entry according to the shop-manage flag, undoing the constructor's
        // initial hide when the flag is set.
        if (!res.isShopManageFlag()) {
            hideShopManager();
        } else {
            shopManagerItem.setVisibility(View.VISIBLE);
        }

        dalvivikFinanceEnabled = res.isDalvivikFinanceFlag();
        companyType = res.getCompanyType();
    }

    /**
     * Expects at least three entries in a fixed order: Dalvivik envelopes, dealer envelopes, dealer
     * coupons. A shorter array throws ArrayIndexOutOfBoundsException.
     */
    public void showEnvelopeCounts(final String[] counts) {
        dalvivikEnvelopCountView.setText(CountFormat.formatCount(counts[0], 99));
        dealerEnvelopCountView.setText(CountFormat.formatCount(counts[1], 99));
        dealerCouponCountView.setText(CountFormat.formatCount(counts[2], 99));
    }

    /**
     * Updates the three order-status badges, building each on first call. Each count is a string
     * read with Integer.parseInt, so a null, empty or non-numeric value throws
     * NumberFormatException, and the badges after it in this method are left unchanged.
     */
    public void showOrderCounts(OrderCountRes res) {
        if (pendingPaymentBadge == null) {
            pendingPaymentBadge = new BadgeView(getContext(), waitPayIcon);
            pendingPaymentBadge.setBadgeBackgroundColor(
                    ContextCompat.getColor(
                            BaseApplication.getInstance(),
                            R.color.badge_orange_deep
                    )
            );
        }
        updateBadge(pendingPaymentBadge,
                Integer.parseInt(res.getOrderCount().getPendingPaymentOrderCount()));

        if (waitingShipmentBadge == null) {
            waitingShipmentBadge = new BadgeView(getContext(), waitSendIcon);
            waitingShipmentBadge.setBadgeBackgroundColor(
                    ContextCompat.getColor(
                            BaseApplication.getInstance(),
                            R.color.badge_orange_deep
                    )
            );
        }
        updateBadge(waitingShipmentBadge,
                Integer.parseInt(res.getOrderCount().getWaitingShipmentOrderCount()));

        if (waitingReceiveBadge == null) {
            waitingReceiveBadge = new BadgeView(getContext(), waitReceiveIcon);
            waitingReceiveBadge.setBadgeBackgroundColor(
                    ContextCompat.getColor(
                            BaseApplication.getInstance(),
                            R.color.badge_orange_deep
                    )
            );
        }
        updateBadge(waitingReceiveBadge,
                Integer.parseInt(res.getOrderCount().getWaitingReceiveOrderCount()));
    }

    /**
     * Depends on bindViews having run; the Context is used to build new badges.
     */
    private Context getContext() {
        return awaitPayLayout.getContext();
    }

    /**
     * One listener serves every bound entry and dispatches on view id. The shared intent carries
     * clear-top and single-top flags, so an instance already in the task is brought forward and
     * receives the intent instead of a new copy stacking up. Only the account, switch and about
     * branches use this intent; the other branches start screens without these flags.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Context context = v.getContext();

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        if (id == R.id.iv_message_flag) {//消息
            UcRouteNavigator.openMessageCenter(context);

        } else if (id == R.id.iv_qrcode_flag) {
            //点击我的二维码，跳转到二维码详情页面
            context.startActivity(new Intent(context, QcCodeShowActivity.class));

        } else if (id == R.id.layout_account) {//个人信息
            intent.setClass(context, MyAccountActivity.class);
            // Requires a stored login response with system parameters; the extra is true only when
            // the activation-force indicator is exactly the string "0".
            intent.putExtra("isForceActive", UserApiProvider.getInstance().getLoginRes().getSysParm().getActForceInd().equals("0"));
            intent.putExtra("isFromLogin", false);
            context.startActivity(intent);

        } else if (id == R.id.ll_dalvivik_envelop || id == R.id.ll_dealer_envelop || id == R.id.ll_dealer_coupon) {
            // Maps the three envelope and coupon ids to 0, 1 and 2: 0 opens the Dalvivik envelope
            // page, 1 and 2 open the dealer coupon page with the envelope key or the coupon key.
            int type = R.id.ll_dalvivik_envelop == id ? 0 : R.id.ll_dealer_envelop == id ? 1 : 2;
            switch (type) {
                case 0:
                    UcRouteNavigator.openDalvivikEnvelop(context);
                    break;
                case 1:
                    UcRouteNavigator.openPersonalDealerCoupon(context, "dealers_envelop");
                    break;
                case 2:
                    UcRouteNavigator.openPersonalDealerCoupon(context, "dealers_coupon");
                    break;
            }

        } else if (id == R.id.mil_orders) {
            // The order list is opened with 0 from the orders entry, and with 1, 2 and 3 from the
            // awaiting pay, send and receive rows below.
            UcRouteNavigator.openOrderList(context, 0);

        } else if (id == R.id.ll_await_pay) {
            UcRouteNavigator.openOrderList(context, 1);

        } else if (id == R.id.ll_await_send) {
            UcRouteNavigator.openOrderList(context, 2);

        } else if (id == R.id.ll_await_receive) {
            UcRouteNavigator.openOrderList(context, 3);

        } else if (id == R.id.mil_address) {
            UcRouteNavigator.openAddressManage(context);

        } else if (id == R.id.mil_invoice) {
            UcRouteNavigator.openInvoiceEntrance(context, 0);

        } else if (id == R.id.mil_bankcard) {
            // If injection left payService null, the tap does nothing.
            if (payService != null) {
                payService.skipToMyBankCard(context);
            }

        } else if (id == R.id.mil_switch) {
            intent.setClass(context, ShopSwitchActivity.class);
            intent.putExtra(SWITCH_KEY, assistPurchaseSwitch);
            context.startActivity(intent);

        } else if (id == R.id.mil_collect) {
            UcRouteNavigator.openFavorites(context);

        } else if (id == R.id.mil_about_dalvivik) {
            intent.setClass(context, AboutDalvivikActivity.class);
            context.startActivity(intent);

        } else if (id == R.id.mil_service_tel) {
            Resources resources = context.getResources();
            // The number from resources is both the dialog message and the value handed to the
            // callback on confirm; the holder places no call itself.
            final String tel = resources.getString(R.string.service_phone);

            CustomDialog dialog =
                    new TypedDialog.ZddDialog(context)
                            .setMessage(tel)
                            .setNegativeButton(R.string.cancel_half_space,
                                    (dialogInterface, which) -> onCancelClick(dialogInterface, which))
                            .setPositiveButton(R.string.confirm_half_space,
                                    (dialogInterface, which) -> onServiceTelConfirm(tel, dialogInterface, which))
                            .create();
            dialog.show();

        } else if (id == R.id.btn_quit) {      //退出当前账号
            showLogoutDialog(context);

        } else if (id == R.id.mil_shop_manager) {
            // The shop manager and wallet entries open the same aptitude check screen with
            // different keys and the last recorded company type.
            CheckAptitudeStatusActivity.startSelf(context, "shopManage", companyType);

        } else if (id == R.id.mil_wallet) {
            CheckAptitudeStatusActivity.startSelf(context, "dalvivikWallet", companyType);

        } else if (id == R.id.mil_finance) {
            // Passes the finance flag and company type from the last showCompanyInfo call, which
            // are false and null before any call.
            DlFinanceActivity.startSelf(context, dalvivikFinanceEnabled, companyType);

        }
    }

    /**
     * Dismisses the dialog, then hands the number to the callback under the service phone id.
     */
    final void onServiceTelConfirm(String tel, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) {
            callback.onAction(R.id.mil_service_tel, tel);
        }
    }

    static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Asks for confirmation first; only the positive button leads to logout, and the negative one
     * just closes the dialog.
     */
    private void showLogoutDialog(Context context) {
        CustomDialog dialog =
                new TypedDialog.ZddDialog(context)
                .setTitleRes(R.string.prompt_label)
                .setMessageRes(R.string.uc_logout_prompt_label)
                .setPositiveButton(R.string.confirm_half_space,
                        (dialogInterface, which) -> onLogoutConfirm(context, dialogInterface, which))
                .setNegativeButton(R.string.cancel_half_space,
                        (dialogInterface, which) -> onDismissClick(dialogInterface, which))
                .create();
        dialog.show();
    }

    /**
     * Navigates to login before dismissing the dialog.
     */
    final void onLogoutConfirm(Context context, DialogInterface dialog, int which) {
        logout(context);
        dialog.dismiss();
    }

    static void onDismissClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void logout(Context context) {
        BaseApplication.navigateToLogin(context, true);
    }

    private void hideShopManager() {
        shopManagerItem.setVisibility(View.GONE);
    }

    /**
     * Routes taps on these views to onClick. The account row is registered in bindViews instead,
     * and the order-status icons and count texts get no listener of their own.
     */
    private void bindClickListeners() {
        messageFlagIcon.setOnClickListener(this);
        qrcodeFlagIcon.setOnClickListener(this);

        dalvivikEnvelopLayout.setOnClickListener(this);
        dealerEnvelopLayout.setOnClickListener(this);
        dealerCouponLayout.setOnClickListener(this);

        ordersItem.setOnClickListener(this);
        awaitPayLayout.setOnClickListener(this);
        awaitSendLayout.setOnClickListener(this);
        awaitReceiveLayout.setOnClickListener(this);
        addressItem.setOnClickListener(this);
        invoiceItem.setOnClickListener(this);
        switchItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        serviceTelItem.setOnClickListener(this);
        collectItem.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        bankcardItem.setOnClickListener(this);
        shopManagerItem.setOnClickListener(this);
        walletItem.setOnClickListener(this);
        financeItem.setOnClickListener(this);
    }

    /**
     * Looks views up by id in the inflated fragment layout; an id missing from the layout leaves
     * its field null, which fails later when the field is used.
     */
    private void bindViews(View fragmentView) {
        messageFlagIcon = (ImageView) fragmentView.findViewById(R.id.iv_message_flag);
        qrcodeFlagIcon = (ImageView) fragmentView.findViewById(R.id.iv_qrcode_flag);

        terminalNameView = (TextView) fragmentView.findViewById(R.id.tv_terminal_name);
        saleTypeLocationView = (TextView) fragmentView.findViewById(R.id.tv_sale_type_location);
        accountView = (TextView) fragmentView.findViewById(R.id.tv_account);

        dalvivikEnvelopLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_dalvivik_envelop);
        dealerEnvelopLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_dealer_envelop);
        dealerCouponLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_dealer_coupon);

        dalvivikEnvelopCountView = (TextView) fragmentView.findViewById(R.id.tv_dalvivik_envelop_count);
        dealerEnvelopCountView = (TextView) fragmentView.findViewById(R.id.tv_dealer_envelop_count);
        dealerCouponCountView = (TextView) fragmentView.findViewById(R.id.tv_dealer_coupon_count);

        ordersItem = (MySelfItemLayout) fragmentView.findViewById(R.id.mil_orders);

        awaitPayLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_await_pay);
        awaitSendLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_await_send);
        awaitReceiveLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_await_receive);

        addressItem = (MySelfItemLayout) fragmentView.findViewById(R.id.mil_address);
        invoiceItem = (MySelfItemLayout) fragmentView.findViewById(R.id.mil_invoice);
        switchItem = (MySelfItemLayout) fragmentView.findViewById(R.id.mil_switch);
        aboutItem = (MySelfItemLayout) fragmentView.findViewById(R.id.mil_about_dalvivik);
        serviceTelItem = (MySelfItemLayout) fragmentView.findViewById(R.id.mil_service_tel);
        collectItem = (MySelfItemLayout) fragmentView.findViewById(R.id.mil_collect);

        quitButton = (Button) fragmentView.findViewById(R.id.btn_quit);

        waitPayIcon = (ImageView) fragmentView.findViewById(R.id.iv_wait_pay);
        waitSendIcon = (ImageView) fragmentView.findViewById(R.id.iv_wait_send);
        waitReceiveIcon = (ImageView) fragmentView.findViewById(R.id.iv_wait_receive);

        bankcardItem = (MySelfItemLayout) fragmentView.findViewById(R.id.mil_bankcard);
        shopManagerItem = (MySelfItemLayout) fragmentView.findViewById(R.id.mil_shop_manager);
        walletItem = (MySelfItemLayout) fragmentView.findViewById(R.id.mil_wallet);
        financeItem = (MySelfItemLayout) fragmentView.findViewById(R.id.mil_finance);

        fragmentView.findViewById(R.id.layout_account).setOnClickListener(this);
    }

    /**
     * Lets the owner act on events the holder does not handle alone: id is the view id of the
     * source entry and param its payload, a phone number String for the service phone entry.
     */
    public interface ActionCallback {
        void onAction(@IdRes int id, @Nullable Object param);
    }

}
