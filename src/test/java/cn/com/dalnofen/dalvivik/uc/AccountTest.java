/*
 * Drives the account pages end to end against the shared stub server: each test signs in through
 * helpers of the package's page driver, walks from the profile tab into account pages, taps the
 * controls a user would, and checks both the toasts and dialogs shown and the records the server
 * keeps. Codes the app asks for are read back from the server's store: sentCode finds the latest
 * SMS code, pictureCode the current picture code. Some tests change the store first to force a
 * branch. The rule gives every test a fresh copy of the server's data, so tests may alter users
 * freely.
 */
package cn.com.dalnofen.dalvivik.uc;

import static cn.com.dalnofen.dalvivik.uc.UcPages.text;
import static cn.com.dalnofen.dalvivik.uc.UcPages.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.activation.ActivePhoneTask;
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

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** My account: its data and phone status, activating and changing the phone, the login password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A new rule per test instance; its before() resets the server's data and its after() clears
     * the app's statics, so every test opens on the same users.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    /** The process ends: the activation prompt "put off" in it (a static of the app's) goes with it. */
    @After
    public void endProcess() {
        // The flag is a static and lives across tests in the same sandbox, so it is put back to
        // false here; otherwise the "later" choice made in one test would carry into the next.
        ActivePhoneTask.activated = false;
    }

    @Test
    public void myAccountShowsTheAccountsDataAndPhoneStatus() {
        // shop01 has an activated phone, so the phone row carries the activated suffix and the
        // tips line the matching string.
        MyAccountActivity account = openAccount(UcPages.profile("shop01"));
        assertEquals("shop01", tip(account.findViewById(R.id.cil_account)));
        assertEquals("Li Ming", tip(account.findViewById(R.id.cil_name)));
        assertEquals("li.ming@example.com", tip(account.findViewById(R.id.cil_email)));
        assertEquals("店长", tip(account.findViewById(R.id.cil_post)));
        // The number and its status are joined in one text, here the activated form; the next test
        // shows the not-activated form for shop02.
        assertEquals("13800000001(已激活)", text(account, R.id.tv_phone_num));
        assertEquals(account.getString(R.string.uc_has_active_tips), text(account, R.id.tv_tips));
    }

    @Test
    public void activateThePhoneWithAnSmsCode() {
        // the login screen asks to activate the phone: later
        UcPages.activationPrompt("shop02", "shop1234").findViewById(R.id.btnNegative).performClick();
        // Choosing "later" on the prompt lets the login go on to the main page, and from there the
        // profile tab leads to the account.
        MyAccountActivity account = openAccount(UcPages.profileTab(AppDriver.start(MainActivity.class)));
        assertEquals("13800000002(未激活)", text(account, R.id.tv_phone_num));
        account.findViewById(R.id.rl_phone_num_status).performClick();
        // Clicking the row only records the started intent; AppDriver.start builds the page so its
        // views can be checked.
        ActivePhoneActivity active = AppDriver.start(ActivePhoneActivity.class);
        // The activation page opens with the account's own number filled in.
        assertEquals("13800000002", ((EditText) active.findViewById(R.id.et_phone_num)).getText().toString());

        SmsVoiceVerifyItem sms = active.findViewById(R.id.sms_code_item);
        UcPages.tapToToast(sms.getSmsCodeBtn(), active.getString(R.string.verification_code_already_send));
        // Once a code has been sent, the phone field is locked so the code and the number cannot
        // drift apart.
        assertTrue(!active.findViewById(R.id.et_phone_num).isEnabled());
        // The code is taken from the server's store, as the phone's owner would read it, so the
        // test never needs to know how codes are drawn.
        sms.getInputView().setText(sentCode("13800000002", "04"));
        active.findViewById(R.id.bt_sure_active).performClick();

        Dialog done = UcPages.dialogStartingWith("手机号已经激活");
        // The store must change before the dialog is dismissed: telStatus goes from "1" to "0"
        // once the phone is activated.
        JsonObject user = server.server().store().find("users", "userAcct", "shop02");
        assertEquals("0", user.get("telStatus").getAsString());
        done.findViewById(R.id.btnPositive).performClick();
        // Confirming the dialog closes the activation page.
        assertTrue(active.isFinishing());
    }

    @Test
    public void changeThePhoneVerifyingTheOldOneWithAPictureAndAnSmsCode() {
        // The change of phone starts from the status row, which for an activated phone opens the
        // choice of whether the old phone can still receive SMS.
        MyAccountActivity account = openAccount(UcPages.profile("shop01"));
        account.findViewById(R.id.rl_phone_num_status).performClick();
        SelectUnbindActivity select = AppDriver.start(SelectUnbindActivity.class);
        select.findViewById(R.id.rl_can_receive).performClick();

        UnbindPhoneActivity unbind = AppDriver.start(UnbindPhoneActivity.class);
        VerifyItemView verify = unbind.findViewById(R.id.verify_item_view);
        ImageView picture = verify.findViewById(R.id.iv_pic_verify_image);
        // The picture arrives from the server on another thread; waitFor turns the main looper
        // until it is a bitmap.
        ShopServerRule.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        // The bitmap's width must be 4 * (4 * 4 + 1) = 68 pixels.
        assertEquals(4 * (4 * 4 + 1), ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertTrue(UcPages.text(unbind, R.id.tv_phone_num_tips).contains("13800000001"));
        // The old phone's SMS is only sent after the picture code is answered; the right answer is
        // read from the server's store.
        verify.setPicCode(pictureCode());
        UcPages.tapToToast(smsButton(verify), unbind.getString(R.string.verification_code_already_send));
        verify.setSmsOrVoiceCode(sentCode("13800000001", "05"));
        // Unbinding the old phone moves on to the new phone's page and finishes the unbind page.
        unbind.findViewById(R.id.bt_sure_unbind).performClick();

        ActiveNewPhoneActivity activeNew = AppDriver.start(ActiveNewPhoneActivity.class);
        assertTrue(unbind.isFinishing());
        // The new number passes the picture and format checks and is free, so the SMS is sent.
        VerifyItemView verifyNew = askNewPhoneCode(activeNew, "13900000011", R.string.verification_code_already_send);
        verifyNew.setSmsOrVoiceCode(sentCode("13900000011", "05"));
        activeNew.findViewById(R.id.bt_confirm_activate_new).performClick();

        // The success dialog names the new number through the format string.
        Dialog done = UcPages.dialogStartingWith(String.format(activeNew.getString(R.string.uc_change_phone_x_success_tips), "13900000011"));
        JsonObject user = server.server().store().find("users", "userAcct", "shop01");
        assertEquals("13900000011", user.get("tel").getAsString());
        // After the change, the user record holds the new number as tel and telStatus "0".
        assertEquals("0", user.get("telStatus").getAsString());
        done.findViewById(R.id.btnPositive).performClick();
        Intent back = UcPages.started(MyAccountActivity.class);
        // The bit test requires the return to the account page to clear the pages stacked above
        // it.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Robolectric only records the started intent, so the account page is built from it by
        // hand to see it reload the new number.
        MyAccountActivity reloaded = Robolectric.buildActivity(MyAccountActivity.class, back).setup().get();
        ShopServerRule.waitFor(() -> UcPages.text(reloaded, R.id.tv_phone_num).equals("13900000011(已激活)"));
    }

    @Test
    public void forcedActivationFromTheLoginPromptItsPhoneRulesAVoiceCodeAndAWrongCode() {
        // activation cannot be put off for this user: the login screen's prompt offers only activating or leaving
        server.server().store().find("users", "userAcct", "shop02").getAsJsonObject("sysParm").addProperty("actForceInd", "0");
        // Taking the positive button leads to the activation page with isForceActive set.
        UcPages.activationPrompt("shop02", "shop1234").findViewById(R.id.btnPositive).performClick();
        Intent route = AppDriver.nextStarted();
        assertTrue(route.getBooleanExtra("isForceActive", false));
        ActivePhoneActivity active = UcPages.build(ActivePhoneActivity.class, route);
        // In forced mode, back does not leave the page, so the user cannot skip activation.
        active.onBackPressed();
        assertFalse(active.isFinishing());

        SmsVoiceVerifyItem sms = active.findViewById(R.id.sms_code_item);
        EditText phone = active.findViewById(R.id.et_phone_num);
        // Each row pairs a number typed with the toast expected: empty asks for a number, "12345"
        // fails the format check, and "13800000001" is shop01's number, so the server says it is
        // taken.
        String[][] refused = {{"", active.getString(R.string.please_input_new_phone_number)},
                {"12345", active.getString(R.string.tips_wrong_phone_num_format)},
                {"13800000001", active.getString(R.string.uc_tips_phone_num_occupied)}};
        for (String[] attempt : refused) {
            phone.setText(attempt[0]);
            UcPages.tapToToast(sms.getSmsCodeBtn(), attempt[1]);
        }
        // Confirming before any code has been asked for is refused on the page.
        UcPages.tapToToast(active.findViewById(R.id.bt_sure_active), active.getString(R.string.please_get_verification_code_first));

        phone.setText("13800000002");
        UcPages.tapToToast(sms.getSmsCodeBtn(), active.getString(R.string.verification_code_already_send));
        // when the count-down ends, a voice call can bring the code instead
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(phone.isEnabled());
        View voice = sms.findViewById(R.id.tv_get_voice_code);
        assertTrue(voice.isShown());
        UcPages.tapToToast(voice, active.getString(R.string.voice_verification_code_send_success));
        // The voice request stores the code under the same phone and business code as the SMS, and
        // sentCode returns the newest one.
        String code = sentCode("13800000002", "04");
        // A code that is surely wrong: "000000", or "111111" when the real code happens to be
        // "000000".
        sms.getInputView().setText(code.equals("000000") ? "111111" : "000000");
        UcPages.tapToToast(active.findViewById(R.id.bt_sure_active), "短信验证码检验失败，请稍后重试！");
        // A refused code leaves the user not activated ("1").
        assertEquals("1", server.server().store().find("users", "userAcct", "shop02").get("telStatus").getAsString());

        sms.getInputView().setText(code);
        active.findViewById(R.id.bt_sure_active).performClick();
        UcPages.dialogStartingWith("手机号已经激活").findViewById(R.id.btnPositive).performClick();
        assertEquals("0", server.server().store().find("users", "userAcct", "shop02").get("telStatus").getAsString());
        // activated from the login screen: on to the main menu
        UcPages.started(MainActivity.class);
        assertTrue(active.isFinishing());
    }

    @Test
    public void changingThePhoneCallsServiceOrRefusesAWrongPictureCodeAndATakenNumber() {
        // Granting CALL_PHONE lets the app start an ACTION_CALL intent directly rather than asking
        // for the permission.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        MyAccountActivity account = openAccount(UcPages.profile("shop01"));
        account.findViewById(R.id.rl_phone_num_status).performClick();
        SelectUnbindActivity select = AppDriver.start(SelectUnbindActivity.class);
        // no SMS reaches the old phone: the service phone is called
        select.findViewById(R.id.rl_cannot_receive).performClick();
        UcPages.dialogStartingWith(select.getString(R.string.service_phone_message)).findViewById(R.id.btnPositive).performClick();
        // The call intent carries the service number from the app's resources as a tel: URI.
        Intent call = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + select.getString(R.string.service_phone), call.getDataString());

        select.findViewById(R.id.rl_can_receive).performClick();
        UnbindPhoneActivity unbind = AppDriver.start(UnbindPhoneActivity.class);
        VerifyItemView verify = unbind.findViewById(R.id.verify_item_view);
        ImageView picture = verify.findViewById(R.id.iv_pic_verify_image);
        ShopServerRule.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        // Asking for the SMS with no picture code is refused before any request is made.
        UcPages.tapToToast(smsButton(verify), unbind.getString(R.string.please_input_pic_verification_code_first));
        String shown = pictureCode();
        // The same trick as for SMS codes: an answer that cannot match what the picture shows.
        verify.setPicCode(shown.equals("0000") ? "1111" : "0000");
        UcPages.tapToToast(smsButton(verify), unbind.getString(R.string.tips_wrong_pic_code));
        // a wrong answer spends the picture: a new one is drawn
        ShopServerRule.waitFor(() -> !pictureCode().isEmpty() && !pictureCode().equals(shown));
        verify.setPicCode(pictureCode());
        UcPages.tapToToast(smsButton(verify), unbind.getString(R.string.verification_code_already_send));
        verify.setSmsOrVoiceCode(sentCode("13800000001", "05"));
        unbind.findViewById(R.id.bt_sure_unbind).performClick();

        ActiveNewPhoneActivity activeNew = AppDriver.start(ActiveNewPhoneActivity.class);
        // 13800000002 belongs to shop02, so the new phone's SMS request is refused as occupied.
        askNewPhoneCode(activeNew, "13800000002", R.string.uc_tips_phone_num_occupied);
        // The refusal leaves shop01's number as it was.
        assertEquals("13800000001", server.server().store().find("users", "userAcct", "shop01").get("tel").getAsString());
    }

    @Test
    public void changeTheLoginPasswordThenLogInWithTheNewOne() {
        MyAccountActivity account = openAccount(UcPages.profile("shop01"));
        account.findViewById(R.id.cil_password).performClick();
        ChangePasswordActivity change = AppDriver.start(ChangePasswordActivity.class);
        // Old, new and repeat are typed in that order; the new password passes the rules and
        // differs from the old one.
        typePasswords(change, "shop1234", "newpass99", "newpass99");
        UcPages.tapToToast(change.findViewById(R.id.btn_save), change.getString(R.string.uc_change_password_succeed_label));
        // The server stores the MD5 hex of the password, so the check hashes the expected one the
        // same way.
        assertEquals(Md5Util.md5Hex("newpass99"), server.server().store().find("users", "userAcct", "shop01").get("passwordMd5").getAsString());
        Intent again = UcPages.started(LoginActivity.class);
        // The login page is opened with the clean flag set, which means the user must sign in
        // again.
        assertTrue(again.getBooleanExtra("EXTRA_CLEAN_FLAG", false));
        assertTrue(change.isFinishing());

        // on the login screen that follows, the old password is refused and the new one logs in
        LoginActivity login = UcPages.build(LoginActivity.class, again);
        View content = login.findViewById(android.R.id.content);
        UcPages.type(content, R.id.edtLoginName, "shop01");
        UcPages.type(content, R.id.cet_psw, "shop1234");
        // The old password is now refused with the wrong-user-or-password toast.
        UcPages.tapToToast(login.findViewById(R.id.btnLogin), login.getString(R.string.login_error_user_pwd_fail));
        UcPages.type(content, R.id.cet_psw, "newpass99");
        login.findViewById(R.id.btnLogin).performClick();
        UcPages.started(MainActivity.class);
        // The token saved by the new login must belong to a user in the server's store.
        assertNotNull(server.server().store().userByToken(UserPreferences.getInstance().getToken()));
    }

    @Test
    public void theNewPasswordsRulesAndTheServersCheckOfTheOldOne() {
        MyAccountActivity account = openAccount(UcPages.profile("shop01"));
        account.findViewById(R.id.cil_password).performClick();
        ChangePasswordActivity change = AppDriver.start(ChangePasswordActivity.class);
        View save = change.findViewById(R.id.btn_save);
        // Each row is old, new, repeat and the expected toast: missing old, repeat differs, new
        // equals old, "new-pass" breaks the rule, "abc12" is too short, and a wrong old password
        // that only the server can reject.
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
        // Whichever check refused it, the stored hash still matches "shop1234" and the page stays
        // open.
        assertEquals(Md5Util.md5Hex("shop1234"), server.server().store().find("users", "userAcct", "shop01").get("passwordMd5").getAsString());
        assertFalse(change.isFinishing());
    }

    /**
     * The three fields are filled in the order old, new, repeat.
     */
    private static void typePasswords(ChangePasswordActivity page, String old, String fresh, String repeat) {
        // Each id sits in a one-element array; the nested conditional picks which text goes into
        // which field.
        for (int[] field : new int[][]{{R.id.edt_password_old}, {R.id.edt_password_new}, {R.id.edt_password_new_repeat}}) {
            // Each field takes focus before typing, as it would on the device.
            page.findViewById(field[0]).requestFocus();
            UcPages.type(page.findViewById(android.R.id.content), field[0],
                    field[0] == R.id.edt_password_old ? old : field[0] == R.id.edt_password_new ? fresh : repeat);
        }
    }

    /** On the new phone's page: the picture code drawn and answered, the phone typed, the SMS asked for (this toast). */
    private VerifyItemView askNewPhoneCode(ActiveNewPhoneActivity activeNew, String phone, int toast) {
        // The page draws its own picture on opening, so the wait is needed again before the answer
        // is read from the store.
        VerifyItemView verifyNew = activeNew.findViewById(R.id.verify_item_view);
        ImageView newPicture = verifyNew.findViewById(R.id.iv_pic_verify_image);
        ShopServerRule.waitFor(() -> newPicture.getDrawable() instanceof BitmapDrawable);
        UcPages.type(activeNew.findViewById(android.R.id.content), R.id.et_phone_num_active_new, phone);
        verifyNew.setPicCode(pictureCode());
        UcPages.tapToToast(smsButton(verifyNew), activeNew.getString(toast));
        return verifyNew;
    }

    /** The code the server last drew on the signed-in user's picture (as the user reads it). */
    private String pictureCode() {
        // Takes the "code" of the first entry in the store's picCodes list; the wait after a wrong
        // answer relies on this entry changing.
        return UcPages.str(server.server().store().list("picCodes").get(0).getAsJsonObject(), "code");
    }

    private static View smsButton(VerifyItemView verify) {
        // The SMS button sits inside the verify item's SMS-or-voice child, found by its id.
        return ((SmsVoiceVerifyItem) verify.findViewById(R.id.sms_voice_verify_item)).getSmsCodeBtn();
    }

    /** The code the server last sent to the phone (as its owner reads it on the phone). */
    private String sentCode(String phone, String bizCode) {
        // Codes are scanned from the end of the list backwards so the newest match wins: with two
        // codes sent to 13800000002 under "04", the later one is returned.
        JsonArray codes = server.server().store().list("authCodes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject code = codes.get(i).getAsJsonObject();
            if (phone.equals(UcPages.str(code, "phone")) && bizCode.equals(UcPages.str(code, "bizCode"))) {
                return UcPages.str(code, "code");
            }
        }
        // No match means the app never asked the server, which fails the test.
        throw new AssertionError("no code sent to " + phone);
    }

    /** From the profile tab to my account, its data loaded. */
    private static MyAccountActivity openAccount(MainActivity main) {
        // The account row only records an intent; the page is built by AppDriver.start.
        main.findViewById(R.id.layout_account).performClick();
        MyAccountActivity page = AppDriver.start(MyAccountActivity.class);
        // The account field's tip is empty until the profile request is answered, so a non-empty
        // tip means the data has loaded.
        ShopServerRule.waitFor(() -> tip(page.findViewById(R.id.cil_account)).length() > 0);
        return page;
    }
}
