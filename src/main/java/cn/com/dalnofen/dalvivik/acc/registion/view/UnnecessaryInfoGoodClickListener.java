/*
 * Forwards a click to the static UnnecessaryInfoView.onGoodOptionClick, passing the two radio
 * buttons and the input field captured at construction. VdsAgent records the click first. Because
 * the target method is static, no view instance is held.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.view.View;
import android.widget.RadioButton;

import com.dalvivik.lib.view.edit.ClearEditText;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class UnnecessaryInfoGoodClickListener implements View.OnClickListener {
  private final RadioButton firstRadio;
  private final RadioButton secondRadio;
  private final ClearEditText inputText;

  UnnecessaryInfoGoodClickListener(
      RadioButton firstRadio, RadioButton secondRadio,
      ClearEditText inputText) {
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.inputText = inputText;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    UnnecessaryInfoView.onGoodOptionClick(firstRadio, secondRadio,
        inputText, view);
  }
}
