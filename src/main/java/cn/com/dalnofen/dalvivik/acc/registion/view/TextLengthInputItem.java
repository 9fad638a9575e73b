/*
 * An input row that shows the trimmed length of its text next to a maximum, built on
 * BaseInputItem's label, input and view stub. The stub is given a length layout, and setView binds
 * the count and maximum text views. Each text change rewrites the count before the base class
 * handles the edit.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;


public class TextLengthInputItem extends BaseInputItem {


    TextView tvLength;



    public TextLengthInputItem(Context context) {
        this(context, null);
    }

    public TextLengthInputItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Shares the row's width by weights 8, 16 and 4 for label, input and stub, which is 2/7, 4/7
     * and 1/7 of the spare space. The casts assume LinearLayout parameters.
     */
    public TextLengthInputItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) tvLabel.getLayoutParams();
        LinearLayout.LayoutParams etParams = (LinearLayout.LayoutParams) etInput.getLayoutParams();
        LinearLayout.LayoutParams flayout = (LinearLayout.LayoutParams) viewStub.getLayoutParams();
        etParams.weight = 16;
        tvParams.weight = 8;
        flayout.weight = 4;
    }



    @Override
    public View setView() {
        tvLength = (TextView) findViewById(R.id.tv_register_max_length);
        return findViewById(R.id.tv_register_length);
    }

    @Override
    public int setViewStub(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.view_text_length);
        return 0;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Counts characters after trimming, so "  ab " shows 2.
        String length = String.valueOf(editable.toString().trim().length());
        ((TextView) view).setText(length);
        super.afterTextChanged(editable);
    }


    /**
     * Shows "/" plus the limit, so 30 becomes "/30". It only displays the value; nothing here
     * enforces the limit.
     */
    public void setTvLength(int maxLength) {
        tvLength.setText("/" + maxLength);
    }
}
