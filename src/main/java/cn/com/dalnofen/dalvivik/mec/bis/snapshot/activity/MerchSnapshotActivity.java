/*
 * Shows a read-only snapshot of one merchandise line from an order, fetched from the server by
 * order id and merchandise id taken from the launching Intent. onCreate first binds the views and
 * runs every setter with a null model to draw placeholder labels, then sends the snapshot request.
 * On success, setData runs the same setters with the real model, attaches click listeners, loads
 * the cover image and keeps the album URLs. Clicks either open the detail, instruction or promise
 * screens, or expand and collapse the specification text.
 */
package cn.com.dalnofen.dalvivik.mec.bis.snapshot.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.Tuple;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.DalvivikPromiseActivity;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchDetailActivity;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchInstructionActivity;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.OrderMerchSnapshotReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.OrderMerchSnapshotRes;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalvivik.lib.image.ImageLoader2;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * Registers this screen with ARouter under this path, so it can be opened by path as well as by
 * class.
 */
@Route(path = "/merch/snapshot")
public class MerchSnapshotActivity extends DalvivikBaseActivity implements View.OnClickListener {

    /**
     * Extra key under which the album picture URLs are handed to MerchInstructionActivity.
     */
    private static final String INTENT_DATA = "data";
    /**
     * Extra key under which the merchandise id is handed to MerchDetailActivity.
     */
    private static final String REQUEST_ID = "merchandiseId";
    private TextView mTvGoodsNum;
    private TextView mTvGoodsInfo;
    private ImageView mIvCover;
    private TextView mTvPrice;
    private TextView mTvNum;
    private TextView mTvDelivery;
    private TextView mTvReviewGoodsInfo;
    private TextView mTvSpecificationLayout;
    private TextView mTvSpecification;
    private View mLine;
    /**
     * Read from the Intent in initData; sent as the request's merchId and later passed to the
     * detail screen.
     */
    private String mGoodsNum;
    /**
     * Stays null until a snapshot is loaded, so the describe click sends no URL list before that.
     */
    private ArrayList<String> mUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mec_activity_merch_snapshot);
        // initViews must come first: the setters and the async callback started in initData write
        // into the view fields it assigns.
        initViews();
        initData();
    }

    private void initData() {
        mGoodsNum = getIntent().getStringExtra("small_order_shop_num");
        String orderId = getIntent().getStringExtra("small_order_P_key");

        OrderMerchSnapshotReq req = new OrderMerchSnapshotReq();
        req.setToken(MerchApiProvider.getInstance().getToken());
        // A missing order id is sent as an empty string, while the merchandise id is sent exactly
        // as read from the Intent, possibly null.
        req.setOrderNo(TextUtils.isEmpty(orderId) ? "" : orderId);
        req.setMerchId(mGoodsNum);

        // ResultObserver routes the response to one of two callbacks; on the unexpected path only
        // a toast appears and the placeholder views stay as they are.
        MerchApiProvider.getInstance().getApi()
                .getSnapShot(req)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<OrderMerchSnapshotRes>() {

                    @Override
                    protected void onUnexpectedResult(OrderMerchSnapshotRes res) {
                        ToastHelper.getInstance().showToast("获取商品快照失败");
                    }

                    @Override
                    protected void onExpectedResult(OrderMerchSnapshotRes res) {
                        setData(res.getMerchSnapshot());
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void setData(OrderMerchSnapshotRes.OrderMerchSnapshotModel model) {
        // With no snapshot model the placeholders remain and setListener is never reached, so the
        // ensure, describe and specification views stay unclickable.
        if (model == null) {
            return;
        }

        setListener();
        setGoodsNum(model);
        setGoodsInfo(model);
        // The unit price string is converted through DecimalCalculator and prefixed with the
        // currency-unit string resource before being formatted into the price label.
        setPriceAndColor(getResources().getString(R.string.rmb_unit_label) + cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator.ofString(model.getUnitPrice()).divideByHundredScaled().toFixedString());
        setGoodsCounts(model);
        setDelivery(model);
        setReviewGoodsInfo(model);
        setLayoutAndArrow(model);

        // The logo drawable resource is passed together with the picture URL and the target
        // ImageView.
        ImageLoader2.getInstance().load(model.getPicUrl(), cn.com.dalnofen.dalvivik.mec.R.drawable.icon_dalvivik_logo_size200, mIvCover);

        // Copied into an ArrayList because putStringArrayListExtra in onClick accepts only that
        // type.
        mUrls = new ArrayList<>();
        mUrls.addAll(model.getAlbumPicUrl());
    }

    private void setListener() {
        findViewById(R.id.tv_ensure).setOnClickListener(this);
        findViewById(R.id.tv_describe).setOnClickListener(this);
        mTvSpecificationLayout.setOnClickListener(this);
    }

    /**
     * Joins each property tuple as first value, separator string, second value, one tuple per line
     * with no trailing newline; e.g. (Color, Red) and (Size, L) give "Color<sep>Red\nSize<sep>L".
     * A null or empty list yields "", which setLayoutAndArrow treats as nothing to show.
     */
    private String getPropertyDesc(OrderMerchSnapshotRes.OrderMerchSnapshotModel model) {
        if (model.getPropertyList() == null || model.getPropertyList().isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < model.getPropertyList().size(); i++) {
            Tuple<String, String> tuple = model.getPropertyList().get(i);
            builder.append(tuple.getFirstValue());
            builder.append(getString(R.string.mec_char_sign));
            builder.append(tuple.getSecondValue());
            if (i != model.getPropertyList().size() - 1) {
                builder.append("\n");
            }
        }

        return builder.toString();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Forwards the click to the GrowingIO analytics agent before it is handled here.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_review_goods_info) {
            Intent intent = new Intent(this, MerchDetailActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an instance of the target already in the task is
            // reused and everything above it is cleared, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(REQUEST_ID, mGoodsNum);
            startActivity(intent);
        } else if (id == R.id.tv_specification_layout) {
            controlViews();
        } else if (id == R.id.tv_describe) {
            Intent intent = new Intent(this, MerchInstructionActivity.class);
            // Skipped while no snapshot has loaded, so the instruction screen then receives no
            // "data" extra.
            if (mUrls != null) {
                intent.putStringArrayListExtra(INTENT_DATA, this.mUrls);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (id == R.id.tv_ensure) {
            Intent intent = new Intent(this, DalvivikPromiseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Toggles the specification text and its divider together; the arrow points up when collapsed
     * and down when expanded, the same pairing setLayoutAndArrow uses for the initial state.
     */
    private void controlViews() {
        if (mTvSpecification.getVisibility() == View.VISIBLE) {
            mTvSpecification.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            Drawable drawable = getDrawable_(cn.com.dalnofen.dalvivik.mec.R.drawable.ic_arrow_up_gray_16dp);
            // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set
            // to the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSpecificationLayout.setCompoundDrawables(null, null, drawable, null);
        } else {
            mTvSpecification.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            Drawable drawable = getDrawable_(cn.com.dalnofen.dalvivik.mec.R.drawable.ic_arrow_down_gray_16dp);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSpecificationLayout.setCompoundDrawables(null, null, drawable, null);
        }
    }


    private Drawable getDrawable_(int drawableId) {
        // Context.getDrawable exists only from API 21 (Lollipop), so older devices fall back to
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return this.getResources().getDrawable(drawableId);
        } else {
            return this.getDrawable(drawableId);
        }
    }

    private void initViews() {
        mTvGoodsNum = (TextView) findViewById(R.id.tv_goods_num);
        mTvGoodsInfo = (TextView) findViewById(R.id.tv_goods_info);
        mIvCover = (ImageView) findViewById(R.id.iv_cover);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mTvDelivery = (TextView) findViewById(R.id.tv_delivery);
        mTvReviewGoodsInfo = (TextView) findViewById(R.id.tv_review_goods_info);
        mTvSpecificationLayout = (TextView) findViewById(R.id.tv_specification_layout);
        mTvSpecification = (TextView) findViewById(R.id.tv_specification);
        mLine = findViewById(R.id.line);
        // Each setter is called with null so the labels show their empty or placeholder state
        // while the request is in flight.
        setGoodsNum(null);
        setGoodsInfo(null);
        setPriceAndColor(null);
        setGoodsCounts(null);
        setDelivery(null);
        setReviewGoodsInfo(null);
        setLayoutAndArrow(null);
    }

    private void setGoodsNum(OrderMerchSnapshotRes.OrderMerchSnapshotModel model) {
        if (model !=null && !TextUtils.isEmpty(model.getMerchNo())) {
            mTvGoodsNum.setText(String.format(getString(R.string.mec_look_for_shop_photo_num), model.getMerchNo()));
        } else {
            // A single space fills the format slot, so the label text still appears when no
            // merchandise number is known.
            mTvGoodsNum.setText(String.format(getString(R.string.mec_look_for_shop_photo_num), " "));
        }
    }

    private void setGoodsInfo(OrderMerchSnapshotRes.OrderMerchSnapshotModel model) {
        if (model != null && !TextUtils.isEmpty(model.getMerchName())) {
            mTvGoodsInfo.setText(model.getMerchName());
            mTvGoodsInfo.setVisibility(View.VISIBLE);
        } else {
            mTvGoodsInfo.setVisibility(View.GONE);
        }
    }

    private void setPriceAndColor(String price) {

        // A null or empty price, as passed from initViews, leaves the amount part of the label
        // blank.
        String buyPrice = TextUtils.isEmpty(price) ? "" : price;

        String info = String.format(getString(R.string.mec_look_for_shop_photo_buy_price), buyPrice);

        SpannableStringBuilder builder = new SpannableStringBuilder(info);

        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);

        // Colors characters 0 to 4 (end exclusive) black and leaves the rest in the TextView's own
        // color; the formatted label must be at least five characters long or setSpan throws.
        builder.setSpan(blackSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvPrice.setText(builder);
    }

    private void setGoodsCounts(OrderMerchSnapshotRes.OrderMerchSnapshotModel model) {
        // The outer ternary covers the whole concatenation: a null model gives "", otherwise count
        // and spec are appended, each null part becoming "". For example count 2 and spec "box"
        // give "2box", while both null give "" and the placeholder branch runs.
        String counts = model == null ? "" : (model.getMerchCount() == null ? "" : String.valueOf(model.getMerchCount()))
                + (model.getMerchSpec() == null ? "" : String.valueOf(model.getMerchSpec()));
        if (model != null && !TextUtils.isEmpty(counts)) {
            mTvNum.setText(String.format(getString(R.string.mec_look_for_shop_photo_buy_num), counts));
        } else {
            mTvNum.setText(String.format(getString(R.string.mec_look_for_shop_photo_buy_num), " "));
        }
    }

    private void setDelivery(OrderMerchSnapshotRes.OrderMerchSnapshotModel model) {
        if (model != null && !TextUtils.isEmpty(model.getSellerName())) {
            mTvDelivery.setText(model.getSellerName());
            mTvDelivery.setVisibility(View.VISIBLE);
        } else {
            mTvDelivery.setVisibility(View.GONE);
        }
    }

    private void setReviewGoodsInfo(OrderMerchSnapshotRes.OrderMerchSnapshotModel model) {
        // The null call from initViews leaves whatever text the layout defines.
        if(model ==null){
            return;
        }
        // Only "0" blocks the detail link; any other value, null included, shows the look-detail
        // text and is the only path that makes this view clickable.
        if ("0".equals(model.getCanShowMerchDetail())) {
            mTvReviewGoodsInfo.setText(getString(R.string.mec_look_for_shop_photo_cannot_look));
        } else {
            mTvReviewGoodsInfo.setText(getString(R.string.mec_look_for_shop_photo_look_detail));
            mTvReviewGoodsInfo.setOnClickListener(this);
        }
    }

    private void setLayoutAndArrow(OrderMerchSnapshotRes.OrderMerchSnapshotModel model) {

        // A non-empty property description starts expanded with a down arrow; otherwise the text
        // and divider are hidden and the arrow points up.
        if (model != null && !TextUtils.isEmpty(getPropertyDesc(model))) {
            mTvSpecification.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mTvSpecification.setText(getPropertyDesc(model));
            Drawable drawable = getDrawable_(cn.com.dalnofen.dalvivik.mec.R.drawable.ic_arrow_down_gray_16dp);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSpecificationLayout.setCompoundDrawables(null, null, drawable, null);
        } else {
            mTvSpecification.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            Drawable drawable = getDrawable_(cn.com.dalnofen.dalvivik.mec.R.drawable.ic_arrow_up_gray_16dp);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSpecificationLayout.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
