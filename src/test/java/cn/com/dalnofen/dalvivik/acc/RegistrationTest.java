/*
 * Drives shop registration from the login screen through the three steps of RegisterActivity: the
 * account step, the shop step and the qualification step. Every test opens the page through
 * AccountScreens and reads each sent code from the server's store. Each test checks what the
 * screen shows, such as toasts, dialogs and which step view is shown, and what the server stored
 * in its users, companies, registrations and uploads. Tests that use the area pickers call
 * areasReady before the page opens, so the area database is filled. accountStepDone leaves the
 * page on the shop step for the tests that start there.
 */
package cn.com.dalnofen.dalvivik.acc;

import static cn.com.dalnofen.dalvivik.testing.Screens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.activity.LoginActivity;
import cn.com.dalnofen.dalvivik.acc.registion.acitivty.RegisterActivity;
import cn.com.dalnofen.dalvivik.baselib.base.activity.WebViewActivity;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.stubserver.Store;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.AptitudeChooseActivity;

import com.dalvivik.lib.album.activity.PreviewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Registering a shop in three steps from the login screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * This number has no user in the server's store; the account-step tests rely on that, and
     * check that no user exists for it until the shop step is saved.
     */
    static final String PHONE = "13912345678";

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * The happy path of step 1: an SMS code, then a voice code once the wait is over, then the
     * account checked and accepted with an invitation code.
     */
    @Test
    public void accountStepSendsTheCodesChecksTheAccountAndLeadsToTheShopStep() {
        RegisterActivity register = AccountScreens.openFromLogin(R.id.tv_register, RegisterActivity.class);
        AccountScreens.type(register, R.id.lt_register_phoneNumber, PHONE);
        register.findViewById(R.id.ctb_register_countdown).performClick();
        JsonObject sms = AccountScreens.codeSentTo(server, PHONE, "01", "sms");

        View voice = register.findViewById(R.id.ll_register_voice);
        // The voice-code link stays hidden while the code button counts down after sending.
        assertFalse(voice.isShown());
        // Moves the looper clock forward by 61 seconds; only after that wait does the voice link
        // appear.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(voice.isShown());
        voice.performClick();
        // Only the first four characters of the voice-call text are matched, so a dialog whose
        // message differs after them still counts.
        AccountScreens.dialogSaying(register.getString(R.string.should_receive_voicecall_des).substring(0, 4))
                .findViewById(R.id.btnPositive).performClick();
        JsonObject call = AccountScreens.codeSentTo(server, PHONE, "01", "voice");
        // Asking for a voice code hides the link again.
        assertFalse(voice.isShown());

        AccountScreens.type(register, R.id.lt_verify, call.get("code").getAsString());
        AccountScreens.type(register, R.id.lt_user_name, "corner_new");
        AccountScreens.type(register, R.id.pwl_password, "secret_99");
        // A valid invitation code makes the page show a tips dialog that names the dealer the
        // server returns for it; confirming that dialog moves on.
        AccountScreens.type(register, R.id.lt_register_invitation_code, "NWD2001");
        register.findViewById(R.id.btn_first).performClick();
        Dialog dealer = AppDriver.dialogTitled(R.string.tips);
        assertTrue(((TextView) dealer.findViewById(R.id.txtMessage)).getText().toString().contains("North Wine Dealer"));
        dealer.findViewById(R.id.btnPositive).performClick();
        AppDriver.settle();

        assertTrue(register.findViewById(R.id.siv_shopInfo).isShown());
        assertFalse(register.findViewById(R.id.aiv_first).isShown());
        // The SMS and the voice code are separate records on the server, and the one typed is the
        // voice code.
        assertFalse(sms.get("authCodeId").getAsString().equals(call.get("authCodeId").getAsString()));
        // Step 1 only checks the account; no user exists until the shop step is submitted.
        assertNull(server.server().store().find("users", "tel", PHONE));
    }

    /**
     * Each bad value shows its own toast, and the checks run in the order the fields are filled
     * here, so each later check is reached only after the earlier field is fixed.
     */
    @Test
    public void accountStepRefusesEachBadValue() {
        RegisterActivity register = AccountScreens.openFromLogin(R.id.tv_register, RegisterActivity.class);
        View getCode = register.findViewById(R.id.ctb_register_countdown);
        // A ten-digit number that starts with 2 fails the format check on the phone itself.
        AccountScreens.type(register, R.id.lt_register_phoneNumber, "2391234567");
        getCode.performClick();
        assertEquals(register.getString(R.string.register_phone_num_hint), ShadowToast.getTextOfLatestToast());
        // the server's answers on numbers of an approved, a pending and a refused shop
        Store store = server.server().store();
        // Sets the stored registration of user U1003 to status 1 before the loop, so the second
        // number in the loop gets the refused-shop answer.
        store.find("registrations", "userId", "U1003").addProperty("status", "1");
        for (String[] phone : new String[][]{{"13800000001", "register_phone_to_login_tips"},
                {"13800000003", "register_phone_approve_refused_tips"}}) {
            AccountScreens.type(register, R.id.lt_register_phoneNumber, phone[0]);
            getCode.performClick();
            // The expected toast is looked up by its resource name at run time, because the names
            // come from the table above.
            AccountScreens.waitForToast(register.getResources().getIdentifier(phone[1], "string", register.getPackageName()));
        }
        // The phone field still holds the last number from the loop, so this click repeats it with
        // the status set back to 0, and now the answer is the approving tip.
        store.find("registrations", "userId", "U1003").addProperty("status", "0");
        getCode.performClick();
        AccountScreens.waitForToast(R.string.register_phone_approving_tips);
        // None of these refusals sent a code.
        assertTrue(store.list("authCodes").size() == 0);

        AccountScreens.type(register, R.id.lt_register_phoneNumber, PHONE);
        getCode.performClick();
        String code = AccountScreens.codeSentTo(server, PHONE, "01", "sms").get("code").getAsString();
        View next = register.findViewById(R.id.btn_first);
        // A code was sent to PHONE, so a different number at submit is refused as a changed phone.
        AccountScreens.type(register, R.id.lt_register_phoneNumber, "13912345679");
        next.performClick();
        assertEquals(register.getString(R.string.register_phone_changeed), ShadowToast.getTextOfLatestToast());
        AccountScreens.type(register, R.id.lt_register_phoneNumber, PHONE);
        next.performClick();
        assertEquals(register.getString(R.string.register_verify_code_hint), ShadowToast.getTextOfLatestToast());
        AccountScreens.type(register, R.id.lt_verify, code);
        // A name with a space is refused before any request.
        AccountScreens.type(register, R.id.lt_user_name, "no spaces");
        next.performClick();
        assertEquals(register.getString(R.string.register_user_name_tips), ShadowToast.getTextOfLatestToast());
        AccountScreens.type(register, R.id.lt_user_name, "shop01");
        AccountScreens.type(register, R.id.pwl_password, "short");
        next.performClick();
        assertEquals(register.getString(R.string.register_psw_tips), ShadowToast.getTextOfLatestToast());
        AccountScreens.type(register, R.id.pwl_password, "secret_99");
        // A malformed invitation code is refused on the phone; an empty one is handled
        // differently, below.
        AccountScreens.type(register, R.id.lt_register_invitation_code, "no-code");
        next.performClick();
        assertEquals(register.getString(R.string.register_invitation_code_tips), ShadowToast.getTextOfLatestToast());

        // an empty invitation code asks first; the server then refuses the taken account name
        AccountScreens.type(register, R.id.lt_register_invitation_code, "");
        next.performClick();
        // With no invitation code, the page asks for confirmation before checking the account on
        // the server.
        Dialog noInvitation = AppDriver.dialogTitled(R.string.tips);
        assertEquals(register.getString(R.string.register_no_invitation_code_tips),
                ((TextView) noInvitation.findViewById(R.id.txtMessage)).getText().toString());
        noInvitation.findViewById(R.id.btnPositive).performClick();
        // The name shop01 already belongs to an account, so the server refuses it after the
        // dialog.
        AccountScreens.waitForToast("account name taken");
        AccountScreens.type(register, R.id.lt_user_name, "corner_new");
        // A code sure to differ from the real one: 111111 if the sent code is 000000, otherwise
        // 000000.
        AccountScreens.type(register, R.id.lt_verify, "000000".equals(code) ? "111111" : "000000");
        next.performClick();
        // The invitation code is still empty, so the same confirmation is asked again on this
        // submit.
        AppDriver.dialogTitled(R.string.tips).findViewById(R.id.btnPositive).performClick();
        AccountScreens.waitForToast("wrong verification code");
        // After both server refusals the page is still on step 1.
        assertTrue(register.findViewById(R.id.aiv_first).isShown());
    }

    /**
     * Fills and submits the shop step, then checks the records saved on the server, then logs in
     * with the new account once its company is approved.
     */
    @Test
    public void shopStepSavesTheShopSoThatItLogsInOnceApproved() throws IOException {
        // Must run before the page opens, so that the area pickers find the area database filled.
        AccountScreens.areasReady();
        RegisterActivity register = accountStepDone();
        // back to the account step: a changed user name gives a new shop step, which sends it
        View shopStep = register.findViewById(R.id.siv_shopInfo);
        // Back leads from the shop step to the account step.
        register.onBackPressed();
        AccountScreens.type(register, R.id.lt_user_name, "corner_two");
        register.findViewById(R.id.btn_first).performClick();
        AppDriver.dialogTitled(R.string.tips).findViewById(R.id.btnPositive).performClick();
        // Waits for a new shop-step view, a different object from the one kept above, which shows
        // that the changed user name rebuilt the step.
        ShopServerRule.waitFor(() -> register.findViewById(R.id.siv_shopInfo) != shopStep && register.findViewById(R.id.siv_shopInfo).isShown());
        AccountScreens.type(register, R.id.tli_register_shop_name, "Corner New");
        AccountScreens.type(register, R.id.lt_license_code, "91110105MA00000099");
        AccountScreens.type(register, R.id.lt_shop_location_detail, "No. 8 Jianwai Street");

        // The shop type is picked on a wheel inside a popup window; popup() returns the latest one
        // the app showed.
        register.findViewById(R.id.lt_shop_type).performClick();
        ShopServerRule.waitFor(() -> popup() != null && popup().isShowing());
        View types = popup().getContentView();
        pick(types.findViewById(R.id.wv_store_type), "便利店");
        types.findViewById(R.id.tv_sure_type_store).performClick();
        assertEquals("便利店", AccountScreens.text(register, R.id.lt_shop_type));

        chooseArea(register, "北京市", "北京市", "朝阳区");

        register.findViewById(R.id.lt_shop_street).performClick();
        // The street dialog may open before its wheel is built, so the wait is for the wheel
        // itself.
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.wheel_view) != null);
        Dialog streets = ShadowDialog.getLatestDialog();
        pick(streets.findViewById(R.id.wheel_view), "建外街道");
        streets.findViewById(R.id.tv_confirm).performClick();
        assertEquals("建外街道", AccountScreens.text(register, R.id.lt_shop_street));

        // two shop-front pictures through the picture picker, compressed and uploaded
        register.findViewById(R.id.lt_unnecessary_door_pic).performClick();
        // Tapping the picture row starts the picker; its result is handed back to the page by hand
        // with the picked paths.
        Intent picker = AppDriver.nextStarted();
        assertEquals(PreviewActivity.class.getName(), picker.getComponent().getClassName());
        Intent picked = new Intent().putStringArrayListExtra("pic_path_list",
                new ArrayList<>(Arrays.asList(picture("front.jpg"), picture("side.jpg"))));
        shadowOf(register).receiveResult(picker, Activity.RESULT_OK, picked);
        // The row's text shows the picture count once both pictures are done, so the wait is for
        // the text to contain 2.
        ShopServerRule.waitFor(() -> AccountScreens.text(register, R.id.lt_unnecessary_door_pic).contains("2"));
        // One upload is stored on the server for each picture.
        assertEquals(2, server.server().store().list("uploads").size());

        View submit = register.findViewById(R.id.btn_second);
        // The agreement is not ticked yet, so this submit saves nothing, and still no user exists.
        submit.performClick();
        assertNull(server.server().store().find("users", "tel", PHONE));
        register.findViewById(R.id.rl_check_agree).performClick();
        submit.performClick();
        // The third step's button appears only after the server has saved the shop.
        ShopServerRule.waitFor(() -> register.findViewById(R.id.btn_third) != null && register.findViewById(R.id.btn_third).isShown());
        assertEquals(register.getString(R.string.register_finish), ShadowToast.getTextOfLatestToast());

        Store store = server.server().store();
        JsonObject user = store.find("users", "tel", PHONE);
        // The saved user takes the name typed on the second pass through step 1, not the first
        // one.
        assertEquals("corner_two", user.get("userAcct").getAsString());
        JsonObject company = store.find("companies", "companyId", user.get("companyId").getAsString());
        assertEquals("Corner New", company.get("companyName").getAsString());
        // A new company stays pending until it is approved, and this test approves it by hand
        // further down.
        assertEquals("pending", company.get("status").getAsString());
        JsonObject registration = store.find("registrations", "userId", user.get("userId").getAsString());
        // These codes are what the registration holds for the type, area and street picked above.
        assertEquals("S012", registration.get("terminalTypeCode").getAsString());
        assertEquals("0861100010000105", registration.get("terminalAreaCode").getAsString());
        assertEquals("110105001", registration.get("areaStreetCode").getAsString());
        JsonElement pictures = registration.getAsJsonObject("customerOption").get("outdoorPicList");
        // The saved picture list holds the URLs the uploads returned, with the first upload in the
        // first place.
        assertEquals(store.list("uploads").get(0).getAsJsonObject().get("url"), pictures.getAsJsonArray().get(0));
        assertEquals(2, pictures.getAsJsonArray().size());

        // Approves the company directly in the store, which lets the new account log in.
        company.addProperty("status", "approved");
        LoginActivity login = AccountScreens.loginScreen();
        ((EditText) login.findViewById(R.id.edtLoginName)).setText("corner_two");
        ((EditText) login.findViewById(R.id.cet_psw)).setText("secret_99");
        login.findViewById(R.id.btnLogin).performClick();
        AccountScreens.started(MainActivity.class);
        // The token saved on the phone after login maps back to the user that was saved at
        // registration.
        assertEquals(user, store.userByToken(UserPreferences.getInstance().getToken()));
    }

    @Test
    public void shopStepRefusesMissingData() {
        RegisterActivity register = accountStepDone();
        // The agreement is ticked first, so each submit reaches the field checks.
        register.findViewById(R.id.rl_check_agree).performClick();
        View submit = register.findViewById(R.id.btn_second);
        submit.performClick();
        assertEquals(register.getString(R.string.register_store_name_msg), ShadowToast.getTextOfLatestToast());
        AccountScreens.type(register, R.id.tli_register_shop_name, "Corner New");
        submit.performClick();
        assertEquals(register.getString(R.string.store_business_license_msg), ShadowToast.getTextOfLatestToast());
        AccountScreens.type(register, R.id.lt_license_code, "91110105MA00000099");
        submit.performClick();
        assertEquals(register.getString(R.string.register_store_area_tips), ShadowToast.getTextOfLatestToast());
        // The street can only be chosen after the area, so opening it now gives a toast instead of
        // a picker.
        register.findViewById(R.id.lt_shop_street).performClick();
        assertEquals(register.getString(R.string.tips_please_choose_area), ShadowToast.getTextOfLatestToast());
        AccountScreens.type(register, R.id.lt_unnecessary_owner_phone, "12345");
        // The area is still empty, yet this submit shows the phone hint, so a bad owner phone is
        // checked before the area.
        submit.performClick();
        assertEquals(register.getString(R.string.register_phone_num_hint), ShadowToast.getTextOfLatestToast());
        // Still one registration record, the same count as at the start, so none of these submits
        // saved one.
        assertTrue(server.server().store().list("registrations").size() == 1);
    }

    /**
     * Saves a shop and then checks how the qualification step builds the request for the chosen
     * applications.
     */
    @Test
    public void qualificationStepLeadsToTheChosenApplications() {
        AccountScreens.areasReady();
        RegisterActivity register = accountStepDone();
        AccountScreens.type(register, R.id.tli_register_shop_name, "Corner New");
        AccountScreens.type(register, R.id.lt_license_code, "91110105MA00000099");
        AccountScreens.type(register, R.id.lt_shop_location_detail, "No. 8 Jianwai Street");
        register.findViewById(R.id.lt_shop_type).performClick();
        ShopServerRule.waitFor(() -> popup() != null && popup().isShowing());
        // Confirms the popup without turning the wheel, so the type is whatever item is selected
        // first.
        popup().getContentView().findViewById(R.id.tv_sure_type_store).performClick();
        chooseArea(register, "上海市", "上海市", "徐汇区");
        register.findViewById(R.id.rl_check_agree).performClick();
        register.findViewById(R.id.btn_second).performClick();
        ShopServerRule.waitFor(() -> register.findViewById(R.id.btn_third) != null && register.findViewById(R.id.btn_third).isShown());
        String companyId = server.server().store().find("users", "tel", PHONE).get("companyId").getAsString();

        // Finance and shop-manager rows are hidden for this shop, so only the wallet row can be
        // chosen.
        assertFalse(register.findViewById(R.id.rl_finance).isShown());
        assertFalse(register.findViewById(R.id.rl_shop_manager).isShown());
        register.findViewById(R.id.rl_wallet).performClick();
        register.findViewById(R.id.btn_third).performClick();
        Intent choose = AppDriver.nextStarted();
        assertEquals(AptitudeChooseActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(companyId, choose.getStringExtra("companyId"));
        // Choosing only the wallet row sends a single package id in the list.
        assertEquals(Arrays.asList("1004"), choose.getStringArrayListExtra("aptitudePkgIds"));
        assertEquals("1", choose.getStringExtra("comeFrom"));
        // The register page finishes once it hands over to the qualification choice.
        assertTrue(register.isFinishing());
    }

    @Test
    public void userAgreementOpensFromTheShopStep() {
        RegisterActivity register = accountStepDone();
        register.findViewById(R.id.tv_user_protocol).performClick();
        Intent page = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The agreement URL is built from the server's base URL, so it follows whichever server
        // the test uses.
        assertEquals(server.server().baseUrl() + "static/user-agreement.html", page.getStringExtra("url"));
        assertEquals("用户协议", page.getStringExtra("title"));
    }

    /** Step 1 filled and checked (no invitation code): the register page on step 2. */
    private RegisterActivity accountStepDone() {
        RegisterActivity register = AccountScreens.openFromLogin(R.id.tv_register, RegisterActivity.class);
        AccountScreens.type(register, R.id.lt_register_phoneNumber, PHONE);
        register.findViewById(R.id.ctb_register_countdown).performClick();
        AccountScreens.type(register, R.id.lt_verify, AccountScreens.codeSentTo(server, PHONE, "01", "sms").get("code").getAsString());
        AccountScreens.type(register, R.id.lt_user_name, "corner_new");
        AccountScreens.type(register, R.id.pwl_password, "secret_99");
        register.findViewById(R.id.btn_first).performClick();
        AppDriver.dialogTitled(R.string.tips).findViewById(R.id.btnPositive).performClick();
        // The step view may not exist yet when the dialog closes, so the wait checks for null
        // before checking that it is shown.
        ShopServerRule.waitFor(() -> register.findViewById(R.id.siv_shopInfo) != null && register.findViewById(R.id.siv_shopInfo).isShown());
        return register;
    }

    /** Chooses the shop's area by hand on the area picker's wheels. */
    private static void chooseArea(RegisterActivity register, String province, String city, String district) {
        // Opens the area dialog, then switches it to manual choice, which shows the three wheels.
        register.findViewById(R.id.lt_shop_location).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_area_manual_choose).performClick();
        // The wheels appear after the switch, so the wait is for the province wheel.
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wv_province) != null);
        Dialog areas = ShadowDialog.getLatestDialog();
        // Picks province, city and district in order, because each wheel lists only what the one
        // above it allows.
        pick(areas.findViewById(R.id.wv_province), province);
        pick(areas.findViewById(R.id.wv_city), city);
        pick(areas.findViewById(R.id.wv_district), district);
        areas.findViewById(R.id.tv_confirm).performClick();
    }

    private static PopupWindow popup() {
        // The latest popup window the app showed, or null before any popup has been shown.
        return shadowOf(AppDriver.app()).getLatestPopupWindow();
    }

    /** A small picture in the phone's gallery. */
    private String picture(String name) throws IOException {
        // The file is made in the rule's temporary folder, which the rule removes after the test.
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a fixed leading byte run, then 2048 zero bytes, then a fixed closing pair of
            // bytes, which gives a small file with readable content for the picture step.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0});
            out.write(new byte[2048]);
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD9});
        }
        // The picker result carries file paths, so the absolute path is what the page gets back.
        return file.getAbsolutePath();
    }
}
