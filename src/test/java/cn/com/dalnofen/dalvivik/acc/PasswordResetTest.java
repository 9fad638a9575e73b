/*
 * Drives the forgotten-password flow from the login screen through ForgetPswActivity and
 * ResetPswActivity, reading each sent code from the server's store through AccountScreens rather
 * than from the phone. The first test proves the phone by an SMS code and then a voice code, sets
 * a new password, and checks both the stored hash and which password the login screen accepts
 * afterwards. The second test walks the refusals of each step in the order the screens check them.
 * It ends by checking that the stored hash still belongs to the old password.
 */
package cn.com.dalnofen.dalvivik.acc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.activity.ForgetPswActivity;
import cn.com.dalnofen.dalvivik.acc.activity.LoginActivity;
import cn.com.dalnofen.dalvivik.acc.activity.ResetPswActivity;
import cn.com.dalnofen.dalvivik.baselib.util.Md5Util;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** A forgotten password: the phone proved by a code, a new password set, used at the next login. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    /**
     * Both tests read the server's store through server.server(), where the user with phone
     * 13800000001 holds the hash of the current password.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneLogsIn() {
        ForgetPswActivity forget = AccountScreens.openFromLogin(R.id.tv_forget_pwd, ForgetPswActivity.class);
        AccountScreens.type(forget, R.id.et_phone_num, "13800000001");
        forget.findViewById(R.id.btn_get_sms_code).performClick();
        // The SMS code only needs to exist here; the code typed later is the voice one, because it
        // is the last code asked for.
        AccountScreens.codeSentTo(server, "13800000001", "02", "sms");
        // Once a code has been sent, the phone field is locked, so the number that was proved
        // cannot be swapped before the code is checked.
        assertFalse(forget.findViewById(R.id.et_phone_num).isEnabled());
        // Moves the main looper clock forward by 61 seconds so that the delayed voice-code link
        // can be used.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        forget.findViewById(R.id.tv_get_voice_code).performClick();
        // Only the first four characters of the voice-call text are matched, so a confirm dialog
        // whose full message differs after them is still found.
        AccountScreens.dialogSaying(forget.getString(R.string.should_receive_voicecall_des).substring(0, 4))
                .findViewById(R.id.btnPositive).performClick();
        JsonObject voice = AccountScreens.codeSentTo(server, "13800000001", "02", "voice");
        AccountScreens.type(forget, R.id.sms_code_item, voice.get("code").getAsString());
        forget.findViewById(R.id.bt_sure_forget_psw).performClick();

        // Reached only because the voice code was accepted; AppDriver.start picks up the page that
        // the sure button started.
        ResetPswActivity reset = AppDriver.start(ResetPswActivity.class);
        AccountScreens.type(reset, R.id.et_new_pwd, "fresh_4321");
        AccountScreens.type(reset, R.id.et_confirm_pwd, "fresh_4321");
        reset.findViewById(R.id.bt_submit).performClick();
        Dialog done = AccountScreens.dialogSaying(reset.getString(R.string.password_setted_success));
        // Back must not dismiss the success dialog; the user leaves only through its positive
        // button.
        done.onBackPressed();
        assertTrue(done.isShowing());
        done.findViewById(R.id.btnPositive).performClick();
        Intent login = AccountScreens.started(LoginActivity.class);
        // The default passed here is true, so this check passes only if the extra was put
        // explicitly as false.
        assertFalse(login.getBooleanExtra("EXTRA_CLEAN_FLAG", true));
        assertTrue(reset.isFinishing());
        // The server keeps the MD5 hex of the password, so the new hash proves the reset reached
        // the store.
        assertEquals(Md5Util.md5Hex("fresh_4321"),
                server.server().store().find("users", "tel", "13800000001").get("passwordMd5").getAsString());

        // Opens the login page from the very intent that the reset screen sent, so its extras take
        // effect.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) again.findViewById(R.id.edtLoginName)).setText("shop01");
        ((EditText) again.findViewById(R.id.cet_psw)).setText("shop1234");
        again.findViewById(R.id.btnLogin).performClick();
        // The old password shop1234, still stored before the reset, is now refused.
        AccountScreens.waitForToast(R.string.login_error_user_pwd_fail);
        ((EditText) again.findViewById(R.id.cet_psw)).setText("fresh_4321");
        again.findViewById(R.id.btnLogin).performClick();
        // With the new password the login goes on to the main page.
        AccountScreens.started(cn.com.dalnofen.dalvivik.shell.main.MainActivity.class);
    }

    /**
     * Each refusal shows a toast before any request is made, except those waited for, which come
     * back from the server.
     */
    @Test
    public void phoneAndPasswordRules() {
        ForgetPswActivity forget = AccountScreens.openFromLogin(R.id.tv_forget_pwd, ForgetPswActivity.class);
        View getCode = forget.findViewById(R.id.btn_get_sms_code);
        getCode.performClick();
        assertEquals(forget.getString(R.string.please_input_new_phone_number), ShadowToast.getTextOfLatestToast());
        // A ten-digit number fails the format check before anything is sent.
        AccountScreens.type(forget, R.id.et_phone_num, "1380000000");
        getCode.performClick();
        assertEquals(forget.getString(R.string.tips_wrong_phone_num_format), ShadowToast.getTextOfLatestToast());
        AccountScreens.type(forget, R.id.et_phone_num, "13912345678");
        getCode.performClick();
        // A well-formed number that has no user is refused by the server.
        AccountScreens.waitForToast(R.string.no_registered_phone);
        AccountScreens.type(forget, R.id.et_phone_num, "13800000002");
        getCode.performClick();
        // This number has a user but is refused as not activated, and the toast text comes
        // straight from the server.
        AccountScreens.waitForToast("手机号未激活");
        // No code has been sent for any number yet, so confirming is refused before the code field
        // is checked.
        forget.findViewById(R.id.bt_sure_forget_psw).performClick();
        assertEquals(forget.getString(R.string.please_get_verification_code_first), ShadowToast.getTextOfLatestToast());

        AccountScreens.type(forget, R.id.et_phone_num, "13800000001");
        getCode.performClick();
        String code = AccountScreens.codeSentTo(server, "13800000001", "02", "sms").get("code").getAsString();
        forget.findViewById(R.id.bt_sure_forget_psw).performClick();
        assertEquals(forget.getString(R.string.please_input_verification_code), ShadowToast.getTextOfLatestToast());
        // Picks a code sure to differ from the real one: if the sent code is 000000, then 111111
        // is typed, otherwise 000000.
        AccountScreens.type(forget, R.id.sms_code_item, "000000".equals(code) ? "111111" : "000000");
        forget.findViewById(R.id.bt_sure_forget_psw).performClick();
        AccountScreens.waitForToast("短信验证码检验失败，请稍后重试！");
        AccountScreens.type(forget, R.id.sms_code_item, code);
        forget.findViewById(R.id.bt_sure_forget_psw).performClick();

        // Only the correct code from the step above leads here.
        ResetPswActivity reset = AppDriver.start(ResetPswActivity.class);
        View submit = reset.findViewById(R.id.bt_submit);
        submit.performClick();
        assertEquals(reset.getString(R.string.input_password_label), ShadowToast.getTextOfLatestToast());
        AccountScreens.type(reset, R.id.et_new_pwd, "fresh_4321");
        AccountScreens.type(reset, R.id.et_confirm_pwd, "fresh_4322");
        submit.performClick();
        assertEquals(reset.getString(R.string.not_equal), ShadowToast.getTextOfLatestToast());
        // The two fields match, yet the password is refused by the password rule.
        AccountScreens.type(reset, R.id.et_new_pwd, "fresh-432");
        AccountScreens.type(reset, R.id.et_confirm_pwd, "fresh-432");
        submit.performClick();
        assertEquals(reset.getString(R.string.no_requirement_pwd), ShadowToast.getTextOfLatestToast());
        // None of the refused submits changed the stored hash, which is still the one for
        // shop1234.
        assertEquals(Md5Util.md5Hex("shop1234"),
                server.server().store().find("users", "tel", "13800000001").get("passwordMd5").getAsString());
    }
}
