/*
 * Builds a settings row in code: a label taking the spare width, a tip text and an arrow, laid out
 * left to right. The label is read once from android:text at construction; only the tip can change
 * later, through the two refreshTipText overloads, the second of which shortens long tips before
 * delegating to the first.
 */
package cn.com.dalnofen.dalvivik.uc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.uc.R;

/**
 * 个人中心条目：左边标签（android:text），右边提示文字和箭头
 */
public class MySelfItemLayout extends LinearLayout {

    private TextView tvLabel;
    private TextView tvTip;

    public MySelfItemLayout(Context context) {
        this(context, null);
    }

    public MySelfItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp turned into pixels for the screen density, e.g. 32 px at density 2; the same value
        // pads all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        // Index 0 in getText matches the single attribute in this array; recycle must follow the
        // read because the array is pooled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence label = typedArray.getText(0);
        typedArray.recycle();

        tvLabel = new TextView(context);
        tvLabel.setText(label);
        tvLabel.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        // Width 0 with weight 1 makes the label take all space left by the tip and arrow, pushing
        // them to the right edge.
        addView(tvLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        tvTip = new TextView(context);
        tvTip.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        addView(tvTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ImageView ivArrow = new ImageView(context);
        ivArrow.setImageResource(R.drawable.ic_arrow_right_gray_12dp);
        addView(ivArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 刷新右边提示文字
     */
    public void refreshTipText(String tip) {
        tvTip.setText(tip);
    }

    /**
     * 刷新右边提示文字，超过maxLength个字时截断并以"..."结尾
     */
    public void refreshTipText(String tip, int maxLength) {
        // Example: tip "abcdef" with maxLength 4 becomes "abcd..."; a null or empty tip skips the
        // check and is passed on as is.
        if (!TextUtils.isEmpty(tip) && tip.length() > maxLength) {
            tip = tip.substring(0, maxLength) + "...";
        }
        refreshTipText(tip);
    }
}
