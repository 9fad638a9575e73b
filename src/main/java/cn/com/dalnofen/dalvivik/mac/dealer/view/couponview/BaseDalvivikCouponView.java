/*
 * Shared base for coupon and red-packet cards. Each subclass supplies a layout. The constructor
 * inflates it, looks up the common child views, lets the subclass find its own views, then wires
 * the two right-hand buttons to report taps through one callback. Callers fill the card through
 * the public setters. wrapGetStatus and setUseState turn status values into calls to the abstract
 * setGetState and handleOtherUseSituation, which each subclass implements to restyle the card. The
 * limit-detail text is built as numbered paragraphs with highlighted bracketed words and an
 * optional clickable span.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.widget.CustomFontTextView;
import cn.com.dalnofen.dalvivik.baselib.widget.span.ColorClickableSpan;
import cn.com.dalnofen.dalvivik.baselib.widget.span.NumberedMarginSpan;
import cn.com.dalnofen.dalvivik.baselib.widget.span.TextClickableSpan;
import cn.com.dalnofen.dalvivik.R;

import com.dalvivik.lib.view.coupon.SawtoothView;
import com.dalvivik.lib.view.expand.ExpandableLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：优惠券和红包基类view
 */

public abstract class BaseDalvivikCouponView extends FrameLayout {

    /**
     * Assigned in initGeneralView. The layout from getViewLayoutId must contain every id looked up
     * there, or later setters act on null views.
     */
    protected ExpandableLayout elLimit;
    protected FrameLayout flOrder;
    protected TextView tvUnit, tvPrice, tvQuota, tvRestrict, tvLimitDetail, tvActiveTime;
    protected CustomFontTextView cftAction;
    protected ImageView ivLimit, ivUseState;
    protected SawtoothView svRight;
    protected LinearLayout llRight;
    /**
     * Captured into each clickable span when setLimitDetail builds the text, so it must be set
     * before that call to affect those spans.
     */
    private ColorClickableSpan.OnSpanClickListener<TextClickableSpan> spanOnClickListener;
    /**
     * Receives taps on both right-hand buttons; while null, taps are ignored.
     */
    private CouponItemCallback onRightItemClick;

    /**
     * 获取布局id，子类实现
     *
     * @return 布局id
     */
    protected abstract int getViewLayoutId();

    public BaseDalvivikCouponView(Context context) {
        this(context, null);
    }

    public BaseDalvivikCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDalvivikCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getViewLayoutId and initChildView are subclass methods called from this constructor, so
        // they run before the subclass's own field initializers. A subclass field assigned in
        // initChildView must have no initializer, or it would be reset afterwards.
        View rootView = LayoutInflater.from(getContext()).inflate(getViewLayoutId(), this, true);
        initGeneralView(rootView);
        bindView();
    }

    private void initGeneralView(View rootView) {
        setBackgroundColor(Color.WHITE);

        elLimit = rootView.findViewById(R.id.el_limit);

        tvUnit = rootView.findViewById(R.id.tv_unit);
        tvPrice = rootView.findViewById(R.id.tv_price);
        tvQuota = rootView.findViewById(R.id.tv_quota);
        tvRestrict = rootView.findViewById(R.id.tv_restrict);

        tvLimitDetail = rootView.findViewById(R.id.tv_limit_detail);

        tvActiveTime = rootView.findViewById(R.id.tv_active_time);

        cftAction = rootView.findViewById(R.id.cft_action);

        ivLimit = rootView.findViewById(R.id.iv_limit);
        ivUseState = rootView.findViewById(R.id.iv_use_state);

        svRight = rootView.findViewById(R.id.sv_right);
        flOrder = rootView.findViewById(R.id.fl_order);

        llRight = rootView.findViewById(R.id.ll_right);

        initChildView(rootView);
    }

    private void bindView() {
        flOrder.setOnClickListener(new CouponBindFirstClick(this));

        svRight.setOnClickListener(new CouponBindSecondClick(this));
    }

    /**
     * Passes the flOrder id along with the tapped view so one callback can tell this button from
     * svRight.
     */
    final void onFlOrderClick(View v) {
        if (onRightItemClick != null) {
            onRightItemClick.onCouponItemClick(v, flOrder.getId());
        }
    }

    final void onSvRightClick(View v) {
        if (onRightItemClick != null) {
            onRightItemClick.onCouponItemClick(v, svRight.getId());
        }
    }

    //子类各自view初始化回调
    protected void initChildView(View rootView) {
    }

    //是否为优惠券
    protected abstract boolean isYhq();


    //设置价钱，字体大小
    public void setPrice(String price) {
        //超过四位字符时字体调小一点，优惠券为20或22，红包为22或24
        int textSizes[] = new int[2];
        // For a coupon, "12345" has 5 characters, so the price gets 20sp and the unit 18sp, while
        // "99" gets 22sp and 20sp. A red packet uses 22/20 and 24/22 instead. price must not be
        // null.
        if (isYhq()) {
            textSizes[0] = 20;
            textSizes[1] = 22;
        } else {
            textSizes[0] = 22;
            textSizes[1] = 24;
        }
        if (price.length() > 4) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[0]);
            tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[0] - 2);
        } else {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[1]);
            tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[1] - 2);
        }
        // These two placeholder words are shown without the unit and in the regular face. Any
        // other text shows the unit and turns bold.
        if (price.equals("优惠券") || price.equals("红包")) {
            tvUnit.setVisibility(GONE);
            tvPrice.setTypeface(Typeface.DEFAULT);
        } else {
            tvUnit.setVisibility(VISIBLE);
            tvPrice.setTypeface(Typeface.DEFAULT_BOLD);
        }
        tvPrice.setText(price);
    }

    public void setOnExpandListener(ExpandableLayout.OnExpandListener onExpandListener) {
        elLimit.setOnExpandListener(onExpandListener);
    }

    /**
     * A null or empty value hides the time. A non-empty value sets the text and shows the time.
     */
    public void setActiveTime(String activeTime) {
        if (TextUtils.isEmpty(activeTime)) {
            tvActiveTime.setVisibility(GONE);
        } else {
            tvActiveTime.setText(activeTime);
            tvActiveTime.setVisibility(VISIBLE);
        }
    }

    /**
     * Each list item becomes one numbered paragraph. underLineStr goes to the clickable span of
     * any item that contains '>'.
     */
    public void setLimitDetail(List<String> listLimit, String underLineStr) {
        //设置限制说明文字
        tvLimitDetail.setText(getOrderListSpan(listLimit, underLineStr));
        //去掉点击后的背景
        tvLimitDetail.setHighlightColor(Color.TRANSPARENT);
        // Needed so the clickable spans in the text receive taps.
        tvLimitDetail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds the paragraphs in list order. Every span is placed relative to start, the builder
     * length before the item was appended. An empty list yields empty text; strList and its items
     * must not be null.
     */
    private SpannableStringBuilder getOrderListSpan(List<String> strList, String underLineStr) {
        SpannableStringBuilder finalBuilder = new SpannableStringBuilder();
        for (int strCount = 0; strCount < strList.size(); strCount++) {
            int start = finalBuilder.length();
            //每一项原始字符处理，并加上换行
            finalBuilder.append(strList.get(strCount).replace("[", "").replace("]", "")).append("\n");
            //每段加上序号和缩进
            finalBuilder.setSpan(new NumberedMarginSpan(25, 30, strCount + 1), start, finalBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //处理字符中间的【字符】
            if (strList.get(strCount).contains("[")) {
                String pattern = "\\[([^\\[\\]]*)\\]";//排除[中带有[或]，防止嵌套，只找最里层的
                Pattern r = Pattern.compile(pattern);
                // Matches run on the original item, brackets included, so their positions must be
                // shifted to fit the stripped text in the builder.
                Matcher m = r.matcher(strList.get(strCount));
                int midCount = 0;
                while (m.find()) {//找出所有符合条件的中间字符
                    int midStart = m.start();//原始开始位置
                    int midLen = m.end() - midStart - 2;//去掉括号后的长度
                    if (midCount != 0) {//之前的每个匹配都去掉了两个括号，位置往前移
                        midStart -= midCount * 2;
                    }
                    //字符颜色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_normal));
                    // Example: for "满[100]减[20]" the builder gets "满100减20". The first match spans
                    // 1 to 6, giving length 3 and a span over 1..4, "100". The second spans 7 to
                    // 11, giving length 2, and is shifted back by 2 to 5, so the span covers 5..7,
                    // "20".
                    finalBuilder.setSpan(colorSpan, start + midStart, start + midStart + midLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    midCount++;
                }
            }

            //下划线和超链接
            if (strList.get(strCount).contains(">")) {
                // The span covers the whole stripped item but not its newline. It is dark gray and
                // carries underLineStr and the listener held at this moment.
                TextClickableSpan clickableSpan = new TextClickableSpan(Color.DKGRAY, spanOnClickListener);
                clickableSpan.setText(underLineStr);
                finalBuilder.setSpan(clickableSpan, start, start + strList.get(strCount).replace("[", "").replace("]", "").length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

        }
        return finalBuilder;
    }

    public void setRestrict(String restrict) {
        tvRestrict.setText(restrict);
    }

    public void setQuota(String quota) {
        tvQuota.setText(quota);
    }

    //子类实现
    protected abstract void setGetState(CouponStatus couponState);

    public void setSelect(boolean isSelect) {
        ivLimit.setSelected(isSelect);
    }

    //领取状态
    public void wrapGetStatus(String getStatus) {
        // Codes "01", "02" and "04" map to a claim state; any other code leaves the card as it is.
        // getStatus must not be null, since a switch on a null String throws.
        switch (getStatus) {
            case "01":
                setGetState(CouponStatus.getNow);
                break;
            case "02":
                setGetState(CouponStatus.getOver);
                break;
            case "04":
                setGetState(CouponStatus.grabOver);
                break;
            default:
                break;
        }
    }

    //使用状态，默认时，不需要处理
    public void setUseState(CouponUsage useState) {
        // Expired and used-up both show the corner stamp, while unused hides it; each case then
        // hands off to the subclass for the rest of the styling. A null value throws in the
        // switch.
        switch (useState) {
            case usedOver:
                setIvUseStateVisible(View.VISIBLE);
                ivUseState.setImageResource(R.drawable.icon_coupon_usedover);

                handleOtherUseSituation(useState);//子类实现
                break;
            case dateOver:
                setIvUseStateVisible(View.VISIBLE);
                ivUseState.setImageResource(R.drawable.icon_coupon_dateover);

                handleOtherUseSituation(useState);//子类实现
                break;
            case usedNot:
                setIvUseStateVisible(View.GONE);

                handleOtherUseSituation(useState);//子类实现
                break;
            default:
                break;
        }
    }

    //处理已使用完，已过期，未使用时，不同的表现
    protected abstract void handleOtherUseSituation(CouponUsage useState);

    //设置右边使用状态是否显示
    public void setIvUseStateVisible(int visible) {
        ivUseState.setVisibility(visible);
    }

    //优惠券和红包设置时间右边padding不同
    protected void setLimitRightPadding(int px) {
        tvActiveTime.setPadding(0, 0, px, 0);
    }

    /**
     * Keeps the arrow's selected state in step with the expanded state, whereas setSelect changes
     * only the arrow.
     */
    public void setExpand(boolean isExpand) {
        elLimit.setExpand(isExpand);
        ivLimit.setSelected(isExpand);
    }

    /**
     * 设置右边按钮的显示状态
     *
     * @param taClickVisible 立即使用类
     * @param taLookVisible  立即查看类
     */
    public void setRightActionIsVisible(int /*View.VISIBLE or View.GONE*/ taClickVisible, int /*View.VISIBLE or View.GONE*/ taLookVisible) {
        //只要有一个显示，右边部分就显示
        if (taClickVisible == View.VISIBLE || taLookVisible == View.VISIBLE) {
            // This method only ever shows llRight. When both arguments are GONE, llRight keeps its
            // current visibility, so subclasses hide it themselves where needed.
            llRight.setVisibility(View.VISIBLE);
        }
        svRight.setVisibility(taClickVisible);
        flOrder.setVisibility(taLookVisible);
    }

    public void setOnRightItemClick(CouponItemCallback onRightItemClick) {
        this.onRightItemClick = onRightItemClick;
    }

    public void setSpanOnClickListener(ColorClickableSpan.OnSpanClickListener<TextClickableSpan> spanOnClickListener) {
        this.spanOnClickListener = spanOnClickListener;
    }
}
