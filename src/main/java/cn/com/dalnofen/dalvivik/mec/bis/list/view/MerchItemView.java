/*
 * Fills one product row of a list from a BaseMerchListBean: the picture with its corner badges,
 * the name, the promotion text, a styled price line, the seller name, two icons and an add-to-cart
 * button whose look depends on the list kind and the product status. initView inflates the layout
 * into this horizontal LinearLayout once and caches the child views. bindMerchInfo then writes the
 * fields for each product and uses getSpannable to build the price text. The cart button's click
 * handling comes from outside through bindPurchaseAction, and setMerchState can restate the
 * button's status later.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.detail.view.CornerImageView;
import cn.com.dalnofen.dalvivik.mec.bis.detail.view.HomeAddShopcarButton;
import cn.com.dalnofen.dalvivik.mec.bis.list.ListKind;
import cn.com.dalnofen.dalvivik.mec.entity.bean.BaseMerchListBean;

/**
 * 商品列表项显示
 */

public class MerchItemView extends LinearLayout {

    private CornerImageView civMerchPic;
    private TextView tvMerchName;
    private TextView tvPromotionInfo; //促销信息
    private TextView tvMerchPrice;
    private ImageView ivPromotion;
    private ImageView ivEnvelop;
    private HomeAddShopcarButton hasbPurchaseView;
    private TextView tvCompanyInfo;

    public MerchItemView(Context context) {
        this(context,null);
    }

    public MerchItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once whichever constructor creates
     * the view.
     */
    public MerchItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    private void initView(Context context){
        LayoutInflater inflater= LayoutInflater.from(context);
        // With attachToRoot set to true, inflate returns this view itself, so the lookups below
        // search the children just attached to it.
        View children = inflater.inflate(R.layout.mec_view_merch_info,this,true);
        setOrientation(HORIZONTAL);

        civMerchPic = (CornerImageView) children.findViewById(R.id.civ_good_pic);
        tvMerchName = (TextView) children.findViewById(R.id.tv_product_name);
        tvPromotionInfo = (TextView) children.findViewById(R.id.tv_promotion);
        tvMerchPrice = (TextView) children.findViewById(R.id.tv_goods_price);
        ivPromotion = (ImageView) children.findViewById(R.id.iv_cuxiao);
        ivEnvelop = (ImageView) children.findViewById(R.id.iv_hbao);
        hasbPurchaseView = (HomeAddShopcarButton) children.findViewById(R.id.jscb_car);
        tvCompanyInfo = (TextView) children.findViewById(R.id.tv_company);

    }


    /**
     * 设置添加购物车按钮的回调
     */
    public void bindPurchaseAction(View.OnClickListener onClickListener){
        // The listener goes on the cart button only; whether the button is visible is decided
        // separately by bindMerchInfo and setMerchState.
        hasbPurchaseView.setOnClickListener(onClickListener);
    }

    /**
     * Can be called again on the same view for another product. Fields behind an emptiness check
     * keep their previous content when the product's value is empty: an empty name leaves the old
     * name and promotion text, and an empty price leaves the old price text.
     */
    public void bindMerchInfo(BaseMerchListBean product, ListKind analyticKind){
        //显示图片
        String fullUrl = product.getPicUrl();
        civMerchPic.loadImg(fullUrl);
        // The same isPromotion value also drives the promotion icon further down, where "0" makes
        // it visible.
        civMerchPic.setRightState(product.getIsPromotion()); //右上角是否显示‘促销’
        if (analyticKind == ListKind.recommended){
            // The recommended list always shows the corner ("0"), whatever the product's own flag.
            civMerchPic.setLeftState("0");  //推荐列表左上角始终显示
        }else {
            civMerchPic.setLeftState(product.getIsRecommended());
        }
        //显示商品名称  注意：背景透明
        if (!TextUtils.isEmpty(product.getMerchName())){
            tvMerchName.setText(product.getMerchName());
            tvMerchName.setBackgroundColor(Color.TRANSPARENT);

            //显示商品促销信息
            tvPromotionInfo.setText(product.getGoodsPromotionInfo());
            tvPromotionInfo.setBackgroundColor(Color.TRANSPARENT);
        }
        String dalvivikPriceStr = null;
        int dalvivikPriceEndIndex = 0;
        if (!TextUtils.isEmpty(product.getDalvivikPrice())){
            //显示商品价格  格式为"¥ 价格/规格"
            String priceValue = DecimalCalculator.ofString(product.getDalvivikPrice()).divideByHundredScaled().toFixedString();

            // Worked example for these two lines: if priceValue is "12.50" and the spec is "box",
            // the text is "¥ 12.50/box". The end index is 7, the length of "¥ 12.50", so only
            // "/box" falls in the trailing smaller span.
            dalvivikPriceStr = "¥ "+priceValue+"/"+product.getMerchSpec();
            dalvivikPriceEndIndex = ("¥ "+priceValue).length();
            tvMerchPrice.setText(getSpannable(dalvivikPriceStr,dalvivikPriceEndIndex,getContext().getResources().getColor(R.color.color_primary)));
        }


        //显示促销图标
        String isPromotion = product.getIsPromotion();
        // Only the exact string "0" shows the icon; any other value hides it.
        ivPromotion.setVisibility(isPromotion.equals("0")? View.VISIBLE:View.GONE);

        // Undercarriage rows hide the cart button and redraw the price in black from the string
        // and index computed above, replacing the primary-colour version set earlier. Other kinds
        // touch the button only when a status is present.
        if (analyticKind == ListKind.undercarriage){
            hasbPurchaseView.setVisibility(GONE);
            tvPromotionInfo.setTextColor(Color.BLACK);
            tvMerchPrice.setText(getSpannable(dalvivikPriceStr, dalvivikPriceEndIndex,Color.BLACK));
        } else if(!TextUtils.isEmpty(product.getMerchStatus())){
            setMerchState(product.getMerchStatus());
        }
        //显示企业信息
        tvCompanyInfo.setText(product.getSellerName());

        //判断显示信封图标
        if ("0".equals(product.getIsFullBack())){
            // Because the check compares from the "0" literal, a null flag falls to the else
            // branch and hides the envelope.
            ivEnvelop.setVisibility(View.VISIBLE);
        }else {
            ivEnvelop.setVisibility(GONE);
        }

    }

    /**
     * Expects text laid out as "¥ " + price + rest, with dalvivikPriceEndIndex >= 2 and within the
     * text. The color covers 0..end. The price digits from index 2 are 18dp, the "¥" is 12dp and
     * the part after the price is 14dp.
     */
    private Spannable getSpannable(String dalvivikPrice, int dalvivikPriceEndIndex,int color) {
        // Sizes go through DensityUtil.dpToPx, so each AbsoluteSizeSpan gets a pixel value rather
        // than dp.
        Spannable dalvivikPriceBuilder = new SpannableStringBuilder(dalvivikPrice);
        StyleSpan boldSty = new StyleSpan(Typeface.BOLD);
        AbsoluteSizeSpan size12Sp = new AbsoluteSizeSpan(DensityUtil.dpToPx(getContext(), 12));
        AbsoluteSizeSpan size14Sp = new AbsoluteSizeSpan(DensityUtil.dpToPx(getContext(), 14));
        AbsoluteSizeSpan size18Sp = new AbsoluteSizeSpan(DensityUtil.dpToPx(getContext(), 18));
        ForegroundColorSpan colorSystem = new ForegroundColorSpan(color);

        dalvivikPriceBuilder.setSpan(boldSty, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dalvivikPriceBuilder.setSpan(size12Sp, 0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dalvivikPriceBuilder.setSpan(colorSystem, 0,dalvivikPriceEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dalvivikPriceBuilder.setSpan(boldSty, 2,dalvivikPriceEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        dalvivikPriceBuilder.setSpan(size18Sp, 2,dalvivikPriceEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In the "¥ 12.50/box" example this span covers indices 7 to 11, the "/box" part.
        dalvivikPriceBuilder.setSpan(size14Sp, dalvivikPriceEndIndex,dalvivikPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return dalvivikPriceBuilder;
    }


    /**
     * 设置购物车按钮的商品状态
     */
    public void setMerchState(String state){
        // Making the button visible first undoes the GONE set for undercarriage rows, so a later
        // call brings the button back.
        hasbPurchaseView.setVisibility(VISIBLE);
        hasbPurchaseView.setMerchState(state);

    }
}
