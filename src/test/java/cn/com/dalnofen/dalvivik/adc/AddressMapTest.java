/*
 * Drives the map-based address choice from the add page. openMap goes through the area dialog's
 * map option into MapForChoosingActivity. answer checks that the chooser finished with result code
 * 803, passes that result to the add page and returns the LocationBean in "data". The phone's
 * position comes from the dalvivik.location system property, which is cleared after each test.
 * camera reads a map's centre through the component's aMap field. One test covers the nearby list,
 * its load-more row, search, the static map preview, the locate screen and the saved address; the
 * other sets "none" and checks the error and the settings link.
 */
package cn.com.dalnofen.dalvivik.adc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.com.dalnofen.dalvivik.adc.AdcScreens.addresses;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.await;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.column;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.dialogWith;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.profile;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.row;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.str;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.tap;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.text;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.toast;
import static cn.com.dalnofen.dalvivik.adc.AdcScreens.type;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.adc.activity.AddressManageActivity;
import cn.com.dalnofen.dalvivik.adc.activity.AddressModifyActivity;
import cn.com.dalnofen.dalvivik.adc.activity.LocatePositionActivity;
import cn.com.dalnofen.dalvivik.adc.map.MapForChoosingActivity;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.LocationBean;
import cn.com.dalnofen.dalvivik.stubserver.Store;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Picking the address on the map (AMap's stand-in: the phone is where dalvivik.location says, places come from its
 * list) and the "where is it" preview, from the add page against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class AddressMapTest {

    /**
     * An instance-field rule, so JUnit applies it around each test; store() reads the server data
     * through it.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    /**
     * System properties are JVM-wide, so clearing this one stops one test's location setting from
     * reaching the next test.
     */
    @After
    public void phoneBackHome() {
        System.clearProperty("dalvivik.location");
    }

    @Test
    public void aPlaceNearbyOrFoundIsTheAddressWhoseMapShowsWhereItIs() {
        AddressModifyActivity add = newAddress();
        // Wait until the add page has filled its area before opening the map from it.
        await(() -> text(add, R.id.tv_address).length() > 0);

        // the phone is at the China World Tower: the places around it, the one at the centre first
        MapForChoosingActivity map = openMap(add);
        ViewGroup nearby = map.findViewById(R.id.llc_list).findViewById(R.id.recyclerView);
        // Wait for at least three rows, then expect exactly four. The first two share a name, and
        // only the first carries the current-location flag.
        await(() -> column(nearby, R.id.tv_loc_name).size() >= 3);
        assertEquals(Arrays.asList("国贸大厦", "国贸大厦", "国贸商城", "三里屯太古里"), column(nearby, R.id.tv_loc_name));
        assertTrue(nearby.getChildAt(0).findViewById(R.id.tv_flag_cur_loc).isShown());
        // The chooser's map is centred on the phone's position.
        assertAt(39.908720, 116.460530, camera(map.findViewById(R.id.mvc_component)));
        // scrolled to its end, the list asks for more under a loading row that it adds after the places
        List<String> told = new ArrayList<>();
        ((RecyclerView) nearby).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Records each adapter notification in order, so the first one after scrolling can
                // be checked.
                told.add("inserted at " + start);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed at " + start);
            }
        });
        ((RecyclerView) nearby).smoothScrollBy(0, 1);
        // A one-pixel scroll is enough to reach the end of the list on the 3000dp-tall screen; one
        // second of looper time lets the scroll settle and the list ask for more.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> !told.isEmpty());
        // The first change is an insertion at position 4, right after the four place rows at 0 to
        // 3, which is where the loading row goes.
        assertEquals("inserted at 4", told.get(0));
        tap(row(nearby, R.id.tv_loc_name, "国贸商城"));
        // Picking a nearby place fills the add page's area, detail and place name; the street
        // field is then left without a click listener.
        LocationBean picked = answer(add, map);
        assertEquals("110105", picked.getAdCode());
        assertEquals("北京市北京市朝阳区", text(add, R.id.tv_address));
        assertEquals("建国门外大街1号", text(add, R.id.et_address_detail));
        assertEquals("国贸商城", text(add, R.id.tv_add_name));
        assertFalse(add.findViewById(R.id.tv_street_address).hasOnClickListeners());

        // a place searched for, in another city
        MapForChoosingActivity search = openMap(add);
        EditText key = search.findViewById(R.id.et_input_key);
        await(() -> search.findViewById(R.id.sc_view).isShown());
        key.requestFocus();
        key.setText("明珠");
        ViewGroup found = search.findViewById(R.id.sc_view).findViewById(R.id.recyclerView);
        // The search answers with a single place in another city.
        await(() -> column(found, R.id.tv_loc_name).equals(Arrays.asList("东方明珠")));
        tap(row(found, R.id.tv_loc_name, "东方明珠"));
        answer(add, search);
        assertEquals("上海市浦东新区", text(add, R.id.tv_address));
        assertEquals("世纪大道1号", text(add, R.id.et_address_detail));
        assertTrue(add.findViewById(R.id.layout_map).isShown());
        // The preview URL is built from the place's longitude and latitude, zoom 12, a 250*100
        // image at scale 2, and one marker at the same point.
        assertEquals("https://restapi.amap.com/v3/staticmap?location=121.4998,31.2397&zoom=12&size=250*100"
                + "&markers=mid,,A:121.4998,31.2397&scale=2&key=YOUR_AMAP_KEY", requested(add.findViewById(R.id.iv_map)));

        // where it is: the phone and the address on one map
        tap(add.findViewById(R.id.layout_map));
        LocatePositionActivity where = AppDriver.start(LocatePositionActivity.class);
        await(() -> where.findViewById(R.id.tv_address_name).isShown());
        assertEquals("东方明珠", text(where, R.id.tv_address_name));
        assertEquals("上海市浦东新区世纪大道1号", text(where, R.id.tv_detail_address));
        assertFalse(where.findViewById(R.id.tv_failed).isShown());
        // The locate screen shows the chosen place's name and full address, but its map centres on
        // the phone's position, the same point as in the chooser.
        assertAt(39.908720, 116.460530, camera(where.findViewById(R.id.locate_position)));

        type(add, R.id.et_consignee_name, "Wang Qiang");
        type(add, R.id.et_phone, "13700000007");
        tap(add.findViewById(R.id.btn_sure));
        toast(add.getString(R.string.add_sucess));
        // Index 2 is the third address the store holds for U1001, the one just saved; it keeps the
        // searched place's district code, adcode, name and coordinates.
        JsonObject added = addresses(store(), "U1001").get(2);
        assertEquals("0863100010000115", str(added, "areaDistrictCode"));
        assertEquals("310115", str(added, "terminalAreaAdcode"));
        assertEquals("东方明珠", str(added, "gaodeAddressName"));
        assertEquals(31.2397, Double.parseDouble(str(added, "latitude")), 1e-6);
        assertEquals(121.4998, Double.parseDouble(str(added, "longitude")), 1e-6);
    }

    @Test
    public void withoutAFixTheMapScreenSaysWhyAndTheListOffersTheSettings() {
        // With "none" there is no location fix, so the map screen shows the no-permission reason
        // even though newAddress granted the location permissions.
        System.setProperty("dalvivik.location", "none");
        AddressModifyActivity add = newAddress();
        MapForChoosingActivity map = openMap(add);
        await(() -> map.findViewById(R.id.tv_error_reason) != null && map.findViewById(R.id.tv_error_reason).isShown());
        assertEquals(map.getString(R.string.adc_map_locate_error_no_permission), text(map, R.id.tv_error_reason));
        // The settings link starts the system page that shows this app's details.
        tap(map.findViewById(R.id.tv_gosetting));
        Intent settings = AppDriver.nextStarted();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    /** From the add page, the area's "choose on the map": the map screen, rendered. */
    private static MapForChoosingActivity openMap(AddressModifyActivity add) {
        tap(add.findViewById(R.id.tv_address));
        // The area field opens a dialog whose map option starts the chooser; the chooser is then
        // built and set up from that intent.
        tap(dialogWith(R.id.rl_area_map_choose).findViewById(R.id.rl_area_map_choose));
        Intent intent = AppDriver.nextStarted();
        assertEquals(MapForChoosingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MapForChoosingActivity.class, intent).setup().get();
    }

    /** The map screen's choice handed back to the add page; the place chosen. */
    private static LocationBean answer(AddressModifyActivity add, MapForChoosingActivity map) {
        assertTrue(map.isFinishing());
        // The same code 803 is passed on to the add page, with the chooser's own intent as the
        // request.
        assertEquals(803, shadowOf(map).getResultCode());
        Intent data = shadowOf(map).getResultIntent();
        shadowOf(add).receiveResult(map.getIntent(), 803, data);
        return (LocationBean) data.getSerializableExtra("data");
    }

    private static void assertAt(double latitude, double longitude, LatLng at) {
        assertEquals(latitude, at.latitude, 1e-6);
        assertEquals(longitude, at.longitude, 1e-6);
    }

    /** Where a map component's map is centred. */
    private static LatLng camera(View component) {
        // Reads the component's aMap field by reflection and returns the target of its current
        // camera position.
        AMap map = ReflectionHelpers.getField(component, "aMap");
        return map.getCameraPosition().target;
    }

    /** The picture address that Glide was asked to load into the view. */
    private static Object requested(ImageView view) {
        // The request is looked for under Glide's custom view target tag first, then under the
        // plain view tag; its model field holds the requested address.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request == null) request = view.getTag();
        return ReflectionHelpers.getField(request, "model");
    }

    private Store store() {
        return server.server().store();
    }

    /** With location and storage allowed, the "new address" page, opened from the profile tab's addresses. */
    private static AddressModifyActivity newAddress() {
        // These permissions are granted before any page starts, so the permission checks of the
        // add and map pages pass.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        AddressManageActivity page = AddressTest.openAddresses(profile());
        tap(page.findViewById(R.id.btn_new_address));
        return AppDriver.start(AddressModifyActivity.class);
    }
}
