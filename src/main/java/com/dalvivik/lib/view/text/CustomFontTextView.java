/*
 * Text view that loads a typeface from the app's assets when the fontFilePath attribute is set,
 * and otherwise keeps the default typeface.
 */
package com.dalvivik.lib.view.text;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.com.dalnofen.dalvivik.R;


public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        this(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        String fontFilePath = array.getString(R.styleable.CustomFontTextView_fontFilePath);
        // The path is read before recycling because the array must not be used afterwards.
        array.recycle();

        // A missing or empty attribute, including a null attrs from the one-argument constructor,
        // skips font loading.
        if (TextUtils.isEmpty(fontFilePath)) return;

        AssetManager assetManager = context.getAssets();

        // The path is relative to the assets folder; for example, fonts/x.ttf opens
        // assets/fonts/x.ttf.
        Typeface typeface = Typeface.createFromAsset(assetManager, fontFilePath);
        setTypeface(typeface);
    }
}
