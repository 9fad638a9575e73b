/*
 * Footer for the list's load-more area, inflated from view_recycler_footer with a minimum height
 * of 50dp unless a positive height is given. setState switches between three looks: 0 shows the
 * loading row and hides the text, 1 shows the pull-up prompt, and 2 shows the no-more text, which
 * setNoMoreHint can change. Any other value changes nothing.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;

/**
 * 上拉加载更多footerview
 */
public class PullRefreshFooter extends RelativeLayout {
    private TextView tvMore;
    private TextView tvLoadding;
    private LinearLayout llLoadding;
    private String noMoreHint;
    private int minHeight;


    /**
     * this(...) runs initView while minHeight is still 0, so the 50dp default is set first and
     * then replaced here and applied as the minimum height.
     */
    public PullRefreshFooter(Context context, int minHeight) {
        this(context, null);
        this.minHeight = minHeight;
        setMinimumHeight(this.minHeight);
    }

    public PullRefreshFooter(Context context) {
        this(context, null);
    }

    public PullRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (minHeight <= 0) {//默认50dp
            minHeight = DensityUtil.dpToPx(context, 50.0F);
        }
        setMinimumHeight(minHeight);
        // Inflated with attachToRoot true, so the returned view is this footer and the lookups
        // below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_recycler_footer, this, true);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        tvLoadding = (TextView) view.findViewById(R.id.tv_loadding);
        llLoadding = (LinearLayout) view.findViewById(R.id.ll_loadding);
        noMoreHint = "已加载完毕";
    }


    /**
     * Each case sets the visibility of both views, so the result does not depend on the previous
     * state.
     */
    public void setState(int state) {
        switch (state) {
            case 0:
                llLoadding.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.GONE);
                break;
            case 1:
                tvMore.setText("上拉加载更多");
                tvMore.setVisibility(View.VISIBLE);
                llLoadding.setVisibility(View.GONE);
                break;
            case 2:
                tvMore.setText(noMoreHint);
                tvMore.setVisibility(View.VISIBLE);
                llLoadding.setVisibility(View.GONE);
                break;
        }
    }

    public void setNoMoreHint(String noMoreHint) {
        // Read only in setState case 2, so the footer keeps its current text until that case runs.
        this.noMoreHint = noMoreHint;
    }
}
