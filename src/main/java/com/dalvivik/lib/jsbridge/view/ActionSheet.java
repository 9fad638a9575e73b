/*
 * Builds a bottom sheet in code: a rounded group of option buttons split by 1px dividers, and a
 * separate rounded cancel button below. The button labels and the cancelable flag travel in the
 * fragment arguments. A tap on an option sets buttonClicked, dismisses the sheet and reports the
 * index. Every other dismissal reaches onDismiss with the flag unset and reports a cancel. onStart
 * makes the window full width, bottom-aligned and transparent so the rounded shapes show.
 */
package com.dalvivik.lib.jsbridge.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * iOS-style action sheet: a column of buttons at the bottom of the screen with a cancel button
 * below them. A tap on a button reports its index; cancel, back and (when cancelable) a tap
 * outside report a cancel.
 */
public class ActionSheet extends DialogFragment {

    /**
     * Argument keys. Keeping the values in the Bundle lets them survive the fragment being
     * recreated.
     */
    private static final String ARG_BUTTONS = "buttons";
    private static final String ARG_CANCELABLE = "cancelable";
    private static final String CANCEL_TEXT = "取消";

    /**
     * Set after creation and held only in this instance, not in the arguments.
     */
    private ActionSheetListener listener;
    /**
     * Tells onDismiss that an option button closed the sheet, so no cancel is reported.
     */
    private boolean buttonClicked;

    /**
     * A null button list gives a sheet with only the cancel button.
     */
    public static ActionSheet newInstance(ArrayList<String> buttons, boolean cancelable) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_BUTTONS, buttons);
        args.putBoolean(ARG_CANCELABLE, cancelable);
        ActionSheet sheet = new ActionSheet();
        sheet.setArguments(args);
        return sheet;
    }

    public void setListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only outside taps depend on this flag. The back key still dismisses, and that is
        // reported as a cancel.
        dialog.setCanceledOnTouchOutside(getArguments().getBoolean(ARG_CANCELABLE));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Example: 8dp at a density of 2.0 gives 16px. This margin pads the sheet and separates
        // the cancel button.
        int margin = dp(context, 8);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackgroundDrawable(rounded(context));
        ArrayList<String> buttons = getArguments().getStringArrayList(ARG_BUTTONS);
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                // Dividers go between buttons, so n buttons get n - 1 dividers.
                if (i > 0) {
                    View divider = new View(context);
                    divider.setBackgroundColor(0xFFE5E5E5);
                    group.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                }
                final int index = i;
                TextView button = button(context, buttons.get(i), 0xFF007AFF);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before dismissing so onDismiss sees it whenever it runs. The
                        // listener is then told the index.
                        buttonClicked = true;
                        dismissAllowingStateLoss();
                        if (listener != null) {
                            listener.onOtherBtnClick(ActionSheet.this, index);
                        }
                    }
                });
                group.addView(button);
            }
        }
        root.addView(group);

        TextView cancel = button(context, CANCEL_TEXT, 0xFF007AFF);
        cancel.setBackgroundDrawable(rounded(context));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing alone is enough: onDismiss finds buttonClicked false and reports the
                // cancel.
                dismissAllowingStateLoss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists after super.onStart. It is made transparent so only the rounded
        // backgrounds show, then bottom-aligned and stretched to full width.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    /**
     * Any way of closing other than a button reports a cancel.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, including those after an option tap, hence the flag check.
        super.onDismiss(dialog);
        if (!buttonClicked && listener != null) {
            listener.onCancelBtnClick();
        }
    }

    /**
     * 18sp text, centered, with a minimum height of 52dp.
     */
    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(dp(context, 52));
        return view;
    }

    /**
     * White with 10dp corners. Each caller gets its own drawable.
     */
    private static GradientDrawable rounded(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(context, 10));
        return drawable;
    }

    private static int dp(Context context, float value) {
        // Truncates to int. Example: 10dp at density 1.5 gives 15px, and 8dp at 2.75 gives 22px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * position is the index in the button list passed to newInstance. The cancel button has no
     * index and is reported through onCancelBtnClick.
     */
    public interface ActionSheetListener {
        void onOtherBtnClick(ActionSheet actionSheet, int position);

        void onCancelBtnClick();
    }
}
