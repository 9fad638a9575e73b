package cn.com.dalnofen.dalvivik.uc;

import static cn.com.dalnofen.dalvivik.uc.UcPages.text;
import static cn.com.dalnofen.dalvivik.uc.UcPages.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.activity.LoginActivity;
import cn.com.dalnofen.dalvivik.baselib.util.Md5Util;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;
import cn.com.dalnofen.dalvivik.uc.active.ActiveNewPhoneActivity;
import cn.com.dalnofen.dalvivik.uc.active.ActivePhoneActivity;
import cn.com.dalnofen.dalvivik.uc.active.MyAccountActivity;
import cn.com.dalnofen.dalvivik.uc.active.SelectUnbindActivity;
import cn.com.dalnofen.dalvivik.uc.active.UnbindPhoneActivity;
import cn.com.dalnofen.dalvivik.uc.activity.ChangePasswordActivity;

import com.dalvivik.lib.view.verify.SmsVoiceVerifyItem;
import com.dalvivik.lib.view.verify.VerifyItemView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My account: its data and phone status, activating and changing the phone, the login password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void myAccountShowsTheAccountsDataAndPhoneStatus() {
        MyAccountActivity account = openAccount(UcPages.profileOf("shop01", "shop1234"));
        assertEquals("shop01", tip(account.findViewById(R.id.cil_account)));
        assertEquals("Li Ming", tip(account.findViewById(R.id.cil_name)));
        assertEquals("li.ming@example.com", tip(account.findViewById(R.id.cil_email)));
        assertEquals("店长", tip(account.findViewById(R.id.cil_post)));
        assertEquals("13800000001(已激活)", text(account, R.id.tv_phone_num));
        assertEquals(account.getString(R.string.uc_has_active_tips), text(account, R.id.tv_tips));
    }

    @Test
    public void activateThePhoneWithAnSmsCode() {
        // the login screen asks to activate the phone: later
        UcPages.activationPrompt("shop02", "shop1234").findViewById(R.id.btnNegative).performClick();
        MyAccountActivity account = openAccount(UcPages.profileTab(AppDriver.start(MainActivity.class)));
        assertEquals("13800000002(未激活)", text(account, R.id.tv_phone_num));
        account.findViewById(R.id.rl_phone_num_status).performClick();
        ActivePhoneActivity active = AppDriver.start(ActivePhoneActivity.class);
        assertEquals("13800000002", ((EditText) active.findViewById(R.id.et_phone_num)).getText().toString());

        SmsVoiceVerifyItem sms = active.findViewById(R.id.sms_code_item);
        UcPages.tapToToast(sms.getSmsCodeBtn(), active.getString(R.string.verification_code_already_send));
        assertTrue(!active.findViewById(R.id.et_phone_num).isEnabled());
        sms.getInputView().setText(sentCode("13800000002", "04"));
        active.findViewById(R.id.bt_sure_active).performClick();

        Dialog done = UcPages.dialogSaying("手机号已经激活");
        JsonObject user = server.server().store().find("users", "userAcct", "shop02");
        assertEquals("0", user.get("telStatus").getAsString());
        done.findViewById(R.id.btnPositive).performClick();
        assertTrue(active.isFinishing());
    }

    @Test
    public void changeTheLoginPasswordThenLogInWithTheNewOne() {
        MyAccountActivity account = openAccount(UcPages.profileOf("shop01", "shop1234"));
        account.findViewById(R.id.cil_password).performClick();
        ChangePasswordActivity change = AppDriver.start(ChangePasswordActivity.class);
        typePasswords(change, "shop1234", "newpass99", "newpass99");
        UcPages.tapToToast(change.findViewById(R.id.btn_save), change.getString(R.string.uc_change_password_succeed_label));
        assertEquals(Md5Util.md5Hex("newpass99"), server.server().store().find("users", "userAcct", "shop01").get("passwordMd5").getAsString());
        Intent login = UcPages.started(LoginActivity.class);
        assertTrue(login.getBooleanExtra("EXTRA_CLEAN_FLAG", false));
        assertTrue(change.isFinishing());

        MainActivity main = AppDriver.logIn("shop01", "newpass99");
        assertNotNull(server.server().store().userByToken(UserPreferences.getInstance().getToken()));
        assertFalse(main.isFinishing());
    }

    @Test
    public void theNewPasswordsRulesAndTheServersCheckOfTheOldOne() {
        MyAccountActivity account = openAccount(UcPages.profileOf("shop01", "shop1234"));
        account.findViewById(R.id.cil_password).performClick();
        ChangePasswordActivity change = AppDriver.start(ChangePasswordActivity.class);
        View save = change.findViewById(R.id.btn_save);
        String[][] refused = {
                {"", "newpass99", "newpass99", change.getString(R.string.uc_change_password_old_write_label)},
                {"shop1234", "newpass99", "newpass98", change.getString(R.string.uc_change_password_nosame_prompt)},
                {"shop1234", "shop1234", "shop1234", change.getString(R.string.uc_change_password_same_prompt)},
                {"shop1234", "new-pass", "new-pass", change.getString(R.string.uc_change_password_new_rule)},
                {"shop1234", "abc12", "abc12", change.getString(R.string.uc_change_password_new_rule)},
                {"wrong-old", "newpass99", "newpass99", change.getString(R.string.uc_check_password_is_invalid_error_1301)}};
        for (String[] attempt : refused) {
            typePasswords(change, attempt[0], attempt[1], attempt[2]);
            UcPages.tapToToast(save, attempt[3]);
        }
        assertEquals(Md5Util.md5Hex("shop1234"), server.server().store().find("users", "userAcct", "shop01").get("passwordMd5").getAsString());
        assertFalse(change.isFinishing());
    }

    private static void typePasswords(ChangePasswordActivity page, String old, String fresh, String repeat) {
        for (int[] field : new int[][]{{R.id.edt_password_old}, {R.id.edt_password_new}, {R.id.edt_password_new_repeat}}) {
            page.findViewById(field[0]).requestFocus();
            UcPages.type(page.findViewById(android.R.id.content), field[0],
                    field[0] == R.id.edt_password_old ? old : field[0] == R.id.edt_password_new ? fresh : repeat);
        }
    }

    /** The code the server last drew on the signed-in user's picture (as the user reads it). */
    private String pictureCode() {
        return UcPages.str(server.server().store().list("picCodes").get(0).getAsJsonObject(), "code");
    }

    private static View smsButton(VerifyItemView verify) {
        return ((SmsVoiceVerifyItem) verify.findViewById(R.id.sms_voice_verify_item)).getSmsCodeBtn();
    }

    /** The code the server last sent to the phone (as its owner reads it on the phone). */
    private String sentCode(String phone, String bizCode) {
        JsonArray codes = server.server().store().list("authCodes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject code = codes.get(i).getAsJsonObject();
            if (phone.equals(UcPages.str(code, "phone")) && bizCode.equals(UcPages.str(code, "bizCode"))) {
                return UcPages.str(code, "code");
            }
        }
        throw new AssertionError("no code sent to " + phone);
    }

    /** From the profile tab to my account, its data loaded. */
    private static MyAccountActivity openAccount(MainActivity main) {
        main.findViewById(R.id.layout_account).performClick();
        MyAccountActivity page = AppDriver.start(MyAccountActivity.class);
        ShopServerRule.waitFor(() -> tip(page.findViewById(R.id.cil_account)).length() > 0);
        return page;
    }
}
