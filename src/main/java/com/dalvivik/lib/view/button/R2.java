package com.dalvivik.lib.view.button;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class R2 {
    public static final class StringResources {
        public static final int countdown_format = R.string.countdown_format;
    }
    public static final class StyleableResources {
        public static final int[] CountTimerButton = R.styleable.CountTimerButton;
        public static final int CountTimerButton_countDown = R.styleable.CountTimerButton_countDown;
        public static final int CountTimerButton_countDownFormat = R.styleable.CountTimerButton_countDownFormat;
        public static final int CountTimerButton_countDownInterval = R.styleable.CountTimerButton_countDownInterval;
    }
}
