/*
 * Click listener for the button on the always-buy error view. It reports the click to VdsAgent,
 * then asks the owning EmptyLayerViewFactory to fetch the list again.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.alwaysbuy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ReloadClickListener implements android.view.View.OnClickListener {

    private final AlwaysbuyFragment.EmptyLayerViewFactory holder;

    ReloadClickListener(AlwaysbuyFragment.EmptyLayerViewFactory holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        holder.onReloadClick(v);
    }
}
