/*
 * Click listener that lets the procurement fragment react to icon taps. It reports each click to
 * the GrowingIO agent, then passes the view to the fragment given at construction.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.procurement;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ProcurementClickListener implements View.OnClickListener {

    private final ProcurementFragment fragment;

    ProcurementClickListener(ProcurementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick( View view) {
        // The analytics report runs before the fragment call, so the click is still recorded if
        // onIconClick throws.
        VdsAgent.onClick(this, view);
        this.fragment.onIconClick(view);
    }

}
