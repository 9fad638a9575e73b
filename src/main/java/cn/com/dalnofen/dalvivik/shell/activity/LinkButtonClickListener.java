/*
 * Forwards clicks on the guide page's button to LinkPageActivity.onLinkButtonClick, after first
 * reporting each click to the VdsAgent tracker.
 */
package cn.com.dalnofen.dalvivik.shell.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class LinkButtonClickListener implements View.OnClickListener {
    private final LinkPageActivity activity;

    LinkButtonClickListener(LinkPageActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onLinkButtonClick(v);
    }
}
