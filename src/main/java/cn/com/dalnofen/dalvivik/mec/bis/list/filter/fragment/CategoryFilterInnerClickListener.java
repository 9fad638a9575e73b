/*
 * Click listener bound to one CategoryFilterDialogFragment for its whole life. Every click causes
 * the same reload, because the clicked view is never passed on, so it makes no difference which
 * view the listener is attached to.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards clicks to reloadSelectedCategory of CategoryFilterDialogFragment, after VdsAgent.onClick has
 * seen them.
 */
final class CategoryFilterInnerClickListener implements View.OnClickListener {

    private final CategoryFilterDialogFragment dialogFragment;

    CategoryFilterInnerClickListener(CategoryFilterDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialogFragment.reloadSelectedCategory();
    }
}
