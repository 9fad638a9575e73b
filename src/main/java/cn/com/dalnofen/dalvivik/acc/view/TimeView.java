/*
 * One row of a timeline from the view_time_line layout: a time label, a status label and top and
 * bottom connector lines whose visibility the caller sets. setData copies a progress bean's time,
 * description and reason into the labels; when a reason is present it is appended in parentheses
 * and tinted orange.
 */
package cn.com.dalnofen.dalvivik.acc.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.TerminalRegistProgressRes;

public class TimeView extends LinearLayout {
    private View lineTop, lineBottom;
    private TextView tvTime;
    private TextView tvStatus;

    public TimeView(Context context) {
        super(context);
        initViews();
    }

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * progressBean must be non-null; its time and description go straight to the labels.
     */
    public void setData(TerminalRegistProgressRes.RegistProgressBean progressBean) {
        setTime(progressBean.getTime());
        setStatus(progressBean.getDescription(), progressBean.getReason());
    }

    private void initViews() {
        View         view          = LayoutInflater.from(getContext()).inflate(R.layout.view_time_line, this, true);
        this.lineTop = view.findViewById(R.id.line_top);
        this.lineBottom = view.findViewById(R.id.line_bottom);
        this.tvTime = (TextView) view.findViewById(R.id.tv_time);
        this.tvStatus = (TextView) view.findViewById(R.id.tv_status);
    }

    public void setLineTopVisible(int visible) {
        lineTop.setVisibility(visible);
    }

    public void setLineBottomVisible(int visible) {
        lineBottom.setVisibility(visible);
    }

    public void setTime(String time) {
        tvTime.setText(time);
    }

    public void setStatus(String status, String reason) {
        if (TextUtils.isEmpty(reason)) {
            tvStatus.setText(status);
        } else {
            String           text              = status + "(原因:" + reason + ")";
            // 高亮括号内的原因部分
            int              start             = status.length() + 1;
            SpannableString  spannableString   = new SpannableString(text);
            ForegroundColorSpan colorSpan       = new ForegroundColorSpan(getResources().getColor(R.color.orange_normal));
            // Example: status "Done" and reason "late" give "Done(原因:late)" of length 13; start is
            // 5, skipping the opening parenthesis, and the end 12 excludes the closing one, so
            // only "原因:late" is tinted.
            spannableString.setSpan(colorSpan, start, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvStatus.setText(spannableString);
        }
    }
}
