/*
 * Small fading popup that holds a description text view and a coupon text view. Clicks on either
 * view go through MoreDescClick or MoreCouponClick to one shared listener, so the caller tells
 * them apart by view id. setClickListener must be called before the popup is clicked, because both
 * handlers call the listener without a null check.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.widget.FadePopupWindow;
import cn.com.dalnofen.dalvivik.mac.R;

public class MoreCouponPopup extends FadePopupWindow {

    private TextView descView;
    private TextView couponView;

    private View.OnClickListener clickListener;


    public MoreCouponPopup(final Context context, ViewGroup container) {
        super(context);
        initPopup(container);
    }

    private void initPopup(ViewGroup container) {
        View contentView = LayoutInflater.from(container.getContext()).
                inflate(R.layout.popview_coupon_more, container, false);
        // Measuring with unspecified specs gives the content its measured width and height before
        // the popup is shown.
        contentView.measure(0, 0);
        this.setFocusable(true);
        initViews(contentView);
        this.setContentView(contentView);
    }

    private void initViews(View view) {

        descView = (TextView) view.findViewById(R.id.tv_desc);
        couponView = (TextView) view.findViewById(R.id.tv_coupon);

        descView.setOnClickListener(new MoreDescClick(this));
        couponView.setOnClickListener(new MoreCouponClick(this));
    }

    final void onDescClick(View v) {
        clickListener.onClick(v);
    }

    /**
     * Forwards the coupon view's click to the same listener that onDescClick uses.
     */
    final void bindKeyListener(View v) {
        clickListener.onClick(v);
    }

    public void setTextResources(int couponTextId, int descTextId) {
        couponView.setText(couponTextId);
        descView.setText(descTextId);
    }

    /**
     * A null or empty text leaves that view's current text in place, so a caller can change just
     * one of the two views.
     */
    public void setTexts(String couponText, String descText) {
        if (!TextUtils.isEmpty(couponText)) {
            couponView.setText(couponText);
        }
        if (!TextUtils.isEmpty(descText)) {
            descView.setText(descText);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
