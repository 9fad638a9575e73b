/*
 * Drives payment of the unpaid order ORDER, and the pay screens reached from the profile tab,
 * under Robolectric. The server's Store is read and edited directly as Gson objects to set up and
 * check state. Pay tests open my orders and tap the first pay button. They build PayActivity by
 * hand from the intent that tap starts and read its steps as fragments tagged PageIndex plus a
 * number. Results are passed back by hand through Robolectric shadows: handBack for the pay page,
 * receiveResult for the account picker and the add-card page. frames forces looper time, layout
 * and drawing so that rows exist before they are counted or tapped.
 */
package cn.com.dalnofen.dalvivik.pc;

import static cn.com.dalnofen.dalvivik.testing.Screens.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.oc.activity.MyOrdersActivity;
import cn.com.dalnofen.dalvivik.pc.activity.DalvivikWalletActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.stubserver.BankNetwork;
import cn.com.dalnofen.dalvivik.stubserver.Store;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.Screens;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import cn.com.dalnofen.dalvivik.uc.active.MyAccountActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.CheckAptitudeStatusActivity;

import com.dalvivik.dlpay.bis.pay.activity.AddBankCardActivity;
import com.dalvivik.dlpay.bis.pay.activity.PayAccountSelectActivity;
import com.dalvivik.dlpay.bis.pay.activity.PayActivity;
import com.dalvivik.dlpay.bis.pwd.activity.PayPwdOperationActivity;
import com.dalvivik.dlpay.bis.pwd.fragment.PhoneVerifyFragment;
import com.dalvivik.lib.view.verify.PicVerifyItem;
import com.dalvivik.lib.view.verify.ShakeItemView;
import com.dalvivik.lib.view.verify.SmsVoiceVerifyItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Paying an unpaid order from "my orders" against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class PayTest {

    /**
     * payFirstOrder checks that the first pay button opens this order, and order() reads it from
     * the store.
     */
    private static final String ORDER = "2025061210001";

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void payAnOrderFromTheWalletBalanceWithThePayPassword() {
        MyOrdersActivity orders = openMyOrders();
        PayActivity pay = payFirstOrder(orders);
        // Counted before paying, so the end can wait for one pay button fewer.
        int unpaid = payButtons(orders);

        // ll_dl_pay leads to the wallet step, page 3.
        pay.findViewById(R.id.ll_dl_pay).performClick();
        View wallet = page(pay, 3);
        // The wallet page shows ORDER in groups of four digits through the pc_order_no format.
        assertTrue(texts(wallet).toString(), texts(wallet).contains(string(R.string.pc_order_no, "2025 0612 1000 1")));
        ShakeItemView password = wallet.findViewById(R.id.dl_pay_psw_item);

        // A wrong password first. The page shows pc_wrong_pay_psw in the password item, while the
        // order status and the 208 balance stay at their starting values.
        password.setInputText("111111");
        wallet.findViewById(R.id.btn_confirm_pay).performClick();
        ShopServerRule.waitFor(() -> texts(password).contains(string(R.string.pc_wrong_pay_psw)));
        assertEquals("C011", order().get("orderStatus").getAsString());
        assertEquals("50000", balance("208"));

        password.setInputText("135790");
        wallet.findViewById(R.id.btn_confirm_pay).performClick();
        View done = page(pay, 4);
        assertTrue(texts(done).toString(), texts(done).contains(string(R.string.pc_amount, "126.00")));
        assertEquals("C020", order().get("orderStatus").getAsString());
        assertEquals("04", order().get("payChannel").getAsString());
        // 50000 − 37400 = 12600 is taken from the 208 balance, matching the 126.00 on the success
        // page.
        assertEquals("37400", balance("208"));

        done.findViewById(R.id.btn_confirm).performClick();
        // handBack passes the pay result to my orders; here pay_status is 1000, and 2000 after the
        // refused card payment in the next test.
        assertEquals("1000", handBack(pay, orders).get("pay_status"));
        // My orders reloads after the result, so the test waits until one pay button has gone.
        ShopServerRule.waitFor(() -> payButtons(orders) == unpaid - 1);
    }

    @Test
    public void unionPayWithABoundCardIsRefusedByTheBankStandInAndPaysWhenTheBankCharges() {
        MyOrdersActivity orders = openMyOrders();
        PayActivity pay = payFirstOrder(orders);
        View union = unionPayWithFirstCard(pay, "135790");
        // the page's answer may already show when the helper returns: wait for the dialog by its message
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("银行未扣款，支付失败"));
        // After the refusal the order keeps C011, and the card step stays on screen.
        assertEquals("C011", order().get("orderStatus").getAsString());
        assertShown(union);
        // Closing the dialog must finish the pay page, since handBack asserts isFinishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertEquals("2000", handBack(pay, orders).get("pay_status"));

        // The bank charges (set here, by the test alone): the order is paid and the success page shows.
        List<String> charged = new ArrayList<>();
        // The charger passed to BankNetwork.use records each charge as card:fen, which lets the
        // same flow succeed this time.
        BankNetwork.use(store(), (card, fen, trade) -> charged.add(card + ":" + fen));
        pay = payFirstOrder(orders);
        unionPayWithFirstCard(pay, "135790");
        View done = page(pay, 4);
        assertTrue(texts(done).toString(), texts(done).contains(string(R.string.pc_amount, "126.00")));
        // Exactly one charge, of 12600 on the first bound card: the 126.00 paid.
        assertEquals(Arrays.asList("6222020200112233:12600"), charged);
        assertEquals("C020", order().get("orderStatus").getAsString());
        assertEquals("01", order().get("payChannel").getAsString());
        // The 208 balance is untouched, because the card paid.
        assertEquals("50000", balance("208"));
    }

    /** From the channel page: UnionPay, the first bound card, picture code, SMS code, pay password, confirm. */
    private View unionPayWithFirstCard(PayActivity pay, String password) {
        // Lays out the channel page before its ll_union_pay entry is tapped.
        frames(pay);
        pay.findViewById(R.id.ll_union_pay).performClick();
        // Page 1 lists the bound cards; the wait makes sure a row exists before the first one is
        // tapped.
        View cards = page(pay, 1);
        ShopServerRule.waitFor(() -> ((RecyclerView) cards.findViewById(R.id.recycler_view)).getChildCount() > 0);
        ((RecyclerView) cards.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        View union = page(pay, 2);
        // the picture code that this page asked for (a fresh one is not yet passed)
        ShopServerRule.waitFor(() -> store().find("picCodes", "userId", "U1001") != null
                && !store().find("picCodes", "userId", "U1001").get("passed").getAsBoolean());
        PicVerifyItem pic = union.findViewById(R.id.pic_verify_item);
        // Types the code the server stored for U1001, so no image has to be read.
        pic.setInputText(store().find("picCodes", "userId", "U1001").get("code").getAsString());
        SmsVoiceVerifyItem sms = union.findViewById(R.id.sms_verify_item);
        // The number of codes stored so far, so the new code is the entry at index sent.
        int sent = store().list("authCodes").size();
        sms.findViewById(R.id.btn_get_sms_code).performClick();
        // the app has the code's id once the count-down runs (the store has the code a little before)
        ShopServerRule.waitFor(() -> !sms.getSmsCodeBtn().isEnabled());
        // Exactly one new code was stored by the tap.
        assertEquals(sent + 1, store().list("authCodes").size());
        JsonObject code = store().list("authCodes").get(sent).getAsJsonObject();
        assertEquals("99", code.get("bizCode").getAsString());
        sms.setInputText(code.get("code").getAsString());
        ((ShakeItemView) union.findViewById(R.id.dl_pay_psw_item)).setInputText(password);
        union.findViewById(R.id.btn_confirm_pay).performClick();
        // Settling lets the confirm request go out. Its answer may arrive later, so callers wait
        // for the page or dialog that follows.
        AppDriver.settle();
        // Page 2 is returned so callers can check that it is still shown.
        return union;
    }

    @Test
    public void chooseThePayAccountAndAddACardFromTheWalletPage() {
        MyOrdersActivity orders = openMyOrders();
        PayActivity pay = payFirstOrder(orders);
        pay.findViewById(R.id.ll_dl_pay).performClick();
        View wallet = page(pay, 3);
        // The balance text fills only after the server answers, and the change link is tapped only
        // after that.
        ShopServerRule.waitFor(() -> ((TextView) wallet.findViewById(R.id.balance_account_item)
                .findViewById(R.id.tv_balance)).getText().length() > 0);
        wallet.findViewById(R.id.balance_account_item).findViewById(R.id.tv_change_pay_account).performClick();
        Intent select = AppDriver.nextStarted();
        // The picker is built by hand from the started intent; the same intent is later handed
        // back as the request in receiveResult.
        PayAccountSelectActivity accounts = Robolectric.buildActivity(PayAccountSelectActivity.class, select).setup().get();
        frames(accounts);
        RecyclerView balances = accounts.findViewById(R.id.rv_wallet_balance), cards = accounts.findViewById(R.id.rv_bank_card);
        // At first the picker shows two balance rows and two bound cards.
        assertEquals(2, balances.getChildCount());
        assertEquals(2, cards.getChildCount());

        // a card bound on the add-card web page is read back when the page hands back its result
        accounts.findViewById(R.id.rl_add_bank_card).performClick();
        Intent add = AppDriver.nextStarted();
        assertEquals(AddBankCardActivity.class.getName(), add.getComponent().getClassName());
        JsonObject card = new JsonObject();
        for (String[] f : new String[][]{{"bindId", "BC3"}, {"bankAbbr", "BOC"}, {"bankName", "Bank of China"},
                {"bankCardNo", "6216610100998877"}, {"cardType", "1"}, {"mobile", "13800000001"}, {"userBusiId", "UB3"}}) {
            card.addProperty(f[0], f[1]);
        }
        // The card is added to company C1001's wallet in the store, as the add-card web page would
        // have bound it.
        store().find("payWallets", "companyId", "C1001").getAsJsonArray("cards").add(card);
        // The result data carries addBankCardStatus 0 as a JSON string; after it the picker must
        // list three cards.
        shadowOf(accounts).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("data", "{\"data\":{\"addBankCardStatus\":0}}"));
        // frames runs on every poll, so the reloaded list is laid out again before its rows are
        // counted.
        ShopServerRule.waitFor(() -> {
            frames(accounts);
            return cards.getChildCount() == 3;
        });

        // The new card is the third row, index 2.
        cards.getChildAt(2).findViewById(R.id.account_item).performClick();
        // 300 ms of looper time lets the picker finish after the tap.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(accounts.isFinishing());
        // The picker's result goes to the pay page for the select request it started.
        shadowOf(pay).receiveResult(select, Activity.RESULT_OK, shadowOf(accounts).getResultIntent());
        frames(pay);
        // Choosing a card gives pay_account_type 2; -1 would mean the extra is missing.
        assertEquals(2, shadowOf(accounts).getResultIntent().getIntExtra("pay_account_type", -1));
        // The wallet step now shows the bank account item with the chosen card.
        assertShown(wallet.findViewById(R.id.bank_account_item));
        assertTrue(texts(wallet).toString(), texts(wallet).contains("Bank of China"));
    }

    @Test
    public void myBankCardsFromTheProfileTabListAndUnbind() {
        MainActivity main = Screens.profile("shop01");
        main.findViewById(R.id.mil_bankcard).performClick();
        PayActivity pay = AppDriver.start(PayActivity.class);
        // The bank card entry opens PayActivity on page 1, the card list.
        View cards = page(pay, 1);
        RecyclerView list = cards.findViewById(R.id.recycler_view);
        // Three rows before unbinding and two after, while the store ends with one card.
        ShopServerRule.waitFor(() -> list.getChildCount() == 3);
        frames(pay);
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("ICBC", "China Merchants Bank")));

        // tv_del of the first row asks for confirmation, given through btnPositive.
        list.getChildAt(0).findViewById(R.id.tv_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnPositive).performClick();
        // The row is removed only after the dialog closes, so the list is laid out again before it
        // is counted.
        ShopServerRule.waitFor(() -> !confirm.isShowing());
        frames(pay);
        assertEquals(2, list.getChildCount());
        assertTrue(texts(list).toString(), texts(list).contains("China Merchants Bank") && !texts(list).contains("ICBC"));
        assertEquals(1, store().find("payWallets", "companyId", "C1001").getAsJsonArray("cards").size());
        // The remaining bound card is BC2.
        assertEquals("BC2", store().find("payWallets", "companyId", "C1001").getAsJsonArray("cards").get(0)
                .getAsJsonObject().get("bindId").getAsString());
    }

    @Test
    public void payPasswordManagementOpensThePhoneCheckForAnActivatedPhone() {
        MainActivity main = Screens.profile("shop01");
        main.findViewById(R.id.layout_account).performClick();
        MyAccountActivity account = AppDriver.start(MyAccountActivity.class);
        AppDriver.settle();
        account.findViewById(R.id.cil_pay_password).performClick();
        Intent intent = AppDriver.nextStarted();
        assertEquals(PayPwdOperationActivity.class.getName(), intent.getComponent().getClassName());
        // The pay password item starts PayPwdOperationActivity with type 1.
        assertEquals(1, intent.getIntExtra("type", 0));
        PayPwdOperationActivity page = Robolectric.buildActivity(PayPwdOperationActivity.class, intent).setup().get();
        frames(page);
        // For type 1 the page shows PhoneVerifyFragment under tag "1".
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("1") instanceof PhoneVerifyFragment);
    }

    @Test
    public void myWalletFromTheProfileTabOpensTheWalletWebPageOnceQualified() throws InterruptedException {
        JsonObject aptitude = new JsonObject();
        aptitude.addProperty("companyId", "C1001");
        aptitude.addProperty("aptitudeType", "dalvivikWallet");
        aptitude.addProperty("status", "5");
        aptitude.add("values", new JsonObject());
        // An aptitude record for company C1001 of type dalvivikWallet with status 5; with it the
        // wallet entry leads on to the wallet web page.
        store().list("aptitudes").add(aptitude);
        MainActivity main = Screens.profile("shop01");
        main.findViewById(R.id.mil_wallet).performClick();
        // CheckAptitudeStatusActivity is started first, and DalvivikWalletActivity after it.
        AppDriver.start(CheckAptitudeStatusActivity.class);
        DalvivikWalletActivity wallet = AppDriver.start(DalvivikWalletActivity.class);
        String url = shadowOf((WebView) wallet.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The web view loads RetrofitBuilder's mobile URL.
        assertEquals(RetrofitBuilder.getInstance().getMobileUrl(), url);

        // the page's loading, closed by the back key and asked for again, outlasts the first one's time-out
        fromPage(wallet, "showLoading", "{\"cancelable\":true,\"timeout\":200}");
        // Back closes the first loading dialog before its 200 ms time-out runs out.
        ShadowDialog.getLatestDialog().onBackPressed();
        fromPage(wallet, "showLoading", "{\"cancelable\":true,\"timeout\":0}");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Thread.sleep(600); // the time-out runs on a timer thread, in real time
        ShadowLooper.idleMainLooper();
        // 600 ms is three times the first 200 ms time-out, so if it were going to close this
        // second dialog, it would have done so by now.
        assertTrue(loading.isShowing());
    }

    /** A call of the web page's script into the app, as the page's bridge queue hands it over. */
    private static void fromPage(Activity page, String handler, String data) {
        // Calls the web view's handleQueue with a one-message JSON array. The handler and data are
        // put in unescaped, so data must itself be valid JSON.
        ReflectionHelpers.callInstanceMethod(page.findViewById(R.id.web_view), "handleQueue", ReflectionHelpers.ClassParameter.from(
                String.class, "[{\"handlerName\":\"" + handler + "\",\"data\":" + data + "}]"));
        // Lets the handler's work on the main looper run before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    static MyOrdersActivity openMyOrders() {
        MainActivity main = Screens.profile("shop01");
        main.findViewById(R.id.mil_orders).performClick();
        MyOrdersActivity orders = AppDriver.start(MyOrdersActivity.class);
        // This class's frames lays out the list, so pay buttons count as shown.
        frames(orders);
        return orders;
    }

    /** Taps "pay" on the first unpaid order and builds the pay page that opens. */
    static PayActivity payFirstOrder(MyOrdersActivity orders) {
        // Waits for at least one pay button, then taps the first one in view-tree order.
        ShopServerRule.waitFor(() -> payButtons(orders) > 0);
        shown(orders.getWindow().getDecorView(), R.id.btn_order_pay).get(0).performClick();
        Intent intent = AppDriver.nextStarted();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped button must belong to ORDER, or the store checks would read the wrong order.
        assertEquals(ORDER, intent.getStringExtra("order_no"));
        // setup() runs the pay page through create, start and resume.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        frames(pay);
        return pay;
    }

    static int payButtons(MyOrdersActivity orders) {
        frames(orders);
        // Counts only pay buttons that are shown, after the page is laid out again.
        return shown(orders.getWindow().getDecorView(), R.id.btn_order_pay).size();
    }

    /** The view of the pay step with this page number once it shows. */
    static View page(PayActivity pay, int index) {
        // A step counts as showing only once its fragment exists and has a view.
        ShopServerRule.waitFor(() -> {
            Fragment f = pay.getSupportFragmentManager().findFragmentByTag("PageIndex" + index);
            return f != null && f.getView() != null;
        });
        frames(pay);
        return pay.getSupportFragmentManager().findFragmentByTag("PageIndex" + index).getView();
    }

    /** The pay page's result, handed to the orders page as the app hands it. */
    @SuppressWarnings("unchecked")
    static HashMap<String, String> handBack(PayActivity pay, Activity caller) {
        // The pay page must have finished with RESULT_OK before its result is read.
        assertTrue(pay.isFinishing());
        Intent data = shadowOf(pay).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // The result goes to the request that the orders page started for a result, as the app
        // would deliver it.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, data);
        frames(caller);
        // Unchecked cast: pay_result is read as a HashMap of strings.
        return (HashMap<String, String>) data.getSerializableExtra("pay_result");
    }

    JsonObject order() {
        return store().find("orders", "orderNo", ORDER);
    }

    /**
     * Returns the avl_bal string of the entry whose acc_type matches, or null if there is none.
     */
    String balance(String accType) {
        for (JsonElement e : store().find("payWallets", "companyId", "C1001").getAsJsonArray("balances")) {
            if (e.getAsJsonObject().get("acc_type").getAsString().equals(accType)) {
                return e.getAsJsonObject().get("avl_bal").getAsString();
            }
        }
        return null;
    }

    Store store() {
        return server.server().store();
    }

    /**
     * Ten rounds of 20 ms looper time, each followed by measure and layout at 1080 × 6000 and a
     * draw into a 1 × 1 bitmap: 200 ms in all. The tall height lets long lists lay out every row.
     */
    static void frames(Activity page) {
        View decor = page.getWindow().getDecorView();
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 6000);
            decor.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        AppDriver.settle();
    }

    /**
     * Collects every shown view with this id, depth first, so index 0 is the first in tree order.
     */
    static List<View> shown(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id && root.isShown()) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(shown(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /**
     * Unlike OrderScreens.texts, this keeps empty texts and uses isShown, which needs every
     * ancestor visible.
     */
    static List<String> texts(View root) {
        List<String> found = new ArrayList<>();
        if (root instanceof TextView && root.isShown()) found.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    /**
     * Fails on null and on any view that is not shown.
     */
    static void assertShown(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
    }
}
