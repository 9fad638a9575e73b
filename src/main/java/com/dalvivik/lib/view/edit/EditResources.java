package com.dalvivik.lib.view.edit;

import cn.com.dalnofen.dalvivik.R;

/** The resource ids that this package reads, by the names its code uses; each points at R. */
public final class EditResources {
    public static final class styleable {
        public static final int[] CustomFontTextView = R.styleable.CustomFontTextView;
        public static final int CustomFontTextView_fontFilePath = R.styleable.CustomFontTextView_fontFilePath;
    }
}
