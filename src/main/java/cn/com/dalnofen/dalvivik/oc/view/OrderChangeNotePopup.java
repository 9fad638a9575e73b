/*
 * Full-height popup that shows the date and text of an order price-change note. The constructor
 * inflates the layout and makes a click anywhere on the content dismiss the popup. bindData is
 * called afterwards with the response to fill the two views.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.widget.FullHeightPopup;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderChangeNoteRes;

public class OrderChangeNotePopup extends FullHeightPopup {
    private TextView dealDateView;
    private TextView commentView;

    public OrderChangeNotePopup(Context context) {
        super(context);
        setupWindow(context);
    }

    /**
     * The response must carry a non-null comment info object. An empty date or comment leaves that
     * view's text as it was, and a non-empty comment is indented with two ideographic spaces.
     */
    public void bindData(OrderChangeNoteRes res) {
        OrderChangeNoteRes.OrderChangePriceCommentInfoBean noteData = res.getOrderChangePriceCommentInfo();

        String time = noteData.getDealDate();
        if (!TextUtils.isEmpty(time)) {
            dealDateView.setText(time);
        }

        String ctx = noteData.getComments();
        if (!TextUtils.isEmpty(ctx)) {
            commentView.setText("\u3000\u3000" + ctx);
        }
    }

    private void setupWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_price_change_note, null);
        dealDateView = view.findViewById(R.id.tv_note_time);
        commentView = view.findViewById(R.id.tv_note_content);

        view.setOnClickListener(new OrderChangeNoteClickListener(this));

        setContentView(view);
    }

    final void bindKeyListener(View view) {
        dismiss();
    }
}
