/*
 * Forwards a click to UnnecessaryInfoView.onGoodCancelClick, passing the input field and bottom
 * sheet captured at construction. VdsAgent records the click first. The listener keeps these
 * references only to hand them on and never uses them itself.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.view.View;

import com.dalvivik.lib.view.edit.ClearEditText;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class UnnecessaryInfoBottomClickListener implements View.OnClickListener {
  private final UnnecessaryInfoView unnecessaryInfoView;
  private final ClearEditText inputText;
  private final android.support.design.widget.BottomSheetDialog bottomSheet;

  UnnecessaryInfoBottomClickListener(
      UnnecessaryInfoView unnecessaryInfoView,
      ClearEditText inputText, android.support.design.widget.BottomSheetDialog bottomSheet) {
    this.unnecessaryInfoView = unnecessaryInfoView;
    this.inputText = inputText;
    this.bottomSheet = bottomSheet;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    unnecessaryInfoView.onGoodCancelClick(inputText, bottomSheet, view);
  }
}
