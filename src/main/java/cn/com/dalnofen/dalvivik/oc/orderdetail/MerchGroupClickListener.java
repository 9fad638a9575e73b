/*
 * On a view click, reports to VdsAgent and then passes the captured merch code, merch list and
 * clicked view to CompatibleOrderDetailHolder.showGiftPopup.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

final class MerchGroupClickListener implements View.OnClickListener {
    private final CompatibleOrderDetailHolder adapter;
    private final String merchCode;
    /**
     * Kept as the reference given, so changes made to that list before the click are what
     * showGiftPopup receives.
     */
    private final List merchList;

    MerchGroupClickListener(CompatibleOrderDetailHolder adapter, String merchCode, List merchList) {
        this.adapter = adapter;
        this.merchCode = merchCode;
        this.merchList = merchList;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        adapter.showGiftPopup(merchCode, merchList, view);
    }
}
