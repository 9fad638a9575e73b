/*
 * Click listener for the button on the always-buy empty view. It reports the click to VdsAgent,
 * then asks the owning EmptyLayerViewFactory to open the main menu.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.alwaysbuy;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class LoginClickListener implements android.view.View.OnClickListener {

    private final AlwaysbuyFragment.EmptyLayerViewFactory holder;

    LoginClickListener(AlwaysbuyFragment.EmptyLayerViewFactory holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        holder.onLoginClick(v);
    }
}
