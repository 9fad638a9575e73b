/*
 * Covers a shop account that logs in before its registration is approved. logInAsPendingShop logs
 * in as pending01 and takes the TerminalProgressActivity that the login starts. Each test first
 * edits the server store's registrations so that screen sees a chosen state. One test covers the
 * load error and retry, the service-phone call and going back; the other refuses the registration,
 * resubmits corrected data from ModifyTerminalInfoActivity and checks what the store holds.
 */
package cn.com.dalnofen.dalvivik.acc;

import static cn.com.dalnofen.dalvivik.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.activity.LoginActivity;
import cn.com.dalnofen.dalvivik.acc.activity.ModifyTerminalInfoActivity;
import cn.com.dalnofen.dalvivik.acc.activity.TerminalProgressActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.Screens;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A shop not yet approved: its registration progress, and correcting and resubmitting a refused one. */
@RunWith(RobolectricTestRunner.class)
public class TerminalProgressTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void progressOfAShopUnderReviewWithRetryHelpAndBack() {
        // Take the first registration out of the store so the screen's first load fails and shows
        // its retry button; the assertions after the retry show this is pending01's record.
        JsonArray registrations = server.server().store().list("registrations");
        JsonObject registration = registrations.remove(0).getAsJsonObject();
        TerminalProgressActivity progress = logInAsPendingShop();
        // The null check is needed because the retry button can be absent until the error view
        // appears.
        ShopServerRule.waitFor(() -> progress.findViewById(R.id.btn_error_retry) != null
                && progress.findViewById(R.id.btn_error_retry).isShown());
        // Put the registration back before tapping retry, so the second load succeeds.
        registrations.add(registration);
        progress.findViewById(R.id.btn_error_retry).performClick();
        ShopServerRule.waitFor(() -> "New Shop (pending)".equals(text(progress, R.id.tv_shop_name)));
        assertEquals("13800000003", text(progress, R.id.tv_phone));
        assertEquals("pending01", text(progress, R.id.tv_account));
        assertEquals(progress.getString(R.string.aac_type_convenience_store), text(progress, R.id.tv_shop_type));
        assertEquals("北京市朝阳区朝外街道", text(progress, R.id.tv_shop_address));
        // A shop under review shows exactly one progress row and no resubmit button.
        assertEquals(1, ((LinearLayout) progress.findViewById(R.id.ll_content)).getChildCount());
        assertFalse(progress.findViewById(R.id.btn_resubmit).isShown());

        // CALL_PHONE is granted first, so confirming the service-phone dialog starts an
        // ACTION_CALL intent whose data is tel: plus the service_phone string.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        progress.findViewById(R.id.tv_right).performClick();
        AccountScreens.dialogSaying(progress.getString(R.string.service_phone_message)).findViewById(R.id.btnPositive).performClick();
        Intent call = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + progress.getString(R.string.service_phone), call.getDataString());

        // Back from the progress screen starts LoginActivity and finishes the progress screen.
        progress.findViewById(R.id.iv_back).performClick();
        AccountScreens.started(LoginActivity.class);
        assertTrue(progress.isFinishing());
    }

    @Test
    public void refusedShopIsCorrectedAndResubmitted() {
        // Give U1003's registration status "1" and append a progress entry with a refusal reason;
        // the screen then offers resubmit.
        JsonObject registration = server.server().store().find("registrations", "userId", "U1003");
        registration.addProperty("status", "1");
        JsonObject refusal = new JsonObject();
        refusal.addProperty("time", "01-06 10:00:00");
        refusal.addProperty("description", "Refused");
        refusal.addProperty("reason", "licence number unreadable");
        registration.getAsJsonArray("registProgressList").add(refusal);
        TerminalProgressActivity progress = logInAsPendingShop();
        ShopServerRule.waitFor(() -> progress.findViewById(R.id.btn_resubmit).isShown());
        // Row index 1 is the appended entry, following the single row the pending case shows.
        assertTrue(((TextView) ((LinearLayout) progress.findViewById(R.id.ll_content)).getChildAt(1).findViewById(R.id.tv_status))
                .getText().toString().contains("licence number unreadable"));

        progress.findViewById(R.id.btn_resubmit).performClick();
        // The modify screen is prefilled from the registration: shop name, licence code, area,
        // street and owner name.
        ModifyTerminalInfoActivity modify = AppDriver.start(ModifyTerminalInfoActivity.class);
        assertEquals("New Shop (pending)", AccountScreens.text(modify, R.id.et_shop_name));
        assertEquals("91110105MA00000003", AccountScreens.text(modify, R.id.et_business_license));
        assertEquals("北京市朝阳区", text(modify, R.id.tv_shop_address));
        assertEquals("朝外街道", text(modify, R.id.tv_street_address));
        assertEquals("Zhao Lei", AccountScreens.text(modify, R.id.lt_unnecessary_owner_name));

        AccountScreens.type(modify, R.id.et_shop_name, "New Shop!");
        modify.findViewById(R.id.btn_resubmit).performClick();
        // A name containing "!" is refused with the invalid-store toast; the next name, made of
        // letters, a digit and an underscore, passes.
        assertEquals(modify.getString(R.string.register_store_invalid_msg), ShadowToast.getTextOfLatestToast());
        AccountScreens.type(modify, R.id.et_shop_name, "NewShop_2");
        AccountScreens.type(modify, R.id.et_business_license, "91110105MA00000033");
        // The shop type comes from a popup wheel; the value picked is stored later as
        // terminalTypeCode S014.
        modify.findViewById(R.id.tv_shop_type).performClick();
        ShopServerRule.waitFor(() -> shadowOf(AppDriver.app()).getLatestPopupWindow() != null);
        View types = shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView();
        Screens.pick(types.findViewById(R.id.wv_store_type), "超市");
        types.findViewById(R.id.tv_sure_type_store).performClick();
        modify.findViewById(R.id.btn_resubmit).performClick();

        // After resubmitting, the progress screen opens again and the modify screen finishes. The
        // store then holds status "0", the new name, licence and type, and the area and street
        // codes. The progress list grows from 2 to 3 entries, and the linked company record is
        // renamed too.
        AccountScreens.started(TerminalProgressActivity.class);
        assertTrue(modify.isFinishing());
        assertEquals("0", registration.get("status").getAsString());
        assertEquals("NewShop_2", registration.get("terminalName").getAsString());
        assertEquals("91110105MA00000033", registration.get("businessLicenseCode").getAsString());
        assertEquals("S014", registration.get("terminalTypeCode").getAsString());
        assertEquals("0861100010000105", registration.get("terminalAreaCode").getAsString());
        assertEquals("110105002", registration.get("areaStreetCode").getAsString());
        assertEquals(3, registration.getAsJsonArray("registProgressList").size());
        assertEquals("NewShop_2",
                server.server().store().find("companies", "companyId", "C1003").get("companyName").getAsString());
    }

    /**
     * Logs in as pending01 from the shared login screen and takes the TerminalProgressActivity
     * that this login starts.
     */
    private static TerminalProgressActivity logInAsPendingShop() {
        LoginActivity login = AccountScreens.loginScreen();
        ((EditText) login.findViewById(R.id.edtLoginName)).setText("pending01");
        ((EditText) login.findViewById(R.id.cet_psw)).setText("shop1234");
        login.findViewById(R.id.btnLogin).performClick();
        return AppDriver.start(TerminalProgressActivity.class);
    }
}
