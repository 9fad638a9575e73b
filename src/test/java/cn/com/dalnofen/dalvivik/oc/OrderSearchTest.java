/*
 * Drives the order search screen of my orders under Robolectric, against the server that
 * ShopServerRule runs. The first test types a term for suggestions and searches. It switches the
 * spinner and searches by number, then reopens the screen to find both terms in the history, runs
 * one from there and clears the history. The history outlives each screen and is read back through
 * UserPreferences, so these steps depend on their order. The second test makes the suggestion
 * endpoint fail once, then checks that a later suggestion still arrives. openSearch reaches the
 * screen through my orders' right icon.
 */
package cn.com.dalnofen.dalvivik.oc;

import static cn.com.dalnofen.dalvivik.oc.OrderScreens.dialogWith;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.idle;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.openMyOrders;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.orderNumbers;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.rowTexts;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.string;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.oc.activity.MyOrdersActivity;
import cn.com.dalnofen.dalvivik.oc.activity.OrderSearchActivity;
import cn.com.dalnofen.dalvivik.oc.activity.OrderSearchResultActivity;
import cn.com.dalnofen.dalvivik.stubserver.ShopServer;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

/** Searching my orders: suggestions while typing, the kept history, the results. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void searchWithSuggestionsKeepsAHistoryAndShowsTheMatchingOrders() {
        MyOrdersActivity orders = openMyOrders("shop01");
        OrderSearchActivity search = openSearch(orders);
        // Nothing has been searched yet, so the clear-history button is hidden.
        assertFalse(search.findViewById(R.id.btn_clear_history).isShown());
        // onCreate and initViews both ask for the keyboard: it stays up
        assertTrue(shadowOf((InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        ((EditText) search.findViewById(R.id.edtSearch)).setText("tea");
        // Idling lets the typed text's suggestion request go out and its answer arrive.
        idle();
        RecyclerView rows = search.findViewById(R.id.rv);
        ShopServerRule.waitFor(() -> rowTexts(rows).contains("Green Tea 250ml"));
        // assertEquals, not contains: this suggestion must be the only row, since rowTexts leaves
        // out the refresh header and footer.
        assertEquals(Arrays.asList("Green Tea 250ml"), rowTexts(rows));
        // llytSearch runs the search with the text typed so far.
        search.findViewById(R.id.llytSearch).performClick();
        OrderSearchResultActivity result = AppDriver.start(OrderSearchResultActivity.class);
        RecyclerView found = result.findViewById(R.id.rv);
        ShopServerRule.waitFor(() -> !orderNumbers(found).isEmpty());
        // The five matching orders, in the exact order the result list shows them.
        assertEquals(Arrays.asList("2025061210001", "2025060510004", "2025052810006", "2025042510010", "2025040210012"),
                orderNumbers(found));
        // Both screens are closed so that the next openSearch starts a fresh search screen from my
        // orders.
        result.finish();
        search.finish();

        search = openSearch(orders);
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1);
        // With the spinner at index 1, the term 10008 must find only the order whose number ends
        // in 10008.
        idle();
        ((EditText) search.findViewById(R.id.edtSearch)).setText("10008");
        idle();
        search.findViewById(R.id.llytSearch).performClick();
        result = AppDriver.start(OrderSearchResultActivity.class);
        RecyclerView byNumber = result.findViewById(R.id.rv);
        ShopServerRule.waitFor(() -> !orderNumbers(byNumber).isEmpty());
        assertEquals(Arrays.asList("2025051510008"), orderNumbers(byNumber));
        result.finish();
        search.finish();

        OrderSearchActivity again = openSearch(orders);
        RecyclerView history = again.findViewById(R.id.rv);
        // The header string comes first, then the terms newest first: 10008 was searched after
        // tea.
        assertEquals(Arrays.asList(string(R.string.current_search_text), "10008", "tea"), rowTexts(history));
        // Tapping a history entry runs its search at once, with no tap on llytSearch.
        withText(history, "tea").performClick();
        OrderSearchResultActivity fromHistory = AppDriver.start(OrderSearchResultActivity.class);
        RecyclerView same = fromHistory.findViewById(R.id.rv);
        ShopServerRule.waitFor(() -> !orderNumbers(same).isEmpty());
        // The same five orders as the first search for tea.
        assertEquals(5, orderNumbers(same).size());
        fromHistory.finish();

        again.findViewById(R.id.btn_clear_history).performClick();
        // Clearing needs the confirm dialog's positive button.
        dialogWith(string(R.string.sure_to_clear_search_history)).findViewById(R.id.btnPositive).performClick();
        assertFalse(again.findViewById(R.id.btn_clear_history).isShown());
        assertFalse(history.isShown());
        // After clearing, the kept history is the empty string.
        assertEquals("", UserPreferences.getInstance().getSearchHistory());
    }

    @Test
    public void aFailedSuggestionRequestLeavesTheSuggestionsWorking() {
        OrderSearchActivity search = openSearch(openMyOrders("shop01"));
        String path = "orders/automatedMatchByName.json";
        // The server's endpoints map is read by reflection to keep the real suggestion handler.
        Map<String, ShopServer.Endpoint> endpoints = ReflectionHelpers.getField(server.server(), "endpoints");
        ShopServer.Endpoint matches = endpoints.get(path);
        // The replacement handler puts the real one back before it throws, so only the first call
        // gets status 500 and later calls are served normally.
        server.server().on(path, call -> {
            server.server().on(path, matches);
            throw new ShopServer.Reply(500, null);
        });
        EditText box = search.findViewById(R.id.edtSearch);
        box.setText("green");
        idle();
        // Identity (==) shows that the first call has reached the server and the original handler
        // is back.
        ShopServerRule.waitFor(() -> endpoints.get(path) == matches);
        idle();
        // New text sends a second request; rows show only if the screen still handles answers
        // after the failed one.
        box.setText("tea");
        idle();
        RecyclerView rows = search.findViewById(R.id.rv);
        ShopServerRule.waitFor(() -> rowTexts(rows).contains("Green Tea 250ml"));
    }

    /**
     * Opens the search screen through the right icon of my orders and idles so its first views and
     * requests settle before callers use it.
     */
    private static OrderSearchActivity openSearch(MyOrdersActivity orders) {
        orders.findViewById(R.id.iv_right).performClick();
        OrderSearchActivity search = AppDriver.start(OrderSearchActivity.class);
        idle();
        return search;
    }
}
