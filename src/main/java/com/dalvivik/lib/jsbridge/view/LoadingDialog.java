/*
 * A loading indicator built on AlertDialog whose onCreate sets view_loading_dialog as its content;
 * Builder.show() creates and shows it. show() applies cancelability, shows the dialog, and only
 * then sets the optional background picture and the dim amount, because the layout's views exist
 * only after the dialog is shown.
 */
package com.dalvivik.lib.jsbridge.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cn.com.dalnofen.dalvivik.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.growingio.android.sdk.autoburry.VdsAgent;

public final class LoadingDialog extends AlertDialog {

    protected LoadingDialog(Context context) {
        this(context, R.style.LoadingDialogStyle);
    }

    protected LoadingDialog(Context context, int theme) {
        super(context, R.style.LoadingDialogStyle);
    }

    protected LoadingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, false, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // view_loading_dialog is set here, so its views, such as fl_root, exist only after
        // onCreate, which show() triggers.
        setContentView(R.layout.view_loading_dialog);
    }

    public static class Builder {
        private Context context;
        /**
         * Defaults to false, so a dialog built without setCancelable does not close on the back
         * key.
         */
        private boolean cancelable;
        private boolean isDarkBackground;
        private boolean isNeedBackgroundPic;

        /**
         * Private, so every Builder gets a context through the public constructor.
         */
        private Builder() {

        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder isDarkBackground(boolean isDarkBackground) {
            this.isDarkBackground = isDarkBackground;
            return this;
        }

        public Builder isNeedBackgroundPic(boolean isNeedBackgroundPic) {
            this.isNeedBackgroundPic = isNeedBackgroundPic;
            return this;
        }


        /**
         * Each call builds and shows a new dialog, so the caller must keep the returned one to
         * dismiss it.
         */
        public LoadingDialog show() {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setCancelable(cancelable);

            dialog.show();
            VdsAgent.showDialog(dialog);
            if (isNeedBackgroundPic) {
                setBackgroundDrawable(dialog.findViewById(R.id.fl_root), getDrawableRes(R.drawable.bg_loading_dialog));
            }
            // Unless a dark background was requested, dimAmount is set to 0 so the screen behind
            // stays undimmed. The change is made after show() and applied through setAttributes.
            if (!isDarkBackground) {
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.dimAmount = 0f;
                dialog.getWindow().setAttributes(layoutParams);
            }
            return dialog;
        }

        @SuppressWarnings("deprecation")
        private Drawable getDrawableRes(int resId) {
            // Context.getDrawable exists only from API 21, so older versions go through
            // Resources.getDrawable.
            if (Build.VERSION.SDK_INT < 21) {
                return context.getResources().getDrawable(resId);
            } else {
                return context.getDrawable(resId);
            }
        }

        private void setBackgroundDrawable(View view, Drawable drawable) {
            try {
                // View.setBackground exists from API 16, and earlier versions use
                // setBackgroundDrawable. Any exception, such as a null view when fl_root is
                // missing, is caught and its stack trace printed, so show() still returns the
                // dialog.
                if (Build.VERSION.SDK_INT < 16) {
                    view.setBackgroundDrawable(drawable);
                } else {
                    view.setBackground(drawable);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

}
