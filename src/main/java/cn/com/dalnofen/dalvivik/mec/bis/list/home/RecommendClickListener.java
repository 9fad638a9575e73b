/*
 * Click listener for the recommendation header's refresh control: it reports the click to
 * VdsAgent.onClick, then has the owning HomePresenter reload the recommendations.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class RecommendClickListener implements View.OnClickListener {

    private final HomePresenter owner;

    RecommendClickListener(HomePresenter owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.onRecommendClick(v);
    }
}
