package com.dalvivik.lib.view.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child is a header and whose other children are the content.
 * Tapping the header shows or hides the content and tells the {@link OnExpandListener};
 * {@link #setExpand(boolean)} does the same without telling it. It starts collapsed.
 */
public class ExpandableLayout extends LinearLayout {

    public interface OnExpandListener {
        void onExpand(boolean isExpand);
    }

    private boolean expanded;
    private OnExpandListener onExpandListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setExpand(!expanded);
                    if (onExpandListener != null) {
                        onExpandListener.onExpand(expanded);
                    }
                }
            });
        }
        applyState();
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    public void setExpand(boolean expand) {
        expanded = expand;
        applyState();
    }

    private void applyState() {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
