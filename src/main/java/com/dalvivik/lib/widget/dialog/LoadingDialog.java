/*
 * Builds the parent loading dialog through a Builder that accepts each option under two names,
 * both writing the same field, e.g. showMessage and setShowMessage. create() builds the dialog,
 * applies the cancel rules and shows it in one call, so the caller gets a dialog that is already
 * on screen.
 */
package com.dalvivik.lib.widget.dialog;

import android.content.Context;

/**
 * The loading dialog of {@link com.dalvivik.lib.dialog.loading.LoadingDialog} with the builder
 * names used by the network observers.
 */
public class LoadingDialog extends com.dalvivik.lib.dialog.loading.LoadingDialog {

    /**
     * Protected, so callers outside the package or subclasses go through the Builder.
     */
    protected LoadingDialog(Context context, boolean messageVisible) {
        super(context, true, messageVisible);
    }

    public static class Builder {
        private final Context context;
        /**
         * Defaults when no setter is called: message shown, a touch outside does not cancel, and
         * cancelable is true.
         */
        private boolean showMessage = true;
        private boolean cancelOutside = false;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder showMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        /**
         * Same as showMessage; returns the same builder so calls can be chained.
         */
        public Builder setShowMessage(boolean showMessage) {
            return showMessage(showMessage);
        }

        public Builder cancelOnTouchOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            return cancelOnTouchOutside(cancelOutside);
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            return cancelable(cancelable);
        }

        /**
         * Builds the dialog and shows it.
         */
        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context, showMessage);
            // The cancel rules are set before show().
            dialog.applyCancelRules(cancelable, cancelOutside, true);
            dialog.show();
            return dialog;
        }
    }
}
