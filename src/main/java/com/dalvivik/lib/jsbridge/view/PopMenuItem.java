/*
 * Builds a single pop-menu row, a text label with a divider line under it, by inflating
 * item_pop_menu into the row itself. PopMenuDialog sets its text, color, size and background, and
 * hides the divider on the last row.
 */
package com.dalvivik.lib.jsbridge.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivik.lib.jsbridge.R;

public class PopMenuItem extends LinearLayout {
    private TextView tvName;
    private View dividerLine;

    public PopMenuItem(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.item_pop_menu, this);
        tvName = (TextView) findViewById(R.id.tv_name);
        dividerLine = findViewById(R.id.divider_line);
        // Posted so that it runs after layout, when the label has a measured width; the divider is
        // then sized to that width and 1 pixel high.
        dividerLine.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = dividerLine.getLayoutParams();
                lp.width = tvName.getMeasuredWidth();
                lp.height = 1;
                dividerLine.setLayoutParams(lp);
            }
        });
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setTextColor(int color) {
        tvName.setTextColor(color);
    }

    public void setTextSize(int unit, float size) {
        tvName.setTextSize(unit, size);
    }

    public void showDividerLine(boolean show) {
        if (show) {
            dividerLine.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden divider takes no space in the row.
            dividerLine.setVisibility(GONE);
        }
    }
}
