/*
 * Per-row click listener that keeps the adapter and the row's entity. It hands each click to
 * VdsAgent, then passes the entity to the adapter's onItemClick, which turns the "-1" row into
 * null before notifying the listener.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.view.adapter;

import android.view.View;

import cn.com.dalnofen.dalvivik.tc.settlement.entity.bean.DealerBenefitEntity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class BenefitClickListener implements View.OnClickListener {
    private final DealerBenefitAdapter adapter;
    private final DealerBenefitEntity entity;

    BenefitClickListener(DealerBenefitAdapter adapter, DealerBenefitEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        adapter.onItemClick(entity, view);
    }
}
