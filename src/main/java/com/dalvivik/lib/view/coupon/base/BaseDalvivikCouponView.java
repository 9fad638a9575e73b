/*
 * Builds the base for a coupon card: it inflates a subclass-chosen layout into this FrameLayout,
 * binds the shared child views by id, and wires the right-hand SawtoothView and order area to
 * report clicks. Public setters fill in the price, quota, restriction, active time and a numbered
 * list of limit details. In that list, bracketed text is highlighted and lines containing ">"
 * become clickable. Get and use states are turned into calls on abstract hooks that each subclass
 * implements. Subclasses also decide whether the card is the yhq kind, which changes the price
 * text sizes.
 */
package com.dalvivik.lib.view.coupon.base;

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

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.lib.view.coupon.SawtoothView;
import com.dalvivik.lib.view.coupon.listener.OnItemClickListener;
import com.dalvivik.lib.view.coupon.state.CouponGetStatus;
import com.dalvivik.lib.view.coupon.state.CouponUseStatus;
import com.dalvivik.lib.view.coupon.status.GetStatusCodes;
import com.dalvivik.lib.view.expand.ExpandableLayout;
import com.dalvivik.lib.view.text.CustomFontTextView;
import com.dalvivik.lib.view.text.span.ClickSpan;
import com.dalvivik.lib.view.text.span.NumberLeadingMarginSpan;
import com.dalvivik.lib.view.text.span.TaggedClickSpan;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseDalvivikCouponView extends FrameLayout {

    protected ExpandableLayout elLimit;
    protected TextView tvUnit;
    protected TextView tvPrice;
    protected TextView tvQuota;
    protected TextView tvRestrict;
    protected TextView tvLimitDetail;
    protected TextView tvActiveTime;
    protected CustomFontTextView cftAction;
    protected ImageView ivLimit;
    protected SawtoothView svRight;
    protected ImageView ivUseState;
    protected FrameLayout flOrder;
    protected LinearLayout llRight;
    /**
     * Each span built by getOrderListSpan captures the value this field holds at that moment.
     * setSpanOnClickListener therefore has to be called before setLimitDetail to affect those
     * spans.
     */
    private ClickSpan.ClickListener<TaggedClickSpan> spanOnClickListener;
    /**
     * This listener is read at click time and skipped when null, so it can be set or replaced at
     * any point after construction.
     */
    private OnItemClickListener onRightItemClick;

    public BaseDalvivikCouponView(Context context) {
        this(context, null);
    }

    public BaseDalvivikCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseDalvivikCouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // getViewLayoutId and initChildView run during the superclass constructor, before subclass
        // field initialisers. They must not depend on subclass fields. The layout must contain
        // every id looked up below, because bindView attaches listeners to fl_order and sv_right
        // straight away.
        View sourceView = LayoutInflater.from(getContext()).inflate(getViewLayoutId(), this, true);
        initGeneralView(sourceView);
        bindView();
    }

    private void initGeneralView(View sourceView) {
        setBackgroundColor(Color.WHITE);

        elLimit = (ExpandableLayout) sourceView.findViewById(R.id.el_limit);
        tvUnit = (TextView) sourceView.findViewById(R.id.tv_unit);
        tvPrice = (TextView) sourceView.findViewById(R.id.tv_price);
        tvQuota = (TextView) sourceView.findViewById(R.id.tv_quota);
        tvRestrict = (TextView) sourceView.findViewById(R.id.tv_restrict);
        tvLimitDetail = (TextView) sourceView.findViewById(R.id.tv_limit_detail);
        tvActiveTime = (TextView) sourceView.findViewById(R.id.tv_active_time);
        cftAction = (CustomFontTextView) sourceView.findViewById(R.id.cft_action);
        ivLimit = (ImageView) sourceView.findViewById(R.id.iv_limit);
        svRight = (SawtoothView) sourceView.findViewById(R.id.sv_right);
        ivUseState = (ImageView) sourceView.findViewById(R.id.iv_use_state);
        flOrder = (FrameLayout) sourceView.findViewById(R.id.fl_order);
        llRight = (LinearLayout) sourceView.findViewById(R.id.ll_right);

        // This runs after all the shared views are bound, so an override can use them as well as
        // look up its own views.
        initChildView(sourceView);
    }

    private void bindView() {
        flOrder.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // This reports the click to the GrowingIO agent before the listener is called.
                VdsAgent.onClick(this, view);
                if (onRightItemClick != null) {
                    // The second argument is the clicked view's resource id, not a position, so
                    // receivers compare it with R.id values.
                    onRightItemClick.onItemClick(view, flOrder.getId());
                }
            }
        });

        svRight.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (onRightItemClick != null) {
                    onRightItemClick.onItemClick(view, svRight.getId());
                }
            }
        });
    }

    protected abstract int getViewLayoutId();

    protected void initChildView(View sourceView) {
    }

    public void setPrice(String str) {
        // The first entry is the size for long text and the second for short text; the unit is
        // always 2sp smaller. For example, a non-yhq card showing "1000.5" (6 characters) gets a
        // 22sp price and a 20sp unit.
        int[] sizes = new int[2];
        if (isYhq()) {
            sizes[0] = 20;
            sizes[1] = 22;
        } else {
            sizes[0] = 22;
            sizes[1] = 24;
        }
        if (str.length() > 4) {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizes[0]);
            tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizes[0] - 2);
        } else {
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizes[1]);
            tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizes[1] - 2);
        }
        // For these two exact label strings the unit is hidden and the price is drawn in a regular
        // weight instead of bold. str must not be null, because length() and equals are called on
        // it.
        if (str.equals("优惠券") || str.equals("红包")) {
            tvUnit.setVisibility(GONE);
            tvPrice.setTypeface(Typeface.DEFAULT);
        } else {
            tvUnit.setVisibility(VISIBLE);
            tvPrice.setTypeface(Typeface.DEFAULT_BOLD);
        }
        tvPrice.setText(str);
    }

    public void setOnExpandListener(ExpandableLayout.OnExpandListener onExpandListener) {
        elLimit.setOnExpandListener(onExpandListener);
    }

    public void setActiveTime(String str) {
        // Null or empty hides the line. A later non-empty value sets the text and shows it again.
        if (TextUtils.isEmpty(str)) {
            tvActiveTime.setVisibility(GONE);
            return;
        }

        tvActiveTime.setVisibility(VISIBLE);
        tvActiveTime.setText(str);
    }

    public void setLimitDetail(List<String> detailList, String id) {
        tvLimitDetail.setText(getOrderListSpan(detailList, id));
        // A highlight colour of 0 is transparent, so tapping a click span shows no highlight.
        // LinkMovementMethod is what sends the taps to the spans.
        tvLimitDetail.setHighlightColor(0);
        tvLimitDetail.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @SuppressWarnings("unchecked")
    private SpannableStringBuilder getOrderListSpan(List<String> args, String id) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int index = 0; index < args.size(); index++) {
            int startCharIndex = builder.length();
            // Brackets are removed from the displayed text, so the span offsets worked out below
            // have to subtract the bracket characters that came before them.
            builder.append(args.get(index).replace("[", "").replace("]", "")).append("\n");
            int endCharIndex = builder.length();

            int leadingValue = 30;
            int leadingValueForNum = 25;
            int leadingMarginNumSpanIndex = 1 + index;
            // Each line gets a margin span numbered from 1, taking 25 and 30 as its two leading
            // values. The span covers the trailing newline as well.
            builder.setSpan(new NumberLeadingMarginSpan(leadingValueForNum, leadingValue, leadingMarginNumSpanIndex), startCharIndex, endCharIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (args.get(index).contains("[")) {
                String regEx = "\\[([^\\[\\]]*)\\]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(args.get(index));
                int bracketsNumTotal = 0;
                // Here is a trace for "a[bc]d[e]", which displays as "abcde". The first match has
                // start=1 and end=5, giving startIndex=1 and length 5-1-2=2, so "bc" is
                // highlighted. The second has start=6 and end=9, giving length 9-6-2=1; startIndex
                // becomes 6-2=4, so "e" is highlighted.
                while (m.find()) {
                    int bracketsNum = 1;
                    int bracketsNumBefore = 0;
                    int startIndex = m.start() - bracketsNum * bracketsNumBefore;
                    int endIndex = m.end() - startIndex - 1 * (bracketsNum + 1);
                    if (bracketsNumTotal != 0) {
                        // every earlier pair of brackets removed two characters
                        bracketsNumBefore = bracketsNumTotal;
                        startIndex = startIndex - (bracketsNum + 1) * bracketsNumBefore;
                    }
                    bracketsNumTotal += 1;

                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_f26643));
                    builder.setSpan(colorSpan, startIndex + startCharIndex, endIndex + startIndex + startCharIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }

            if (args.get(index).contains(">")) {
                // A line containing ">" becomes clickable along its whole displayed length,
                // excluding the newline. The span carries the id passed in as its tag.
                TaggedClickSpan clickSpan = new TaggedClickSpan(Color.DKGRAY, spanOnClickListener);
                clickSpan.setTag(id);

                int containsQuMarkEndIndex = args.get(index).replace("[", "").replace("]", "").length() + startCharIndex;
                builder.setSpan(clickSpan, startCharIndex, containsQuMarkEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return builder;
    }

    public void setRestrict(String strCondition) {
        tvRestrict.setText(strCondition);
    }

    public void setQuota(String str) {
        tvQuota.setText(str);
    }

    public void setSelect(boolean flag) {
        ivLimit.setSelected(flag);
    }

    protected abstract void setGetState(CouponGetStatus use);

    /**
     * Codes are compared with the GetStatusCodes strings. GET_WAIT_CODE and any unknown code leave
     * the current state as it is. A null code throws when the switch runs.
     */
    public void wrapGetStatus(String currentStatusCode) {
        switch (currentStatusCode) {
            case GetStatusCodes.GET_NOW_CODE:
                setGetState(CouponGetStatus.getNow);
                break;
            case GetStatusCodes.GET_WAIT_CODE:
                break;
            case GetStatusCodes.GET_OVER_CODE:
                setGetState(CouponGetStatus.getOver);
                break;
            case GetStatusCodes.GRAB_OVER_CODE:
                setGetState(CouponGetStatus.grabOver);
                break;
        }
    }

    /**
     * usedOver and dateOver show a stamp image while usedNot hides it. Each of the three cases
     * then hands the status to the subclass hook.
     */
    public void setUseState(CouponUseStatus useStatus) {
        switch (useStatus) {
            case usedOver:
                setIvUseStateVisible(VISIBLE);
                ivUseState.setImageResource(R.drawable.icon_coupon_usedover);
                handleOtherUseSituation(useStatus);
                break;
            case dateOver:
                setIvUseStateVisible(VISIBLE);
                ivUseState.setImageResource(R.drawable.icon_coupon_dateover);
                handleOtherUseSituation(useStatus);
                break;
            case usedNot:
                setIvUseStateVisible(GONE);
                handleOtherUseSituation(useStatus);
                break;
        }
    }

    public void setIvUseStateVisible(int visibility) {
        ivUseState.setVisibility(visibility);
    }

    protected abstract void handleOtherUseSituation(CouponUseStatus useStatus);

    /**
     * Only setPrice reads this flag, where it chooses the smaller pair of text sizes.
     */
    protected abstract boolean isYhq();

    protected void setLimitRightPadding(int padding) {
        tvActiveTime.setPadding(0, 0, padding, 0);
    }

    /**
     * This keeps the arrow's selected state the same as the expansion state.
     */
    public void setExpand(boolean flag) {
        elLimit.setExpand(flag);
        ivLimit.setSelected(flag);
    }

    public void setRightActionIsVisible(int visibility, int visibilityForOrder) {
        // This method only ever shows llRight. When both arguments hide their views, llRight keeps
        // whatever visibility it already had.
        if (visibility == View.VISIBLE || visibilityForOrder == View.VISIBLE) {
            llRight.setVisibility(View.VISIBLE);
        }
        svRight.setVisibility(visibility);
        flOrder.setVisibility(visibilityForOrder);
    }

    public void setOnRightItemClick(OnItemClickListener onRightItemClick) {
        this.onRightItemClick = onRightItemClick;
    }

    public void setSpanOnClickListener(ClickSpan.ClickListener<TaggedClickSpan> spanOnClickListener) {
        this.spanOnClickListener = spanOnClickListener;
    }
}
