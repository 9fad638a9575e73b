/*
 * Full-height popup that shows a reason as a title with an optional description, and a tap
 * anywhere on its content dismisses it. showReason is called after construction, once the views
 * have been looked up.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.widget.FullHeightPopup;
import cn.com.dalnofen.dalvivik.R;


public class ReasonPopup extends FullHeightPopup {

    private TextView reasonTitleView;
    private TextView reasonDescView;

    public ReasonPopup(Context context) {
        super(context);
        setupWindow(context);
    }

    /**
     * Empty input leaves the previous text in place. Text that contains the other-reason label is
     * split at the first full-width colon: the label becomes the title and everything after the
     * colon becomes the description. Any other text becomes the title, and the description is
     * cleared.
     */
    public void showReason(String ctx) {
        if (TextUtils.isEmpty(ctx)) {
            return;
        }
        if (ctx.contains("其他原因：")) {
            reasonTitleView.setText("其他原因：");
            reasonDescView.setText(ctx.substring(ctx.indexOf("：")+1, ctx.length()));
        } else {
            reasonDescView.setText("");
            reasonTitleView.setText(ctx);
        }
    }

    private void setupWindow(Context context) {
        View view = View.inflate(context, R.layout.popup_reason_fullscreen, null);
        setContentView(view);
        view.setOnClickListener(new ReasonClickListener(this));

        reasonDescView = (TextView) view.findViewById(R.id.tv_reason_dec);
        reasonTitleView = (TextView) view.findViewById(R.id.tv_reason_title);
    }


    final void bindKeyListener(View view) {
        dismiss();
    }
}
