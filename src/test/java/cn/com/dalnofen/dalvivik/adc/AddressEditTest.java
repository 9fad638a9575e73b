/*
 * Walks one address from creation to edit on AddressModifyActivity, opened from the profile's
 * address list. It checks the phone validation, picks province, city and district in one wheel
 * dialog and a street in another, and reads back the codes saved in the server store. The add and
 * edit results are passed to the list page with receiveResult, after which the list row must show
 * the new text. dialogWith waits for each dialog to show a given view before it is used.
 */
package cn.com.dalnofen.dalvivik.adc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.com.dalnofen.dalvivik.adc.AdcScreens.addresses;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.areasReady;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.await;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.column;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.dialogWith;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.pick;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.profile;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.row;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.str;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.tap;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.text;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.toast;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.type;

import android.app.Dialog;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.adc.activity.AddressManageActivity;
import cn.com.dalnofen.dalvivik.adc.activity.AddressModifyActivity;
import cn.com.dalnofen.dalvivik.stubserver.Store;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Adding and editing a delivery address (area picker, street lookup) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AddressEditTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void anAddressIsAddedWithItsAreaAndStreetListedAndEdited() {
        AddressManageActivity page = AddressTest.openAddresses(profile());
        areasReady();
        tap(page.findViewById(R.id.btn_new_address));
        AddressModifyActivity add = AppDriver.start(AddressModifyActivity.class);
        await(() -> text(add, R.id.tv_address).equals("北京市北京市朝阳区"));
        assertEquals(add.getString(R.string.adc_add_receive_address_title), text(add, R.id.tv_title));

        type(add, R.id.et_consignee_name, "Wang Qiang");
        // "1370000000" has ten digits and is refused with the wrong-number toast; the eleven-digit
        // number typed next is accepted.
        type(add, R.id.et_phone, "1370000000");
        type(add, R.id.et_address_detail, "天河路100号");
        tap(add.findViewById(R.id.btn_sure));
        assertEquals(add.getString(R.string.adc_consignee_tel_not_right), ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_phone, "13700000007");

        // The area field first opens a choice dialog; its manual option opens the province, city
        // and district wheels.
        tap(add.findViewById(R.id.tv_address));
        tap(dialogWith(R.id.rl_area_manual_choose).findViewById(R.id.rl_area_manual_choose));
        Dialog areas = dialogWith(R.id.wv_province);
        pick(areas.findViewById(R.id.wv_province), "广东省");
        pick(areas.findViewById(R.id.wv_city), "广州市");
        pick(areas.findViewById(R.id.wv_district), "天河区");
        tap(areas.findViewById(R.id.tv_confirm));
        assertEquals("广东省广州市天河区", text(add, R.id.tv_address));
        type(add, R.id.et_address_detail, "天河路100号");

        // The street wheel lists streets for the district just picked.
        tap(add.findViewById(R.id.tv_street_address));
        Dialog streets = dialogWith(R.id.wheel_view);
        pick(streets.findViewById(R.id.wheel_view), "沙河街道");
        tap(streets.findViewById(R.id.tv_confirm));
        assertEquals("沙河街道", text(add, R.id.tv_street_address));

        tap(add.findViewById(R.id.btn_sure));
        toast(add.getString(R.string.add_sucess));
        assertTrue(add.isFinishing());
        // The newest of U1001's addresses in the store is the one just added. Its four area codes
        // follow the picks, and isDefault is "1".
        JsonObject added = last(addresses(store(), "U1001").toArray(new JsonObject[0]));
        assertEquals("Wang Qiang", str(added, "deliverPerson"));
        assertEquals("0864400", str(added, "areaProvinceCode"));
        assertEquals("08644000100", str(added, "areaCityCode"));
        assertEquals("0864400010000106", str(added, "areaDistrictCode"));
        assertEquals("440106001", str(added, "areaStreetCode"));
        assertEquals("1", str(added, "isDefault"));
        // Hand the add result to the list so it shows the new row; that row's address joins area
        // and street, then two spaces, then the detail.
        shadowOf(page).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ViewGroup list = page.findViewById(R.id.rv);
        await(() -> column(list, R.id.tv_name).contains("Wang Qiang"));
        assertEquals("广东省广州市天河区沙河街道  天河路100号", text(row(list, R.id.tv_name, "Wang Qiang"), R.id.tv_address));

        // The row's edit link opens the same page with the edit title, prefilled with the saved
        // area, street and phone.
        tap(row(list, R.id.tv_name, "Wang Qiang").findViewById(R.id.tv_edit_address));
        AddressModifyActivity edit = AppDriver.start(AddressModifyActivity.class);
        assertEquals(edit.getString(R.string.adc_edit_receive_address_title), text(edit, R.id.tv_title));
        assertEquals("广东省广州市天河区", text(edit, R.id.tv_address));
        assertEquals("沙河街道", text(edit, R.id.tv_street_address));
        assertEquals("13700000007", text(edit, R.id.et_phone));
        type(edit, R.id.et_address_detail, "天河路208号");
        tap(edit.findViewById(R.id.btn_sure));
        toast(edit.getString(R.string.edit_sucess));
        // The edit changes only the detail; it is checked in the store through the added address's
        // id.
        assertEquals("天河路208号", str(store().find("addresses", "addressId", str(added, "addressId")), "addressDetail"));
        shadowOf(page).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        await(() -> text(row(list, R.id.tv_name, "Wang Qiang"), R.id.tv_address).endsWith("天河路208号"));
    }

    /**
     * Returns the final element; an empty array throws ArrayIndexOutOfBoundsException.
     */
    private static JsonObject last(JsonObject[] rows) {
        return rows[rows.length - 1];
    }

    private Store store() {
        return server.server().store();
    }
}
