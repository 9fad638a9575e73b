/*
 * A modal dialog with an optional title, an optional message and up to two buttons, assembled by
 * the nested Builder. The setters only store values. create() inflates view_common_dialog and
 * shows or hides each part by whether its text is non-empty. It then picks button backgrounds for
 * the one- or two-button case and sizes the window. Button clicks call the stored DialogInterface
 * listeners with the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE, but nothing here dismisses the
 * dialog, so the listeners must do that.
 */
package com.dalvivik.lib.jsbridge.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; create() passes the
     * Builder's context. The width is the display width in pixels.
     */
    private static int getScreenWidth(Context context) {
        return ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
    }

    private static int dipToPx(Context context, int dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero: at density 1.5, 5dip gives 7.5 + 0.5 = 8.0, so 8, and -5dip
        // gives -7.5 - 0.5 = -8.0, so -8.
        return (int) (dip * scale
                + (dip >= 0 ? 1 : -1) * 0.5f);
    }

    /**
     * Holds the settings and, after create(), the views of the most recent dialog. create() can be
     * called again and builds a fresh dialog from the current settings.
     */
    public static class Builder {
        private Context context;

        /**
         * The colour fields default to 0, which create() treats as "keep the layout's colour", so
         * a fully transparent 0 cannot be applied.
         */
        private int messageTextColor = 0;          // 消息内容文字的颜色
        private int positiveTextColor = 0;
        private int negativeTextColor = 0;

        private int positiveBtnColor = 0;         // 右侧按钮背景颜色
        private int negativeBtnColor = 0;         // 左侧按钮背景颜色
        /**
         * Set to bg_common_dialog_btn_single in the constructor, and no setter changes it, so
         * every single-button dialog starts from that background.
         */
        private int singleBtnResId;               //单个按钮的背景

        private String title;                    // 标题
        private CharSequence message;            // 内容消息
        private String positiveText;             // 右侧按钮文字
        private String negativeText;             // 左侧按钮文字
        /**
         * create() also uses this flag for cancelling on a touch outside the dialog.
         */
        private boolean cancelable = true;       // 是否可以点击返回键取消对话框
        private DialogInterface.OnClickListener positiveClickListener;
        private DialogInterface.OnClickListener negativeClickListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnKeyListener keyListener;

        private TextView tvTitle;
        private TextView tvMessage;
        private Button btnNegative;   // 左侧按钮
        private Button btnPositive;   // 右侧按钮
        private View btnDivider;   // 按钮分隔符

        public Builder(Context context) {
            this.context = context;
            singleBtnResId = R.drawable.bg_common_dialog_btn_single;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Set the Dialog title from a resource ID
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitle(int title) {
            // Styled text is flattened to a plain String here, as in the button text setters.
            this.title = context.getString(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog message from resource
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(int message) {
            // getText keeps any styling from the resource, whereas the title setter above stores a
            // plain String.
            this.message = context.getText(message);
            return this;
        }

        /**
         * Set the Dialog message from String
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageTextColor(int messageTextColor) {
            this.messageTextColor = messageTextColor;
            return this;
        }

        public Builder setPositiveTextColor(int positiveTextColor) {
            this.positiveTextColor = positiveTextColor;
            return this;
        }

        public Builder setNegativeTextColor(int negativeTextColor) {
            this.negativeTextColor = negativeTextColor;
            return this;
        }

        public Builder setPositiveBtnColor(int positiveBtnColor) {
            this.positiveBtnColor = positiveBtnColor;
            return this;
        }

        public Builder setNegativeBtnColor(int negativeBtnColor) {
            this.negativeBtnColor = negativeBtnColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param positiveText          The text to display in the positive button
         * @param positiveClickListener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButton(int positiveText, DialogInterface.OnClickListener positiveClickListener) {
            // Calling again replaces both text and listener. A null listener still shows the
            // button when the text is non-empty, but clicks then do nothing.
            this.positiveText = context.getString(positiveText);
            this.positiveClickListener = positiveClickListener;
            return this;
        }

        public Builder setPositiveButton(String positiveText,
                                         DialogInterface.OnClickListener positiveClickListener) {
            this.positiveText = positiveText;
            this.positiveClickListener = positiveClickListener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         * @param negativeText          The text to display in the negative button
         * @param negativeClickListener The {@link DialogInterface.OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setNegativeButton(int negativeText, DialogInterface.OnClickListener negativeClickListener) {
            // A button appears only when its text is non-empty, so an empty string hides it even
            // when a listener is given.
            this.negativeText = context.getString(negativeText);
            this.negativeClickListener = negativeClickListener;
            return this;
        }

        public Builder setNegativeButton(String negativeText,
                                         DialogInterface.OnClickListener negativeClickListener) {
            this.negativeText = negativeText;
            this.negativeClickListener = negativeClickListener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            // Passed to dialog.setOnCancelListener in create(). It fires on back-key or
            // outside-touch cancel only when cancelable is true.
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setKeyListener(DialogInterface.OnKeyListener keyListener) {
            // Passed unchanged to dialog.setOnKeyListener in create().
            this.keyListener = keyListener;
            return this;
        }

        /**
         * Creates a {@link CommonDialog} with the arguments supplied to this builder.
         */
        public CommonDialog create() {
            // instantiate the dialog with the custom Theme
            final CommonDialog dialog = new CommonDialog(context, R.style.CommonDialogStyle);
            // Inflated without a parent, so the root's own layout params are dropped and the
            // MATCH_PARENT by WRAP_CONTENT params below apply instead.
            View layout = LayoutInflater.from(context).inflate(R.layout.view_common_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Must run before the blocks below, which use the view fields it fills. Each create()
            // overwrites these fields, so they always point at the newest dialog.
            initView(layout);

            // A blank title or message is set to GONE, so it leaves no empty row.
            if (!isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(message)) {
                tvMessage.setText(message);
                tvMessage.setVisibility(View.VISIBLE);
                setTextColor(tvMessage, messageTextColor);
            } else {
                tvMessage.setVisibility(View.GONE);
            }

            if (!isEmpty(negativeText)) {
                btnNegative.setText(negativeText);
                btnNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The listener field is read at click time, not now, so a later
                        // setNegativeButton call on this Builder changes which listener runs.
                        if (negativeClickListener != null) {
                            negativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
                setTextColor(btnNegative, negativeTextColor);
            }


            if (!isEmpty(positiveText)) {
                btnPositive.setText(positiveText);
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (positiveClickListener != null) {
                            positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
                setTextColor(btnPositive, positiveTextColor);
            }

            // Chooses backgrounds from the same text fields. With neither text set, both buttons
            // stay as in the layout, without listeners.
            changeBtnBackground();

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is the screen width less 100dp; at 1080px and density 3 that is 1080 -
            // 300 = 780px.
            lp.width = getScreenWidth(context) - dipToPx(context, 100);
            window.setAttributes(lp);
            // One flag drives both back-key and outside-touch cancelling.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnKeyListener(keyListener);

            dialog.setContentView(layout);
            return dialog;
        }

        private boolean isEmpty(String text) {
            // Treats null and "" alike, so a button given null text is hidden.
            return TextUtils.isEmpty(text);
        }

        private Resources getResources() {
            return context.getResources();
        }

        private void setTextColor(TextView textView, int textColor) {
            // Views that are null and colour 0 are skipped. A Button argument picks the Button
            // overload below at compile time, with the same rule.
            if (textView != null && textColor != 0) {
                textView.setTextColor(textColor);
            }
        }

        private void setTextColor(Button button, int textColor) {
            if (button != null && textColor != 0) {
                button.setTextColor(textColor);
            }
        }

        /**
         * 根据存在的按钮更改按钮背景，仅有一个按钮时隐藏另一个按钮和分隔符
         */
        private void changeBtnBackground() {
            // With two buttons, each keeps its layout background and is recoloured only when a
            // colour was given. With one button, the other button and the divider are hidden
            // before the single background is applied.
            if (!isEmpty(negativeText) && !isEmpty(positiveText)) { //  双按钮都存在的情况
                changeNegativeBtnBackground(negativeBtnColor);
                changePositiveBtnBackground(positiveBtnColor);
            } else if (!isEmpty(negativeText)) { //  仅有一个按钮 negative 存在的情况
                btnDivider.setVisibility(View.GONE);
                btnPositive.setVisibility(View.GONE);
                // Set first so that with colour 0, when changeSingleBtnBackground does nothing,
                // the button still gets the single-button shape.
                btnNegative.setBackgroundResource(singleBtnResId);
                changeSingleBtnBackground(btnNegative, negativeBtnColor);
            } else if (!isEmpty(positiveText)) {
                btnDivider.setVisibility(View.GONE);
                btnNegative.setVisibility(View.GONE);
                btnPositive.setBackgroundResource(singleBtnResId);
                changeSingleBtnBackground(btnPositive, positiveBtnColor);
            }
        }

        /**
         * 更改左侧按钮背景
         *
         * @param color 背景色
         */
        @SuppressWarnings("deprecation")
        private void changeNegativeBtnBackground(int color) {
            // Colour 0 leaves the layout's background untouched.
            if (color != 0) {
                Drawable pressed = getResources().getDrawable(R.drawable.bg_common_dialog_negative_pressed);
                // The normal resource must be a shape drawable or the cast throws. mutate() gives
                // this dialog its own state, so setColor does not recolour other drawables loaded
                // from the same resource.
                GradientDrawable normal = (GradientDrawable) getResources().getDrawable(R.drawable.bg_common_dialog_negative_normal).mutate();
                normal.setColor(color);
                btnNegative.setBackgroundDrawable(getStateListDrawable(pressed, normal));
            }
        }

        /**
         * 更改右侧按钮背景
         *
         * @param color 背景色
         */
        @SuppressWarnings("deprecation")
        private void changePositiveBtnBackground(int color) {
            if (color != 0) {
                Drawable pressed = getResources().getDrawable(R.drawable.bg_common_dialog_positive_pressed);
                GradientDrawable normal = (GradientDrawable) getResources().getDrawable(R.drawable.bg_common_dialog_positive_normal).mutate();
                normal.setColor(color);
                btnPositive.setBackgroundDrawable(getStateListDrawable(pressed, normal));
            }
        }

        /**
         * 更改大按钮背景
         *
         * @param btn   需要更改背景的按钮
         * @param color 背景色
         */
        @SuppressWarnings("deprecation")
        private void changeSingleBtnBackground(Button btn, int color) {
            // The same scheme for the single button: the colour tints only the normal state, and
            // the pressed state keeps its resource.
            if (btn != null && color != 0) {
                Drawable pressed = getResources().getDrawable(R.drawable.bg_common_dialog_btn_single_pressed);
                GradientDrawable normal = (GradientDrawable) getResources().getDrawable(R.drawable.bg_common_dialog_btn_single_normal).mutate();
                normal.setColor(color);
                btn.setBackgroundDrawable(getStateListDrawable(pressed, normal));
            }

        }

        /**
         * Builds a two-state background: the given pressed drawable while pressed, and the normal
         * drawable otherwise.
         */
        private Drawable getStateListDrawable(Drawable pressed, Drawable normal) {
            StateListDrawable bg = new StateListDrawable();

            // pressed
            bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
            // default
            bg.addState(new int[]{}, normal);
            return bg;
        }

        private void initView(View view) {
            // Each id must exist in view_common_dialog. A missing one leaves its field null, and
            // the unguarded uses in create() would then throw NullPointerException.
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvMessage = (TextView) view.findViewById(R.id.tv_message);
            btnNegative = (Button) view.findViewById(R.id.btn_negative);
            btnDivider = view.findViewById(R.id.btn_divider);
            btnPositive = (Button) view.findViewById(R.id.btn_positive);
        }

    }

}
