/*
 * Drives the address screens reached from the profile tab through Robolectric, and checks both
 * what they show and what the server rule's store holds after each action. The first test covers
 * the default listed first, a new default, a cancelled delete and a confirmed delete, and opening
 * a detail. The second test changes the store behind the open screen, then checks the error toasts
 * and that the list reloads to what the server now holds. Both tests start at openAddresses, which
 * taps the profile entry and waits until the list has rows or shows its empty view.
 */
package cn.com.dalnofen.dalvivik.adc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.com.dalnofen.dalvivik.adc.AdcScreens.addresses;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.await;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.column;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.dialogSaying;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.profile;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.row;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.str;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.tap;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.text;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.toast;

import android.app.Dialog;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.adc.activity.AddressDetailActivity;
import cn.com.dalnofen.dalvivik.adc.activity.AddressManageActivity;
import cn.com.dalnofen.dalvivik.adc.activity.AddressModifyActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.stubserver.Store;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The delivery addresses from the profile tab against the stand-in server: list, default, delete, detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AddressTest {

    /**
     * A new rule for each test, so each test starts from the same seeded store, which store()
     * reads through the rule.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void addressesAreListedDefaultFirstSetAsDefaultDeletedAfterConfirmingAndShownInDetail() {
        AddressManageActivity page = openAddresses(profile());
        ViewGroup list = page.findViewById(R.id.rv);
        // Rows are read by their name column in screen order, so this checks both which addresses
        // are listed and that the default one comes first.
        assertEquals(Arrays.asList("Li Ming", "Zhang Wei"), column(list, R.id.tv_name));
        // The address text is the area names run together, then two spaces, then the street line.
        assertEquals("北京市北京市朝阳区建外街道  建国门外大街2号", text(row(list, R.id.tv_name, "Li Ming"), R.id.tv_address));
        assertEquals("13900000002", text(row(list, R.id.tv_name, "Zhang Wei"), R.id.tv_phone));

        // Tapping the second row's choose area makes it the default; the list reorders only once
        // it has reloaded, so the new order is awaited, not read at once.
        tap(row(list, R.id.tv_name, "Zhang Wei").findViewById(R.id.layout_choose));
        toast(page.getString(R.string.set_sucess));
        await(() -> column(list, R.id.tv_name).equals(Arrays.asList("Zhang Wei", "Li Ming")));
        // In the store an isDefault of "0" marks the default and "1" a non-default, as the swap
        // after the tap shows.
        assertEquals("0", str(store().find("addresses", "addressId", "DA1002"), "isDefault"));
        assertEquals("1", str(store().find("addresses", "addressId", "DA1001"), "isDefault"));

        // Delete asks first; after the negative button the count is read straight from the store
        // to show nothing was removed.
        tap(row(list, R.id.tv_name, "Li Ming").findViewById(R.id.tv_delete_address));
        Dialog confirm = dialogSaying(page.getString(R.string.adc_receive_address_dialog_msg));
        tap(confirm.findViewById(R.id.btnNegative));
        assertEquals(2, addresses(store(), "U1001").size());
        // This time the positive button is tapped, so the toast appears, the row leaves the list
        // and the record leaves the store.
        tap(row(list, R.id.tv_name, "Li Ming").findViewById(R.id.tv_delete_address));
        tap(dialogSaying(page.getString(R.string.adc_receive_address_dialog_msg)).findViewById(R.id.btnPositive));
        toast(page.getString(R.string.del_sucess));
        await(() -> column(list, R.id.tv_name).equals(Arrays.asList("Zhang Wei")));
        assertNull(store().find("addresses", "addressId", "DA1001"));

        // Tapping the row body opens the detail of the one address left, with its own area text.
        tap(row(list, R.id.tv_name, "Zhang Wei").findViewById(R.id.layout_item));
        AddressDetailActivity detail = AppDriver.start(AddressDetailActivity.class);
        assertEquals("Zhang Wei", text(detail, R.id.tv_name));
        assertEquals("13900000002", text(detail, R.id.tv_phone));
        assertEquals("北京市北京市海淀区  中关村大街15号", text(detail, R.id.tv_address));
    }

    @Test
    public void addressesChangedOnAnotherPhoneAreRefusedAndTheListFollowsTheServer() {
        // The third address is a deep copy of the second with a new id and name, so it keeps the
        // second's account and fields without changing the stored original.
        JsonObject third = store().find("addresses", "addressId", "DA1002").deepCopy();
        third.addProperty("addressId", "DA1003");
        third.addProperty("deliverPerson", "Zhao Lei");
        store().list("addresses").add(third);
        AddressManageActivity page = openAddresses(profile());
        ViewGroup list = page.findViewById(R.id.rv);
        assertEquals(Arrays.asList("Li Ming", "Zhang Wei", "Zhao Lei"), column(list, R.id.tv_name));
        // removed on another phone
        store().list("addresses").remove(store().find("addresses", "addressId", "DA1002"));
        store().list("addresses").remove(store().find("addresses", "addressId", "DA1003"));

        // The page still shows the rows removed from the store, so making one of them default
        // fails with its toast, and the old default keeps "0".
        tap(row(list, R.id.tv_name, "Zhang Wei").findViewById(R.id.layout_choose));
        toast(page.getString(R.string.adc_failed_set_default_address));
        assertEquals("0", str(store().find("addresses", "addressId", "DA1001"), "isDefault"));

        // Deleting an address that is already gone shows an error toast, yet the list still
        // reloads to the one address left in the store.
        tap(row(list, R.id.tv_name, "Zhao Lei").findViewById(R.id.tv_delete_address));
        tap(dialogSaying(page.getString(R.string.adc_receive_address_dialog_msg)).findViewById(R.id.btnPositive));
        toast(page.getString(R.string.adc_del_checked_error));
        await(() -> column(list, R.id.tv_name).equals(Arrays.asList("Li Ming")));

        // The third address goes back into the store so it reappears at the next reload; the
        // address being edited is then removed while its edit page is open.
        store().list("addresses").add(third);
        tap(row(list, R.id.tv_name, "Li Ming").findViewById(R.id.tv_edit_address));
        AddressModifyActivity edit = AppDriver.start(AddressModifyActivity.class);
        store().list("addresses").remove(store().find("addresses", "addressId", "DA1001"));
        // Saving an edit of an address the store no longer has shows the failure toast and closes
        // the edit page.
        tap(edit.findViewById(R.id.btn_sure));
        toast(page.getString(R.string.adc_del_failed));
        assertTrue(edit.isFinishing());
        // Robolectric does not deliver the result by itself, so the edit page's result is handed
        // to the list page, which then reloads to the single stored address.
        shadowOf(page).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        await(() -> column(list, R.id.tv_name).equals(Arrays.asList("Zhao Lei")));

        // the last one deleted: the list says there are none
        tap(row(list, R.id.tv_name, "Zhao Lei").findViewById(R.id.tv_delete_address));
        tap(dialogSaying(page.getString(R.string.adc_receive_address_dialog_msg)).findViewById(R.id.btnPositive));
        // With no rows left the empty view shows, and the store holds no address for the account.
        await(() -> page.findViewById(R.id.tv_empty).isShown());
        assertEquals(0, addresses(store(), "U1001").size());
    }

    /** From the profile tab's "addresses" entry to the address list, loaded. */
    static AddressManageActivity openAddresses(MainActivity main) {
        tap(main.findViewById(R.id.mil_address));
        AddressManageActivity page = AppDriver.start(AddressManageActivity.class);
        // Either rows or a visible empty view counts as loaded, so the helper also works for an
        // account with no addresses.
        await(() -> !column(page.findViewById(R.id.rv), R.id.tv_name).isEmpty() || page.findViewById(R.id.tv_empty).isShown());
        return page;
    }

    /**
     * Read through the rule's server on each call, so checks see the changes the app has made.
     */
    private Store store() {
        return server.server().store();
    }
}
