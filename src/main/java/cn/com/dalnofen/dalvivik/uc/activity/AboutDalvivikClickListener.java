/*
 * Handles a view click by reporting it to the GrowingIO VdsAgent tracker first and then passing
 * the view to the activity it was built with, whose onCallPhoneClicked does the work.
 */
package cn.com.dalnofen.dalvivik.uc.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class AboutDalvivikClickListener implements View.OnClickListener {
  private final AboutDalvivikActivity activity;

  AboutDalvivikClickListener(AboutDalvivikActivity activity) {
    this.activity = activity;
  }

  @Instrumented
  @Override
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    activity.onCallPhoneClicked(view);
  }
}
