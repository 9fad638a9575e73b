/*
 * Click listener for the load layer's error view: it reports the click to VdsAgent.onClick, then
 * asks the owning HomeFragment to show loading and reload the ads.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ReloadClickListener implements View.OnClickListener {

    private final HomeFragment owner;

    ReloadClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.reloadData();
    }

}
