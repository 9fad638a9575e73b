/*
 * Builds a dialog with a text field, an optional title, message and pre-input label, and up to two
 * buttons that receive the typed text. Builder setters only record values. create() inflates a
 * layout picked by DialogType, binds the views and wires the buttons. It then attaches a
 * TextWatcher that keeps the trimmed input in the Builder's inputText field, applies input type,
 * filter and hint, sizes the window and sets cancel behaviour. A button click passes the dialog,
 * the BUTTON_ constant and inputText to an OnInputClickListener, then hides the soft keyboard.
 */
package com.dalvivik.lib.dialog.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvivik.lib.dialog.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 带输入框, 两个按钮的对话框
 */
public class InputDialog extends Dialog {

    /**
     * Builder always calls this with R.style.dialog_custom.
     */
    public InputDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Swallows every exception, so a failure leaves the keyboard open with no error. The token
     * comes from the view passed in, which the button handlers set to the input field.
     */
    private static void hideKeyboard(View v, Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
        } catch (Exception e) {
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Width comes from
     * that Activity's default display rather than from resource metrics.
     */
    private static int getScreenWidth(Context context) {
        Activity activity = (Activity) context;
        return activity.getWindowManager().getDefaultDisplay()
                .getWidth();
    }

    /**
     * Rounds half away from zero: dp 100 at density 2.0 gives 200 + 0.5 = 200.5, truncated to 200.
     */
    private static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density + ((dp >= 0) ? 1 : -1) * 0.5f);
        return px;
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;

        private String title;
        private String positiveText;
        private OnInputClickListener positiveListener;
        private String negativeText;
        private OnInputClickListener negativeListener;
        private CharSequence message;
        private CharSequence preInputText;
        private boolean cancelable = true;
        private OnCancelListener cancelListener;
        private OnKeyListener keyListener;
        /**
         * Picks which of the two layouts create() inflates.
         */
        private DialogType type = DialogType.TYPE_ZDD;
        private float messageTextSize;
        private TextChangeListener textChangeListener;
        /**
         * -1 keeps the input type the layout declares.
         */
        private int inputType = -1;
        /**
         * When set, this single filter replaces the field's whole filter array, dropping any
         * filters from the layout.
         */
        private InputFilterBase filter;
        /**
         * Applied in create() whether or not positive text is set; a TextChangeListener gets the
         * button and can change its state later.
         */
        private boolean positiveEnabled = true;
        /**
         * Changed only by the watcher added in create(), so it stays "" if the user never edits.
         * Buttons read it at click time.
         */
        private String inputText = ""; // 输入框当前的内容
        /**
         * An empty hint leaves the layout's own hint in place.
         */
        private String hint = "";

        /**
         * Bound by bindViews() in create() and unset before it.
         */
        private TextView titleView;
        private TextView messageView;
        private EditText inputView;
        private Button positiveButton;
        private Button negativeButton;
        private TextView preInputView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessageRes(int message) {
            this.message = context.getText(message);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Shown in preInputView, whose text size also follows messageTextSize.
         */
        public Builder setPreInputRes(int message) {
            this.preInputText = context.getText(message);
            return this;
        }

        public Builder setPreInput(CharSequence message) {
            this.preInputText = message;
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

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * A null listener leaves the button with no click handler. The dialog is not dismissed on
         * click, so the listener must do that.
         */
        public Builder setPositiveButton(int okRes, OnInputClickListener listener) {
            this.positiveText = context.getString(okRes);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String okRes, OnInputClickListener listener) {
            this.positiveText = okRes;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int cancelRes, OnInputClickListener listener) {
            this.negativeText = context.getString(cancelRes);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String okRes, OnInputClickListener listener) {
            this.negativeText = okRes;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveEnabled(boolean enabled) {
            this.positiveEnabled = enabled;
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

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setFilter(InputFilterBase filter) {
            this.filter = filter;
            return this;
        }

        public Builder setMessageTextSize(float messageTextSize) {
            this.messageTextSize = messageTextSize;
            return this;
        }

        public Builder setTextChangeListener(TextChangeListener textChangeListener) {
            this.textChangeListener = textChangeListener;
            return this;
        }

        public InputDialog create() {
            int layoutId = -1;
            // Each type has its own layout, but both use the same dialog theme.
            switch (type) {
                case TYPE_ZDD:
                    layoutId = R.layout.dialog_input_zdd;
                    break;
                case TYPE_JXS:
                    layoutId = R.layout.dialog_input_jxs;
                    break;
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final InputDialog dialog = new InputDialog(context, R.style.dialog_custom);
            View layoutView = inflater.inflate(layoutId, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bindViews(layoutView);

            if (!TextUtils.isEmpty(positiveText)) {
                positiveButton.setText(positiveText);
                if (positiveListener != null) {
                    // Order on click: VdsAgent.onClick, then the listener with the current trimmed
                    // input, then the keyboard is hidden.
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE, inputText);
                            hideKeyboard(inputView, context);
                        }
                    });
                }
            }
            // Runs even when no positive text or listener was given.
            positiveButton.setEnabled(positiveEnabled);

            if (!TextUtils.isEmpty(negativeText)) {
                negativeButton.setText(negativeText);
                if (negativeListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE, inputText);
                            hideKeyboard(inputView, context);
                        }
                    });
                }
            }

            // messageTextSize styles both the message and the pre-input label, each only when its
            // view exists and the size is non-zero.
            if (messageView != null && messageTextSize != 0) {
                messageView.setTextSize(messageTextSize);
            }

            if (preInputView != null && messageTextSize != 0) {
                preInputView.setTextSize(messageTextSize);
            }

            // The watcher keeps inputText for the buttons, with or without a text change listener.
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Gets the positive button and the untrimmed text, and runs before inputText
                    // is updated.
                    if (textChangeListener != null) {
                        textChangeListener.onTextChanged(positiveButton, s);
                    }
                    // Example: typing " ab " stores "ab", so a field holding only spaces reaches
                    // the buttons as "".
                    inputText = s.toString().trim();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            if (inputType != -1) {
                inputView.setInputType(inputType);
            }

            // setFilters replaces the array, so this one filter is the only one the field keeps.
            if (filter != null) {
                InputFilter[] editFilters = new InputFilter[1];
                editFilters[0] = filter;
                inputView.setFilters(editFilters);
            }

            // 初始化输入框的hint
            if (!TextUtils.isEmpty(hint)) {
                inputView.setHint(hint);
            }

            // 重设对话框宽度
            final Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Example: a 720 px display at density 2.0 gives 720 - 200 = 520 px.
            lp.width = getScreenWidth(context) - dpToPx(context, 100);
            dialogWindow.setAttributes(lp);

            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            // There is no else branch, so an empty message leaves the view's visibility as the
            // layout set it.
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(preInputText)) {
                preInputView.setText(preInputText);
                preInputView.setVisibility(View.VISIBLE);
            }

            // setCancelable(false) also disables outside-touch cancel, since both follow one flag.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(cancelListener);
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }

            dialog.setContentView(layoutView);

            return dialog;
        }


        /**
         * Looks up each view by id; an id the chosen layout lacks leaves its field null.
         */
        private void bindViews(View view) {
            inputView = (EditText) view.findViewById(R.id.et);
            titleView = (TextView) view.findViewById(R.id.txtTitle);
            messageView = (TextView) view.findViewById(R.id.txtMessage);
            preInputView = (TextView) view.findViewById(R.id.tv_pre_input_edt);
            positiveButton = (Button) view.findViewById(R.id.btnPositive);
            negativeButton = (Button) view.findViewById(R.id.btnNegative);
        }
    }

    /**
     * which is a DialogInterface BUTTON_ constant, and input is the trimmed field text at click
     * time.
     */
    public interface OnInputClickListener {
        void onClick(DialogInterface dialog, int which, String input);
    }

    public enum DialogType {
        TYPE_ZDD, TYPE_JXS
    }

    /**
     * Called on every edit with the positive button, so the caller can change its state as the
     * text changes.
     */
    public interface TextChangeListener {
        void onTextChanged(Button okButton, CharSequence s);
    }

    /**
     * Has no members of its own; setFilter accepts only this type, so callers subclass it and
     * implement InputFilter's filter method.
     */
    public abstract static class InputFilterBase implements InputFilter {

    }

}
