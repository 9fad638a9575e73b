/*
 * Click listener bound to one AptitudeInput and a fixed index. Each click passes to
 * VdsAgent.onClick first, then the index and clicked view go to onValueClick.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class IndexedInputClickListener implements View.OnClickListener {

  private final AptitudeInput input;
  private final int index;

  IndexedInputClickListener(AptitudeInput input, int index) {
    this.input = input;
    this.index = index;
  }

  @Override @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    input.onValueClick(index, v);
  }
}
