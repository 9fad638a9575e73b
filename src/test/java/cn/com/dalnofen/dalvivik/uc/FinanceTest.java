/*
 * Checks the finance entry of the profile tab against the stub server: the product list the server
 * sends, the apply action, which checks the finance qualification and opens its form, and the
 * product's operation, which opens the loan web page. Pages are opened by clicking and then
 * building the page from the recorded intent. findList locates the product list inside the page's
 * layered container, so the test waits on it rather than on a fixed view.
 */
package cn.com.dalnofen.dalvivik.uc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;
import cn.com.dalnofen.dalvivik.uc.dlfinance.activity.DlFinanceActivity;
import cn.com.dalnofen.dalvivik.uc.dlfinance.activity.LakalaLoanActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.AptitudeActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.data.AptitudeExtraData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Finance from the profile tab: the server's products, applying through the qualification, Lakala's loans. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {

    /**
     * The rule gives the test a fresh copy of the server's data.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void financeListsTheServersProductsAppliesThroughTheQualificationAndOpensLakalasLoans() {
        MainActivity main = UcPages.profile("shop01");
        main.findViewById(R.id.mil_finance).performClick();
        DlFinanceActivity finance = AppDriver.start(DlFinanceActivity.class);
        // the list stands in the layer component once the loading layer is gone
        ShopServerRule.waitFor(() -> findList(finance.findViewById(R.id.layer_component)) != null
                && findList(finance.findViewById(R.id.layer_component)).findViewById(R.id.rl_root) != null);
        // The row is looked up again after the wait; its texts come from the product the server
        // sends.
        View row = findList(finance.findViewById(R.id.layer_component)).findViewById(R.id.rl_root);
        assertEquals("拉卡拉生意贷", UcPages.text(row.findViewById(R.id.tv_name)));
        assertEquals("最高30万元，随借随还", UcPages.text(row.findViewById(R.id.tv_brief)));
        assertEquals(main.getString(R.string.uc_open_the_service), UcPages.text(row.findViewById(R.id.tv_operation)));

        // apply: the finance qualification is checked first (none yet), then its form opens
        View apply = finance.findViewById(R.id.toolbar).findViewById(R.id.tv_right);
        // The apply action appears only once the page has loaded, so waitFor keeps turning the
        // looper until it is shown.
        ShopServerRule.waitFor(apply::isShown);
        apply.performClick();
        Intent form = UcPages.started(AptitudeActivity.class);
        // The form is told where it was opened from ("2") and which qualification packages to ask
        // for.
        assertEquals("2", form.getStringExtra("comeFrom"));
        AptitudeExtraData extra = form.getParcelableExtra("key_extra_params");
        assertEquals(Collections.singletonList("1005"), extra.getAptitudePkgIds());
        assertEquals("1001", extra.getCompanyTypePkgId());

        // open the service: Lakala's loan page at the address the server gives
        row.findViewById(R.id.ll_operation).performClick();
        // The operation starts the loan page through an intent; building it loads the web view.
        LakalaLoanActivity loans = UcPages.build(LakalaLoanActivity.class, AppDriver.nextStarted());
        // The loaded address is the server's base URL plus the loan page path, with the shop's
        // company id as query.
        assertEquals(server.server().baseUrl() + "lakala/loan.html?companyId=C1001",
                shadowOf((WebView) loans.findViewById(R.id.cw_web)).getLastLoadedUrl());
        assertEquals(main.getString(R.string.uc_lakala_loans), loans.getIntent().getStringExtra("title"));
    }

    /**
     * Depth-first search returning the first RecyclerView under the view, or null when there is
     * none; the wait above calls it again because the list can exist before any row is bound.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
