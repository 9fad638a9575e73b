/*
 * Stateless dialog button listener. The private constructor leaves the static instance as the only
 * one. Each click is reported to VdsAgent and then forwarded to
 * OrderDetailDownHolder.dismissQuizDialog.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class QuizDialogListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener listener = new QuizDialogListener();

    private QuizDialogListener() {}

    @Override
    @Instrumented
    public void onClick(DialogInterface d, int w) {
        VdsAgent.onClick(this, d, w);
        OrderDetailDownHolder.dismissQuizDialog(d, w);
    }
}
