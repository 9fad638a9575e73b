/*
 * Click listener for the promotion header's refresh control: it reports the click to
 * VdsAgent.onClick, then has the owning HomePresenter reload the promotion section.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PromotionClickListener implements View.OnClickListener {

    private final HomePresenter owner;

    PromotionClickListener(HomePresenter owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.onPromotionClick(v);
    }
}
