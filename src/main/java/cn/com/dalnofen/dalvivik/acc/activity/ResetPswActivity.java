/*
 * Lets the user set a new password for a phone number passed in through startSelf. A submit tap
 * checks both entries, requires them to match and to pass isMatch, then sends the phone number and
 * password to the account API. On success, a dialog that back and outside touches cannot dismiss
 * leads to LoginActivity; on failure, a toast is shown.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.dalnofen.dalvivik.acc.R;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.ResetPwdRequest;
import cn.com.dalnofen.dalvivik.acc.provider.AccountApiProvider;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPswActivity extends DalvivikBaseActivity implements View.OnClickListener {

  /**
   * Extra key used both by startSelf and by onCreate, so the phone number put in is the one read
   * back.
   */
  private static final String PHONE_NUM = "phoneNum";
  /* 重置密码的手机号 */
  private String phoneNum;

  private EditText etNewPsw;
  private EditText etConfirmPsw;
  private Button btSubmit;

  public static void startSelf(Context context, String phoneNum) {
    Intent intent = new Intent(context, ResetPswActivity.class);
    intent.putExtra(PHONE_NUM, phoneNum);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_reset_psw);

    phoneNum = getIntent().getStringExtra(PHONE_NUM);
    etNewPsw = findViewById(R.id.et_new_pwd);
    etConfirmPsw = findViewById(R.id.et_confirm_pwd);
    btSubmit = findViewById(R.id.bt_submit);
    btSubmit.setOnClickListener(this);

  }

  /**
   * Both fields are trimmed first, so an entry of only spaces counts as empty. The checks run in
   * order and stop at the first failure, each with its own toast.
   */
  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (v.getId() == R.id.bt_submit) {
      String psw = etNewPsw.getText().toString().trim();
      String confirmPsw = etConfirmPsw.getText().toString().trim();

      if (TextUtils.isEmpty(psw) || TextUtils.isEmpty(confirmPsw)) {
        ToastHelper.getInstance().showToast(R.string.input_password_label);
        return;
      }

      if (!psw.equals(confirmPsw)) {
        ToastHelper.getInstance().showToast(R.string.not_equal);
        return;
      }

      if (!isMatch(confirmPsw)) {
        ToastHelper.getInstance().showToast(R.string.no_requirement_pwd);
        return;
      }

      resetPwd(psw);
    }
  }

  /**
   * Accepts 6 to 16 letters, digits or underscores and nothing else: "abc123" passes, "abc12"
   * fails with 5 characters, and "abc 1234" fails on the space.
   */
  private boolean isMatch(String input) {
    Pattern p = Pattern.compile("^\\w{6,16}$");
    Matcher m = p.matcher(input);
    return m.matches();
  }

  /**
   * The same string goes into both password fields because onClick has already confirmed that the
   * two entries match.
   */
  private void resetPwd(String input) {
    ResetPwdRequest request = new ResetPwdRequest();
    request.setTel(phoneNum);
    request.setPassword(input);
    request.setPasswordConfirm(input);

    AccountApiProvider.getInstance()
        .getAccountApi()
        .resetPwd(request)
        .compose(RxTransformers.<BaseRes>defaultTransformer())
        .subscribe(new ResultObserver<BaseRes>(this) {

          @Override
          protected void onUnexpectedResult(BaseRes res) {
            ToastHelper.getInstance().showToast(getString(R.string.modify_password_error_1400));
          }

          @Override
          protected void onExpectedResult(BaseRes res) {
            TypedDialog.Builder builder = new TypedDialog.Builder(ResetPswActivity.this);
            CustomDialog d = builder.setMessage(getString(R.string.password_setted_success))
                .setPositiveButton(R.string.confirm_half_space, ResetPswActivity.this::onResetConfirm).create();
            // Both flags are off, so only the button can close the dialog, and that button always
            // leads to the login screen.
            d.setCanceledOnTouchOutside(false);
            d.setCancelable(false);
            d.show();
            VdsAgent.showDialog(d);
          }
        });
  }

  final void onResetConfirm(DialogInterface dialog, int which) {
    dialog.dismiss();
    skipLoginAct();
  }

  /**
   * CLEAR_TOP brings an existing LoginActivity forward and removes the activities above it; finish
   * also closes this one. "EXTRA_CLEAN_FLAG" is sent as false.
   */
  private void skipLoginAct() {
    Intent intent = new Intent(this, LoginActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("EXTRA_CLEAN_FLAG", false);
    startActivity(intent);
    finish();
  }
}
