/*
 * Callbacks from CouponFilterView. Each click fires one specific callback and then
 * onFilterChanged, so onFilterChanged sees every click.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.filterview;

import android.view.View;

import com.growingio.android.sdk.instrumentation.Instrumented;

public interface OnFilterClickListener {

    void onDefaultSelected(View view);

    void onQuotaChanged(View view, String isSelected);

    void onDeadlineChanged(View view, String isSelected);

    void onFilterSelected(View view);

    @Instrumented
    void onFilterChanged(View filterView);
}
