/*
 * Robolectric tests that walk the wallet qualification flow against the ShopServerRule server,
 * whose store holds companies, aptitudes, aptitudeUploads and ocrReadings. Each test seeds that
 * store, opens shop01's main page through UcPages, and taps from page to page. afterStatus reaches
 * the check page and returns whatever it starts. aptitude reads or writes company C1001's
 * dalvivikWallet record, and url reads uploaded picture URLs. Camera, album and grid pages are
 * built from the intents that were started, and their results are passed back by hand with
 * deliver.
 */
package cn.com.dalnofen.dalvivik.uc;

import static cn.com.dalnofen.dalvivik.testing.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.adc.area.AreaItem;
import cn.com.dalnofen.dalvivik.adc.area.ListWheelAdapter;
import cn.com.dalnofen.dalvivik.pc.activity.DalvivikWalletActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.AptitudeActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.AptitudeChooseActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.AptitudeStatusActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.AptitudeSubmittedActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.CheckAptitudeStatusActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.WebAptitudeNoteActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.data.AptitudeExtraData;

import com.dalvivik.lib.album.activity.AlbumActivity;
import com.dalvivik.lib.album.activity.PreviewActivity;
import com.dalvivik.lib.camera.activity.CameraActivity;
import com.dalvivik.lib.camera.view.CameraView;
import com.dalvivik.lib.camera.view.FrameCameraView;
import com.dalvivik.lib.entity.dto.BaseDeliveryEntity;
import com.dalvivik.lib.preview.PicturePreviewActivity;
import com.dalvivik.lib.wheelview.WheelView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Qualification (the wallet's, from the profile tab): its status, the H5 intro, the form and its pages. */
@RunWith(RobolectricTestRunner.class)
public class QualificationTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so every test gets its own rule and
     * its own store to seed and inspect.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void theWalletEntryLeadsToThePageOfEachQualificationStatusTheServerHolds() {
        // All the checks below reuse this one main page, and each afterStatus call taps its wallet
        // entry again.
        MainActivity main = UcPages.profile("shop01");

        // With null the store is left as seeded, and the entry leads to the H5 intro.
        assertEquals(WebAptitudeNoteActivity.class.getName(), afterStatus(main, null).getComponent().getClassName());

        // Status "0" is the draft state, the same state the draft tests later read back, so the
        // form is reopened with comeFrom "0" and its package ids.
        Intent draft = afterStatus(main, "0");
        assertEquals(AptitudeActivity.class.getName(), draft.getComponent().getClassName());
        assertEquals("0", draft.getStringExtra("comeFrom"));
        AptitudeExtraData extra = draft.getParcelableExtra("key_extra_params");
        assertEquals(Collections.singletonList("1004"), extra.getAptitudePkgIds());
        assertEquals("1001", extra.getCompanyTypePkgId());

        // Statuses "1", "3" and "4" all land on the same submitted page, with no refusal reason
        // and a back button.
        for (String underReview : new String[]{"1", "3", "4"}) {
            AptitudeStatusActivity status = UcPages.build(AptitudeStatusActivity.class, afterStatus(main, underReview));
            assertEquals(main.getString(R.string.uc_aptitude_submitted), UcPages.text(status, R.id.tv_status));
            assertFalse(status.findViewById(R.id.layout_refuse_reason).isShown());
            assertEquals(main.getString(R.string.uc_back), UcPages.text(status, R.id.btn_bottom));
        }

        // aptitude("2") drops any refuseReason when it sets the status, so the reason is added
        // afterwards. The next call passes null so that aptitude is not called again, which would
        // erase the reason.
        JsonObject refused = aptitude("2");
        refused.addProperty("refuseReason", "身份证照片不清晰");
        AptitudeStatusActivity status = UcPages.build(AptitudeStatusActivity.class, afterStatus(main, null));
        assertEquals(main.getString(R.string.uc_aptitude_refused), UcPages.text(status, R.id.tv_status));
        assertEquals("身份证照片不清晰", UcPages.text(status, R.id.tv_refuse_reason));
        assertEquals(main.getString(R.string.uc_submit_again), UcPages.text(status, R.id.btn_bottom));

        // Status "5" skips the status page and opens the wallet itself.
        assertEquals(DalvivikWalletActivity.class.getName(), afterStatus(main, "5").getComponent().getClassName());
    }

    @Test
    public void theH5IntroAppliesThroughTheBridgeAndTheApplicantChoosesPersonal() throws Exception {
        // a shop whose applicant type (personal or enterprise) the server does not know yet
        server.server().store().find("companies", "companyId", "C1001").addProperty("companyType", "");
        // The blank companyType must be set before the page opens, so the choose page is shown
        // after apply.
        MainActivity main = UcPages.profile("shop01");
        WebAptitudeNoteActivity intro = UcPages.build(WebAptitudeNoteActivity.class, afterStatus(main, null));
        WebView web = intro.findViewById(R.id.cw_web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The intro loads the qualification page for the wallet type, with the apply button
        // switched on through the query string.
        assertTrue(url, url.endsWith("qualification/index.html?type=dalvivikWallet&button=1"));
        assertEquals(main.getString(R.string.uc_dalvivik_wallet), intro.getIntent().getStringExtra("title"));

        // the page's apply button calls jsBridge.applyButtonClicked()
        Object bridge = shadowOf(web).getJavascriptInterface("jsBridge");
        // getMethod finds only public methods, so this also checks that applyButtonClicked is
        // public and carries @JavascriptInterface, which WebView needs in order to expose it.
        java.lang.reflect.Method apply = bridge.getClass().getMethod("applyButtonClicked");
        assertTrue(apply.isAnnotationPresent(JavascriptInterface.class));
        // setAccessible lets the reflective call through even when the bridge's own class is not
        // public.
        apply.setAccessible(true);
        apply.invoke(bridge);
        AptitudeChooseActivity choose = UcPages.build(AptitudeChooseActivity.class, AppDriver.nextStarted());
        // Choosing personal maps to package 1001. The enterprise test below stores 1002.
        UcPages.clickText(choose, main.getString(R.string.uc_aptitude_personal));

        Intent form = UcPages.started(AptitudeActivity.class);
        AptitudeExtraData extra = form.getParcelableExtra("key_extra_params");
        assertEquals("1001", extra.getCompanyTypePkgId());
        assertEquals(Collections.singletonList("1004"), extra.getAptitudePkgIds());
        assertEquals("C1001", extra.getCompanyId());
        AptitudeActivity page = UcPages.build(AptitudeActivity.class, form);
        ViewGroup content = page.findViewById(R.id.layout_content);
        // The form builds its sections from the server's answer asynchronously, so the test waits
        // until all three are present before reading them.
        ShopServerRule.waitFor(() -> content.getChildCount() == 3);
        assertEquals("法人身份证", UcPages.text(content.getChildAt(0).findViewById(R.id.tv_title)));
        // The personal form is a single page, with a left button and commit on the right. The
        // first enterprise page instead shows next step and no left button.
        assertTrue(page.findViewById(R.id.btn_left).isShown());
        assertEquals(main.getString(R.string.uc_commit), UcPages.text(page, R.id.btn_right));

        // saved as it is (a draft): the company is a personal applicant from now on
        page.findViewById(R.id.tv_cancel).performClick();
        // Cancel asks whether to save. The positive button saves the form as it is.
        UcPages.dialogStartingWith(page.getString(R.string.uc_save_aptitude_edit)).findViewById(R.id.btnPositive).performClick();
        // aptitude(null) only reads, so polling here never creates the record it is waiting for.
        ShopServerRule.waitFor(() -> "0".equals(UcPages.str(aptitude(null), "status")));
        // Saving the draft also writes the chosen applicant type onto the company.
        assertEquals("1001", UcPages.str(server.server().store().find("companies", "companyId", "C1001"), "companyType"));
    }

    @Test
    public void fillInTheFormWithPicturesOcrAndPickersAndSubmitIt() throws Exception {
        // the device: a back camera (Robolectric's stands in), camera and storage allowed, three photos in its album
        Camera.CameraInfo back = new Camera.CameraInfo();
        // The camera is registered under id 0 as facing back, so the camera page can find and open
        // a back camera.
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Granting these up front keeps runtime permission prompts from stopping the camera and
        // album pages.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The three photo files become the album's contents. The album picks below address them by
        // grid position.
        DevicePhotos.install(new File(AppDriver.app().getExternalFilesDir(null), "DCIM"), "id-front.jpg", "id-back.jpg", "shop.jpg");
        // what the stand-in OCR is told the ID card's picture holds
        JsonObject idCard = new JsonObject();
        // The readings are keyed by the form's property ids, 3003 and 3004, and the form copies
        // them into the fields with those tags.
        idCard.addProperty("3003", "张三");
        idCard.addProperty("3004", "110101199001011234");
        // Stored under key "01". The licence picture in the last test has no reading, and so its
        // recognition fails.
        server.server().store().object("ocrReadings").add("01", idCard);

        MainActivity main = UcPages.profile("shop01");
        // Called before the form opens, ahead of the city field's area picker.
        UcPages.areasReady();
        AptitudeActivity form = walletForm(main);
        ViewGroup content = form.findViewById(R.id.layout_content);

        // the ID card's front: the camera first (the stand-in takes no picture), then the album
        content.findViewById(R.id.layout_pic_one).performClick();
        // The latest dialog is the camera-or-album picker opened by the click above.
        pickerDialog().findViewById(R.id.ll_take_photo).performClick();
        Intent cameraIntent = AppDriver.nextStarted();
        CameraActivity camera = UcPages.build(CameraActivity.class, cameraIntent);
        // the back camera is open behind the ID card's frame
        CameraView lens = find(camera.getWindow().getDecorView(), FrameCameraView.class);
        // The lens is looked up by its view class inside the camera page's whole window.
        assertTrue(lens.isCameraOpened());
        camera.findViewById(R.id.iv_take_picture).performClick();
        camera.findViewById(R.id.tv_right).performClick();
        assertTrue(camera.isFinishing());
        // No picture was produced, so the result carries no history images.
        BaseDeliveryEntity taken = shadowOf(camera).getResultIntent().getParcelableExtra(CameraActivity.BUNDLE_CAMERADTO_OUT);
        assertTrue(taken.historyImgs.isEmpty());
        deliver(form, cameraIntent, camera);
        // The first picture's tip is still shown after the camera result, because nothing was
        // filled in.
        assertTrue(content.findViewById(R.id.tv_pic_tips_one).isShown());

        content.findViewById(R.id.layout_pic_one).performClick();
        pickerDialog().findViewById(R.id.ll_album).performClick();
        pickFromAlbum(form, 0);
        EditText name = content.findViewWithTag("3003");
        // awaitUpload waits for the picture to upload and be read, which ends when the name field
        // holds the reading.
        UcPages.awaitUpload(() -> "张三".equals(name.getText().toString()));
        assertEquals("110101199001011234", ((EditText) content.findViewWithTag("3004")).getText().toString());
        // Kept so the submit check can confirm the front's URL is sent unchanged.
        String front = url("3001");
        assertTrue(content.findViewById(R.id.iv_pic_one).isShown());

        // its back from the album, then a look at it full-screen
        content.findViewById(R.id.layout_pic_two).performClick();
        pickerDialog().findViewById(R.id.ll_album).performClick();
        pickFromAlbum(form, 1);
        // (a plain photo waits on the device until the form is sent)
        assertTrue(url("3002").isEmpty());
        assertFalse(content.findViewById(R.id.tv_pic_tips_two).isShown());
        content.findViewById(R.id.iv_pic_two).performClick();
        PicturePreviewActivity full = UcPages.build(PicturePreviewActivity.class, AppDriver.nextStarted());
        // The preview opened from the back's picture pages through that one picture only.
        assertEquals(1, ((ViewPager) full.findViewById(R.id.view_pager)).getAdapter().getCount());

        // the bank from the supported banks, the card's number, the city from the area picker
        ((View) content.findViewWithTag("3005")).performClick();
        // The bank list is a dialog fragment found by its tag, and it appears only after the bank
        // list is loaded.
        ShopServerRule.waitFor(() -> form.getSupportFragmentManager().findFragmentByTag("support-bank") != null);
        DialogFragment banks = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("support-bank");
        WheelView bankWheel = banks.getDialog().findViewById(R.id.wv_bank_list);
        ShopServerRule.waitFor(() -> bankWheel.getAdapter() != null);
        bankWheel.setCurrentItem(1);
        // The chosen item is kept and read by reflection, for both its name and its code, when the
        // shown and sent values are checked.
        Object bank = bankWheel.getAdapter().getItem(1);
        banks.getDialog().findViewById(R.id.tv_confirm).performClick();
        ((EditText) content.findViewWithTag("3006")).setText("6222020200112233445");
        ((View) content.findViewWithTag("3007")).performClick();
        // The area picker is a plain dialog. It is recognised by its province wheel, since other
        // dialogs may have been shown before it.
        ShopServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wv_province) != null);
        Dialog areas = ShadowDialog.getLatestDialog();
        WheelView provinces = areas.findViewById(R.id.wv_province);
        WheelView cities = areas.findViewById(R.id.wv_city);
        provinces.setCurrentItem(1);
        cities.setCurrentItem(1);
        // The city comes from the city wheel's adapter after the province is set. The form shows
        // its name but sends its id.
        AreaItem city = (AreaItem) ((ListWheelAdapter) cities.getAdapter()).getItem(1);
        areas.findViewById(R.id.tv_confirm).performClick();
        assertEquals(bankName(bank), UcPages.text((View) content.findViewWithTag("3005")));
        assertTrue(UcPages.text((View) content.findViewWithTag("3007")).endsWith(city.getAreaName()));

        // the shop's photos: two from the album into the preview grid, one looked at and deleted
        ((View) content.findViewWithTag("3008")).performClick();
        Intent gridIntent = AppDriver.nextStarted();
        PreviewActivity grid = UcPages.build(PreviewActivity.class, gridIntent);
        RecyclerView tiles = grid.findViewById(R.id.rv_preview);
        // The grid shows one tile more than it has photos: one tile with none, three with two.
        ShopServerRule.waitFor(() -> tiles.getChildCount() == 1);
        tiles.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        pickerDialog().findViewById(R.id.ll_album).performClick();
        // Positions 0 and 2 pick two of the three album photos in one commit.
        pickFromAlbum(grid, 0, 2);
        ShopServerRule.waitFor(() -> tiles.getChildCount() == 3);
        tiles.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        PicturePreviewActivity both = UcPages.build(PicturePreviewActivity.class, AppDriver.nextStarted());
        assertEquals(2, ((ViewPager) both.findViewById(R.id.view_pager)).getAdapter().getCount());
        // Deleting the second tile leaves one photo, which the label check below confirms.
        tiles.getChildAt(1).findViewById(R.id.ll_del).performClick();
        ShopServerRule.waitFor(() -> tiles.getChildCount() == 2);
        UcPages.clickText(grid, "完成");
        deliver(form, gridIntent, grid);
        // the form takes the URL once its loading dialog is gone; only then may it be sent
        UcPages.awaitUpload(() -> !url("3008").isEmpty() && ReflectionHelpers.getField(form, "loadingDialog") == null);
        assertEquals(form.getString(R.string.updated_x_pic, 1), UcPages.text((View) content.findViewWithTag("3008")));

        // the check box, then submit: the photo still on the device goes up first
        ((View) content.findViewWithTag("3009")).performClick();
        form.findViewById(R.id.btn_right).performClick();
        // startedAfterUpload waits for the remaining uploads before returning the next started
        // page.
        AptitudeSubmittedActivity submitted = UcPages.build(AptitudeSubmittedActivity.class, UcPages.startedAfterUpload());
        JsonObject sent = aptitude(null).getAsJsonObject("values");
        assertEquals("1", UcPages.str(aptitude(null), "status"));
        assertEquals("1001", UcPages.str(aptitude(null), "companyTypePkgId"));
        assertEquals(front, sent.get("3001").getAsString());
        assertFalse(url("3002").isEmpty());
        assertEquals(url("3002"), sent.get("3002").getAsString());
        assertEquals("张三", sent.get("3003").getAsString());
        assertEquals("110101199001011234", sent.get("3004").getAsString());
        // The bank is sent as code and name joined by a comma, while the field shows only the
        // name.
        assertEquals(bankCode(bank) + "," + bankName(bank), sent.get("3005").getAsString());
        assertEquals("6222020200112233445", sent.get("3006").getAsString());
        assertEquals(city.getAreaId(), sent.get("3007").getAsString());
        assertEquals(url("3008"), sent.get("3008").getAsString());
        assertEquals("1", sent.get("3009").getAsString());

        UcPages.clickText(submitted, submitted.getString(R.string.uc_aptitude_done));
        // Done returns to the main page and finishes the submitted page.
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        assertTrue(submitted.isFinishing());
    }

    private static String bankName(Object bank) {
        // The bank item's fields are read by reflection, so its class is never referenced here.
        return ReflectionHelpers.getField(bank, "name");
    }

    private static String bankCode(Object bank) {
        return ReflectionHelpers.getField(bank, "code");
    }

    /** The URL of the picture the server holds for a property of the form (uploaded), or "". */
    private String url(String propId) {
        // The loop keeps overwriting, so the last matching upload wins. With none it stays "",
        // which the isEmpty checks rely on.
        String url = "";
        for (com.google.gson.JsonElement e : server.server().store().list("aptitudeUploads")) {
            if (propId.equals(UcPages.str(e.getAsJsonObject(), "propId"))) url = UcPages.str(e.getAsJsonObject(), "url");
        }
        return url;
    }

    @Test
    public void aRefusedQualificationShowsTheReasonAndIsResubmittedThenShowsSubmitted() throws Exception {
        // aptitude("2") creates the record with an empty values object if none exists, so the
        // values below always have somewhere to go.
        JsonObject refused = aptitude("2");
        refused.addProperty("refuseReason", "银行卡号有误");
        refused.addProperty("companyTypePkgId", "1001");
        // The picture values point at the test server's own base URL, so the form can load them.
        String pic = server.server().baseUrl() + "pics/aptitude/";
        String[][] values = {{"3001", pic + "1-3001.jpg"}, {"3002", pic + "2-3002.jpg"}, {"3003", "张三"},
                {"3004", "110101199001011234"}, {"3005", "ICBC,中国工商银行"}, {"3006", "622202020011"}, {"3007", "0861100010000105"},
                {"3008", pic + "3-3008.jpg"}, {"3009", "0"}};
        for (String[] value : values) refused.getAsJsonObject("values").addProperty(value[0], value[1]);

        MainActivity main = UcPages.profile("shop01");
        // null keeps the refusal reason just added; passing "2" would erase it.
        AptitudeStatusActivity status = UcPages.build(AptitudeStatusActivity.class, afterStatus(main, null));
        assertEquals("银行卡号有误", UcPages.text(status, R.id.tv_refuse_reason));
        status.findViewById(R.id.btn_bottom).performClick();
        AptitudeActivity form = UcPages.build(AptitudeActivity.class, AppDriver.nextStarted());
        ViewGroup content = form.findViewById(R.id.layout_content);
        ShopServerRule.waitFor(() -> content.getChildCount() == 3);
        // the form holds what the server keeps; the card's number is corrected
        assertEquals("张三", ((EditText) content.findViewWithTag("3003")).getText().toString());
        // The stored bank value is "code,name", and the field shows only the part after the comma.
        assertEquals("中国工商银行", UcPages.text((View) content.findViewWithTag("3005")));
        ((EditText) content.findViewWithTag("3006")).setText("6222020200112233445");
        form.findViewById(R.id.btn_right).performClick();

        AptitudeSubmittedActivity submitted = UcPages.build(AptitudeSubmittedActivity.class, UcPages.startedAfterUpload());
        // The same JsonObject is read again because the server updates it in place: the status
        // becomes submitted, the reason is dropped, and the corrected number is stored.
        assertEquals("1", UcPages.str(refused, "status"));
        assertFalse(refused.has("refuseReason"));
        assertEquals("6222020200112233445", refused.getAsJsonObject("values").get("3006").getAsString());
        // An unchanged picture keeps its stored URL on resubmission.
        assertEquals(pic + "1-3001.jpg", refused.getAsJsonObject("values").get("3001").getAsString());
        submitted.onBackPressed();
        // Back does not leave the submitted page. Only done does.
        assertFalse(submitted.isFinishing());
        UcPages.clickText(submitted, submitted.getString(R.string.uc_aptitude_done));
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        AptitudeStatusActivity now = UcPages.build(AptitudeStatusActivity.class, afterStatus(main, null));
        assertEquals(main.getString(R.string.uc_aptitude_submitted), UcPages.text(now, R.id.tv_status));
        now.findViewById(R.id.btn_bottom).performClick();
        // On a submitted status the bottom button is back, and it finishes the status page.
        assertTrue(now.isFinishing());
    }

    @Test
    public void theFormsChecksPagesThreeInOneLicenceAndSavingADraft() throws Exception {
        // an enterprise: its form runs over two pages
        server.server().store().find("companies", "companyId", "C1001").addProperty("companyType", "1002");
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DevicePhotos.install(new File(AppDriver.app().getExternalFilesDir(null), "DCIM"), "licence.jpg");
        AptitudeActivity first = walletForm(UcPages.profile("shop01"));
        ViewGroup content = first.findViewById(R.id.layout_content);
        assertEquals(first.getString(R.string.uc_next_step), UcPages.text(first, R.id.btn_right));
        assertFalse(first.findViewById(R.id.btn_left).isShown());

        // nothing given: the licence's picture is asked for first
        UcPages.tapToToast(first.findViewById(R.id.btn_right), first.getString(R.string.uc_upload_pic_required_));
        // three in one: the organisation code and tax registration certificates are not needed
        ((View) content.findViewWithTag("3103")).performClick();
        // Checking three in one dims the second and third sections to half opacity.
        ShopServerRule.waitFor(() -> content.getChildAt(1).getAlpha() == 0.5f);
        assertEquals(0.5f, content.getChildAt(2).getAlpha(), 0f);

        // the licence's picture: uploaded at once and read, but the stand-in OCR was told nothing of it
        ShadowToast.reset();
        content.findViewById(R.id.layout_pic_one).performClick();
        pickerDialog().findViewById(R.id.ll_album).performClick();
        pickFromAlbum(first, 0);
        // The picture is uploaded even though recognition fails, so its URL exists.
        UcPages.awaitUpload(() -> "图片识别失败，请手动输入相关数据".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(url("3101").isEmpty());

        EditText code = content.findViewWithTag("3102");
        code.setText("ABC");
        // A malformed code is refused with a toast naming the field.
        UcPages.tapToToast(first.findViewById(R.id.btn_right), first.getString(R.string.uc_aptitude_input_wrong, "统一社会信用代码"));
        code.setText("91110105MA01ABCD1X");
        first.findViewById(R.id.btn_right).performClick();
        Intent next = UcPages.startedAfterUpload();
        // The next page is told its page data, 3, and that three in one was chosen.
        assertEquals(3, next.getIntExtra("key_page_data", 0));
        assertTrue(next.getBooleanExtra("key_is_three", false));
        AptitudeActivity second = UcPages.build(AptitudeActivity.class, next);
        ViewGroup rest = second.findViewById(R.id.layout_content);
        ShopServerRule.waitFor(() -> rest.getChildCount() == 3);
        assertEquals("法人身份证", UcPages.text(rest.getChildAt(0).findViewById(R.id.tv_title)));
        assertTrue(second.findViewById(R.id.btn_left).isShown());
        assertEquals(first.getString(R.string.uc_commit), UcPages.text(second, R.id.btn_right));

        // leaving: saved as a draft, unchecked, without the certificates that three in one replaces
        second.findViewById(R.id.tv_cancel).performClick();
        UcPages.dialogStartingWith(second.getString(R.string.uc_save_aptitude_edit)).findViewById(R.id.btnPositive).performClick();
        // After saving, the page leads back to the main page once any upload has finished.
        assertEquals(MainActivity.class.getName(), UcPages.startedAfterUpload().getComponent().getClassName());
        JsonObject draft = aptitude(null);
        assertEquals("0", UcPages.str(draft, "status"));
        assertEquals("1002", UcPages.str(draft, "companyTypePkgId"));
        assertEquals("91110105MA01ABCD1X", draft.getAsJsonObject("values").get("3102").getAsString());
        assertEquals("1", draft.getAsJsonObject("values").get("3103").getAsString());
        assertEquals(url("3101"), draft.getAsJsonObject("values").get("3101").getAsString());
        // The certificates that three in one replaces are left out of the draft entirely, not
        // saved as empty.
        assertFalse(draft.getAsJsonObject("values").has("3201"));
        // Fields that were never filled are still saved, as empty strings.
        assertEquals("", draft.getAsJsonObject("values").get("3003").getAsString());
    }

    /** The picker's camera-or-album dialog, showing. */
    private static Dialog pickerDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returning a dialog that is not showing would let the clicks that follow pass against the
        // wrong dialog.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** In the album the picker opened (for a result to host): picks the photos at these positions and commits. */
    private static void pickFromAlbum(Activity host, int... positions) {
        Intent albumIntent = AppDriver.nextStarted();
        assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
        // setup runs the album through create, start and resume, as a real launch would.
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, albumIntent).setup();
        BooleanSupplier photosShown = () -> {
            // The supplier reads controller.get() on every call, so after the recreate it checks
            // the new album, not the old one.
            RecyclerView grid = controller.get().findViewById(R.id.rv_photos);
            return grid != null && grid.getChildCount() > 0;
        };
        ShopServerRule.waitFor(photosShown);
        // a rotation re-creates the album, which shows its photos again
        AlbumActivity album = controller.recreate().get();
        ShopServerRule.waitFor(photosShown);
        RecyclerView grid = album.findViewById(R.id.rv_photos);
        // The positions are child indexes of the grid, so only rows already laid out can be
        // picked.
        for (int position : positions) grid.getChildAt(position).findViewById(R.id.ll_selected).performClick();
        album.findViewById(R.id.bt_commit).performClick();
        deliver(host, albumIntent, album);
    }

    /** Hands the result a finished page set back to the page that started it for a result. */
    private static void deliver(Activity host, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        // Robolectric does not route results between activities, so the finished page's code and
        // intent are handed to the host's onActivityResult here.
        shadowOf(host).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** From the profile tab's wallet entry (no qualification yet) through the H5 intro's apply to the form. */
    private AptitudeActivity walletForm(MainActivity main) throws Exception {
        WebAptitudeNoteActivity intro = UcPages.build(WebAptitudeNoteActivity.class, afterStatus(main, null));
        Object bridge = shadowOf((WebView) intro.findViewById(R.id.cw_web)).getJavascriptInterface("jsBridge");
        java.lang.reflect.Method apply = bridge.getClass().getMethod("applyButtonClicked");
        apply.setAccessible(true);
        // Unlike the personal test, this skips the annotation check and assumes the company's type
        // is known, so apply opens the form directly.
        apply.invoke(bridge);
        AptitudeActivity form = UcPages.build(AptitudeActivity.class, AppDriver.nextStarted());
        ViewGroup content = form.findViewById(R.id.layout_content);
        ShopServerRule.waitFor(() -> content.getChildCount() == 3);
        return form;
    }

    /**
     * The company's wallet qualification in the store. Given a status, it is made when missing and set to it; with
     * none it is only read (null when missing), so that waiting for the server's record never makes a second one.
     */
    private JsonObject aptitude(String status) {
        // When several records match, the last one wins. The store itself is changed in place, so
        // callers see the server's later edits.
        JsonObject aptitude = null;
        for (com.google.gson.JsonElement e : server.server().store().list("aptitudes")) {
            JsonObject a = e.getAsJsonObject();
            if ("C1001".equals(UcPages.str(a, "companyId")) && "dalvivikWallet".equals(UcPages.str(a, "aptitudeType"))) aptitude = a;
        }
        if (status == null) return aptitude;
        if (aptitude == null) {
            aptitude = new JsonObject();
            aptitude.addProperty("companyId", "C1001");
            aptitude.addProperty("aptitudeType", "dalvivikWallet");
            aptitude.add("values", new JsonObject());
            server.server().store().list("aptitudes").add(aptitude);
        }
        aptitude.addProperty("status", status);
        // Setting a status always clears the reason, so any caller that wants one adds it
        // afterwards.
        aptitude.remove("refuseReason");
        return aptitude;
    }

    /**
     * Taps the wallet entry with the server holding this status (null: as it is), and returns the page the status
     * check leads to; the check page finishes.
     */
    private Intent afterStatus(MainActivity main, String status) {
        // A status is written before the tap, so the check page reads it.
        if (status != null) aptitude(status);
        main.findViewById(R.id.mil_wallet).performClick();
        // AppDriver.start brings up the check page that the tap asked for. The check then starts
        // the next page and finishes itself.
        CheckAptitudeStatusActivity check = AppDriver.start(CheckAptitudeStatusActivity.class);
        Intent next = AppDriver.nextStarted();
        assertTrue(check.isFinishing());
        return next;
    }
}
