/*
 * Click listener that passes each click to VdsAgent.onClick first and then forwards the clicked
 * view to the bound AptitudeInput's onCheckBoxClick.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class InputClickListener implements View.OnClickListener {

  private final AptitudeInput input;

  InputClickListener(AptitudeInput input) {
    this.input = input;
  }

  @Override @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    input.onCheckBoxClick(v);
  }
}
