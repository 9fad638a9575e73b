/*
 * Full-height popup that shows a block of text in a scrollable text view and closes when its
 * content view is tapped. The constructor must run setupWindow before init, because init writes
 * into rangeText, which setupWindow looks up.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.popup;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.widget.FullHeightPopup;
import cn.com.dalnofen.dalvivik.R;


public class UsableRangePopup extends FullHeightPopup {
    private String content;
    private TextView rangeText;

    public UsableRangePopup(Context context, String content) {
        super(context);
        this.content = content;
        setupWindow(context);
        init();
    }

    private void setupWindow(Context context) {
        View contentView = View.inflate(context, R.layout.popup_fullback_limit, null);
        setContentView(contentView);

        contentView.setOnClickListener(new DismissClickListener(this));

        rangeText = contentView.findViewById(R.id.tv_usable_range);
    }

    final void bindKeyListener(View v) {
        dismiss();
    }

    private void init() {
        rangeText.setText(content);
        // Lets long text scroll inside the text view instead of being cut off.
        rangeText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
