/*
 * Switches a container between loading, error, empty and content views. Each show call asks the
 * provider for a holder, fills in the message and, for empty and error only, the button listener.
 * It then passes the view to AnimatedStateContainer, which fades it in. The constructor throws
 * unless the ViewGroup is a RelativeLayout or FrameLayout.
 */
package com.dalvivik.lib.view.statelayout;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 状态切换
 */

public class StateManager {

    /**
     * AnimatedStateContainer ignores a showState call for the state already shown, though the text
     * set here still updates that view.
     */
    protected StateContainer container;
    private StateProvider provider;
    private View contentView;

    public StateManager(@NonNull ViewGroup viewContainer, StateProvider provider) {
        this.container = new AnimatedStateContainer(viewContainer);
        setProvider(provider);
    }

    public void setProvider(@NonNull StateProvider provider) {
        this.provider = provider;
    }

    public ViewState getState() {
        return container.getState();
    }

    public void setSuccessView(View view) {
        contentView = view;
    }

    public void showEmpty(String msg) {
        StateHolder holder = provider.getEmptyHolder();
        View view = holder.getView();
        // A null or empty msg keeps the view's existing text; a lookup that finds no view skips
        // the step.
        TextView textView = (TextView) view.findViewById(holder.getTextViewId());
        if (textView != null && !TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        }

        View button = view.findViewById(holder.getButtonId());
        if (button != null) {
            button.setOnClickListener(holder.getClickListener());
        }
        container.showState(view, ViewState.empty);
    }

    public void showError(String msg) {
        StateHolder holder = provider.getErrorHolder();
        View view = holder.getView();
        TextView textView = (TextView) view.findViewById(holder.getTextViewId());
        if (textView != null && !TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        }
        View button = view.findViewById(holder.getButtonId());

        if (button != null) {
            button.setOnClickListener(holder.getClickListener());
        }

        container.showState(view, ViewState.error);
    }

    /**
     * The loading state sets no button listener, unlike empty and error.
     */
    public void showLoading(String msg) {
        StateHolder holder = provider.getLoadingHolder();
        View view = holder.getView();
        TextView textView = (TextView) view.findViewById(holder.getTextViewId());
        if (textView != null && !TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        }
        container.showState(view, ViewState.loadding);
    }

    /**
     * setSuccessView must be called first, otherwise this throws.
     */
    public void showSuccess() {
        if (contentView == null) {
            throw new RuntimeException("call this method before you need call setSuccessView");
        }
        container.showState(contentView, ViewState.success);
    }
}
