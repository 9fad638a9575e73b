/*
 * Shows a full-width popup listing reward entries. The constructor sets up the window, inflates
 * pop_activity_reward as the content and wires the close icon through CloseListener.
 * setRewardItems appends one row per TextPair. Each row shows a bracketed tag whose width is fixed
 * from the longest key, so the content column lines up, plus content with bracketed text
 * highlighted. The divider and tips show only when a key equals "返". setRewardData turns a triple
 * into that list.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.reward;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.FadePopupWindow;
import cn.com.dalnofen.dalvivik.baselib.widget.tree.NodeTriple;
import cn.com.dalnofen.dalvivik.baselib.widget.tree.TextPair;

import java.util.ArrayList;
import java.util.List;

/**
 * 返利详情弹窗
 *
 */
public class RewardPopup extends FadePopupWindow {

    /**
     * Size in sp, used both for measuring and for setting the tag text, so the measured width fits
     * the drawn tag.
     */
    private static final int TAG_TEXT_SIZE = 14;

    private View divider;
    private LinearLayout rewardTips;

    public RewardPopup(Context context) {
        super(context);
        // setContentView inside inflateContent is FadePopupWindow's, so the content is measured
        // and the back key is bound there.
        initWindow();
        inflateContent(context);
    }

    private void inflateContent(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.pop_activity_reward, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new CloseListener(this));
        rewardTips = (LinearLayout) view.findViewById(R.id.ll_reward_tips);
        divider = view.findViewById(R.id.divider);
        setContentView(view);
    }


    /**
     * 点击关闭即消失
     */
    final void onCloseClick(View v) {
        dismiss();
    }

    private void initWindow() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopWinAnim);
        setFocusable(true);
    }

    /**
     * 仅显示详情
     */
    @Deprecated
    public void setRewardData(NodeTriple nodeTriple) {
        // Null parts are skipped; a triple with all three null gives an empty list, which
        // setRewardItems ignores.
        if (nodeTriple == null) return;
        List<TextPair> pairs = new ArrayList<>();
        if (nodeTriple.getFirst() != null) pairs.add(nodeTriple.getFirst());
        if (nodeTriple.getSecond() != null) pairs.add(nodeTriple.getSecond());
        if (nodeTriple.getThird() != null) pairs.add(nodeTriple.getThird());
        setRewardItems(pairs);
    }

    /**
     * 显示列表
     */
    public void setRewardItems(List<TextPair> pairs) {
        // Null or empty input leaves the current rows and the divider and tips visibility
        // unchanged.
        if (pairs == null || pairs.isEmpty()) return;

        // Picks the longest key by character count, keeping the first on ties; for keys "返" and
        // "满减" it picks "满减".
        String tag = "";  // 最长的tag
        for (TextPair pair : pairs) {
            if (tag.length() < pair.getKey().length()) {
                tag = pair.getKey();
            }
        }

        final LinearLayout rewardContainer = (LinearLayout) getContentView().findViewById(R.id.ll_reward_container);

        // 获取TextView的不带两边padding宽度
        final Paint paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(DensityUtil.spToPx(getContentView().getContext(), TAG_TEXT_SIZE));
        // 算上两边括号
        float tagWidth = paint.measureText("【" + tag + "】");

        boolean isReturn = false;  // 是否有返标签
        for (TextPair pair : pairs) {
            final LinearLayout item = (LinearLayout) LayoutInflater.from(getContentView().getContext())
                    .inflate(R.layout.item_activity_reward, null);
            final TextView activityTag = (TextView) item.findViewById(R.id.tv_activity_tag);
            // Every tag gets the same width, so each row's content starts at the same x.
            activityTag.setWidth((int) tagWidth);
            final TextView activityContent = (TextView) item.findViewById(R.id.tv_activity_content);

            // setTextSize with a plain number uses sp, which matches the spToPx measurement above.
            activityTag.setTextSize(TAG_TEXT_SIZE);
            activityTag.setText("【" + pair.getKey() + "】");

            // 内容高亮
            activityContent.setText(SpanUtil.highlightBracketText(pair.getValue(),
                    ContextCompat.getColor(getContentView().getContext(), R.color.color_primary), (int) activityContent.getTextSize()));

            // Rows are appended, so calling this again adds to the rows already shown.
            rewardContainer.addView(item);

            // Any row whose key is exactly "返" makes the divider and tips visible.
            if ("返".equals(pair.getKey())) {
                isReturn = true;
            }
        }

        divider.setVisibility(isReturn ? View.VISIBLE : View.GONE);
        rewardTips.setVisibility(isReturn ? View.VISIBLE : View.GONE);
    }
}
