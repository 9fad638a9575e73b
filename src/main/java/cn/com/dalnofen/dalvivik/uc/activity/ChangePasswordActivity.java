/*
 * Lets a signed-in user change their password. Save starts non-clickable, and one shared text
 * watcher on both new-password fields makes it clickable once the edited field and the other
 * new-password field each hold at least six characters. changePassword checks the inputs in a
 * fixed order and stops with a toast at the first failure. It then MD5-hashes the old and new
 * passwords and sends them with the session token. On success the user is sent to login and this
 * screen finishes. The keyboard's done action on the repeat field runs the same checks.
 */
package cn.com.dalnofen.dalvivik.uc.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.service.acc.AccountService;
import cn.com.dalnofen.dalvivik.baselib.util.Md5Util;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.ValidatorUtil;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.ModifyPasswordReq;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends DalvivikBaseActivity {

    /**
     * The minimum is used both to enable Save and in the final length check. The maximum is
     * checked only at submit.
     */
    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 16;

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etNewPasswordRepeat;
    private Button btnSave;

    /**
     * Accepts one or more word characters (letters, digits, underscore). A password containing a
     * space or "!" fails.
     */
    private static String PATTERN_NEW_PASSWORD_RULE = "^\\w+$";

    /**
     * Filled through ARouter by the injector, which assigns it directly, so the field must stay
     * public.
     */
    @Autowired(name = "/account/api")
    public AccountService accountService;
    /**
     * Length of whichever new-password field is not being edited, captured on each text change. It
     * is compared with the length of the text being edited.
     */
    private int length = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.uc_activity_change_password);

        initView();

        setListener();
    }

    private void initView() {
        etOldPassword = (EditText) findViewById(R.id.edt_password_old);
        etNewPassword = (EditText) findViewById(R.id.edt_password_new);
        etNewPasswordRepeat = (EditText) findViewById(R.id.edt_password_new_repeat);
        btnSave = (Button) findViewById(R.id.btn_save);
        // Uses setClickable rather than setEnabled. Save stays unclickable until the watcher sees
        // two long-enough new passwords.
        btnSave.setClickable(false);
        btnSave.setBackgroundResource(R.drawable.uc_back_btn_disable);
    }

    private void setListener() {

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because the watcher is shared, focus decides which field counts as the other
                // one. While typing in the new field, the repeat field's length is read, and the
                // reverse. If neither field has focus, length keeps its last value.
                if (etNewPassword.hasFocus()) {
                    if (etNewPasswordRepeat.getText() != null) {
                        length = etNewPasswordRepeat.getText().length();
                    }
                }
                if (etNewPasswordRepeat.hasFocus()) {
                    if (etNewPassword.getText() != null) {
                        length = etNewPassword.getText().length();
                    }
                }
                // Example: the repeat field holds "abcde" (5 characters). Typing "abc123" (6) in
                // the new field gives length 5, so Save stays off. Adding a sixth character in the
                // focused repeat field gives s = 6 and length = 6, so Save turns on.
                if (s.length() >= PASSWORD_MIN_LENGTH && length >= PASSWORD_MIN_LENGTH) {
                    if (s.length() >= PASSWORD_MIN_LENGTH && length >= PASSWORD_MIN_LENGTH) {
                        btnSave.setClickable(true);
                        btnSave.setBackgroundResource(R.drawable.selector_btn_common);
                    }
                } else {
                    btnSave.setClickable(false);
                    btnSave.setBackgroundResource(R.drawable.uc_back_btn_disable);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        etNewPassword.addTextChangedListener(textWatcher);
        etNewPasswordRepeat.addTextChangedListener(textWatcher);

        // 保存
        btnSave.setOnClickListener(finishOnClickListener);

        // Runs the same checks on the done action or no action, without hiding the keyboard and
        // whether or not Save is clickable. Returning false leaves the editor's default action
        // handling in place.
        etNewPasswordRepeat.setOnEditorActionListener((v, actionId, event) -> {
            if ((actionId == EditorInfo.IME_ACTION_DONE)||(actionId == EditorInfo.IME_ACTION_NONE)) {
                changePassword();
            }
            return false;
        });
    }

    private View.OnClickListener finishOnClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Closes the soft keyboard, anchored at the Save button, before the checks run.
            ClickUtil.hideKeyboard(ChangePasswordActivity.this, btnSave);
            changePassword();
        }
    };

    private void changePassword() {
        // All three inputs are trimmed. Leading and trailing spaces are ignored, and a field
        // holding only spaces counts as empty.
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String newPasswordRepeat = etNewPasswordRepeat.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastHelper.getInstance().showToast(R.string.uc_change_password_old_write_label);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastHelper.getInstance().showToast(R.string.uc_change_password_new_write_label);
            return;
        }
        if (TextUtils.isEmpty(newPasswordRepeat)) {
            ToastHelper.getInstance().showToast(R.string.uc_change_password_new_repeat_write);
            return;
        }
        // Each check returns after one toast, so the user sees only the first problem in this
        // order: empty old, empty new, empty repeat, mismatch, unchanged, bad characters, bad
        // length.
        if (!newPassword.equals(newPasswordRepeat)) {
            ToastHelper.getInstance().showToast(R.string.uc_change_password_nosame_prompt);
            return;
        }

        // Compares the trimmed plain text before any hashing.
        if (oldPassword.equals(newPassword)) {
            ToastHelper.getInstance().showToast(R.string.uc_change_password_same_prompt);
            return;
        }
        if (!ValidatorUtil.matches(newPassword, PATTERN_NEW_PASSWORD_RULE)) {
            ToastHelper.getInstance().showToast(R.string.uc_change_password_new_rule);

            return;
        }
        // For example, "abc12" (5 characters) or any 17-character string fails here, with the same
        // toast as the character check.
        if (newPassword.length() < PASSWORD_MIN_LENGTH || newPassword.length() > PASSWORD_MAX_LENGTH) {
            ToastHelper.getInstance().showToast(R.string.uc_change_password_new_rule);

            return;
        }

        ModifyPasswordReq modifyPasswordReq = new ModifyPasswordReq();
        // The request carries only MD5 hex digests of the two passwords, together with the current
        // session token.
        String md5OldPsw = Md5Util.md5Hex(oldPassword);
        String md5NewPsw = Md5Util.md5Hex(newPassword);
        modifyPasswordReq.setOldPassword(md5OldPsw);
        modifyPasswordReq.setNewPassword(md5NewPsw);
        modifyPasswordReq.setToken(UserApiProvider.getInstance().getToken());
        UserApiProvider.getInstance().getUserApi().modifyPassword(modifyPasswordReq)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<BaseRes>(this) {

                    @Override
                    protected void onUnexpectedResult(BaseRes baseRes) {

                        // Every non-expected result shows the invalid-password message, whatever
                        // reason the server gave.
                        ToastHelper.getInstance().showToast(ChangePasswordActivity.this.getString(R.string.uc_check_password_is_invalid_error_1301));
                    }

                    @Override
                    protected void onExpectedResult(BaseRes baseRes) {
                        ToastHelper.getInstance().showToast(R.string.uc_change_password_succeed_label);
                        // Runs the injector if accountService was never filled.
                        if (accountService == null) {
                            ARouter.getInstance().inject(ChangePasswordActivity.this);
                        }

                        // The user goes to login, and finishing this screen means back navigation
                        // cannot return to it.
                        BaseApplication.navigateToLogin(ChangePasswordActivity.this, true);
                        ChangePasswordActivity.this.finish();
                    }
                });
    }


}
