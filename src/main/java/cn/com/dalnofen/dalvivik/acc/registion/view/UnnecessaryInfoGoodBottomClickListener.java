/*
 * Forwards a click to UnnecessaryInfoView.onGoodConfirmClick, passing the two radio buttons, the
 * input field and the bottom sheet captured when the listener was built. VdsAgent records the
 * click first.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.view.View;
import android.widget.RadioButton;

import com.dalvivik.lib.view.edit.ClearEditText;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class UnnecessaryInfoGoodBottomClickListener implements View.OnClickListener {
  private final UnnecessaryInfoView unnecessaryInfoView;
  private final RadioButton firstRadio;
  private final ClearEditText inputText;
  private final RadioButton secondRadio;
  private final android.support.design.widget.BottomSheetDialog bottomSheet;

  UnnecessaryInfoGoodBottomClickListener(
      UnnecessaryInfoView unnecessaryInfoView,
      RadioButton firstRadio, ClearEditText inputText, RadioButton secondRadio,
      android.support.design.widget.BottomSheetDialog bottomSheet) {
    this.unnecessaryInfoView = unnecessaryInfoView;
    this.firstRadio = firstRadio;
    this.inputText = inputText;
    this.secondRadio = secondRadio;
    this.bottomSheet = bottomSheet;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    // The arguments run first radio, input, second radio, then bottom sheet, in the same order as
    // the constructor. Keep this order matched to the target method's signature if either one
    // changes.
    unnecessaryInfoView.onGoodConfirmClick(firstRadio, inputText,
        secondRadio, bottomSheet, view);
  }
}
