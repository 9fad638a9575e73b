/*
 * Quantity entry block built on ExpandableLayout: it inflates a NumEditText and a confirm button
 * into itself and reports counts through OnSureClickListener. Minus, plus and typed changes go
 * straight to onCountConfirmed. The confirm button first checks the text against the editor's
 * minimum and maximum counts and only then calls onConfirm. The callbacks read the listener field
 * when they fire, so it can be set after construction.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.NumEditText;
import cn.com.dalnofen.dalvivik.baselib.widget.listener.DebouncedClickListener;
import cn.com.dalnofen.dalvivik.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 购买数量输入与确认
 */

public class PurchaseView extends ExpandableLayout {
    private Button btnSure;
    private NumEditText neCount;

    public PurchaseView(Context context) {
        super(context);
    }

    public PurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and listener wiring happen here, after the ExpandableLayout constructor has
        // run.
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mec_view_purchase,this,true);
        btnSure = (Button) view.findViewById(R.id.btn_sure);
        neCount = (NumEditText)view.findViewById(R.id.ne_count);

        bindAction();
    }

    private void bindAction(){
        neCount.setOnOperationListener(new NumEditText.OnOperationListener() {
            @Override
            public void onReduceClick(View view) {
                if (onSureClickListener != null){
                    // Minus and plus report the editor's current trimmed text parsed as an int,
                    // with no bounds check at this point.
                    onSureClickListener.onCountConfirmed(Integer.valueOf(neCount.getText().trim()));
                }

            }

            @Override
            public void onPlusClick(View view) {
                if (onSureClickListener != null){
                    onSureClickListener.onCountConfirmed(Integer.valueOf(neCount.getText().trim()));
                }
            }

            @Override
            public void onCountChanged(int currentCount) {
                if (onSureClickListener != null){
                    // Typed changes already arrive as an int and are passed on unchanged.
                    onSureClickListener.onCountConfirmed(currentCount);
                }
            }
        });

        btnSure.setOnClickListener(new DebouncedClickListener() {

            @Override
            protected void onSafeClick(View v) {
                if (onSureClickListener != null){
                    // With no listener set, the click does nothing at all, not even the validation
                    // toasts.
                    String countStr = neCount.getText().trim();
                    if (TextUtils.isEmpty(countStr)){
                        ToastHelper.getInstance().showToast("请输入购买数量");
                    }else {
                        // Parsing as a long lets a number beyond int range be compared with the
                        // bounds first, so the value reaches Integer.parseInt below only after
                        // passing both checks. For example, with a minimum of 1, "0" gets the
                        // too-small toast.
                        Long count = Long.parseLong(countStr);
                        if (count >neCount.getMaxCount()){
                            ToastHelper.getInstance().showToast("购买数量超过999999999");
                        }else if (count < neCount.getMinCount()){
                            ToastHelper.getInstance().showToast("购买数量不能小于"+neCount.getMinCount());
                        }else {
                            onSureClickListener.onConfirm(v,Integer.parseInt(neCount.getText().trim()));
                        }
                    }
                }
            }
        });

    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    private OnSureClickListener onSureClickListener;

    /**
     * onConfirm receives a count already checked against the bounds, while onCountConfirmed
     * receives every step or edit unchecked.
     */
    public interface OnSureClickListener{
        void onConfirm(View v, int count);
        void onCountConfirmed(int count);
    }

    /**
     * Sets, through the NumEditText, the lower bound that the confirm button checks against.
     */
    public void setMinCount(int minCount) {
        neCount.setMinCount(minCount);
    }

    public void setDefaultCount(int defaultCount) {
        neCount.setDefaultCount(defaultCount);
    }
}
