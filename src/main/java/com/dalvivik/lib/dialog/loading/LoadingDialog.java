/*
 * Builds a dialog whose content is laid out in code: a dark, rounded vertical box holding an
 * indeterminate progress bar with a text below it, on a transparent window with no title. The
 * Builder collects the cancel and progress flags. It passes the progress flag to the constructor,
 * applies the cancel flags through applyCancelRules, and shows the dialog in create before
 * returning it. Sizes are converted from dp by a helper that truncates to whole pixels.
 */
package com.dalvivik.lib.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small rounded box with a spinning progress indicator, optionally with a text below it.
 * The Builder shows the dialog when it builds it.
 */
public class LoadingDialog extends Dialog {

    private static final String DEFAULT_MESSAGE = "加载中...";

    protected LoadingDialog(Context context, boolean progressVisible, boolean messageVisible) {
        super(context);
        // Must come before setContentView, after which window features can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // Made transparent so only the rounded box shows, not the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(createContent(context, progressVisible, messageVisible));
    }

    private static View createContent(Context context, boolean progressVisible, boolean messageVisible) {
        int padding = dp(context, 20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth(dp(context, 80));
        box.setMinimumHeight(dp(context, 80));
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black at about 80% opacity.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        box.setBackgroundDrawable(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
        box.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        TextView messageView = new TextView(context);
        messageView.setText(DEFAULT_MESSAGE);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setVisibility(messageVisible ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The gap above the text is kept only when the progress bar is visible, so a text-only box
        // has no empty space above it.
        lp.topMargin = progressVisible ? dp(context, 10) : 0;
        box.addView(messageView, lp);
        return box;
    }

    private static int dp(Context context, float value) {
        // Truncates the result; for example, 10 dp at density 2.625 is 26.25 px, which gives 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Applies the cancel rules: cancelable covers back and outside touches, touchOutside narrows
     * the outside touches, and backCancelable=false swallows the back key.
     */
    protected void applyCancelRules(boolean cancelable, boolean touchOutside, boolean backCancelable) {
        setCancelable(cancelable);
        // Outside touches cancel only when both flags are set; for example, cancelable false with
        // touchOutside true gives false.
        setCanceledOnTouchOutside(cancelable && touchOutside);
        if (!backCancelable) {
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes every back key event, so the dialog stays open even when cancelable
                    // is true; other keys pass on.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        /**
         * The defaults are: cancelable, outside touches do not cancel, the back key cancels, and
         * the progress bar is shown.
         */
        private boolean touchOutsideCancelable = false;
        private boolean backCancelable = true;
        private boolean progressVisible = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            this.touchOutsideCancelable = cancelable;
            return this;
        }

        /**
         * The same setting as setCanceledOnTouchOutside, under another name.
         */
        public Builder setTouchOutsideCancelable(boolean cancelable) {
            return setCanceledOnTouchOutside(cancelable);
        }

        public Builder setBackCancelable(boolean cancelable) {
            this.backCancelable = cancelable;
            return this;
        }

        public Builder setProgressVisible(boolean visible) {
            this.progressVisible = visible;
            return this;
        }

        public Builder setWithProgress(boolean withProgress) {
            return setProgressVisible(withProgress);
        }

        /**
         * Builds the dialog and shows it.
         */
        public LoadingDialog create() {
            // The text is always created hidden here.
            LoadingDialog dialog = new LoadingDialog(context, progressVisible, false);
            dialog.applyCancelRules(cancelable, touchOutsideCancelable, backCancelable);
            // Shown before being returned, so callers need not call show again.
            dialog.show();
            return dialog;
        }

        /**
         * The same as create, so it also shows the dialog.
         */
        public LoadingDialog build() {
            return create();
        }
    }
}
