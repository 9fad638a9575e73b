/*
 * A compact more-operations button: a LinearLayout that inflates its own layout and shows a
 * caption from a string resource.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;


public class OrderMoreOperationBtn extends LinearLayout {

    private View rootView;
    private TextView tvOperation;

    public OrderMoreOperationBtn(Context context) {
        this(context, null);
    }

    public OrderMoreOperationBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this view itself, so rootView and this are the
        // same object.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_order_more_operation_btn, this, true);
        tvOperation = rootView.findViewById(R.id.tv_operation);
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setOpname(int opnameRes) {
        tvOperation.setText(opnameRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
