/*
 * Drives the status header of an order screen. It finds an icon, a status title, a note and a
 * look-reason link inside a given root view, then fills them from an order status code and a
 * cancel status. The constructor looks up the views and attaches the click handler at once, so the
 * root must already contain all four ids. The cancel reason is stored separately and read only
 * when the link is tapped, which opens a ReasonPopup over the current Activity window.
 */
package cn.com.dalnofen.dalvivik.oc.entity.bean;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.oc.view.ReasonPopup;

public class OrderStatusHeaderWrapper {

    private ImageView ivOrderStatus;
    private TextView tvOrderStatus;
    private TextView tvStatuNote;
    private TextView tvLookReason;
    /**
     * Set through setCancelReason at any time. The click handler reads this value at tap time and
     * passes it to ReasonPopup as it is, including null.
     */
    private String cancelReason;

    public OrderStatusHeaderWrapper(View root) {
        initView(root);
    }

    private void initView(View root) {
        ivOrderStatus = root.findViewById(R.id.iv_order_status);
        tvOrderStatus = root.findViewById(R.id.tv_order_status);
        tvStatuNote = root.findViewById(R.id.tv_statu_note);
        tvLookReason = root.findViewById(R.id.tv_look_reason);
        // This runs after the lookups because it needs tvLookReason. A missing id would leave that
        // view null, and setOnClickListener would then throw.
        bindAction();
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    private void bindAction() {
        tvLookReason.setOnClickListener(v -> {
            ReasonPopup reasonPopup = new ReasonPopup(getContext());
            reasonPopup.showReason(cancelReason);
            // The popup needs an Activity window as its anchor. If no Activity is found from the
            // view, the popup is created but never shown.
            Activity activity = ActivityUtils.getActivity(v);
            if (activity != null) {
                // Anchors to the decor view with gravity 0, x 0 and y equal to the status bar
                // height, so the popup starts just below the status bar.
                reasonPopup.showAtLocation(activity
                                .getWindow()
                                .getDecorView(),
                        0,
                        0,
                        DensityUtil.getStatusBarHeight(activity));
            }
        });
    }

    /**
     * Picks one branch from status and cancelStatus, and status must not be null because it is
     * compared with status.equals. The canceling branch is checked first and wins over every
     * status except C012. For example, C020 with cancelStatus 1 shows the canceling texts, while
     * C012 with cancelStatus 1 falls through to the canceled branch. A status that matches no
     * branch leaves all four views as they were.
     */
    public void setOrderStatus(String status, String cancelStatus) {
        //取消中
        if (!status.equals("C012") && ("1".equals(cancelStatus) || "4".equals(cancelStatus))) {
            tvOrderStatus.setText(getContext().getString(R.string.order_canceling));
            tvStatuNote.setText(getContext().getString(R.string.note_order_cancel_need_confirm));
            ivOrderStatus.setImageResource(R.drawable.icon_order_canceling);
            // The reason link is shown only in the canceling and canceled branches, and every
            // other branch hides it.
            tvLookReason.setVisibility(View.VISIBLE);
        } else if (status.equals("C011")) {
            //待付款
            ivOrderStatus.setImageResource(R.drawable.icon_order_wait_pay);
            tvOrderStatus.setText(getContext().getString(R.string.myself_deal_wait_pay));
            tvStatuNote.setText(R.string.note_wait_pay);
            tvLookReason.setVisibility(View.GONE);
        } else if (status.equals("C020")) {
            //待发货
            ivOrderStatus.setImageResource(R.drawable.icon_order_wait_send);
            tvOrderStatus.setText(getContext().getString(R.string.myself_deal_wait_send));
            tvStatuNote.setText(R.string.note_wait_send);
            tvLookReason.setVisibility(View.GONE);
        } else if (status.equals("C017")) {
            //待收货
            ivOrderStatus.setImageResource(R.drawable.icon_order_wait_receive);
            tvOrderStatus.setText(getContext().getString(R.string.myself_deal_wait_receive));
            tvStatuNote.setText(R.string.note_wait_receive);
            tvLookReason.setVisibility(View.GONE);
        } else if (status.equals("C019")) {
            //订单完成
            ivOrderStatus.setImageResource(R.drawable.icon_order_completed);
            tvOrderStatus.setText(getContext().getString(R.string.myself_deal_complete));
            tvStatuNote.setText(R.string.note_order_completed);
            tvLookReason.setVisibility(View.GONE);
            tvLookReason.setVisibility(View.GONE);
        } else if (status.equals("C012") || status.equals("C015")) {
            //订单取消
            ivOrderStatus.setImageResource(R.drawable.icon_order_canceled);
            tvOrderStatus.setText(getContext().getString(R.string.order_canceled));
            tvStatuNote.setText(R.string.note_order_canceled);
            tvLookReason.setVisibility(View.VISIBLE);
        } else if (status.equals("C025")) {
            //支付中
            ivOrderStatus.setImageResource(R.drawable.icon_order_wait_pay);
            tvOrderStatus.setText(getContext().getString(R.string.myself_deal_wait_paying));
            tvStatuNote.setText(R.string.note_order_paying);
            tvLookReason.setVisibility(View.GONE);
        } else if ("C013".equals(status)) {
            //审核中
            tvOrderStatus.setText(getContext().getString(R.string.myself_deal_approvaling));
            tvStatuNote.setText(getContext().getString(R.string.myself_deal_approvaling_tips));
            ivOrderStatus.setImageResource(R.drawable.icon_order_wait_send);
            tvLookReason.setVisibility(View.GONE);
        }
    }

    /**
     * The icon view supplies the context for the string lookups. Any of the bound views would
     * serve the same purpose.
     */
    private Context getContext() {
        return ivOrderStatus.getContext();
    }

}
