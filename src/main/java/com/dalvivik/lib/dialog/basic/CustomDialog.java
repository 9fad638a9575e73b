/*
 * Builds a themed Android dialog with an optional title, an optional message or caller-supplied
 * view, and up to three buttons. Builder setters only record values. create() inflates the layout
 * and binds its views into Builder fields, then applies button text and listeners, message
 * styling, window width, content and cancel behaviour, in that order. Each button click goes first
 * to VdsAgent.onClick and then to the caller's DialogInterface.OnClickListener, along with the
 * matching BUTTON_ constant. The static helpers size the window to the screen width minus 100 dp.
 */
package com.dalvivik.lib.dialog.basic;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivik.lib.dialog.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Adds no behaviour to Dialog; Builder.create() builds every instance through the themed
 * constructor with R.style.dialog_custom.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Used for string and color lookups, inflation and screen metrics, so it must still be
         * valid when create() runs.
         */
        private Context context;

        private String title;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private String neutralText;
        private DialogInterface.OnClickListener neutralListener;
        private View customView;
        /**
         * A non-empty message wins over customView: create() places the custom view only when this
         * is empty.
         */
        private CharSequence message;
        /**
         * One flag drives both back-key cancel and touch-outside cancel; it defaults to true.
         */
        private boolean cancelable = true;
        private OnCancelListener cancelListener;
        private OnKeyListener keyListener;
        /**
         * Overwritten at the start of every create() call, so no setter can change it.
         */
        private int layout;
        /**
         * Only decides the positive button's text color in create().
         */
        private DialogType type = DialogType.TYPE_ZDD;
        /**
         * For this field and the next three, 0 means unset, and create() skips any that is 0. A
         * color of 0 or a gravity of 0 therefore can't be applied through the builder.
         */
        private float messageTextSize;
        private int messageColor;
        private int lines;
        private int gravity;

        /**
         * Filled by bindViews() during create() and meaningless before that call; a second
         * create() rebinds them to the newly inflated layout.
         */
        private TextView titleView;
        private LinearLayout contentLayout;
        private TextView messageView;
        private Button positiveButton;
        private Button negativeButton;
        private Button neutralButton;

        /**
         * Both are single-button selectors, given to whichever button remains when its partner is
         * hidden.
         */
        private int positiveBgRes;
        private int negativeBgRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Resolves the resource at once with getText, which keeps any styled spans in the text.
         */
        public Builder setMessageRes(int message) {
            this.message = context.getText(message);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            title = context.getString(titleRes);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * A null listener leaves the button showing but without a click handler. The handler never
         * dismisses the dialog, so the listener must do that if wanted.
         */
        public Builder setPositiveButton(int okRes, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getString(okRes);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String okRes, DialogInterface.OnClickListener listener) {
            this.positiveText = okRes;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int cancelRes, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getString(cancelRes);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String okRes, DialogInterface.OnClickListener listener) {
            this.negativeText = okRes;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(int cancelRes, DialogInterface.OnClickListener listener) {
            this.neutralText = context.getString(cancelRes);
            this.neutralListener = listener;
            return this;
        }

        public Builder setNeutralButton(String okRes, DialogInterface.OnClickListener listener) {
            this.neutralText = okRes;
            this.neutralListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        public Builder setType(DialogType type) {
            this.type = type;
            return this;
        }

        public Builder setMessageTextSize(float messageTextSize) {
            this.messageTextSize = messageTextSize;
            return this;
        }

        public Builder setMessageColor(int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        public Builder setLines(int lines) {
            this.lines = lines;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Each call inflates a fresh layout and returns a new dialog. Recorded values are reused,
         * so one builder can produce several dialogs.
         */
        public CustomDialog create() {
            // 设置默认的一些属性
            layout = R.layout.dialog_custom;
            negativeBgRes = R.drawable.selector_btn_dialog_cancel_single;
            positiveBgRes = R.drawable.selector_btn_dialog_confirm_one_single;

            int positiveColor;
            // Only TYPE_ZDD has its own color; TYPE_JXS falls into the default branch with any
            // other value.
            switch (type) {
                case TYPE_ZDD:
                    positiveColor = ContextCompat.getColor(context, R.color.zdd_dialog_positive_text_normal);
                    break;
                case TYPE_JXS:
                default:
                    positiveColor = ContextCompat.getColor(context, R.color.jxs_dialog_positive_text_normal);
                    break;
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.dialog_custom);
            View layoutView = inflater.inflate(layout, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Must run before the steps below, which all read the bound view fields.
            bindViews(layoutView);

            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
                positiveButton.setTextColor(positiveColor);
                if (positiveListener != null) {
                    // The handler passes the dialog itself, so the listener can dismiss or inspect
                    // it.
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                // With only the negative button left, it takes the single-button background. For
                // example, calling only setNegativeButton hides the positive button and gives the
                // negative button negativeBgRes.
                positiveButton.setVisibility(View.GONE);
                Button btnCancel = (Button) layoutView.findViewById(R.id.btnNegative);
                btnCancel.setBackgroundResource(negativeBgRes);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
                if (negativeListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                // Mirrors the branch above. If both texts are empty, both buttons are hidden, and
                // the background set here has no visible effect.
                negativeButton.setVisibility(View.GONE);
                Button btnOk = (Button) layoutView.findViewById(R.id.btnPositive);
                btnOk.setBackgroundResource(positiveBgRes);
            }

            // A neutral button shows only when its text is set.
            if (!TextUtils.isEmpty(neutralText)) {
                neutralButton.setText(neutralText);
                neutralButton.setVisibility(View.VISIBLE);
                if (neutralListener != null) {
                    neutralButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            neutralListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEUTRAL);
                        }
                    });
                }
            }

            // 找不到的属性都不设置
            if (messageView != null) {
                // The float goes to setTextSize(float), which reads it as scaled sp units.
                if (messageTextSize != 0) {
                    messageView.setTextSize(messageTextSize);
                }
                if (messageColor != 0) {
                    messageView.setTextColor(messageColor);
                }
                if (gravity != 0) {
                    messageView.setGravity(gravity);
                }
                if (lines != 0) {
                    messageView.setLines(lines);
                }
            }

            // 重设对话框宽度
            final Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Example: a 1080 px wide screen at density 3.0 gives 1080 - 300 = 780 px.
            lp.width = getScreenWidth(context) - dpToPx(context, 100);
            dialogWindow.setAttributes(lp);

            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            // A message is written to messageView without the null check that the styling block
            // uses.
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            } else if (customView != null) {
                // Clears whatever the layout put in the content container. customView is then
                // detached from any earlier parent, because a View can have only one parent and
                // addView would otherwise throw IllegalStateException. This also lets the same
                // view be reused across several create() calls.
                contentLayout.removeAllViews();
                if (customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                contentLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // setCancelable(false) also turns off outside-touch cancel, since both follow the same
            // flag.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Set even when null, which leaves the dialog with no cancel listener.
            dialog.setOnCancelListener(cancelListener);
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }
            dialog.setContentView(layoutView);

            return dialog;
        }


        /**
         * Looks up each view by id in the inflated layout. An id the layout lacks leaves its field
         * null, and only the message styling step checks for that.
         */
        private void bindViews(View view) {
            titleView = (TextView) view.findViewById(R.id.txtTitle);
            contentLayout = (LinearLayout) view.findViewById(R.id.llytContent);
            messageView = (TextView) view.findViewById(R.id.txtMessage);
            positiveButton = (Button) view.findViewById(R.id.btnPositive);
            negativeButton = (Button) view.findViewById(R.id.btnNegative);
            neutralButton = (Button) view.findViewById(R.id.btnNeutral);
        }
    }

    /**
     * Reads the application resources' display metrics, so any Context works here.
     */
    private static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Rounds half away from zero. dp 100 at density 1.5 gives 150 + 0.5 = 150.5, truncated to 150.
     * dp -3 at density 1.5 gives -4.5 - 0.5 = -5.0, so -5.
     */
    private static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density + ((dp >= 0) ? 1 : -1) * 0.5f);
        return px;
    }

    /**
     * Passed to setType, where it only picks the positive button's text color.
     */
    public enum DialogType {
        TYPE_ZDD, TYPE_JXS
    }

}
