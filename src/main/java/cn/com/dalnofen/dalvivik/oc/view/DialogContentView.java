/*
 * Inflates a cancel-order tips layout into itself. Its setters show a title and two tip lines from
 * string resources, and hide any line given resource id 0.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;


public class DialogContentView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvTipsTop;
    private TextView tvTipsBottom;

    /**
     * All constructors lead into the three-argument one, so the layout is inflated once however
     * the view is created.
     */
    public DialogContentView(Context context) {
        this(context, null);
    }

    public DialogContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children to this LinearLayout, so the
        // lookups can search the returned root.
        View rootView = LayoutInflater.from(context).inflate(R.layout.oc_view_content_order_cancel, this);
        tvTitle = rootView.findViewById(R.id.tv_tips_title);
        tvTipsTop = rootView.findViewById(R.id.tv_msg_top);
        tvTipsBottom = rootView.findViewById(R.id.tv_msg_bottom);
    }

    /**
     * A non-zero id sets the text and shows the title; 0 hides it without clearing its old text.
     */
    public void setTitle(int resId) {
        if (resId != 0) {
            tvTitle.setText(resId);
            tvTitle.setVisibility(VISIBLE);
        } else {
            tvTitle.setVisibility(GONE);
        }
    }

    public void setTipsTop(int resId) {
        if (resId != 0) {
            tvTipsTop.setText(resId);
            tvTipsTop.setVisibility(VISIBLE);
        } else {
            tvTipsTop.setVisibility(GONE);
        }
    }

    public void setTipsBottom(int resId) {
        if (resId != 0) {
            tvTipsBottom.setText(resId);
            tvTipsBottom.setVisibility(VISIBLE);
        } else {
            tvTipsBottom.setVisibility(GONE);
        }
    }

    /**
     * Takes Gravity flags, for example Gravity.START for the top line and Gravity.CENTER for the
     * bottom line.
     */
    public void setTipsGravity(int topGravity, int bottomGravity) {
        tvTipsTop.setGravity(topGravity);
        tvTipsBottom.setGravity(bottomGravity);
    }

}
