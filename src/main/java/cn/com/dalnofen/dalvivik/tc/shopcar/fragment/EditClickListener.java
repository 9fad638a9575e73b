/*
 * Forwards toolbar right-button clicks to ShopcarFragment.onEditClick, reporting each click
 * through VdsAgent.onClick first.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class EditClickListener implements View.OnClickListener {
    private final ShopcarFragment fragment;

    EditClickListener(ShopcarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.onEditClick(v);
    }
}
