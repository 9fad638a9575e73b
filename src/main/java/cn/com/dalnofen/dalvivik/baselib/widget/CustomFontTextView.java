/*
 * Text view that loads a font file from the app's assets during construction and applies it as the
 * typeface, when its fontFilePath layout attribute names an asset path.
 */
package cn.com.dalnofen.dalvivik.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.com.dalnofen.dalvivik.baselib.R;

/**
 * 可指定字体文件的TextView
 */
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
        // The one-argument and two-argument constructors chain here, so attrs may be null; then no
        // styled value is found, fontFilePath is null and the default typeface is kept.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        String fontFilePath = a.getString(R.styleable.CustomFontTextView_fontFilePath);
        a.recycle();
        if (!TextUtils.isEmpty(fontFilePath)) {
            setTypeface(Typeface.createFromAsset(context.getAssets(), fontFilePath));
        }
    }
}
