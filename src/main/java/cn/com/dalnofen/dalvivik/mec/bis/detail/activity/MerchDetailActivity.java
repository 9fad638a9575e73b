/*
 * Shows one merchandise, named by the "merchandiseId" intent extra. onCreate binds every view, and
 * callHttpApi then starts three separate requests: the detail, the cart count and the coupon
 * count. When the detail arrives, updateUI either shows an empty page for delisted, invalid or
 * missing goods, or fills in prices, promotions, specs, favourite state and the add-to-cart popup.
 * Fields such as detailResponse, notFavorited, minSaleCount, specification and fullbackBaseUrl are
 * written by that callback and read later by the click listeners, which updateUI attaches only
 * after a displayable detail has loaded. A receiver registered in initArgs and removed in
 * onDestroy refreshes the cart badge.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.ShoppingCartSizeRes;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;
import cn.com.dalnofen.dalvivik.baselib.service.MarketService;
import cn.com.dalnofen.dalvivik.baselib.util.AppSettingsNavigator;
import cn.com.dalnofen.dalvivik.baselib.util.CountFormat;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.JsonUtil;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.UiUtils;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.baselib.util.permission2.PermissionManager;
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionDialogHelper;
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionType;
import cn.com.dalnofen.dalvivik.baselib.widget.BadgeView;
import cn.com.dalnofen.dalvivik.baselib.widget.NumEditText;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;
import cn.com.dalnofen.dalvivik.mec.MecRouter;
import cn.com.dalnofen.dalvivik.mec.R;
import cn.com.dalnofen.dalvivik.mec.bis.detail.DetailTextHelper;
import cn.com.dalnofen.dalvivik.mec.bis.detail.promo.ActivityPromoPanel;
import cn.com.dalnofen.dalvivik.mec.bis.list.fullback.WebFullbackActivity;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.banner.BannerImageAdapter;
import cn.com.dalnofen.dalvivik.mec.entity.bean.ActivityEntity;
import cn.com.dalnofen.dalvivik.mec.entity.bean.MerchDetailModel;
import cn.com.dalnofen.dalvivik.mec.helper.SellingTimeHelper;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.AddFavoriteReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.AddShoppingCartReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.DelFavoriteReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.GetWithMerchReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.MerchDetailReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.AddShoppingcartRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.GetBenefitCntWithMerchRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.NewMerchDetailRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.NewMerchDetailRes.NewMerchDetailModel;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.ObtainDealersCouponListRes;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.SellingTimeRes;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalvivik.lib.banner.BannerView;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.image.ImageLoader2;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Comment：商品详情页面
 */
@Route(path = "/merch/merch-detail")
public class MerchDetailActivity extends DalvivikBaseActivity {

    /**
     * Key of the string-list extra that carries the instruction image URLs to
     * MerchInstructionActivity.
     */
    private static final String INTENT_DATA = "data";
    /**
     * Each status code is compared with equals against the detail's merchStatus, the selling-time
     * reply's merchStatus or the add-to-cart reply's success field, so they are kept as strings.
     */
    private static final String OUT_STATUS = "1"; //状态码，1暂时缺货
    private static final String UNDER_STATUS = "2"; //状态码，2下架
    private static final String LOSE_STATUS = "3"; //状态码，3失效
    private static final String UNEXIST_STATUS = "4";//状态码，4商品不存在
    private static final String SUCCESS = "0";     //状态码，0货源充足
    /**
     * Code 6 has three effects: it stops the quantity popup from opening in the selling-time
     * check, it puts the selling window on the add button, and it picks the selling-time message
     * when adding to the cart fails.
     */
    private static final String NOT_IN_SALE_TIME = "6"; //状态码，不在销售时间内
    private static final String SALES_MAN_NAME = "salesManName";
    private static final String SALES_MAN_TEL = "salesManTel";
    /**
     * One request object is reused for every add-to-cart call, and addGoodsToShoppingCar
     * overwrites all five of its fields before each send.
     */
    private final AddShoppingCartReq shoppingCartRequest = new AddShoppingCartReq();
    /**
     * The generated ARouter injector fills this field from the route "/marketing/api". If it is
     * still null, showCouponObtainPopup calls ARouter.inject to fill it first.
     */
    @Autowired(name = "/marketing/api")
    MarketService marketingProviderService;
    /**
     * Reacts only to the shopping-cart-count action and refetches the badge count from the server
     * instead of reading any data from the intent.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("cn.com.dalnofen.dalvivik.broadcast.action.getShoppingcartCount".equals(intent.getAction())) {
                getShoppingCarCount();
            }
        }
    };
    private BannerView bannerView;
    /**
     * Holds only the instruction image list opened by the description row. getMerchInfo replaces
     * the list only when the detail has at least one detail picture; otherwise the list keeps its
     * earlier value.
     */
    private final MerchDetailModel merchDetailModel = new MerchDetailModel();
    /**
     * Starts as an empty response and is replaced by each successful detail load. updateUI,
     * initViewPager, getPropertyDesc and the favourite click all read the current model back from
     * this field.
     */
    private NewMerchDetailRes detailResponse = new NewMerchDetailRes();
    //商品名称
    private TextView tvGoodsName;
    //商品促销标语
    private TextView tvProSlogan;
    //支持线上支付、货到付款
    private TextView tvSupportWay;
    //由xxx负责销售及配送
    private TextView tvDeliveryWayInfo;
    //淡路价
    private TextView tvDalvivikPrice;
    //零售价
    private TextView tvRetailPrice;
    //促销数量提示
    private TextView tvPromotionTip;
    //规格
    private TextView tvSpecification;
    //商品详情中备注
    private TextView tvMerchComment;
    private RelativeLayout rlPromotionInfo;
    private RelativeLayout rlSpecification;
    private LinearLayout llMerchComment;
    private RelativeLayout rlMerchComment;
    private RelativeLayout rlGoodsDescription;
    private RelativeLayout rlDnaluEnsure;
    private LinearLayout llFavorite;
    private LinearLayout llShopcar;
    private LinearLayout llShopcarBadge;
    private Button btnGoodAdd;
    /**
     * Read again from the intent on every getMerchInfo call. The selling-time check, both coupon
     * requests and the fullback URL use it.
     */
    private String merchId;
    /**
     * Set by getPropertyDesc from the property whose name contains the packaging-spec label.
     * updateUI compares it with the merch spec to decide whether to show the unit conversion.
     */
    private String specification;
    //商品加入收藏后的文字状态
    private TextView tvFavorite;
    private TextView tvCoupon;
    private TextView tvMinDeliveryAmt;
    //无理由退货说明
    private TextView tvCodSupport;
    private LinearLayout llPromotionParent;
    private LinearLayout llFullback;
    private LinearLayout llPromotionDetail;
    private LinearLayout llFullbackParent;
    private LinearLayout llFullbackDetail;
    private ImageView ivCouponMore;
    private ImageView ivSpecification;
    private ImageView ivMerchComment;
    private RelativeLayout rlEmptyView;
    private TextView tvEmpty;
    /**
     * Created on the first badge update and reused by every later one.
     */
    private BadgeView bdvViewShoppingCarCount = null;
    /**
     * Rebuilt by initPopupViewAddCar on each displayable detail load. showAddCar and
     * closeAddCarPopup rely on it already existing; this holds because the add button only gets
     * its listener in the same updateUI pass.
     */
    private PopupWindow pwAddCar;
    private ImageView ivFavorite;
    private ViewGroup rootView;
    /**
     * True means the item is currently not a favourite, so the next favourite click sends an add
     * request. updateUI sets it from the server, and the click branch flips it before the reply
     * arrives.
     */
    private boolean notFavorited = false;
    //商品状态
    private TextView txtGoodsState;
    private TextView tvStandard;
    /**
     * areaCode and shopType are copied from the detail at the start of updateUI; shopType is later
     * passed into the fullback URL.
     */
    private String areaCode;
    private String shopType;
    private TextView tvSpecifications;
    /**
     * Null until checkPermission first runs. It is kept afterwards so onRequestPermissionsResult
     * can forward system results to the same manager.
     */
    private PermissionManager permissionManager;
    private TextView tvServiceTel;
    private LinearLayout llDalvivikPrice;
    private LinearLayout llServiceTel;
    private ImageView ivBannerDefault;
    /**
     * Base address of the fullback activity page, taken from the detail model. getFullbackUrl
     * appends the query parameters to it when the fullback row is clicked.
     */
    private String fullbackBaseUrl;
    private View llSalesmanContainer;

    private TextView tvSalesmanTel;
    private TextView tvSalesmanName;
    /**
     * Built in initViews and given the whole model as the last step of each displayable updateUI.
     */
    private ActivityPromoPanel promoPanel;

    //门槛购买数
    private int minSaleCount = 1;
    /**
     * One handler for every view wired in setLisetListener; it branches on the clicked view's id.
     */
    private final View.OnClickListener goodInfoClickListener = new View.OnClickListener() {
        // The intent is created once with the listener and reused. Each branch sets its target
        // class before starting it, and the image-list extra stays on the intent after the
        // description page has been opened once.
        Intent navigationIntent = new Intent();

        @Override
        public void onClick(View view) {

            int id = view.getId();
            // The specification row and the comment row toggle their text. The arrow drawable is
            // the up arrow while collapsed and the down arrow while expanded.
            if (id == R.id.rl_specification) {
                if (tvSpecification.getVisibility() == View.VISIBLE) {
                    tvSpecification.setVisibility(View.GONE);
                    ivSpecification.setBackgroundResource(R.drawable.ic_arrow_up_gray_16dp);
                } else {
                    tvSpecification.setVisibility(View.VISIBLE);
                    ivSpecification.setBackgroundResource(R.drawable.ic_arrow_down_gray_16dp);
                }
            } else if (id == R.id.rl_merch_comment) {
                if (tvMerchComment.getVisibility() == View.VISIBLE) {
                    tvMerchComment.setVisibility(View.GONE);
                    ivMerchComment.setBackgroundResource(R.drawable.ic_arrow_up_gray_16dp);
                } else {
                    tvMerchComment.setVisibility(View.VISIBLE);
                    ivMerchComment.setBackgroundResource(R.drawable.ic_arrow_down_gray_16dp);
                }
            } else if (id == R.id.ll_shopcar) {
                skipShopCartAct();

            } else if (id == R.id.rl_goods_description) {
                navigationIntent.setClass(MerchDetailActivity.this, MerchInstructionActivity.class);
                // The images are copied into an ArrayList because putStringArrayListExtra accepts
                // only that type.
                ArrayList<String> imgUrl = new ArrayList<>();
                imgUrl.addAll(merchDetailModel.getImgUrl());
                navigationIntent.putStringArrayListExtra(INTENT_DATA, imgUrl);
                startActivity(navigationIntent);
            } else if (id == R.id.rl_dalvivik_ensure) {
                navigationIntent.setClass(MerchDetailActivity.this, DalvivikPromiseActivity.class);
                startActivity(navigationIntent);
            } else if (id == R.id.btn_good_add) {
                // Asks the server for the current selling window before opening the quantity
                // popup. The status label and button are refreshed from the reply in both
                // outcomes.
                SellingTimeHelper.requestSellingTime(merchId, new ResultObserver<SellingTimeRes>() {
                    @Override
                    protected void onUnexpectedResult(SellingTimeRes response) {
                        ToastHelper.getInstance().showToast("添加失败");
                    }

                    @Override
                    protected void onExpectedResult(SellingTimeRes response) {
                        updateStatusText(response.getMerchStatus(), response.getSellingStartTime(), response.getSellingEndTime());
                        // Status 6 shows the formatted selling window as a toast instead of the
                        // popup. Any other expected status opens the popup, including statuses the
                        // detail load would have treated as empty.
                        if (NOT_IN_SALE_TIME.equals(response.getMerchStatus())) {
                            ToastHelper.getInstance().showToast(SellingTimeHelper.formatSellingTime(MerchDetailActivity.this, response));
                        } else {
                            MerchDetailActivity.this.showAddCar();
                        }

                    }
                });
            } else if (id == R.id.ll_favorite) {
                // notFavorited is true when the item is not favourited (see updateUI), so true
                // means add. The flag flips as soon as the request is sent and is restored if the
                // request fails.
                if (notFavorited) {
                    addFavourite(detailResponse.getNewMerchDetailModel());
                    notFavorited = false;
                } else {
                    delFavourite(detailResponse.getNewMerchDetailModel());
                    notFavorited = true;
                }
            } else if (id == R.id.iv_coupon_more) {
                // Fetches the claimable coupon list; the popup opens only when the list is
                // non-empty.
                getActivityListWithMerch();
            } else if (id == R.id.ll_fullback) {
                // Token, session id and user id are read from the provider at click time, so the
                // URL reflects the current login rather than the one held at load.
                String baseUrl = getFullbackUrl(fullbackBaseUrl, MerchApiProvider.getInstance().getToken()
                        , MerchApiProvider.getInstance().getSessionId()
                        , merchId, shopType
                        , areaCode, MerchApiProvider.getInstance().getUserId());
                WebFullbackActivity.startSelf(MerchDetailActivity.this, "活动详情", baseUrl);
            }
        }
    };

    /**
     * 商品详情入口
     *
     * @param commodityId 商品id
     */
    public static void startSelf(Context context, String commodityId) {
        // The id travels as the "merchandiseId" extra, which getMerchInfo reads on each load.
        Intent intent = new Intent(context, MerchDetailActivity.class);
        intent.putExtra("merchandiseId", commodityId);
        context.startActivity(intent);
    }

    private String getFullbackUrl(String fullbackBaseUrl, String token, String jsessionid, String merchId,
                                  String shopType, String areaCode, String userId) {

        // Joins the values in a fixed order as plain text. Example: base "B", token "t", session
        // "s", merch "9", shop type "1" and user "u" give
        // "B?token=t&jsessionid=s&goodsId=9&shopType=1&buyerId=u".
        return fullbackBaseUrl + "?token=" + token
                + "&jsessionid=" + jsessionid
                + "&goodsId=" + merchId
                + "&shopType=" + shopType
                + "&buyerId=" + userId
                ;
    }

    /**
     * The token is read fresh on each call and sent together with the current merchId.
     */
    private void getActivityListWithMerch() {
        String token = MerchApiProvider.getInstance().getToken();
        MerchApiProvider.getInstance().getApi().getActivityListWithMerch(new GetWithMerchReq(token, merchId))
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<ObtainDealersCouponListRes>(this) {
                    @Override
                    protected void onUnexpectedResult(ObtainDealersCouponListRes obtainDealersCouponListRes) {
                        ToastHelper.getInstance().showToast("获取失败");
                    }

                    @Override
                    protected void onExpectedResult(ObtainDealersCouponListRes obtainDealersCouponListRes) {
                        List<ActivityEntity> activityEntityList = obtainDealersCouponListRes.getActivityList();
                        // A null list and an empty list both count as no coupons: the label
                        // changes and a toast repeats the same text.
                        if (activityEntityList == null || activityEntityList.isEmpty()) {
                            tvCoupon.setText("暂无可领优惠券");
                            ToastHelper.getInstance().showToast("暂无可领优惠券");
                        } else {
                            // The format string receives the list size as a string; for example,
                            // three activities fill in "3".
                            tvCoupon.setText(
                                    String.format(getResources().getString(R.string.mec_dl_goods_info_couponcnt), activityEntityList.size() + ""));
                            showCouponObtainPopup(activityEntityList);
                        }
                    }
                });
    }


    private void showCouponObtainPopup(List<ActivityEntity> activityEntityList) {
        // ARouter's inject runs the generated injector for this activity, which assigns the field
        // from the route before it is used on the next line.
        if (marketingProviderService == null) {
            ARouter.getInstance().inject(this);
        }
        // The service builds the popup from the activity list serialized to JSON. The popup is
        // centred and pushed down by the status bar height.
        PopupWindow couponObtainPopUpView = marketingProviderService.getCouponObtainPopupView(this, JsonUtil.toJson(activityEntityList));
        couponObtainPopUpView.showAtLocation(rootView, Gravity.CENTER, 0, DensityUtil.getStatusBarHeight(this));
        // Closing the popup triggers a new coupon-count request, so the label is refreshed from
        // the server after every coupon popup.
        couponObtainPopUpView.setOnDismissListener(this::getBenefitCntWithMerch);
    }

    private void getBenefitCntWithMerch() {
        String token = MerchApiProvider.getInstance().getToken();
        MerchApiProvider.getInstance().getApi().getBenefitCntWithMerch(new GetWithMerchReq(token, merchId))
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<GetBenefitCntWithMerchRes>() {
                    @Override
                    protected void onUnexpectedResult(GetBenefitCntWithMerchRes getWithMerchRes) {
                    }

                    @Override
                    protected void onExpectedResult(GetBenefitCntWithMerchRes getWithMerchRes) {
                        String activityCnt = getWithMerchRes.getActivityCnt();
                        // An empty count, or one that DecimalCalculator compares as equal to 0,
                        // shows the no-coupon text. Otherwise the raw count string is formatted
                        // into the label.
                        if (TextUtils.isEmpty(activityCnt) || DecimalCalculator.ofString(activityCnt).compareTo(0) == 0) {
                            tvCoupon.setText("暂无可领优惠券");
                        } else {
                            tvCoupon.setText(
                                    String.format(getResources().getString(R.string.mec_dl_goods_info_couponcnt), getWithMerchRes.getActivityCnt()));
                        }

                    }
                });
    }

    /**
     * 跳转到购物车
     */
    private void skipShopCartAct() {
        MecRouter.navigateToShoppingCart(this);
    }

    private void showAddCar() {
        // Centres the popup below the status bar and animates the window alpha from 1.0 to 0.5.
        // The popup's dismiss listener animates it back.
        pwAddCar.showAtLocation(rootView, Gravity.CENTER, 0, DensityUtil.getStatusBarHeight(this));
        UiUtils.animateWindowAlpha(this, 200, 1.0f, 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initArgs starts the requests, because the callbacks write
        // straight into them.
        setContentView(R.layout.mec_activity_merch_detail);
        initViews();
        initArgs();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent reruns all three requests only when it carries "refresh" set to
        // true. The merch id is still read from getIntent(), which this method leaves unchanged.
        boolean isFULLINFORETURN = intent.getBooleanExtra("refresh", false);
        if (isFULLINFORETURN) {
            callHttpApi();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call made from initArgs, so the receiver is removed with
        // the activity.
        unregisterReceiver(broadcastReceiver);
    }

    @RequiresApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null until checkPermission has run at least once; results arriving before that are not
        // forwarded.
        if (permissionManager != null) {
            permissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banner autoplay runs only while the activity is in the foreground: it stops here and
        // restarts in onResume.
        bannerView.stopAutoPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bannerView.startAutoPlay();
    }

    /**
     * 初始化各控件
     */
    private void initViews() {
        llPromotionParent = (LinearLayout) findViewById(R.id.ll_promotion_parent);
        llFullback = (LinearLayout) findViewById(R.id.ll_fullback);
        llFullbackParent = (LinearLayout) findViewById(R.id.ll_fullback_parent);
        llFullbackDetail = (LinearLayout) findViewById(R.id.ll_fullback_detail);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvProSlogan = (TextView) findViewById(R.id.tv_promotion_slogan);
        tvSupportWay = (TextView) findViewById(R.id.tv_support_way);
        tvDeliveryWayInfo = (TextView) findViewById(R.id.tv_delivery_info);
        tvDalvivikPrice = (TextView) findViewById(R.id.tv_dalvivik_price);
        tvRetailPrice = (TextView) findViewById(R.id.tv_retail_price);
        tvPromotionTip = (TextView) findViewById(R.id.tv_promotion_tip);
        tvSpecification = (TextView) findViewById(R.id.tv_specification);
        tvMerchComment = (TextView) findViewById(R.id.tv_merch_comment);
        txtGoodsState = (TextView) findViewById(R.id.tv_goods_status);
        tvSpecifications = (TextView) findViewById(R.id.tv_specifications);
        tvStandard = (TextView) findViewById(R.id.tv_standard);
        tvFavorite = (TextView) findViewById(R.id.tv_favorite);
        tvCoupon = (TextView) findViewById(R.id.tv_coupon);
        tvMinDeliveryAmt = (TextView) findViewById(R.id.tv_min_delivery_amt);
        tvCodSupport = (TextView) findViewById(R.id.tv_cod_support);
        tvServiceTel = (TextView) findViewById(R.id.tv_service_tel);
        llDalvivikPrice = (LinearLayout) findViewById(R.id.ll_dalvivik_price);
        llPromotionDetail = (LinearLayout) findViewById(R.id.ll_promotion_detail);
        llFavorite = (LinearLayout) findViewById(R.id.ll_favorite);
        llShopcar = (LinearLayout) findViewById(R.id.ll_shopcar);
        llShopcarBadge = (LinearLayout) findViewById(R.id.ll_shopcar_badge);
        llServiceTel = (LinearLayout) findViewById(R.id.ll_service_tel);
        rlPromotionInfo = (RelativeLayout) findViewById(R.id.rl_promotion_info);
        rlSpecification = (RelativeLayout) findViewById(R.id.rl_specification);
        llMerchComment = (LinearLayout) findViewById(R.id.ll_merch_comment);
        rlMerchComment = (RelativeLayout) findViewById(R.id.rl_merch_comment);
        rlGoodsDescription = (RelativeLayout) findViewById(R.id.rl_goods_description);
        rlDnaluEnsure = (RelativeLayout) findViewById(R.id.rl_dalvivik_ensure);
        rlEmptyView = (RelativeLayout) findViewById(R.id.rl_empty_view);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        ivSpecification = (ImageView) findViewById(R.id.iv_specification);
        ivMerchComment = (ImageView) findViewById(R.id.iv_merch_comment);
        ivBannerDefault = (ImageView) findViewById(R.id.iv_banner_default);
        ivFavorite = (ImageView) findViewById(R.id.iv_favorite);
        ivCouponMore = (ImageView) findViewById(R.id.iv_coupon_more);
        btnGoodAdd = (Button) findViewById(R.id.btn_good_add);
        bannerView = (BannerView) findViewById(R.id.bv_banner);
        rootView = (ViewGroup) findViewById(R.id.root_view);

        tvSalesmanTel = (TextView) findViewById(R.id.tv_salesman_tel);
        tvSalesmanName = (TextView) findViewById(R.id.tv_salesman_name);
        llSalesmanContainer = findViewById(R.id.ll_salesman_container);

        // The panel is created with the activity, and updateUI passes it each displayable model.
        promoPanel = new ActivityPromoPanel(this);
    }

    /**
     * Uses the context's registerReceiver rather than LocalBroadcastManager. The matching
     * unregisterReceiver in onDestroy is therefore needed.
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.dalnofen.dalvivik.broadcast.action.getShoppingcartCount");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 给各控件设置参数
     */
    private void initArgs() {
        // The requests start before the receiver is registered; a broadcast sent in that gap is
        // not received.
        callHttpApi();
        registerBoradcastReceiver();
    }

    /**
     * The three requests are independent, and each updates only its own views when it returns, in
     * whatever order they finish.
     */
    private void callHttpApi() {
        getMerchInfo();
        getShoppingCarCount();
        getBenefitCntWithMerch();
    }

    /**
     * 获取商品详情
     */
    private void getMerchInfo() {
        // Requires the launching intent to carry extras containing "merchandiseId", as startSelf
        // provides.
        merchId = getIntent().getExtras().getString("merchandiseId");
        MerchDetailReq request = new MerchDetailReq();
        request.setMerchId(merchId);
        request.setToken(MerchApiProvider.getInstance().getToken());

        MerchApiProvider.getInstance().getApi().getMerchandisesDetail(request)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<NewMerchDetailRes>(this) {
                    @Override
                    protected void onUnexpectedResult(NewMerchDetailRes response) {
                        ToastHelper.getInstance().showToast("商品详情数据获取失败");
                    }

                    @Override
                    protected void onExpectedResult(NewMerchDetailRes response) {
                        // Stored before updateUI because updateUI and its helpers read the model
                        // back from this field rather than from the argument.
                        detailResponse = response;
                        // The instruction images are replaced only when the detail image list is
                        // non-empty.
                        if (detailResponse.getNewMerchDetailModel().getDetailPicUrl() != null && detailResponse.getNewMerchDetailModel().getDetailPicUrl().size() >= 1) {
                            merchDetailModel.setImgUrl(detailResponse.getNewMerchDetailModel().getDetailPicUrl());
                        }
                        updateUI(detailResponse.getNewMerchDetailModel());
                    }
                });
    }

    /**
     * 获取购物车数量
     */
    private void getShoppingCarCount() {

        // The cart-count request carries only the session token.
        BaseReq request = new BaseReq();
        request.setToken(MerchApiProvider.getInstance().getToken());
        MerchApiProvider.getInstance().getApi().getShoppingCartCount(request)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<ShoppingCartSizeRes>() {
                    @Override
                    protected void onUnexpectedResult(ShoppingCartSizeRes response) {
                        ToastHelper.getInstance().showToast(getString(R.string.mec_tips_get_shopcart_count_failed));
                    }

                    @Override
                    protected void onExpectedResult(ShoppingCartSizeRes response) {
                        // The badge is shown or hidden according to the returned size.
                        updateShopcarBadge(response.getShoppingCartSize());
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void updateUI(NewMerchDetailModel model) {
        // These three values are stored before the status check, so they are set even when the
        // page then shows as empty.
        areaCode = model.getPurchaseAreaCode();
        shopType = model.getStoreType();
        fullbackBaseUrl = model.getFullBackActivityUrl();
        // Statuses 2, 3 and 4 each show the empty view with their own message, hide the bottom bar
        // and return. This happens before any listener, banner or popup is set up.
        if (UNDER_STATUS.equals(model.getMerchStatus())) {//商品下架或不存在
            rlEmptyView.setVisibility(View.VISIBLE);
            tvEmpty.setText(R.string.mec_goods_shelves);
            findViewById(R.id.ll_bottombar).setVisibility(View.GONE);
            return;
        } else if (UNEXIST_STATUS.equals(model.getMerchStatus())) {
            rlEmptyView.setVisibility(View.VISIBLE);
            tvEmpty.setText(R.string.mec_good_unexist);
            findViewById(R.id.ll_bottombar).setVisibility(View.GONE);
            return;
        } else if (LOSE_STATUS.equals(model.getMerchStatus())) {
            rlEmptyView.setVisibility(View.VISIBLE);
            tvEmpty.setText(R.string.mec_good_losed);
            findViewById(R.id.ll_bottombar).setVisibility(View.GONE);
            return;
        } else {
            // Every other status, including out of stock and outside selling time, renders the
            // full page.
            rlEmptyView.setVisibility(View.GONE);
            findViewById(R.id.ll_bottombar).setVisibility(View.VISIBLE);
        }

        // Listeners are attached again on every displayable load; setting a listener replaces the
        // earlier one on each view.
        setLisetListener();
        initViewPager();
        initPopupViewAddCar(model);
        // Must run after setLisetListener: for out of stock it removes the add button's click
        // listener, which the call above has just set.
        updateStatusText(model.getMerchStatus(), model.getSellingStartTime(), model.getSellingEndTime());
        tvGoodsName.setText(model.getMerchName());
        // The slogan is only ever made visible here and never hidden again on a reload. The bundle
        // hint below behaves the same way.
        if (!TextUtils.isEmpty(model.getMerchPromotionInfo())) {
            tvProSlogan.setText(model.getMerchPromotionInfo());
            tvProSlogan.setVisibility(View.VISIBLE);
        }
        tvDeliveryWayInfo.setText("由 " + model.getSellerName() + " 负责销售及配送");
        String bundleHinText = DetailTextHelper.getBundleHintText(model.getMinDeliveryAmt(),
                model.getCombineSwitchFlag(), model.getCombineMinQuantity(), model.getMerchSpec());
        if (!TextUtils.isEmpty(bundleHinText)) {
            tvMinDeliveryAmt.setText(bundleHinText);
            tvMinDeliveryAmt.setVisibility(View.VISIBLE);
        }

        // A return flag of "0" or an empty flag hides the note; any other value shows the
        // non-return text.
        if ("0".equals(model.getReturnFlag()) || TextUtils.isEmpty(model.getReturnFlag())) {
            tvCodSupport.setVisibility(View.GONE);
        } else {
            tvCodSupport.setVisibility(View.VISIBLE);
            tvCodSupport.setText(R.string.mec_non_return);
        }
        if (TextUtils.isEmpty(model.getServerTel())) {
            llServiceTel.setVisibility(View.GONE);
        } else {
            llServiceTel.setVisibility(View.VISIBLE);
            tvServiceTel.setText(model.getServerTel());
            // The lambda captures this model, so the dialog shows the number from the load that
            // attached the listener.
            tvServiceTel.setOnClickListener(v -> onServiceTelClick(model, v));
        }

        setSalesManInfo(model);

        tvSupportWay.setText(DetailTextHelper.getDeliveryText(model.getSupportCod(), model.getCombineSwitchFlag()
                , model.getCombineSupportFlag()));
        // The price string is divided by 100 before display and then formatted by toFixedString;
        // for example, "1250" shows the value 12.5.
        tvDalvivikPrice.setText(DecimalCalculator.ofString(model.getDalvivikPrice()).divideByHundredScaled().toFixedString());
        tvSpecifications.setText("/" + model.getMerchSpec());
        llDalvivikPrice.setVisibility(View.VISIBLE);
        //设置原价
        tvRetailPrice.setText(getString(R.string.rmb_unit_label) + DecimalCalculator.ofString(model.getRetailPrice()).divideByHundredScaled().toFixedString());

        // Both containers are cleared first, so a reload rebuilds the rows instead of adding
        // duplicates.
        llPromotionDetail.removeAllViews();
        llFullbackDetail.removeAllViews();
        if (model.getPromotionList() != null && !model.getPromotionList().isEmpty()) {
            llPromotionParent.setVisibility(View.VISIBLE);
            // For example, two promotion strings give the tip "共2项促销" and two icon rows.
            tvPromotionTip.setText("共" + model.getPromotionList().size() + "项促销");
            tvPromotionTip.setVisibility(View.VISIBLE);
            for (String str : model.getPromotionList()) {
                createDetailArea(R.drawable.mec_icon_promotion, str, llPromotionDetail);
            }
            llPromotionDetail.setVisibility(View.VISIBLE);
        } else {
            llPromotionParent.setVisibility(View.GONE);
        }

        // A flag of "0" shows the fullback section. If that list is null, the section stays
        // visible but empty.
        if ("0".equals(model.getIsFullBack())) {
            llFullbackParent.setVisibility(View.VISIBLE);
            if (model.getFullBackActivityList() != null) {
                for (String str : model.getFullBackActivityList()) {
                    createDetailArea(R.drawable.mec_icon_fullback, str, llFullbackDetail);
                }
            }
        } else {
            llFullbackParent.setVisibility(View.GONE);
        }

        // getPropertyDesc also sets the specification field, so this call must come before the
        // conversion check further down.
        tvSpecification.setText(getPropertyDesc(detailResponse.getNewMerchDetailModel()));
        tvSpecification.setVisibility(View.VISIBLE);
        ivSpecification.setBackgroundResource(R.drawable.ic_arrow_down_gray_16dp);

        // The comment block is shown only when the comment is non-empty, and it starts collapsed
        // with the up arrow.
        if (!TextUtils.isEmpty(model.getMerchComment())) {
            ivMerchComment.setBackgroundResource(R.drawable.ic_arrow_up_gray_16dp);
            tvMerchComment.setText("备注信息：\n" + detailResponse.getNewMerchDetailModel().getMerchComment());
            llMerchComment.setVisibility(View.VISIBLE);
        }

        // A favourite flag of "0" means already favourited, so notFavorited is false and a click
        // will remove the favourite.
        if (model.getIsFavorite().equals("0")) {
            ivFavorite.setImageResource(R.drawable.mec_icon_goodinfo_add_collection_sel);
            tvFavorite.setText(getResources().getString(R.string.mec_good_is_favourite));
            tvFavorite.setTextColor(getResources().getColor(R.color.color_primary));
            notFavorited = false;
        } else {
            ivFavorite.setImageResource(R.drawable.mec_icon_goodinfo_add_collection_nor);
            tvFavorite.setText(getResources().getString(R.string.mec_good_no_favourite));
            tvFavorite.setTextColor(Color.GRAY);
            notFavorited = true;
        }

        // The hint appears only when both specs are present and differ. For example, spec "箱",
        // conversion "12" and specification "瓶" give "(1箱12瓶)".
        if (!TextUtils.isEmpty(specification) && !TextUtils.isEmpty(model.getMerchSpec()) && !model.getMerchSpec().equals(specification)) {
            tvStandard.setText("(" + "1" + model.getMerchSpec() + model.getUnitsConvertion() + specification + ")");
        }

        promoPanel.showModel(model);
    }

    /**
     * The manager is created on first call and kept, so permission results can be forwarded to it.
     * Once the call permission is granted, the number is called; if it is denied, the helper's
     * dialog offers the app settings.
     */
    private void checkPermission(final String serviceTel) {
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }
        // Only the phone-call permission is requested.
        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
        permissionManager.requestPermissions(this, new PermissionDialogHelper() {
            @Override
            protected PermissionType getPermissionType(List<String> deniedPermissions) {
                // The denial dialog is always typed as a phone-call request, whichever permissions
                // were denied.
                return PermissionType.CALLPHONE;
            }

            @Override
            public void onPermissionsGranted(List<String> grantedPermissions) {
                // Dials only once the permission has been granted.
                AppSettingsNavigator.callPhone(MerchDetailActivity.this, serviceTel);

            }
        }, Arrays.asList(permissions));
    }

    private void setLisetListener() {
        rlPromotionInfo.setOnClickListener(goodInfoClickListener);
        rlSpecification.setOnClickListener(goodInfoClickListener);
        rlMerchComment.setOnClickListener(goodInfoClickListener);
        rlGoodsDescription.setOnClickListener(goodInfoClickListener);
        rlDnaluEnsure.setOnClickListener(goodInfoClickListener);
        llFavorite.setOnClickListener(goodInfoClickListener);
        llShopcar.setOnClickListener(goodInfoClickListener);
        btnGoodAdd.setOnClickListener(goodInfoClickListener);
        ivCouponMore.setOnClickListener(goodInfoClickListener);
        llFullback.setOnClickListener(goodInfoClickListener);
    }

    /**
     * 图片
     */
    @SuppressLint("InlinedApi")
    private void initViewPager() {

        List<String> strList = new ArrayList<>();
        // A null or empty album hides the banner and shows the default image in its place.
        if (detailResponse.getNewMerchDetailModel().getAlbumPicUrl() != null && detailResponse.getNewMerchDetailModel().getAlbumPicUrl().size() >= 1) {
            strList.addAll(detailResponse.getNewMerchDetailModel().getAlbumPicUrl());
        }
        if (!strList.isEmpty()) {
            bannerView.setVisibility(View.VISIBLE);
            BannerImageAdapter bannerImageAdapter = new BannerImageAdapter(strList);
            // Album images use CENTER_INSIDE, so each whole picture fits inside the banner.
            bannerImageAdapter.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            bannerView.setAdapter(bannerImageAdapter);
            ivBannerDefault.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.GONE);
            ivBannerDefault.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 加入购物车弹窗
     */

    private void initPopupViewAddCar(final NewMerchDetailModel model) {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against rootView only for layout parameters; with attachToRoot set to false,
        // the view joins the window only when the popup shows.
        View popupView = inflater.inflate(R.layout.mec_popup_good_info, rootView, false);
        // 创建PopupWindow实例
        pwAddCar = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);

        // Setting a background drawable lets the focusable popup be dismissed by an outside touch
        // or by the back key.
        pwAddCar.setBackgroundDrawable(new BitmapDrawable());
        pwAddCar.setAnimationStyle(R.style.PopWinAnim);
        pwAddCar.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Animates the window alpha back from 0.5 to 1.0 whenever the popup closes, whichever way
        // it was closed.
        pwAddCar.setOnDismissListener(() ->
                UiUtils.animateWindowAlpha(MerchDetailActivity.this, 200, 0.5f, 1.0f)
        );
        NumEditText numEditText = (NumEditText) popupView
                .findViewById(R.id.ne_count);
        ImageView ivProduct = (ImageView) popupView.findViewById(R.id.iv_product);
        TextView tvProductName = (TextView) popupView.findViewById(R.id.tv_product_name);

        // requiredCount becomes both the editor's minimum and the minSaleCount checked at commit.
        // The starting value shown is minSaleNumber, or "1" when that is empty.
        final int requiredCount = DetailTextHelper.getRequiredCount(model.getCombineSwitchFlag(),
                model.getCombineSupportFlag(), model.getMinSaleNumber());
        numEditText.setDefaultCount(TextUtils.isEmpty(model.getMinSaleNumber()) ? "1" : model.getMinSaleNumber());
        numEditText.setMinCount(requiredCount);
        minSaleCount = requiredCount;

        ImageLoader2.getInstance().load(model.getPicUrl(), R.drawable.icon_dalvivik_logo_size200, ivProduct, 300);

        tvProductName.setText(model.getMerchName());
        //关闭Popup
        popupView.findViewById(R.id.iv_cancel).setOnClickListener(this::closeAddCarPopup);
        //加入购物车
        popupView.findViewById(R.id.btn_commit).setOnClickListener(v -> onAddCarCommit(numEditText, model, v));

        // A tap on the popup's root area also closes it.
        popupView.findViewById(R.id.pop_root).setOnClickListener(this::closeAddCarPopup);
    }

    final void closeAddCarPopup(View v) {
        // Does nothing if the popup is already closed. When it is open, the alpha is reset through
        // ClickUtil as well as through the dismiss listener.
        if (pwAddCar.isShowing()) {
            pwAddCar.dismiss();
            ClickUtil.restoreWindowAlpha(MerchDetailActivity.this);
        }
    }

    final void onAddCarCommit(NumEditText numEditText, NewMerchDetailModel model, View v) {
        String addCount = numEditText.getText().trim();

        if (TextUtils.isEmpty(addCount)) {
            ToastHelper.getInstance().showToast("请输入购买数量");
            return;
        }

        // For example, with minSaleCount 6 an input of "4" toasts "购买数量不能小于6" and sends nothing.
        if (Long.parseLong(addCount) < minSaleCount) {
            ToastHelper.getInstance().showToast("购买数量不能小于" + minSaleCount);
            return;
        }

        // The text is read from the editor again and passed on as a string.
        addGoodsToShoppingCar(model, numEditText.getText().trim());
    }

    /**
     * Removes the brackets for display and colours each bracketed part. Example: "满[100]减[10]"
     * shows as "满100减10". The first match starts at 1 with length 3, so 1 to 4 is coloured. The
     * second starts at 7 and shifts left by 2 to 5, so 5 to 7 is coloured.
     */
    private TextView renderText(String str) {
        TextView textView = new TextView(this);
        String promotionText = str.replace("[", "").replace("]", "");

        // sp only serves as the matcher's input. Offsets found in the bracketed text are shifted
        // so they fit the unbracketed ssp.
        SpannableString sp = new SpannableString(str);
        SpannableString ssp = new SpannableString(promotionText);

        // Matches a bracket pair whose content has no brackets of its own, so nested brackets
        // match only at the innermost pair.
        String regExp = "\\[([^\\[\\]]*)\\]";
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(sp);
        int time = 0;
        while (matcher.find()) {
            int start = matcher.start();
            // The length leaves out both bracket characters.
            int length = matcher.end() - start - 2;
            // 前面每个被去掉的方括号对使位置左移两位
            if (time != 0) {
                start -= time * 2;
            }
            ssp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_primary)), start
                    , length + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            time++;
        }
        textView.setText(ssp);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The margin and the text size are fixed; the 5 is in pixels and the 12 in sp.
        layoutParams.setMargins(5, 0, 0, 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private void createDetailArea(@DrawableRes int drawableResID, String str, ViewGroup parentView) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(drawableResID);
        // The icon is 12dp square with small pixel margins beside the text row created by
        // renderText.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(this, 12), DensityUtil.dpToPx(this, 12));
        params.setMargins(0, 5, 4, 0);
        imageView.setLayoutParams(params);
        LinearLayout linear = new LinearLayout(this);

        int paddingDp = getResources().getDimensionPixelSize(R.dimen.dp_4);
        linear.setPadding(0, paddingDp, 0, 0);
        linear.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linear.setOrientation(LinearLayout.HORIZONTAL);
        linear.addView(imageView);
        linear.addView(renderText(str));
        parentView.addView(linear);
    }

    private String getPropertyDesc(final NewMerchDetailModel model) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each property becomes name, separator string and value, with a newline between entries
        // but not after the last. If several names contain the packaging label, the last one sets
        // specification.
        int size = model.getPropertyList().size();
        for (int i = 0; i < size; i++) {
            Tuple<String, String> property = model.getPropertyList().get(i);
            if (property.getFirstValue().contains("包装规格")) {
                specification = property.getSecondValue();
            }
            stringBuilder.append(property.getFirstValue()).append(getString(R.string.mec_char_sign))
                    .append(property.getSecondValue());
            if (i != size - 1) {
                stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }


    /**
     * 加入购物车
     */
    private void addGoodsToShoppingCar(final NewMerchDetailModel model, String merchandiseCount) {
        // The shared request is filled from the model and the count string just before it is sent.
        shoppingCartRequest.setToken(MerchApiProvider.getInstance().getToken());
        shoppingCartRequest.setMerchId(model.getMerchId());
        shoppingCartRequest.setSellerId(model.getSellerId());
        shoppingCartRequest.setSellerName(model.getSellerName());
        shoppingCartRequest.setMerchCount(merchandiseCount);

        MerchApiProvider.getInstance().getApi().addShoppingCartNew(shoppingCartRequest)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<AddShoppingcartRes>(this) {
                    @Override
                    protected void onUnexpectedResult(AddShoppingcartRes response) {
                        String msg;
                        // Maps the reply's failure code to a message. Code 6 uses the selling
                        // times from the last loaded detail, not a fresh query.
                        switch (response.getSuccess()) {
                            case OUT_STATUS:
                                msg = getString(R.string.mec_add_shopping_cart_error_1);
                                break;
                            case UNDER_STATUS:
                                msg = getString(R.string.mec_add_shopping_cart_error_3);
                                break;
                            case LOSE_STATUS:
                                msg = getString(R.string.mec_add_shopping_cart_error_2);
                                break;
                            case UNEXIST_STATUS:
                                msg = getString(R.string.mec_add_shopping_cart_error_4);
                                break;
                            case NOT_IN_SALE_TIME:
                                msg = getString(R.string.mec_selling_time_between) + model.getSellingStartTime() + "-" + model.getSellingEndTime();
                                break;
                            default:
                                msg = getString(R.string.mec_tips_add_shopcart_failed);

                        }
                        ToastHelper.getInstance().showToast(msg);
                    }

                    @Override
                    protected void onExpectedResult(AddShoppingcartRes response) {

                        ToastHelper.getInstance().showToast(R.string.mec_add_shopping_cart_success);
                        // After success, the badge is refetched, the popup is closed with alpha
                        // restored, and then the local broadcast is sent.
                        getShoppingCarCount();

                        if (pwAddCar != null && pwAddCar.isShowing()) {
                            pwAddCar.dismiss();
                            ClickUtil.restoreWindowAlpha(MerchDetailActivity.this);
                        }
                        sendRefreshShopcarCntBroadCast();

                    }
                });
    }

    private void sendRefreshShopcarCntBroadCast() {
        // Sent through LocalBroadcastManager with a different action from the one this activity's
        // own receiver listens for.
        Intent intent = new Intent("cn.com.dalnofen.dalvivik.main.broadcast.action");
        intent.putExtra("EXTRA_GET_SHOPCARNUM", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void updateShopcarBadge(int badgeCount) {
        if (bdvViewShoppingCarCount == null) {
            bdvViewShoppingCarCount = new BadgeView(this, llShopcarBadge);
        }
        // CountFormat.formatCount formats the count with 99 as its limit argument. A count below 1
        // hides the badge and any other count shows it.
        bdvViewShoppingCarCount.setText(CountFormat.formatCount(badgeCount, 99));
        bdvViewShoppingCarCount.setBadgeMargin(0, 0);
        bdvViewShoppingCarCount.setBadgeBackgroundColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.badge_orange_deep));
        bdvViewShoppingCarCount.setTextSize(10);
        bdvViewShoppingCarCount
                .setText(CountFormat.formatCount(badgeCount, 99));
        if (badgeCount < 1) {
            bdvViewShoppingCarCount.hide();
        } else {
            bdvViewShoppingCarCount.show();
        }
    }

    /**
     * Code "2" in an unexpected reply is treated as already favourited: the icon and text switch
     * to the favourited state and notFavorited stays false. Any other code restores the
     * not-favourited state.
     */
    private void addFavourite(final NewMerchDetailModel model) {//添加收藏

        AddFavoriteReq request = new AddFavoriteReq();
        request.setToken(MerchApiProvider.getInstance().getToken());
        request.setMerchId(model.getMerchId());
        MerchApiProvider.getInstance().getApi().addFavourite(request)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<BaseRes>(this) {
                    @Override
                    protected void onUnexpectedResult(BaseRes response) {

                        String msg;
                        if (response.getSuccess().equals("2")) {
                            msg = getString(R.string.mec_good_info_has_save_shop_suceed_prompt);
                            ivFavorite.setImageResource(R.drawable.mec_icon_goodinfo_add_collection_sel);
                            tvFavorite.setText(getResources().getString(R.string.mec_good_is_favourite));
                        } else {
                            msg = getString(R.string.mec_good_info_save_shop_failed_prompt);
                            notFavorited = true;
                            ivFavorite.setImageResource(R.drawable.mec_icon_goodinfo_add_collection_nor);
                            tvFavorite.setText(getResources().getString(R.string.mec_good_no_favourite));
                        }
                        ToastHelper.getInstance().showToast(msg);
                    }

                    @Override
                    protected void onExpectedResult(BaseRes response) {

                        ToastHelper.getInstance().showToast(R.string.mec_good_info_save_shop_suceed_prompt);
                        ivFavorite.setImageResource(R.drawable.mec_icon_goodinfo_add_collection_sel);
                        tvFavorite.setText(getResources().getString(R.string.mec_good_is_favourite));
                        tvFavorite.setTextColor(getResources().getColor(R.color.color_primary));
                    }
                });
    }

    /**
     * The delete request takes a list, here holding only this merch id. On failure the favourited
     * state and the flag are put back.
     */
    private void delFavourite(final NewMerchDetailModel model) {//取消收藏
        DelFavoriteReq request = new DelFavoriteReq();
        request.setToken(MerchApiProvider.getInstance().getToken());
        List<String> merchandiseIdList = new ArrayList<>();
        merchandiseIdList.add(model.getMerchId());
        request.setMerchId(merchandiseIdList);

        MerchApiProvider.getInstance().getApi().delFavourite(request)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<BaseRes>(this) {
                    @Override
                    protected void onUnexpectedResult(BaseRes response) {

                        ivFavorite.setImageResource(R.drawable.mec_icon_goodinfo_add_collection_sel);
                        tvFavorite.setText(getResources().getString(R.string.mec_good_is_favourite));
                        notFavorited = false;

                        String msg = getString(R.string.mec_good_info_del_shop_failed_prompt);
                        ToastHelper.getInstance().showToast(msg);
                    }

                    @Override
                    protected void onExpectedResult(BaseRes response) {
                        ToastHelper.getInstance().showToast(R.string.mec_good_info_del_shop_suceed_prompt);
                        ivFavorite.setImageResource(R.drawable.mec_icon_goodinfo_add_collection_nor);
                        tvFavorite.setText(getResources().getString(R.string.mec_good_no_favourite));
                        tvFavorite.setTextColor(Color.GRAY);
                    }
                });

    }

    /**
     * 设置业务员信息
     */
    private void setSalesManInfo(final NewMerchDetailModel model) {
        String salesManName = model.getSalesManName();
        String salesManTel = model.getSalesManTel();
        // The salesman row appears only when both the name and the phone are present; otherwise it
        // is hidden.
        if (TextUtils.isEmpty(salesManName) || TextUtils.isEmpty(salesManTel)) {
            llSalesmanContainer.setVisibility(View.GONE);
            return;
        }
        llSalesmanContainer.setVisibility(View.VISIBLE);
        tvSalesmanName.setText(getString(R.string.mec_salesman) + salesManName + ":");
        tvSalesmanTel.setText(salesManTel);
        llSalesmanContainer.setOnClickListener(v -> onSalesManClick(salesManTel, v));
    }

    /**
     * 显示拨打电话对话框
     */
    private void showCallDialog(Activity activity, final String phonenum) {
        // Salesman path: the dialog shows the number, and its call button dismisses the dialog
        // before checking the phone permission.
        CustomDialog dialog = new TypedDialog.ZddDialog(activity)
                .setMessage(phonenum)
                .setNegativeButton(R.string.cancel_half_space, MerchDetailActivity::dismissDialog)
                .setPositiveButton(R.string.call, (dialogInterface, which) -> onCallConfirm(phonenum, dialogInterface, which))
                .create();
        dialog.show();
        // The shown dialog is also passed to VdsAgent.showDialog.
        VdsAgent.showDialog(dialog);
    }

    final void onCallConfirm(String phonenum, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        checkPermission(phonenum);
    }

    final void onServiceTelClick(NewMerchDetailModel model, View v) {
        CustomDialog dialog = new TypedDialog.ZddDialog(this)
                .setMessage(model.getServerTel())
                .setNegativeButton(R.string.cancel_half_space, MerchDetailActivity::dismissDialog)
                .setPositiveButton(R.string.confirm_half_space, (dialogInterface, which) -> onServiceTelConfirm(model, dialogInterface, which))
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    final void onServiceTelConfirm(NewMerchDetailModel model, DialogInterface dialogInterface, int which) {
        // The service-phone path checks the permission first and then dismisses the dialog, the
        // reverse of onCallConfirm.
        checkPermission(model.getServerTel());
        dialogInterface.dismiss();
    }

    /**
     * Static, with the listener's signature, so both dialogs can pass it as a method reference for
     * their cancel buttons.
     */
    static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    final void onSalesManClick(String salesManTel, View v) {
        showCallDialog(this, salesManTel);
    }

    /**
     * 状态码：0货源充足 1暂时缺货 2已下架 3已失效 4不存在 6不在销售时间内
     */
    private void updateStatusText(String statusCode, String startTime, String endTime) {
        // A null code hides the status label and leaves the button as it is.
        if (statusCode != null) {
            txtGoodsState.setVisibility(View.VISIBLE);
            if (statusCode.equals(SUCCESS)) {
                txtGoodsState.setText("货源充足");
                btnGoodAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_18));
                btnGoodAdd.setText(R.string.mec_good_info_add_to_shopping_cart);

            } else if (statusCode.equals(OUT_STATUS)) {
                txtGoodsState.setText("暂时缺货");
                btnGoodAdd.setText("缺" + getString(R.string.half_space) + "货");
                btnGoodAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_18));
                // With the listener cleared, tapping the button does nothing until a later
                // updateUI attaches it again.
                btnGoodAdd.setOnClickListener(null);
            } else if (statusCode.equals(UNDER_STATUS)) {//下架
                // Codes 2 to 4 change only the label. updateUI returns before reaching here for
                // them, but the selling-time reply can still pass them in.
                txtGoodsState.setText("已下架");
            } else if (statusCode.equals(LOSE_STATUS)) {//失效
                txtGoodsState.setText("商品已失效");
            } else if (statusCode.equals(UNEXIST_STATUS)) {//不存在
                txtGoodsState.setText("商品不存在");
            } else if (NOT_IN_SALE_TIME.equals(statusCode)) {
                txtGoodsState.setVisibility(View.GONE);
                // The selling window is shown on the button itself, with a line break and a
                // smaller text size.
                String text = getString(R.string.mec_selling_time_between) + "\n" + startTime + "-" + endTime;
                btnGoodAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_14));
                btnGoodAdd.setText(text);
            } else {
                // Unknown codes hide the label and leave the button unchanged.
                txtGoodsState.setVisibility(View.GONE);
            }
        } else {
            txtGoodsState.setVisibility(View.GONE);
        }

    }
}
