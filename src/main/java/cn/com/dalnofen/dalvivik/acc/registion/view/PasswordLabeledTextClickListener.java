/*
 * Forwards clicks to PasswordLabeledText.togglePasswordVisibility on the field given at
 * construction. VdsAgent records the click first.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PasswordLabeledTextClickListener implements View.OnClickListener {
  private final PasswordLabeledText passwordText;

  PasswordLabeledTextClickListener(PasswordLabeledText passwordText) {
    this.passwordText = passwordText;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    passwordText.togglePasswordVisibility(view);
  }
}
