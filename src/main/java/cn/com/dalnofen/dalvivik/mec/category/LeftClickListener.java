/*
 * Click handler for a left category row. It reports each click to VdsAgent, then forwards it to
 * the holder's onItemClick.
 */
package cn.com.dalnofen.dalvivik.mec.category;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class LeftClickListener implements View.OnClickListener {

	private final LeftCategoryAdapter.LeftCategoryViewHolder holder;

	LeftClickListener(LeftCategoryAdapter.LeftCategoryViewHolder holder) {
		this.holder = holder;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);

		holder.onItemClick(v);
	}
}
