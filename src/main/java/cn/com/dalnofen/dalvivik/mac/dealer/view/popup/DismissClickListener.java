/*
 * Routes a tap on the popup's content view to UsableRangePopup.bindKeyListener, which dismisses
 * it, after VdsAgent.onClick lets the analytics SDK record the click.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.popup;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DismissClickListener implements View.OnClickListener {
    private final UsableRangePopup popup;
    
    DismissClickListener(UsableRangePopup popup) {
        this.popup = popup;
    }
    
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.bindKeyListener(v);
    }
}
