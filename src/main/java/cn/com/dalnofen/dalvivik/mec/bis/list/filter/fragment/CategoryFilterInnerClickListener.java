package cn.com.dalnofen.dalvivik.mec.bis.list.filter.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards clicks to onViewClick of CategoryFilterDialogFragment$1, after VdsAgent.onClick has
 * seen them.
 */
final class CategoryFilterInnerClickListener implements View.OnClickListener {

    private final CategoryFilterDialogFragment$1 dialogFragment;

    CategoryFilterInnerClickListener(CategoryFilterDialogFragment$1 dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialogFragment.onViewClick(v);
    }
}
