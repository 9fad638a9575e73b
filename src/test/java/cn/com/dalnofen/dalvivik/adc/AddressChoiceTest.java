/*
 * Follows the delivery-address choice from the settlement screen that TcScreens.openSettlement
 * opens. Tapping the receive-info row starts AddressInfoActivity. Because each activity is built
 * on its own, every result is handed back by hand with shadowOf(...).receiveResult, under the
 * intent that started it. The test checks that a chosen address reaches the settlement fields. It
 * also checks that an address added from the choice list is the one chosen on back, and that the
 * committed order stores it.
 */
package cn.com.dalnofen.dalvivik.adc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.com.dalnofen.dalvivik.adc.AdcScreens.await;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.column;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.row;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.str;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.tap;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.text;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.type;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.adc.activity.AddressInfoActivity;
import cn.com.dalnofen.dalvivik.adc.activity.AddressModifyActivity;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.AddressDto;
import cn.com.dalnofen.dalvivik.stubserver.Store;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.OrderReferSuccessMultiActivity;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.SettlementActivity;
import cn.com.dalnofen.dalvivik.tc.TcScreens;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Choosing the order's delivery address from the settlement against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AddressChoiceTest {

    /**
     * An instance-field rule, so JUnit applies it around the test; store() reads the server data
     * through it.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void theChosenAddressAndOneAddedWhileChoosingGoToTheOrder() {
        SettlementActivity settlement = TcScreens.openSettlement(store());

        tap(settlement.findViewById(R.id.ll_receive_info));
        Intent opened = AppDriver.nextStarted();
        AddressInfoActivity choose = open(opened);
        ViewGroup list = choose.findViewById(R.id.rv);
        assertEquals(Arrays.asList("Li Ming", "Zhang Wei"), column(list, R.id.tv_name));
        // Tapping a row's choose icon finishes the page and returns the AddressDto in
        // "address_model"; DA1001 is the id of the first listed row.
        tap(row(list, R.id.tv_name, "Li Ming").findViewById(R.id.iv_choose));
        assertTrue(choose.isFinishing());
        AddressDto chosen = shadowOf(choose).getResultIntent().getParcelableExtra("address_model");
        assertEquals("DA1001", chosen.getAddressId());
        // Pass the result to the settlement under the intent it started, then wait for its
        // delivery fields to refresh.
        shadowOf(settlement).receiveResult(opened, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        await(() -> "Li Ming".equals(text(settlement, R.id.tv_deliver_person)));
        assertEquals("北京市北京市朝阳区建外街道  建国门外大街2号", text(settlement, R.id.tv_detail_address));

        // an address added from the choice is the one chosen when the user goes back
        tap(settlement.findViewById(R.id.ll_receive_info));
        Intent again = AppDriver.nextStarted();
        // Reopening the choice passes the currently chosen address id in "address_id".
        assertEquals("DA1001", again.getStringExtra("address_id"));
        AddressInfoActivity choice = open(again);
        tap(choice.findViewById(R.id.btn_new_address));
        AddressModifyActivity add = AppDriver.start(AddressModifyActivity.class);
        // Wait for the add page to fill in its area text before typing into it.
        await(() -> text(add, R.id.tv_address).equals("北京市北京市朝阳区"));
        type(add, R.id.et_consignee_name, "Wang Qiang");
        type(add, R.id.et_phone, "13700000007");
        type(add, R.id.et_address_detail, "朝阳路8号");
        tap(add.findViewById(R.id.btn_sure));
        await(add::isFinishing);
        shadowOf(choice).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ViewGroup rows = choice.findViewById(R.id.rv);
        await(() -> column(rows, R.id.tv_name).contains("Wang Qiang"));
        // Back on the choice list returns RESULT_OK with the newly added address rather than the
        // one passed in, as the settlement's name and mobile then show.
        choice.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        shadowOf(settlement).receiveResult(again, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        await(() -> "Wang Qiang".equals(text(settlement, R.id.tv_deliver_person)));
        assertEquals("13700000007", text(settlement, R.id.tv_deliver_mobile));

        // Committing shows the success screen; the last order in the store carries the new
        // address, with area and detail joined by two spaces.
        tap(settlement.findViewById(R.id.tv_commit));
        AppDriver.start(OrderReferSuccessMultiActivity.class);
        JsonObject order = store().list("orders").get(store().list("orders").size() - 1).getAsJsonObject();
        assertEquals("Wang Qiang", str(order.getAsJsonObject("deliverAddress"), "deliverPerson"));
        assertEquals("北京市北京市朝阳区  朝阳路8号", str(order.getAsJsonObject("deliverAddress"), "deliverAddress"));
    }

    /**
     * Checks that the intent targets AddressInfoActivity, builds the page from it, and waits until
     * the list shows at least one name so rows can be read right away.
     */
    private static AddressInfoActivity open(Intent intent) {
        assertEquals(AddressInfoActivity.class.getName(), intent.getComponent().getClassName());
        AddressInfoActivity page = Robolectric.buildActivity(AddressInfoActivity.class, intent).setup().get();
        await(() -> !column(page.findViewById(R.id.rv), R.id.tv_name).isEmpty());
        return page;
    }

    private Store store() {
        return server.server().store();
    }
}
