package cn.com.dalnofen.dalvivik.baselib.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Reports each focus change to VdsAgent, then forwards the view and the focus flag to
 * NumEditText.onEtCountFocusChange.
 */
final class NumEditTextFocusListener implements View.OnFocusChangeListener {
    private final NumEditText editText;

    NumEditTextFocusListener(NumEditText editText) {
        this.editText = editText;
    }

    @Override
    @Instrumented
    public void onFocusChange(View v, boolean hasFocus) {
        VdsAgent.onFocusChange(this, v, hasFocus);
        editText.onEtCountFocusChange(v, hasFocus);
    }
}
