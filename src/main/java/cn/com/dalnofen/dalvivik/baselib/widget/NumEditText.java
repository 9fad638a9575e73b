/*
 * Quantity picker made of minus and plus buttons around an editable number field, bounded below by
 * minCount and above by MAX_COUNT. Button clicks go through plus or reduce, which rewrite the
 * field and then notify the listener. Every text change, including those from plus, reduce and
 * setDefaultCount, passes through a watcher that clamps overlong input and reports the number to
 * onCountChanged after delayTimes through a handler, cancelling any report still pending. Losing
 * focus with a blank field restores a value.
 */
package cn.com.dalnofen.dalvivik.baselib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

import cn.com.dalnofen.dalvivik.baselib.R;
import cn.com.dalnofen.dalvivik.baselib.widget.listener.DebouncedClickListener;

/**
 * 购物数字控件
 */
public class NumEditText extends LinearLayout {
    private static final int  MSG_COUNT_CHANGE = 1;
    /**
     * Largest nine-digit value; the watcher treats text longer than 9 characters as overflow, so
     * parsed values stay within int range.
     */
    private static final int  MAX_COUNT        = 999999999;
    /**
     * Set only by setDefaultCount; typing and the buttons do not update it, so the focus-loss
     * refill uses the last default given.
     */
    private              int  currentCount;
    private              int  minCount         = 1;
    /**
     * 延迟时间,作用于文本框修改
     */
    private long    delayTimes;
    private ImageView ivPlus;
    private ImageView ivReduce;
    private CursorEndEdittext etCount;
    /**
     * Delivers the delayed count on the thread whose looper was current when the view was created,
     * normally the main thread.
     */
    private Handler delayHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            if (onOperationListener != null) {
                onOperationListener.onCountChanged(msg.arg1);
            }
        }
    };

    public NumEditText(Context context) {
        super(context);
        init();
        setup();
    }

    /**
     * Both constructors call setup, which wires the buttons, focus and text watching.
     */
    public NumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setup();
    }

    private void init() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_home_goods_count, this, true);
        ivPlus = (ImageView) inflate.findViewById(R.id.iv_plus);
        ivReduce = (ImageView) inflate.findViewById(R.id.iv_reduce);
        etCount = (CursorEndEdittext) inflate.findViewById(R.id.cee_count);
    }

    private void setup() {

        // plus rewrites the text first, so the watcher has already queued the delayed
        // onCountChanged before onPlusClick fires.
        ivPlus.setOnClickListener(new DebouncedClickListener() {
            @Override protected void onSafeClick(View v) {
                plus();
                if (onOperationListener != null) onOperationListener.onPlusClick(v);
            }
        });
        ivReduce.setOnClickListener(new DebouncedClickListener() {
            @Override protected void onSafeClick(View v) {
                reduce();
                if (onOperationListener != null) onOperationListener.onReduceClick(v);
            }
        });
        etCount.setOnFocusChangeListener(this::onEtCountFocusChange);
        etCount.addTextChangedListener(new TextWatcher() {
            // True only while the watcher itself rewrites the text, so the nested callbacks from
            // that setText return early.
            private boolean selfChanging = false;
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

               //防止在代码中修改文字而进入的onTextChanged事件
                if(selfChanging)
                {
                    return;
                }


                //自动将光标移动到文本末尾
                etCount.setSelection(etCount.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                //这一段代码是为了防止在代码中修改文字而进入的afterTextChanged事件
                if(selfChanging)
                {
                    return;
                }

                // Cancelling the pending report means a burst of edits within delayTimes yields
                // one onCountChanged with the last value, e.g. typing 1 then 12 reports only 12.
                if (delayHandler.hasMessages(MSG_COUNT_CHANGE)) {
                    delayHandler.removeMessages(MSG_COUNT_CHANGE);
                }
                // Empty text, e.g. after deleting every digit, queues nothing; the focus listener
                // refills it later.
                if(!TextUtils.isEmpty(s)) {

                    int currentCount = 0;
                    // E.g. pasting 1234567890 (10 characters) replaces the text with 999999999 and
                    // reports that value.
                    if(s.length() > 9) {//超过9位时矫正为最大值

                        selfChanging = true;
                        etCount.setText(String.valueOf(MAX_COUNT));
                        selfChanging = false;
                        currentCount = MAX_COUNT;
                    }else{
                        // minCount is enforced only by reduce, setDefaultCount and the focus
                        // refill, so typing 0 reports 0.
                        currentCount = Integer.valueOf(String.valueOf(s).trim());
                    }

                    Message msg = new Message();
                    msg.arg1 = currentCount;
                    msg.what = MSG_COUNT_CHANGE;
                    delayHandler.sendMessageDelayed(msg, delayTimes);
                }
            }
        });
    }

    /**
     * When focus is lost with blank text, the field is refilled with currentCount, but not less
     * than minCount.
     */
    final void onEtCountFocusChange(View v, boolean hasFocus) {
        //如果文本失去焦点了,
        if(!hasFocus)
        {
            //并且文本为空了
            if(TextUtils.isEmpty(etCount.getText().toString().trim()))
            {
                etCount.setText(""+Math.max(currentCount, minCount));
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void plus() {
        //当前数量加一
        String s = etCount.getText().toString();
        // Blank text counts as 0, so plus on an empty field yields 1.
        int count = Integer.parseInt(TextUtils.isEmpty(s) ? "0" : s) + 1;
        // The field can hold 999999999, so adding 1 gives 1000000000 and the value is clamped with
        // a toast.
        if (count > MAX_COUNT) {
            etCount.setText(MAX_COUNT+"");
            Toast toast = Toast.makeText(getContext().getApplicationContext(), "购买数量不能超过" + MAX_COUNT, Toast.LENGTH_SHORT);
            toast.show(); VdsAgent.showToast(toast);
        }else {
            etCount.setText("" + count);
        }
        etCount.setSelection(etCount.getText().toString().length());
    }

    @SuppressLint("SetTextI18n")
    public void reduce() {
        //当前数量减一
        String s = etCount.getText().toString();
        // E.g. with minCount 1 and text 1, count becomes 0, so the field is reset to 1 and a toast
        // explains the limit.
        int count = Integer.parseInt(TextUtils.isEmpty(s) ? "0" : s) - 1;
        if (count < minCount) {
            //购买数量不能小于最小数量
            etCount.setText("" + minCount);
            Toast toast = Toast.makeText(getContext().getApplicationContext(), "购买数量不能少于" + minCount, Toast.LENGTH_SHORT);
            toast.show(); VdsAgent.showToast(toast);
        } else {
            etCount.setText("" + count);
        }
        etCount.setSelection(etCount.getText().toString().length());
    }

    private OnOperationListener onOperationListener;

    public int getMinCount() {
        return minCount;
    }

    /**
     * Does not re-check the current text; the new floor applies at the next reduce,
     * setDefaultCount or focus-loss refill.
     */
    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public long getDelayTimes() {
        return delayTimes;
    }

    /**
     * Milliseconds the watcher waits before calling onCountChanged; 0 by default, which still
     * posts the report rather than calling it inline.
     */
    public void setDelayTimes(long delayTimes) {
        this.delayTimes = delayTimes;
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    public interface OnOperationListener {
        void onPlusClick(View v);
        void onReduceClick(View v);
        void onCountChanged(int count);
    }

    /**
     * 返回去掉了前后空格的值
     */
    public String  getText()
    {
        return etCount.getText().toString().trim();
    }

    public EditText getEtCount()
    {
        return etCount;
    }

    /**
     * 以字符串设置默认的物品个数
     */
    public void setDefaultCount(String count)
    {
        // Integer.parseInt throws NumberFormatException for text that is not an integer.
        setDefaultCount(Integer.parseInt(count));
    }

    /**
     * 设置默认的物品个数 ,
     */
    @SuppressLint("SetTextI18n")
    public void setDefaultCount(int count)
    {
        // Out-of-range values are ignored without changing the field or currentCount.
        if(count >= minCount && count <= MAX_COUNT)
        {
            currentCount = count;
            etCount.setText(""+count);
            //自动将光标移动到最后一位
            etCount.setSelection(etCount.getText().toString().length());
        }
    }

    /**
     * 获取最大购买数量
     */
    public int getMaxCount()
    {
        return MAX_COUNT;
    }
}
