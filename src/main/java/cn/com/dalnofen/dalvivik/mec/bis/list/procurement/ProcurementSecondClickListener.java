/*
 * Lets the procurement fragment handle general view clicks. The fragment reference is fixed when
 * the listener is built and kept for the listener's whole life.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.procurement;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Reports view clicks to the GrowingIO agent, then forwards them to
 * ProcurementFragment.handleClick.
 */
final class ProcurementSecondClickListener implements View.OnClickListener {
    private final ProcurementFragment owner;

    ProcurementSecondClickListener(ProcurementFragment owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick( View view) {
        // The report runs before handleClick, so the click is recorded even if the handler fails.
        VdsAgent.onClick(this, view);
        this.owner.handleClick(view);
    }

}
