/*
 * Shows a product's promotion activities as a collapsible block. The first activity sits in a
 * fixed row of the inflated layout, and any further ones are inflated into llPromotionParent
 * inside an ExpandableLayout. bindPromotion clears and rebuilds that content on every call. It
 * measures the first detail text with a StaticLayout to decide whether a single activity needs the
 * expand row, then sets the starting expanded state without animation. Clicks on the expand row
 * toggle the ExpandableLayout with animation, and its update listener keeps the arrow, label and
 * count in step and forwards each update to an optional listener set through setFoldListener.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.entity.bean.ActivityModel;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 优惠信息显示view，处理展开收回操作
 */

public class PromotionItemView extends LinearLayout implements View.OnClickListener {
    private LinearLayout llExpandTrigger;
    private TextView tvActivityCnt;
    private LinearLayout llPromotionParent;
    private TextView tvDefaultPromotionType1;
    private TextView tvDefaultPromotionType2;
    private TextView tvDefaultPromotionDetail;
    private ExpandableLayout elPromotionLayout;
    private TextView tvExpand;
    private ImageView ivExpandFlag;
    /**
     * Row holding the first activity, taken in initView as the parent of the first type label;
     * changeSinglePromotionBottomMargin adjusts its bottom margin.
     */
    private LinearLayout llSinglePromotion;

    public PromotionItemView(Context context) {
        this(context,null);
    }

    public PromotionItemView(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs,0);

    }

    public PromotionItemView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 设置优惠的数据
     * @param promotionItems 促销与优惠信息
     * @param isExpand 设置默认是否展开
     */
    public void bindPromotion(List<ActivityModel> promotionItems, boolean isExpand){
        //移除所有优惠
        llPromotionParent.removeAllViews();

        // A null or empty list hides the whole view; a later non-empty bind makes it visible
        // again.
        if (promotionItems != null && !promotionItems.isEmpty()) {
            if (getVisibility() != VISIBLE){
                setVisibility(VISIBLE);
            }
            // The count is passed to the format string as text, so three activities give the
            // argument "3".
            tvActivityCnt.setText(getResources().getString(R.string.mec_merchlist_act_cnt, promotionItems.size()+""));

            // Sets the arrow, the label and the count's visibility to the requested starting state
            // before the content is rebuilt.
            linkageView(isExpand);

            // The first activity must be bound before measuring, because the measurement reads the
            // detail text and the visibility and text of both type labels.
            bindPromotionItem(promotionItems.get(0),tvDefaultPromotionType1,tvDefaultPromotionType2, tvDefaultPromotionDetail);
            // The measured line count is then stored on the detail view as its tag, for example
            // the Integer 3 for a text that wraps to three lines.
            int[] heightRowCount = calculateDefaultPromotionHeightRows();
            //获取默认情况下的假设展开tvDetail的行数
            tvDefaultPromotionDetail.setTag(heightRowCount[1]);

            // A single activity needs the expand row only when its detail wraps past two lines: 3
            // measured lines show the row, while 2 or fewer hide it.
            if (promotionItems.size() == 1){
                if (heightRowCount[1] > 2){
                    llExpandTrigger.setVisibility(VISIBLE);
                }else {
                    llExpandTrigger.setVisibility(GONE);
                }

                if (isExpand){
                    //显示全部的优惠项
                    tvDefaultPromotionDetail.setMaxLines(Integer.MAX_VALUE);
                }else {
                    //tvDetail 最多显示2行
                    tvDefaultPromotionDetail.setMaxLines(2);
                }
                // One activity gets a 10dp gap under its row and several get 5dp, after which each
                // extra row adds its own 4dp bottom margin.
                changeSinglePromotionBottomMargin(10);
            }else {
                changeSinglePromotionBottomMargin(5);

                llExpandTrigger.setVisibility(VISIBLE);

                //第一个在布局中，直接遍历添加其他优惠
                int size = promotionItems.size();
                // The loop starts at 1 because item 0 is already bound to the fixed row. Each
                // extra row is inflated without a parent, so its LayoutParams are built here
                // before the row is added.
                for (int i = 1; i < size; i++) {
                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.mec_item_promotion,null);
                    TextView tvType1 = (TextView) inflate.findViewById(R.id.tv_activity_type1);
                    TextView tvType2 = (TextView) inflate.findViewById(R.id.tv_activity_type2);
                    TextView tvDetail = (TextView) inflate.findViewById(R.id.tv_prompt);
                    bindPromotionItem(promotionItems.get(i),tvType1,tvType2, tvDetail);


                    LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.bottomMargin = DensityUtil.dpToPx(getContext(),4);
                    inflate.setLayoutParams(layoutParams);
                    llPromotionParent.addView(inflate);
                }

                //tvDefaultPromotionDetail 最多显示2行
                if (isExpand){
                    //显示全部的优惠项
                    tvDefaultPromotionDetail.setMaxLines(Integer.MAX_VALUE);
                } else if (heightRowCount[1] > 2){
                    // Reached only when collapsed and the text wraps past two lines; a collapsed
                    // text of two lines or fewer keeps its current max line count.
                    tvDefaultPromotionDetail.setMaxLines(2);
                }
            }

            // Passing false applies the state at once without animating, so a fresh bind shows the
            // requested state immediately.
            if (isExpand) {
                elPromotionLayout.expand(false);
            }else {
                elPromotionLayout.collapse(false);
            }
        }else {
            //没有优惠时隐藏
            setVisibility(GONE);
        }

    }

    /**
     * 根据优惠的数量变换最后优惠与底部的距离
     */
    private void changeSinglePromotionBottomMargin(int dp) {
        // Converts the dp value to pixels and writes it as the bottom margin into the row's
        // current LinearLayout params object.
        LayoutParams layoutParams = (LayoutParams) llSinglePromotion.getLayoutParams();
        layoutParams.bottomMargin = DensityUtil.dpToPx(getContext(), dp);
    }

    /**
     * 处理优惠展开与折叠时候的联动显示
     */
    private void linkageView(boolean isExpand) {
        //折叠与展开的图标与文字
        ivExpandFlag.setImageResource(isExpand ? cn.com.dalnofen.dalvivik.mec.R.drawable.mec_icon_fold_up : cn.com.dalnofen.dalvivik.mec.R.drawable.mec_icon_fold_down);
        // Expanded shows the up arrow with the collapse label and hides the activity count;
        // collapsed shows the down arrow, the more-benefits label and the count.
        tvExpand.setText(isExpand ? R.string.mec_promotion_collapse: R.string.mec_more_benefits);
        if (isExpand){
            tvActivityCnt.setVisibility(GONE);
        }else {
            tvActivityCnt.setVisibility(VISIBLE);
        }
    }

    /**
     * 为每一条优惠绑定数据
     */
    private void bindPromotionItem(ActivityModel promotionItem, TextView tvType1, TextView tvType2, TextView tvDetail) {
        //判断商家 显示跨店
        if (!promotionItem.getSponsorType().equals("00")){
            // Any sponsor type other than "00" hides the first label, which also drops its width
            // from getPromotionTypeWidth; "00" shows the label with a fixed text.
            tvType1.setVisibility(GONE);
        }else {
            tvType1.setVisibility(VISIBLE);
            tvType1.setText("跨店");
        }
        tvType2.setText(promotionItem.getTagName());
        String splicingRuleContent = splicingRuleContent(promotionItem.getRuleList());
        tvDetail.setText(splicingRuleContent);

    }

    /**
     * 拼接优惠内容
     * @param activities 每一种优惠类型的条件
     */
    private String splicingRuleContent(List<String> activities){
        StringBuilder stringBuilder = new StringBuilder();
        int size = activities.size();
        // Rules are joined with no separator, so ["rule A", "rule B"] becomes "rule Arule B"; an
        // empty list gives an empty string.
        for (int i = 0; i < size; i++) {
            stringBuilder.append(activities.get(i));
        }
        return stringBuilder.toString();
    }

    /**
     * 计算默认优惠详情的高度与行数
     * @return 0为高度，1为行数
     */
    private int[] calculateDefaultPromotionHeightRows() {
        int[] tvDetailHeight = new int[2];
        //通过静态布局计算promotion detail的高度与行数
        StaticLayout layout = initLayout(tvDefaultPromotionDetail, tvDefaultPromotionDetail.getText().toString());
        tvDetailHeight[0] = layout.getHeight();
        tvDetailHeight[1] = layout.getLineCount();

        return tvDetailHeight;
    }


    private StaticLayout initLayout(TextView textView, String text) {

        // The available width is the screen width minus the ExpandableLayout's side margins, minus
        // the label widths and the detail's left margin. For example, 1080 - (30 + 30) - 210 = 810
        // pixels.
        initCapacityWidth();
        int contentWidth = initCapacityWidth()- getPromotionTypeWidth();

        // TextView's line-spacing getters exist from API 16, so older versions use a 1x multiplier
        // with 2dp of extra spacing instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //获取textview的行间距的计算方法
            return new StaticLayout(text, textView.getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL
                    , textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), true);
        } else {
            return new StaticLayout(text, textView.getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL
                    ,1f, DensityUtil.dpToPx(getContext(),2),true);
        }
    }

    /**
     * A label counts only when it is visible and non-empty: its measured text width plus its left
     * and right padding and margins, truncated to int. The detail's left margin is added at the
     * end.
     */
    private int getPromotionTypeWidth() {
        int totalWidth = 0;
        if (tvDefaultPromotionType1.getVisibility() == VISIBLE){
            LayoutParams layoutParams = (LayoutParams) tvDefaultPromotionType1.getLayoutParams();
            String textView1Str = tvDefaultPromotionType1.getText().toString();
            if (!TextUtils.isEmpty(textView1Str)){
                Paint textView1StrPaint = tvDefaultPromotionType1.getPaint();
                float textView1StrWidth = textView1StrPaint.measureText(textView1Str);
                textView1StrWidth +=tvDefaultPromotionType1.getPaddingLeft()
                        +tvDefaultPromotionType1.getPaddingRight()
                        +layoutParams.leftMargin
                        +layoutParams.rightMargin;
                totalWidth += (int)textView1StrWidth;
            }
        }

        //计算第二个类型长度
        if (tvDefaultPromotionType2.getVisibility() == VISIBLE){
            LayoutParams layoutParams = (LayoutParams) tvDefaultPromotionType2.getLayoutParams();
            String textView2Str = tvDefaultPromotionType2.getText().toString();
            if (!TextUtils.isEmpty(textView2Str)){
                Paint textView2StrPaint = tvDefaultPromotionType2.getPaint();
                float textView2StrWidth = textView2StrPaint.measureText(textView2Str);
                textView2StrWidth += tvDefaultPromotionType2.getPaddingLeft()
                        +tvDefaultPromotionType2.getPaddingRight()
                        +layoutParams.leftMargin
                        +layoutParams.rightMargin;
                totalWidth+= (int)textView2StrWidth;
            }
        }

        LayoutParams layoutParams = (LayoutParams) tvDefaultPromotionDetail.getLayoutParams();
        totalWidth+=layoutParams.leftMargin;
        return totalWidth;
    }

    /**
     * 返回优惠区域的总宽度
     * @return 优惠区域的宽度
     */
    private int initCapacityWidth(){
        // Treats the promotion area as spanning the full screen width minus its own side margins,
        // for example 1080 - 60 = 1020 pixels.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) elPromotionLayout.getLayoutParams();
        int totalMargin = layoutParams.leftMargin+ layoutParams.rightMargin;
        return DensityUtil.getScreenWidth(getContext())- totalMargin;
    }

    private void initView(Context context){
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.mec_view_merch_promotion,this,true);
        tvDefaultPromotionType1 = (TextView) inflate.findViewById(R.id.tv_activity_type1);
        tvDefaultPromotionType2 = (TextView) inflate.findViewById(R.id.tv_activity_type2);
        tvDefaultPromotionDetail = (TextView) inflate.findViewById(R.id.tv_prompt);
        // End ellipsizing combined with a two-line limit shows an ellipsis when the collapsed
        // detail is cut off.
        tvDefaultPromotionDetail.setEllipsize(TextUtils.TruncateAt.END);
        tvActivityCnt = (TextView) inflate.findViewById(R.id.tv_activity_cnt);
        ivExpandFlag = (ImageView) inflate.findViewById(R.id.iv_fold);
        llExpandTrigger =  (LinearLayout) inflate.findViewById(R.id.ll_fold);
        tvExpand = (TextView) inflate.findViewById(R.id.tv_expand);
        llPromotionParent = (LinearLayout) inflate.findViewById(R.id.ll_promotion_parent);
        elPromotionLayout = (ExpandableLayout) inflate.findViewById(R.id.el_layout);
        llExpandTrigger.setOnClickListener(this);
        // Every update goes to the external listener first. The arrow and labels change only once
        // the layout reaches the fully collapsed or fully expanded state, not during the
        // animation.
        elPromotionLayout.setOnExpansionUpdateListener((expansionFraction, state) -> {
            if (foldListener != null){
                foldListener.onExpansionUpdate(expansionFraction,state);
            }
            //0为已收起，3为已展开
            if (state == ExpandableLayout.State.COLLAPSED){
                linkageView(false);
            }else if(state == ExpandableLayout.State.EXPANDED){
                linkageView(true);
            }
        });
        //获取第一个优惠的父布局，用于以后改变margin

        llSinglePromotion = (LinearLayout) tvDefaultPromotionType1.getParent();
    }

    /**
     * Optional; while null, expansion updates are not forwarded anywhere.
     */
    private ExpandableLayout.OnExpansionUpdateListener foldListener;

    public void setFoldListener(ExpandableLayout.OnExpansionUpdateListener foldListener) {
        this.foldListener = foldListener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        //优惠项处于过渡状态（1、2）时不起作用
        int currentState = elPromotionLayout.getState();
        // Clicks during an animation are dropped, so a new toggle cannot start while the previous
        // one is still running.
        if (currentState == ExpandableLayout.State.COLLAPSING || currentState == ExpandableLayout.State.EXPANDING){
            return;
        }

        if (elPromotionLayout.isExpanded()){
            // The max line count changes together with the animated toggle: two lines when
            // collapsing and unlimited when expanding.
            elPromotionLayout.collapse(true);
            //收起时最多显示2行
            tvDefaultPromotionDetail.setMaxLines(2);
        }else {
            //展开时取消最多展示行数
            elPromotionLayout.expand(true);
            tvDefaultPromotionDetail.setMaxLines(Integer.MAX_VALUE);
        }
    }
}
