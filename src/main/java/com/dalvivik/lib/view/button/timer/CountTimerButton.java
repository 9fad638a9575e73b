/*
 * Button that, once startCountDown is called, disables itself and shows the remaining whole
 * seconds through a format string on each CountDownTimer tick. When the time runs out or
 * stopCountDown is called, it restores its original text and re-enables itself. Duration, interval
 * and format come from XML attributes, with defaults of 60000 ms, 1000 ms and a string resource.
 * An optional CountDownCallback hears each tick and the finish.
 */
package com.dalvivik.lib.view.button.timer;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import cn.com.dalnofen.dalvivik.R;


/**
 * 倒计时按钮
 */
public class CountTimerButton extends AppCompatButton{

    private String countDownFormat;//格式化倒计时时间
    private int countDown;//总的倒计时时间
    private int countDownInterval;//倒计时时间间隔
    private CountDownCallback callBack;
    private String defaultText;//开始倒计时之前显示的字符，取自按钮的Text

    private static final int DEFAULT_COUNT = 60 * 1000;
    private static final int DEFAULT_INTERVAL = 1 * 1000;
    private CountDownTimer timer;


    public void setCountDownCallBack(CountDownCallback callBack) {
        this.callBack = callBack;
    }

    public CountTimerButton(Context context) {
        this(context, null);
    }

    public CountTimerButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountTimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountTimerButton);
        if (array.hasValue(R.styleable.CountTimerButton_countDownFormat)) {
            countDownFormat = array.getString(R.styleable.CountTimerButton_countDownFormat);
        } else {
            countDownFormat = context.getResources().getString(R.string.countdown_format);
        }
        // Both values are in milliseconds, and the timer copies them when it is built.
        countDown = array.getInteger(R.styleable.CountTimerButton_countDown, DEFAULT_COUNT);
        countDownInterval = array.getInteger(R.styleable.CountTimerButton_countDownInterval, DEFAULT_INTERVAL);
        array.recycle();
        // Captured once, from the inflated text; every finish or stop restores this exact string.
        defaultText = getText().toString();
    }


    /**
     * 开始倒计时
     */
    public void startCountDown() {
        if (timer == null) {
            initTimer();
        }
        // Cancelling first drops any pending tick, so a second start restarts from the full
        // duration.
        timer.cancel();
        // Disabled before start because a zero or negative duration calls onFinish inside start,
        // which re-enables the button; in the other order the button would stay disabled.
        setEnabled(false);
        timer.start();
    }

    /**
     * 结束倒计时
     */
    public void stopCountDown() {
        if (timer != null) {
            // cancel does not run onFinish, so the callback's onFinish is not called on this path.
            timer.cancel();
        }
        setEnabled(true);
        setText(defaultText);
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setCountDownInterval(int countDownInterval) {
        this.countDownInterval = countDownInterval;
    }

    public void setCountDownFormat(String countDownFormat) {
        this.countDownFormat = countDownFormat;
    }

    /**
     * 初始化倒计时器
     */
    private void initTimer() {
        timer = new CountDownTimer(countDown, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so 0 never shows while time remains: 1500 ms gives 2, and 59400 ms
                // gives 60.
                int second = (int) Math.ceil(millisUntilFinished * 1.0 / 1000);
                // countDownFormat is read on every tick, so setCountDownFormat takes effect at the
                // next tick.
                setText(String.format(countDownFormat, second));
                if (callBack != null) {
                    callBack.onTick(millisUntilFinished, second);
                }
            }

            @Override
            public void onFinish() {
                setText(defaultText);
                setEnabled(true);
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        };
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            // Dropping the timer makes the next startCountDown build a new one with the current
            // duration and interval.
            timer = null;
            setEnabled(true);
            setText(defaultText);
        }
    }
}
