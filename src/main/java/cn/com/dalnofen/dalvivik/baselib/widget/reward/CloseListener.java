/*
 * Handles clicks on the reward popup's close icon: reports each click to VdsAgent, then calls
 * RewardPopup.onCloseClick, which dismisses the popup.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.reward;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CloseListener implements View.OnClickListener {
    private final RewardPopup popup;

    CloseListener(RewardPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.onCloseClick(v);
    }
}
