/*
 * Lays out a right-aligned row of order action buttons decoded from a flag string, one character
 * per button slot. refreshButton rebuilds the row, and attachChildView places each new button to
 * the left of the last one. Flags 6, 8 and 9 collapse into a single more-operations button, which
 * opens an OrderActionSheet through showOrderActions. The isOrderDetail attribute gates the cancel
 * button, and the regular buttons share the callback set by setOrderOperatorCallback.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.R;


public class OrderFunctionView extends RelativeLayout {

    private String buttonList;
    private View.OnClickListener orderOperatorCallback;
    /**
     * Read once from the isOrderDetail XML attribute, defaulting to false. The cancel button can
     * appear only when it is true.
     */
    private boolean isOrderDetail = false;


    public OrderFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OrderFunctionView);
        isOrderDetail = a.getBoolean(R.styleable.OrderFunctionView_isOrderDetail, false);
        a.recycle();
    }

    public OrderFunctionView(Context context) {
        this(context, null);
    }

    public OrderFunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Buttons capture the callback when they are created, so set it before calling refreshButton;
     * buttons already built keep the earlier value.
     */
    public void setOrderOperatorCallback(View.OnClickListener orderOperatorCallback) {
        this.orderOperatorCallback = orderOperatorCallback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public void refreshButton(String buttonList) {
        try {
            removeAllViews();
            // Returns with an empty row when the string is empty or every character is "0". In
            // that case this.buttonList keeps its previous value.
            if ((buttonList.length() - getNotShowBtnCount(buttonList, 0)) == 0) {
                return;
            }
            this.buttonList = buttonList;
            // Each entry holds one character of the flag string (entry k-1 is flag character k); for
            // most buttons a "1" shows it.
            String[] mDada = buttonList.split("");
            boolean payBtnVisible = mDada[0].equals("1");
            boolean receiveBtnVisible = mDada[2].equals("1");
            // Flag 4 shows cancel unless it is "0" or "4", and only when isOrderDetail is true.
            boolean cancelBtnVisible = !mDada[3].equals("0") && !mDada[3].equals("4") && isOrderDetail;
            boolean agreeBtnVisible = "1".equals(mDada[9]);
            // Any of flags 6, 8 or 9 set to "1" yields one shared more-operations button instead
            // of separate buttons.
            boolean ophbtnVisible = mDada[7].equals("1") || mDada[5].equals("1") || mDada[8].equals("1");
            //付款
            if (payBtnVisible) {
                // Buttons are added in this order, each to the left of the previous one, so pay
                // sits rightmost. For example, "1010000000" puts pay at the right edge and receive
                // to its left.
                attachChildView(R.id.btn_order_pay, R.string.order_pay, R.drawable.selector_order_operation, R.color.white);
            }
            //确认收货
            if (receiveBtnVisible) {
                attachChildView(R.id.btn_order_receive, R.string.order_confirm_receive, R.drawable.selector_order_operation, R.color.white);
            }
            //取消
            if (cancelBtnVisible) {
                attachChildView(R.id.btn_order_cancel, R.string.order_cancel_deal, R.drawable.selector_order_trackbtn, R.color.selector_btn_order_tracktxt);
            }
            //同意取消
            if (agreeBtnVisible) {
                // Agree and refuse both depend on flag 10, so they appear together.
                attachChildView(R.id.btn_order_agreen_cancel, R.string.order_agree_cancel, R.drawable.selector_order_trackbtn, R.color.selector_btn_order_tracktxt);
                attachChildView(R.id.btn_order_refuse_cancel, R.string.order_refuse_cancel, R.drawable.selector_order_trackbtn, R.color.selector_btn_order_tracktxt);
            }


            //更多操作
            if (ophbtnVisible) {
                attachChildView(R.id.btn_more_ope, R.string.order_more_oper, -1, -1);
            }

        } catch (Exception e) {
            // Any exception, such as from a null or too-short flag string, is printed and
            // keeps the buttons attached so far.
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Each button is 80 x 30 dp. The first goes against the parent's right edge, and each later
     * one goes left of the last child with a dp_20 right margin.
     */
    public void attachChildView(int viewId, int resId, int res_bg, int resColor) {
        View ivType = createBtn(viewId, resId, res_bg, resColor);
        LayoutParams layoutParams = new LayoutParams(DensityUtil.dpToPx(getContext(), 80), DensityUtil.dpToPx(getContext(), 30));
        int rightViewId = findRightViewId();
        if (-1 != rightViewId) {
            layoutParams.addRule(RelativeLayout.LEFT_OF, rightViewId);
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.dp_20);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        addView(ivType, layoutParams);
    }

    /**
     * Returns the id of the most recently added child, or -1 when there are no children. A child
     * without an id also gives -1, since View.NO_ID is -1.
     */
    private int findRightViewId() {
        View view = getChildAt(getChildCount() - 1);
        if (view != null) {
            return view.getId();
        }
        return -1;
    }

    private View createBtn(int viewId, int resId, int res_bg, int resColor) {
        View btnView;
        // The more-operations branch ignores the background and color arguments, which its caller
        // passes as -1. It uses OrderFunctionClickListener instead of the shared callback.
        if (viewId == R.id.btn_more_ope) {
            OrderMoreOperationBtn orderMoreOperationBtn = new OrderMoreOperationBtn(getContext());
            orderMoreOperationBtn.setOnClickListener(new OrderFunctionClickListener(this));
            orderMoreOperationBtn.setOpname(resId);
            btnView = orderMoreOperationBtn;
        } else {
            Button button = new Button(getContext());
            button.setId(viewId);
            button.setText(resId);
            button.setGravity(Gravity.CENTER);
            int pading = DensityUtil.dpToPx(getContext(), 5);
            button.setPadding(0, pading, 0, pading);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            button.setBackgroundResource(res_bg);
            button.setTextColor(getContext().getResources().getColorStateList(resColor));
            button.setOnClickListener(orderOperatorCallback);
            btnView = button;
        }
        return btnView;
    }



    final void showOrderActions(View view) {
        String[] mDada = buttonList.split("");
        // Builds a three-character flag string for the action sheet from entries 7, 8 and 5 (flag
        // characters 8, 9 and 6), in that order; it relies on buttonList from the last non-empty
        // refresh.
        String operBtnlist = mDada[7] + mDada[8] + mDada[5];
        // The sheet gets the same callback as the regular buttons and opens at the bottom of the
        // host activity's decor view.
        OrderActionSheet orderActionSheet = new OrderActionSheet(getContext(), orderOperatorCallback, operBtnlist);
        orderActionSheet.showAtLocation(findParent(), Gravity.BOTTOM, 0, 0);
    }


    private View findParent() {
        return ActivityUtils.getActivity(this).getWindow().getDecorView();
    }


    /**
     * Counts the "0" characters by cutting the string after its first "0" and recursing with i +
     * 1. For example, "1001" becomes "01", then "1", and the result is 2.
     */
    private int getNotShowBtnCount(String savedText, int i) {
        int strLen = savedText.length();
        if (!savedText.contains("0")) {
            return i;
        } else {
            savedText = savedText.substring(savedText.indexOf("0") + 1, strLen);
        }
        i++;
        return getNotShowBtnCount(savedText, i);
    }

}
