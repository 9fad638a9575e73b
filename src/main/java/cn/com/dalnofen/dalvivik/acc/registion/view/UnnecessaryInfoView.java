/*
 * Form section of a registration screen that collects optional store details: shop-front and
 * in-store photos, whether a goods software system is used and its name, the accepted mobile
 * payment types, and the owner's name and phone. Choices made in bottom-sheet dialogs are kept as
 * code strings in fields and shown as text on the labeled rows. For photos, the picture selector
 * returns paths, uploadPic separates already uploaded http URLs from local files, compressPic
 * shrinks the local ones off the main thread, CompressResultObserver passes them to uploadFiles,
 * and the returned URLs are appended to urls or inDoorsUrls. getInfo packs the state into a
 * CustomerOption only once no local photo is still pending, and setInfo restores it.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.CustomerOption;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.UploadFilesResponse;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.SpanUtil;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.ValidatorUtil;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.dialog.loading.LoadingDialog;
import com.dalvivik.lib.entry.PicSelector;
import com.dalvivik.lib.image.ImageManager;
import com.dalvivik.lib.net.filezilla.callback.PathCallback;
import com.dalvivik.lib.net.filezilla.progress.ProgressInfo;
import com.dalvivik.lib.net.filezilla.upload.UploadBuilder;
import com.dalvivik.lib.view.edit.ClearEditText;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The click listener serves the four selectable rows registered in init. The TextChangeListener
 * callback is implemented with an empty body.
 */
public class UnnecessaryInfoView extends LinearLayout implements View.OnClickListener, BaseInputItem.TextChangeListener {
    /**
     * 商品系统：使用、未使用
     */
    private static final String USE_PSSORFS = "01";
    private static final String NOTUSE_PSSORFS = "02";
    /**
     * 支持微信和支付宝转换成中文
     */
    private static final String WEIXIN = "01";
    private static final String ALIPAY = "02";
    private static final String BOTH = "03";
    private static final String NONE = "00";
    /**
     * 上传图片区分 广场区别门店
     */
    public static final String UPLOAD_TYPE_SHOP = "01";
    /**
     * Many methods compare against the literals "01" and "02" instead of these constants, so the
     * two values have to stay in step with those literals.
     */
    public static final String UPLOAD_TYPE_SQUARE = "02";

    /**
     * supportMP holds one of the payment codes and usingPssOrFS one of the goods-system codes.
     * Both stay null until chosen or restored, and getInfo sends them as they are.
     */
    String supportMP;
    String usingPssOrFS;
    String softwareNameBrand;//使用的软件系统名称
    private static final String NOT_SELECT = "00";//没有选择某一项
    /**
     * Both pending lists hold local paths not yet uploaded. compressPic assigns them and a
     * successful upload clears them, so a non-empty list makes getInfo start an upload instead of
     * returning data.
     */
    List<String> pics;//待上传的门店图片
    List<String> inDoorPics;
    LabeledInputText ltDoorPic;
    LabeledInputText ltInDoorPic;
    LabeledInputText ltGoodsSystem;
    LabeledInputText ltGatheringType;
    LabeledInputText ltOwnerName;
    LabeledInputText ltOwnerPhone;
    /**
     * Server URLs already uploaded for the shop and in-store photos. uploadPic replaces these
     * lists wholesale, and a successful upload appends to them.
     */
    List<String> urls = new ArrayList<>();
    List<String> inDoorsUrls = new ArrayList<>();
    /**
     * Loading dialog created once and reused for every later compression and upload.
     */
    private LoadingDialog mDialog;

    public UnnecessaryInfoView(Context context) {
        this(context, null);
    }

    public UnnecessaryInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnnecessaryInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns null in two cases. The first is a pending local photo: a hint is shown and the
     * in-store list is uploaded if it has entries, otherwise the shop list. The second is a typed
     * phone number that fails validation; an empty phone passes.
     */
    public CustomerOption getInfo() {
        if ((pics != null && pics.size() != 0) || (inDoorPics != null && inDoorPics.size() != 0)) {
            ToastHelper.getInstance().showToast(getContext().getString(R.string.aac_upload_pic_hint));
            if (inDoorPics != null && inDoorPics.size() != 0) {
                inDoorPics.removeAll(inDoorsUrls);
                inDoorPics.addAll(0, inDoorsUrls);
                uploadPic(inDoorPics, UPLOAD_TYPE_SQUARE);
            } else {
                if (pics != null && pics.size() != 0) {
                    pics.removeAll(urls);
                    pics.addAll(0, urls);
                    uploadPic(pics, UPLOAD_TYPE_SHOP);
                }
            }
            return null;
        }
        if (!TextUtils.isEmpty(ltOwnerPhone.getText()) && !ValidatorUtil.isPhone(ltOwnerPhone.getText())) {
            ToastHelper.getInstance().showToast(getContext().getString(R.string.register_phone_num_hint));
            return null;
        } else {
            CustomerOption option = new CustomerOption();
            option.setSupportMP(supportMP);
            option.setUsingPssOrFS(usingPssOrFS);
            // Empty URL lists become empty arrays, not null.
            option.setIndoorPicList(inDoorsUrls.toArray(new String[inDoorsUrls.size()]));
            option.setOutdoorPicList(urls.toArray(new String[urls.size()]));
            option.setSoftwareNameBrand(softwareNameBrand);
            option.setJuridicalPerson(ltOwnerName.getText());
            option.setJuridicalPersonTel(ltOwnerPhone.getText());
            return option;
        }
    }

    /**
     * A null option changes nothing. An unknown or null payment code leaves the payment label as
     * it was.
     */
    public void setInfo(CustomerOption option) {
        if (option == null) {
            return;
        }
        supportMP = option.getSupportMP();
        usingPssOrFS = option.getUsingPssOrFS();
        softwareNameBrand = option.getSoftwareNameBrand();
        // The goods label shows the stored name for "01" and the localized not-used text for "02",
        // and is cleared for any other value.
        if (usingPssOrFS != null && usingPssOrFS.equals(USE_PSSORFS)) {
            setGoodText(softwareNameBrand);
        } else if (usingPssOrFS != null && NOTUSE_PSSORFS.equals(usingPssOrFS)) {
            setGoodText(getContext().getString(R.string.not_use));
        } else {
            setGoodText("");
        }
        if (supportMP != null) {
            if (WEIXIN.equals(supportMP)) {
                setGatheringText(getContext().getString(R.string.register_gathering_weixin));
            } else if (ALIPAY.equals(supportMP)) {
                setGatheringText(getContext().getString(R.string.register_gathering_alipay));
            } else if (BOTH.equals(supportMP)) {
                setGatheringText(getContext().getString(R.string.register_gathering_both));
            } else if (NONE.equals(supportMP)) {
                setGatheringText(getContext().getString(R.string.register_gathering_none));
            }
        }
        ltOwnerName.setInputText(option.getJuridicalPerson());
        ltOwnerPhone.setInputText(option.getJuridicalPersonTel());
        // Null picture arrays keep the current lists. The photo labels are only written when a
        // list is non-empty, so an empty one leaves the previous label text.
        if (option.getOutdoorPicList() != null) {
            urls = new ArrayList<>(Arrays.asList(option.getOutdoorPicList()));
        }
        if (option.getIndoorPicList() != null) {
            inDoorsUrls = new ArrayList<>(Arrays.asList(option.getIndoorPicList()));
        }

        if (urls != null && urls.size() != 0) {
            ltDoorPic.setInputText("已上传" + urls.size() + "张图片");
        }
        if (inDoorsUrls != null && inDoorsUrls.size() != 0) {
            ltInDoorPic.setInputText("已上传" + inDoorsUrls.size() + "张图片");
        }

    }

    /**
     * Has to run before any other method, because every later call reaches these row fields. The
     * two owner rows get no click listener; their text is only set and read.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_unnecessary_info, this);
        ltDoorPic = findViewById(R.id.lt_unnecessary_door_pic);
        ltInDoorPic = findViewById(R.id.lt_unnecessary_indoor_pic);
        ltGoodsSystem = findViewById(R.id.lt_unnecessary_goods_system);
        ltGatheringType = findViewById(R.id.lt_unnecessary_gathering_type);
        ltOwnerName = findViewById(R.id.lt_unnecessary_owner_name);
        ltOwnerPhone = findViewById(R.id.lt_unnecessary_owner_phone);
        ltDoorPic.setOnClickListener(this);
        ltInDoorPic.setOnClickListener(this);
        ltGoodsSystem.setOnClickListener(this);
        ltGatheringType.setOnClickListener(this);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Analytics hook from the imported SDK, called before the click is dispatched.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.lt_unnecessary_door_pic) {
            selectDoorPicture(UPLOAD_TYPE_SHOP);//门店

        } else if (id == R.id.lt_unnecessary_indoor_pic) {
            selectDoorPicture(UPLOAD_TYPE_SQUARE);//广场
        } else if (id == R.id.lt_unnecessary_goods_system) {
            showGoodBottomDialog();

        } else if (id == R.id.lt_unnecessary_gathering_type) {
            showGatheringBottomDialog();
        }
    }

    /**
     * Does nothing when no Activity can be found for the view's context.
     */
    private void showGoodBottomDialog() {
        Activity activity = ActivityUtils.getActivity(getContext());
        if (activity != null) {
            BottomSheetDialog dialog = new BottomSheetDialog(activity);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.view_bottom_goods, null);
            RadioButton rbYes = contentView.findViewById(R.id.rb_register_goods_yes);
            RadioButton rbNo = contentView.findViewById(R.id.rb_register_goods_no);
            LinearLayout llYes = contentView.findViewById(R.id.ll_register_goods_yes);
            LinearLayout llNo = contentView.findViewById(R.id.ll_register_goods_no);
            ClearEditText cetGoodName = contentView.findViewById(R.id.cet_register_goods_name);
            cetGoodName.setSingleLine();
            cetGoodName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            // Any edit to the name switches the sheet to the use option, setting both its checked
            // and selected state, and clears the other option.
            cetGoodName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    rbYes.setChecked(true);
                    rbYes.setSelected(true);
                    rbNo.setChecked(false);
                    rbNo.setSelected(false);
                }
            });
            // 选择"使用"时可输入名称，选择"不使用"时禁用输入框
            View.OnClickListener goodClickListener = v -> onGoodOptionClick(rbYes, rbNo, cetGoodName, v);
            rbYes.setOnClickListener(goodClickListener);
            rbNo.setOnClickListener(goodClickListener);
            llYes.setOnClickListener(goodClickListener);
            llNo.setOnClickListener(goodClickListener);
            Button btnConfirm = contentView.findViewById(R.id.bt_confirm);
            Button btnCancel = contentView.findViewById(R.id.bt_cancel);
            // Confirm is the only place that writes the goods fields; cancel only hides the
            // keyboard and closes the sheet.
            btnConfirm.setOnClickListener(v -> onGoodConfirmClick(rbYes, cetGoodName, rbNo, dialog, v));
            btnCancel.setOnClickListener(v -> onGoodCancelClick(cetGoodName, dialog, v));
            // Preloads the stored name. setText also runs the watcher above, so rbYes ends up
            // checked as well as selected.
            if (softwareNameBrand != null) {
                rbYes.setSelected(true);
                cetGoodName.setText(softwareNameBrand);
            }
            dialog.setContentView(contentView);
            dialog.show();
            VdsAgent.showDialog(dialog);
        }


    }

    /**
     * The payment choice is tracked through the selected state of the four radio buttons, not
     * their checked state, and confirm reads the same flag.
     */
    private void showGatheringBottomDialog() {
        Activity activity = ActivityUtils.getActivity(getContext());
        if (activity != null) {
            BottomSheetDialog dialog = new BottomSheetDialog(activity);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.view_bottom_gathering, null);
            Button btnConfirm = contentView.findViewById(R.id.bt_confirm);
            Button btnCancel = contentView.findViewById(R.id.bt_cancel);
            View llCheckWeixin = contentView.findViewById(R.id.ll_register_gathering_weixin);
            View llCheckAliPay = contentView.findViewById(R.id.ll_register_gathering_alipay);
            View llCheckBoth = contentView.findViewById(R.id.ll_register_gathering_both);
            View llCheckNone = contentView.findViewById(R.id.ll_register_gathering_none);
            RadioButton rbWeixin = contentView.findViewById(R.id.rb_register_gathering_weixin);
            RadioButton rbAlipay = contentView.findViewById(R.id.rb_register_gathering_alipay);
            RadioButton rbBoth = contentView.findViewById(R.id.rb_register_gathering_both);
            RadioButton rbNone = contentView.findViewById(R.id.rb_register_gathering_none);
            dialog.setContentView(contentView);
            // 单选：只选中被点击的收款方式
            View.OnClickListener radioClickListener = v -> onGatheringOptionClick(rbWeixin, rbAlipay, rbNone, rbBoth, v);
            llCheckWeixin.setOnClickListener(radioClickListener);
            llCheckAliPay.setOnClickListener(radioClickListener);
            llCheckBoth.setOnClickListener(radioClickListener);
            llCheckNone.setOnClickListener(radioClickListener);
            rbWeixin.setOnClickListener(radioClickListener);
            rbAlipay.setOnClickListener(radioClickListener);
            rbBoth.setOnClickListener(radioClickListener);
            rbNone.setOnClickListener(radioClickListener);
            btnConfirm.setOnClickListener(v -> onGatheringConfirmClick(rbWeixin, activity, rbAlipay, rbBoth, rbNone, dialog, v));
            btnCancel.setOnClickListener(v -> onGatheringCancelClick(dialog, v));
            // Preselects the stored code. An unrecognised code leaves all four unselected, and
            // confirming then leaves supportMP unchanged.
            if (supportMP != null) {
                switch (supportMP) {
                    case "01":
                        rbWeixin.setSelected(true);
                        break;
                    case "02":
                        rbAlipay.setSelected(true);
                        break;
                    case "03":
                        rbBoth.setSelected(true);
                        break;
                    case "00":
                        rbNone.setSelected(true);
                        break;
                }
            }
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * Opens the picture selector with a limit of 8 and editing enabled, seeded with the uploaded
     * URLs and pending local paths of that type as history.
     */
    private void selectDoorPicture(String type) {
        String title = type.equals(UPLOAD_TYPE_SHOP) ? getContext().getString(R.string.register_door_pic) : getContext().getString(R.string.register_inDoor_pic);
        // historyImages is the same list object as urls or inDoorsUrls, so the pending paths are
        // appended to that field itself. uploadPic later rebuilds the field from the http entries
        // only.
        List<String> historyImages = "01".equals(type) ? urls : inDoorsUrls;
        if ("01".equals(type)) {
            if (pics != null) {
                historyImages.addAll(pics);
            }
        } else {
            if (inDoorPics != null) {
                historyImages.addAll(inDoorPics);
            }
        }
        // Only opens when the context is an AppCompatActivity; otherwise nothing happens.
        if (getContext() instanceof AppCompatActivity) {
            new PicSelector.Builder()
                    .setMaxCount(8)
                    .setCleanHistory(false)
                    .setDirName("zdd_picture")
                    .setPicEditable(true)
                    .setHistoryImages((ArrayList<String>) historyImages)
                    .setDirection(-1)
                    .setTitle(title)
                    .setAlbumOptions(selectStrings -> {
                        //回调图片地址
                        if (selectStrings == null || selectStrings.size() == 0) {
                            // An empty or null result clears that type's uploaded URLs and its row
                            // label.
                            clearPic(type);
                        } else {
                            // The returned list mixes http URLs of earlier uploads with new local
                            // paths, and uploadPic separates them.
                            uploadPic(selectStrings, type);
                        }
                    }).setImageEngine((imageView, path, width, height, placeholder) -> ImageManager.with(imageView.getContext())
                    .asDrawable()
                    .placeholder(placeholder)
                    .error(placeholder)
                    .load(path)
                    .into(imageView)).create((AppCompatActivity) getContext()).openPreview();


        }
    }

    /**
     * Any id other than the use radio or row counts as not-use. Choosing use re-enables the name
     * field, moves the cursor to its end and restores the white background. Choosing not-use
     * disables the field, hides its clear icon and gives it a different background.
     */
    static final void onGoodOptionClick(RadioButton rbYes, RadioButton rbNo, ClearEditText cetGoodName, View v) {
        int id = v.getId();
        if (id != R.id.rb_register_goods_yes && id != R.id.ll_register_goods_yes) {
            rbYes.setChecked(false);
            rbYes.setSelected(false);
            rbNo.setChecked(true);
            rbNo.setSelected(true);
            cetGoodName.setEnabled(false);
            cetGoodName.setClearIconVisible(false);
            cetGoodName.setBackgroundColor(16382457);
        } else {
            rbYes.setChecked(true);
            rbYes.setSelected(true);
            rbNo.setChecked(false);
            rbNo.setSelected(false);
            cetGoodName.setEnabled(true);
            cetGoodName.setSelection(cetGoodName.getText().length());
            cetGoodName.setClearIconVisible(true);
            cetGoodName.setBackgroundColor(Color.WHITE);
        }
    }

    final void onGoodConfirmClick(RadioButton rbYes, ClearEditText cetGoodName, RadioButton rbNo, BottomSheetDialog dialog, View v) {
        // softwareNameBrand is assigned only after the check, so a rejected empty entry keeps
        // the stored name. The toast path returns without dismissing, so the
        // sheet stays open. With neither option checked the sheet closes and nothing is
        // stored.
        if (rbYes.isChecked()) {
            String name = cetGoodName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastHelper.getInstance().showToast(getContext().getString(R.string.register_input_good_sys));
                return;
            }
            softwareNameBrand = name;
            setGoodText(softwareNameBrand);
            usingPssOrFS = USE_PSSORFS;
        } else if (rbNo.isChecked()) {
            setGoodText(getContext().getString(R.string.not_use));
            usingPssOrFS = NOTUSE_PSSORFS;
            softwareNameBrand = "";
        }
        ClickUtil.hideKeyboard(getContext(), cetGoodName);
        dialog.dismiss();
    }

    final void onGoodCancelClick(ClearEditText cetGoodName, BottomSheetDialog dialog, View v) {
        ClickUtil.hideKeyboard(getContext(), cetGoodName);
        dialog.dismiss();
    }

    /**
     * Row and radio clicks for the same option take the same branch, and exactly one button ends
     * up selected. An unknown id changes nothing.
     */
    static final void onGatheringOptionClick(RadioButton rbWeixin, RadioButton rbAlipay, RadioButton rbNone, RadioButton rbBoth, View v) {
        int id = v.getId();
        if (id == R.id.ll_register_gathering_weixin
                || id == R.id.rb_register_gathering_weixin) {
            rbWeixin.setSelected(true);
            rbAlipay.setSelected(false);
            rbNone.setSelected(false);
            rbBoth.setSelected(false);
        } else if (id == R.id.ll_register_gathering_alipay
                || id == R.id.rb_register_gathering_alipay) {
            rbWeixin.setSelected(false);
            rbAlipay.setSelected(true);
            rbNone.setSelected(false);
            rbBoth.setSelected(false);
        } else if (id == R.id.ll_register_gathering_both
                || id == R.id.rb_register_gathering_both) {
            rbWeixin.setSelected(false);
            rbAlipay.setSelected(false);
            rbNone.setSelected(false);
            rbBoth.setSelected(true);
        } else if (id == R.id.ll_register_gathering_none
                || id == R.id.rb_register_gathering_none) {
            rbWeixin.setSelected(false);
            rbAlipay.setSelected(false);
            rbNone.setSelected(true);
            rbBoth.setSelected(false);
        }
    }

    /**
     * Checks in the order weixin, alipay, both, none, and stores only the first selected option.
     * The label text comes from the activity's resources, and the sheet closes even when nothing
     * is selected.
     */
    final void onGatheringConfirmClick(RadioButton rbWeixin, Activity activity, RadioButton rbAlipay, RadioButton rbBoth, RadioButton rbNone, BottomSheetDialog dialog, View v) {
        if (rbWeixin.isSelected()) {
            setGatheringText(activity.getString(R.string.register_gathering_weixin));
            supportMP = WEIXIN;
        } else if (rbAlipay.isSelected()) {
            supportMP = ALIPAY;
            setGatheringText(activity.getString(R.string.register_gathering_alipay));
        } else if (rbBoth.isSelected()) {
            supportMP = BOTH;
            setGatheringText(activity.getString(R.string.register_gathering_both));
        } else if (rbNone.isSelected()) {
            supportMP = NONE;
            setGatheringText(activity.getString(R.string.register_gathering_none));
        }
        dialog.dismiss();
    }

    static final void onGatheringCancelClick(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    private void setGatheringText(String text) {
        ltGatheringType.setInputText(text);
    }

    private void setGoodText(String text) {
        ltGoodsSystem.setInputText(text);
    }

    @Override
    public void onTextChanged() {

    }

    public void uploadPic(List<String> pics, String type) {
        // The iterator's remove is what shrinks the caller's list, so pics has to be a modifiable
        // list.
        Iterator<String> iterator = pics.listIterator();
        List<String> urls = new ArrayList<>();
        while (iterator.hasNext()) {
            String pic = iterator.next();
            if (pic.contains("http")) {
                //已是上传后返回的url
                urls.add(pic);
                iterator.remove();
            }
        }
        if (type.equals(UPLOAD_TYPE_SHOP)) {
            this.urls = urls;
        } else {
            this.inDoorsUrls = urls;
        }

        if (pics.size() != 0) {
            showCommitDialog();
            compressPic(pics, type);

        } else {
            if (type.equals(UPLOAD_TYPE_SHOP)) {
                if (this.urls.size() != 0) {
                    ltDoorPic.setInputText(getString(this.urls.size()));
                } else {
                    ltDoorPic.setInputText("");
                }

            } else {
                if (inDoorsUrls.size() != 0) {
                    ltInDoorPic.setInputText(getString(inDoorsUrls.size()));
                } else {
                    ltInDoorPic.setInputText("");
                }

            }
        }
    }

    /**
     * create() is used only on the first call; later calls show the stored dialog again.
     */
    private void showCommitDialog() {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(getContext())
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setProgressVisible(false);
        if (mDialog == null) {
            mDialog = builder.create();
        } else {
            mDialog.show();
            VdsAgent.showDialog(mDialog);
        }
    }

    /**
     * Stores the local list as the pending list of its type first, so retries, getInfo and the
     * cancel labels all see it.
     */
    private void compressPic(List<String> pics, String type) {
        if (TextUtils.equals(UPLOAD_TYPE_SHOP, type)) {
            this.pics = pics;
        } else {
            this.inDoorPics = pics;
        }
        // Runs on the io scheduler and delivers to CompressResultObserver on the main thread.
        Observable.just(pics)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(picStringList -> {
                    try {
                        // The first pass compresses every path. On IOException the loading dialog
                        // is dismissed and null is returned, which RxJava 2 turns into a
                        // NullPointerException for the observer's onError.
                        return top.zibin.luban.Luban.with(getContext()).load(picStringList).get();
                    } catch (IOException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        disMissDialog();
                        return null;
                    }
                })
                .map(files -> {
                    try {
                        List<String> largeFileStrings = new ArrayList<>();
                        List<File> smallFiles = new ArrayList<>();
                        // Files that no longer exist are dropped. Results over 100 KB (102400
                        // bytes) get a second pass and are appended after the small ones, so order
                        // can change: sizes 80 KB, 150 KB, 90 KB come out as 80 KB, 90 KB, then
                        // the recompressed 150 KB file.
                        for (File f : files) {
                            if (f.exists() && f.isFile()) {
                                //大于100k的文件再次压缩
                                if (f.length() > 100 * 1024) {
                                    largeFileStrings.add(f.getAbsolutePath());
                                } else {
                                    smallFiles.add(f);
                                }
                            }
                        }
                        if (largeFileStrings.size() > 0) {
                            smallFiles.addAll(top.zibin.luban.Luban.with(getContext()).load(largeFileStrings).get());
                        }
                        return smallFiles;
                    } catch (Exception e) {
                        // Any failure here, including a null list from the first step, ends the
                        // same way as the first step.
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        disMissDialog();
                        return null;
                    }

                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
                ).subscribe(new CompressResultObserver(this, type));

    }

    /**
     * Uploads the compressed paths to the server's common picture endpoint, sharing the cookie jar
     * of the app's Retrofit setup, and reports through the callback below. A null or empty array
     * shows a toast and closes the loading dialog instead.
     */
    void uploadFiles(String[] compressedFiles, final String type) {
        if (compressedFiles == null || compressedFiles.length == 0) {
            ToastHelper.getInstance().showToast("选择图片无效");
            disMissDialog();
        } else {
            String baseUrl = RetrofitBuilder.getInstance().getBaseUrl();
            if (!baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "/";
            }
            new UploadBuilder()
                    .setCookieJar(RetrofitBuilder.getInstance().getCookieJar())
                    .setUploadUrl(baseUrl + "common/pic/uploadFiles.json")
                    .setFilePaths(compressedFiles)
                    .setCallback(new PathCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(ProgressInfo progressInfo) {

                        }

                        @Override
                        public void onDestination(String res) {
                            // Success needs both the model's success flag "0" and a response code
                            // of 0. Anything else closes the loading dialog and asks whether to
                            // retry the same compressed files.
                            UploadFilesResponse response = new Gson().fromJson(res, UploadFilesResponse.class);
                            if ("0".equals(response.getModel().getSuccess())
                                    && response.getCode() == 0) {
                                List<String> urlList = response.getModel().getPicUrlList();
                                // Returned URLs are appended after those kept by uploadPic and the
                                // pending list is cleared, so getInfo can then return data.
                                if ("01".equals(type)) {
                                    if (pics != null && pics.size() != 0) {
                                        pics.clear();
                                    }

                                    urls.addAll(urlList);
                                    ltDoorPic.setInputText(getString(urls.size()));
                                    disMissDialog();
                                } else if ("02".equals(type)) {
                                    if (inDoorPics != null && inDoorPics.size() != 0) {
                                        inDoorPics.clear();
                                    }
                                    inDoorsUrls.addAll(urlList);
                                    ltInDoorPic.setInputText(getString(inDoorsUrls.size()));
                                    disMissDialog();
                                }
                            } else {
                                disMissDialog();
                                CustomDialog dialog = new TypedDialog.ZddDialog(getContext())
                                        .setTitleRes(R.string.tips)
                                        .setMessage("上传失败，是否继续")
                                        .setPositiveButton(R.string.sure, (dialog1, which) -> onUploadFailedRetry(type, compressedFiles, dialog1, which))
                                        .setNegativeButton(R.string.cancel_half_space, (dialog1, which) -> onUploadFailedCancel(type, dialog1, which))
                                        .create();
                                dialog.show();
                                VdsAgent.showDialog(dialog);
                            }
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.error("bbbbbbb");
                            disMissDialog();
                            // Transport errors get the same prompt, but their retry does not
                            // refresh the row label.
                            CustomDialog dialog = new TypedDialog.ZddDialog(getContext())
                                    .setTitleRes(R.string.tips)
                                    .setMessage("上传失败，是否继续")
                                    .setPositiveButton(R.string.sure, (dialog1, which) -> onUploadErrorRetry(type, compressedFiles, dialog1, which))
                                    .setNegativeButton(R.string.cancel_half_space, (dialog1, which) -> onUploadErrorCancel(type, dialog1, which))
                                    .create();
                            dialog.show();
                            VdsAgent.showDialog(dialog);
                        }
                    })
                    .upload();
        }
    }

    /**
     * Retries with the already compressed files without compressing again. The row is set to the
     * current uploaded count right after the retry starts.
     */
    final void onUploadFailedRetry(String type, String[] compressedFiles, DialogInterface dialog, int which) {
        dialog.dismiss();
        if ("01".equals(type)) {
            uploadFiles(compressedFiles, type);
            ltDoorPic.setInputText(getString(urls.size()));
        } else if ("02".equals(type)) {
            uploadFiles(compressedFiles, type);
            ltInDoorPic.setInputText(getString(inDoorsUrls.size()));
        }
    }

    /**
     * pics or inDoorPics was set by compressPic before any upload, so the row shows how many local
     * photos are still selected but not uploaded.
     */
    final void onUploadFailedCancel(String type, DialogInterface dialog, int which) {
        if ("01".equals(type)) {
            ltDoorPic.setInputText(getSelectString(pics.size()));
        } else if ("02".equals(type)) {
            ltInDoorPic.setInputText(getSelectString(inDoorPics.size()));
        }
        dialog.dismiss();
    }

    final void onUploadErrorRetry(String type, String[] compressedFiles, DialogInterface dialog, int which) {
        dialog.dismiss();
        if ("01".equals(type)) {
            uploadFiles(compressedFiles, type);
        } else if ("02".equals(type)) {
            uploadFiles(compressedFiles, type);
        }
    }

    /**
     * Like onUploadFailedCancel, but a null or empty pending list clears the row instead.
     */
    final void onUploadErrorCancel(String type, DialogInterface dialog, int which) {
        if ("01".equals(type)) {
            if (pics == null || pics.size() == 0) {
                ltDoorPic.setInputText("");
                dialog.dismiss();
                return;
            } else {
                ltDoorPic.setInputText(getSelectString(pics.size()));
            }
        } else if ("02".equals(type)) {
            if (inDoorPics == null || inDoorPics.size() == 0) {
                ltInDoorPic.setInputText("");
                dialog.dismiss();
                return;
            } else {
                ltInDoorPic.setInputText(getSelectString(inDoorPics.size()));
            }
        }
        dialog.dismiss();
    }

    /**
     * Does nothing when the dialog was never created or is not showing. The compression and upload
     * paths call it to end the loading state.
     */
    void disMissDialog() {

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();

        }
    }

    /**
     * Only the uploaded URLs and the label are cleared; the pending local list of that type is
     * left as it is.
     */
    private void clearPic(String type) {
        if (type.equals(UPLOAD_TYPE_SHOP)) {
            ltDoorPic.setInputText("");
            if (urls != null) {
                urls.clear();
            }
        } else {
            ltInDoorPic.setInputText("");
            if (inDoorsUrls != null) {
                inDoorsUrls.clear();
            }
        }
    }

    /**
     * The count is wrapped in brackets and passed to SpanUtil.highlightBracketText with red and
     * 14dp converted to pixels; a size of 3 gives "已上传[3]张图片".
     */
    private SpannableString getString(int size) {
        return SpanUtil.highlightBracketText("已上传[" + size + "]张图片", Color.RED, DensityUtil.dpToPx(getContext(), 14.0F));
    }

    /**
     * Same format, used for photos selected but not yet uploaded.
     */
    private SpannableString getSelectString(int size) {
        return SpanUtil.highlightBracketText("已选择[" + size + "]张图片", Color.RED, DensityUtil.dpToPx(getContext(), 14.0F));
    }

}
