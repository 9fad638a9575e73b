/*
 * A quantity input built from an inflated layout with plus and minus images around a
 * CursorEndEditText, keeping the value between minCount and MAX_COUNT. Button clicks run plus or
 * reduce, which rewrite the text and then call onPlus or onReduce. Every text change, typed or
 * written by those methods, passes through the TextWatcher, which caps overlong input and posts
 * the parsed value to delayHandler after delayTimes milliseconds; a newer change cancels the
 * pending message, so onCountChanged gets only a value that stayed that long. init must run before
 * setup, since setup uses the views it finds.
 */
package com.dalvivik.lib.view.edit;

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

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.lib.view.clicklimit.DebouncedClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * @description：带有加一和减一按钮的自定义EditText控件
 */
public class NumEditText extends LinearLayout {
    /**
     * The what code of the delayed count message, used to find and cancel a pending one.
     */
    private static final int MSG_COUNT_CHANGE = 1;
    /**
     * Nine digits, so any text no longer than this fits in an int; longer text is replaced by this
     * value.
     */
    private static final int MAX_COUNT = 999999999;

    private ImageView ivPlus;
    private ImageView ivReduce;
    private CursorEndEditText etCount;

    /**
     * Floor for reduce and setDefaultCount, and for refilling an empty field when it loses focus.
     */
    private int minCount = 1;
    private int currentCount;
    /**
     * Default 0 still posts through the handler, so onCountChanged runs on a later message rather
     * than inside the text change.
     */
    private long delayTimes;
    private OnNumOperationListener onOperationListener;

    /**
     * Bound to the looper of the thread that builds the view; it forwards msg.arg1 to whichever
     * listener is set when the message arrives.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (onOperationListener != null) {
                onOperationListener.onCountChanged(msg.arg1);
            }
        }
    };

    public interface OnNumOperationListener {
        void onPlus(View view);

        void onReduce(View view);

        void onCountChanged(int editCount);
    }


    /**
     * Both constructors call setup, which wires the buttons, focus and text watching.
     */
    public NumEditText(Context context) {
        super(context);
        init();
        setup();
    }

    public NumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setup();
    }


    private void init() {
        // Attaches the layout to this view; setup dereferences all three views found here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_num_edit_text, this, true);
        ivPlus = (ImageView) view.findViewById(R.id.iv_plus);
        ivReduce = (ImageView) view.findViewById(R.id.iv_reduce);
        etCount = (CursorEndEditText) view.findViewById(R.id.cee_count);

    }

    private void setup() {
        // The count is updated before onPlus is called, so the listener can already read the new
        // text through getText.
        ivPlus.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClicked(View view) {
                plus();
                if (onOperationListener != null) {
                    onOperationListener.onPlus(view);
                }
            }
        });
        ivReduce.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClicked(View view) {
                reduce();
                if (onOperationListener != null) {
                    onOperationListener.onReduce(view);
                }
            }
        });
        etCount.setOnFocusChangeListener(new OnFocusChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // Only losing focus matters; refilling an empty field also runs the TextWatcher
                // and schedules a count change.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(etCount.getText().toString().trim())) {
                        // An empty field is refilled from currentCount, which only setDefaultCount
                        // updates, but not less than minCount.
                        etCount.setText(Math.max(currentCount, minCount) + "");
                    }
                }
            }
        });
        etCount.addTextChangedListener(new TextWatcher() {

            // 控制此过程中不触发afterTextChanged方法
            private boolean isSettingText = false;

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Returns early while afterTextChanged is rewriting the text itself.
                if (isSettingText) return;
                etCount.setSelection(etCount.getText().toString().length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isSettingText) return;
                // Cancels the pending count so only the latest value that outlasts delayTimes is
                // reported.
                if (delayHandler.hasMessages(MSG_COUNT_CHANGE)) {
                    delayHandler.removeMessages(MSG_COUNT_CHANGE);
                }
                // Empty text reports nothing; the focus listener fills the field when it loses
                // focus.
                if (!TextUtils.isEmpty(s)) {
                    int editCount;
                    // Example: "123" has 3 characters, at most 9, and is reported as 123; a
                    // 10-digit entry is rewritten to 999999999 and reported as that.
                    if (s.length() <= String.valueOf(MAX_COUNT).length()) {
                        editCount = Integer.valueOf(String.valueOf(s).trim());
                    } else {
                        // The flag makes the watcher calls raised by this setText return early, so
                        // the rewrite posts no second message.
                        isSettingText = true;
                        etCount.setText(String.valueOf(MAX_COUNT));
                        editCount = MAX_COUNT;
                        isSettingText = false;
                    }
                    Message msg = new Message();
                    msg.arg1 = editCount;
                    msg.what = MSG_COUNT_CHANGE;
                    delayHandler.sendMessageDelayed(msg, delayTimes);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void plus() {
        String stringCount = etCount.getText().toString();
        // Empty text counts as 0, so plus on an empty field gives 1.
        int count = Integer.parseInt(TextUtils.isEmpty(stringCount) ? "0" : stringCount);
        count++;
        // Example: from 999999999 the increment gives 1000000000, above MAX_COUNT, so the text is
        // set to the cap and a toast shows.
        if (count > MAX_COUNT) {
            etCount.setText(String.valueOf(MAX_COUNT));
            Toast toast = Toast.makeText(getContext().getApplicationContext(), "购买数量不能超过" + MAX_COUNT, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } else {
            etCount.setText(count + "");
        }
        etCount.setSelection(etCount.getText().toString().length());
    }

    @SuppressLint("SetTextI18n")
    public void reduce() {
        String stringCount = etCount.getText().toString();
        int count = Integer.parseInt(TextUtils.isEmpty(stringCount) ? "0" : stringCount);
        count--;
        // Example: with minCount 1 and text "1", count becomes 0, so the text is reset to 1 and a
        // toast says the quantity cannot go below 1.
        if (count < minCount) {
            etCount.setText(minCount + "");
            Toast toast = Toast.makeText(getContext().getApplicationContext(), "购买数量不能少于" + minCount, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } else {
            etCount.setText(count + "");
        }
        etCount.setSelection(etCount.getText().toString().length());
    }

    public int getMinCount() {
        return minCount;
    }

    /**
     * The current text is not re-checked; the new floor applies to later reduce, focus and
     * setDefaultCount calls.
     */
    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public long getDelayTimes() {
        return delayTimes;
    }

    public void setDelayTimes(long delayTimes) {
        this.delayTimes = delayTimes;
    }

    @SuppressLint("SetTextI18n")
    public void setDefaultCount(int count) {
        // Values outside the range are ignored silently, leaving both the text and currentCount
        // unchanged.
        if (count >= minCount && count <= MAX_COUNT) {
            currentCount = count;
            etCount.setText(count + "");
            etCount.setSelection(etCount.getText().toString().length());
        }
    }

    public void setOnOperationListener(OnNumOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    /**
     * Trimmed raw text, which can be empty while the user is editing.
     */
    public String getText() {
        return etCount.getText().toString().trim();
    }

    public EditText getEtCount() {
        return etCount;
    }

    public int getMaxCount() {
        return MAX_COUNT;
    }
}
