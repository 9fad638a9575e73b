/*
 * Top bar of the procurement list: a category label with an arrow, and a search keyword field.
 * Taps on the category area and the search area both go, after the GrowingIO report, to the single
 * listener set by setClickListener. The caller tells them apart by view id. The remaining methods
 * let the caller set and read the category text, set or clear the keyword, and turn the arrow to
 * show the category list's state.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.procurement;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 物品采购
 *
 */
public class ProcurementSearchView extends LinearLayout implements View.OnClickListener {

    private TextView tvCategory;
    private TextView tvSearchKeyWord;
    private ImageView ivArrow;

    /**
     * If this is null, clicks are only reported to the agent and nothing else happens.
     */
    private OnClickListener clickListener;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ProcurementSearchView(Context context) {
        this(context, null);
    }

    public ProcurementSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcurementSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        // Inflating with attachToRoot true adds the layout's children under this LinearLayout and
        // returns this view, so the lookups below search this view.
        View view = LayoutInflater.from(context).inflate(R.layout.mec_procurement_top_search, this, true);
        tvCategory = (TextView) view.findViewById(R.id.tv_category);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
        tvSearchKeyWord = (TextView) view.findViewById(R.id.tv_search_keyword);

        // Only the two container views get the listener. A tap on the label or arrow inside them
        // reports the container's id, not the child's.
        view.findViewById(R.id.ll_category).setOnClickListener(this);
        view.findViewById(R.id.ll_search).setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void setSearchKey(String key) {
        tvSearchKeyWord.setText(key);

    }

    /**
     * Clearing the text brings the search-button string back as a hint.
     */
    public void clearSearchKey() {
        tvSearchKeyWord.setText("");
        tvSearchKeyWord.setHint(getResources().getString(R.string.mec_good_info_search_btnok));
    }

    public void setCategory(String category) {
        tvCategory.setText(category);
    }

    /**
     * Returns whatever text setCategory or the layout last put in the label.
     */
    public String getCategory() {
        return tvCategory.getText().toString();
    }

    /**
     * When show is true the arrow turns from 0 to 180 degrees over 200 ms, otherwise from 180 back to 0.
     */
    public void rotate(boolean show) {
        ivArrow.clearAnimation();
        // The start angle is fixed, so a call made during a running turn jumps to 0 or 180 before
        // turning. For example, rotate(false) always goes 180 to 0, even if the arrow is already
        // at 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivArrow, "rotation",
                show ? new float[]{0.0F, 180.0F} : new float[]{180.0F, 0.0F});

        animator.setDuration(200L);
        animator.start();
    }
}
