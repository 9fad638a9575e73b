/*
 * Screen for entering a new delivery address or editing an existing one, chosen by the KEY_TYPE
 * intent extra, which is read again when the sure button is pressed. The area can be picked by
 * hand through the area service, after which streets are fetched through the presenter and shown
 * in a wheel dialog. It can also be picked on a map, whose result arrives in onActivityResult and
 * fills the coordinates and the ad code. Each path clears the other path's shared fields through
 * resetMapInfo or resetManualInfo and then calls changeState. The presenter reports outcomes
 * through the View2 callbacks, which set the activity result and finish.
 */
package cn.com.dalnofen.dalvivik.adc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.adc.MapChooseNavigator;
import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.adc.address.AddressEditContract;
import cn.com.dalnofen.dalvivik.adc.staticmap.StaticMapUrl;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.AddDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.req.ModifyDeliverAddressReq;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.DeliverAddressListRes;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.GetTerminalAddressRes;
import cn.com.dalnofen.dalvivik.adc.net.entity.LocationDetailModel;
import cn.com.dalnofen.dalvivik.adc.presenter.AddressModifyPresenter;
import cn.com.dalnofen.dalvivik.adc.provider.AddressApiProvider;
import cn.com.dalnofen.dalvivik.adc.provider.AreaServiceImpl;
import cn.com.dalnofen.dalvivik.baselib.constant.keys.AddressKeys;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.GetStreetInfoReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.GetStreetInfoRes;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.LocationBean;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.StreetWheelDataModel;
import cn.com.dalnofen.dalvivik.baselib.service.AreaService;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.baselib.widget.StreetWheelDialog;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;
import cn.com.dalnofen.dalvivik.baselib.widget.dialog.listener.WheelDataModel;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.image.ImageManager;
import com.dalvivik.lib.view.edit.ClearEditText;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：该页面用来展示新增收货地址或者修改收货地址的页面
 */

public class AddressModifyActivity extends BaseDalvivikActivity<AddressModifyPresenter> implements View.OnClickListener, AddressEditContract.View2 {
    /**
     * Values of the KEY_TYPE extra; any value other than TYPE_EDIT, including the -1 default when
     * the extra is absent, is handled as adding.
     */
    public final static int TYPE_ADD = 0;
    public final static int TYPE_EDIT = 1;

    /**
     * KEY_TYPE and KEY_DATA are read from the launching intent; KEY_ID and KEY_DEFAULT are written
     * into the result after a successful edit.
     */
    public final static String KEY_TYPE = "key_type";
    public final static String KEY_DATA = "key_data";
    public final static String KEY_ID = "key_id";
    public final static String KEY_DEFAULT = "key_default";

    private DLToolbar toolbar;
    private ClearEditText etConsigneeName;
    private ClearEditText etPhone;
    /**
     * Shows the area text; an empty value blocks the street lookup, and the text is passed to
     * validateAddress on save.
     */
    private TextView tvDistrict;
    private TextView tvStreetAddress;
    private ClearEditText etAddressDetail;
    private Button btnSure;
    private LinearLayout layoutMap;
    private TextView tvAddName;
    private TextView tvAddDetail;

    /**
     * Selected wheel position, where 0 is the leading 全部 entry, so the street at list position n
     * sits at n + 1; resetStreetInfo sets it back to 0.
     */
    private int areaStreetIndex;

    /**
     * Form values copied from the inputs on each save tap, so modifyAddress and addAddress can
     * read them.
     */
    private String name;
    private String mobile;
    /**
     * Province, city and district codes come from edit data, the terminal address or a manual
     * pick; resetManualInfo clears them after a map pick.
     */
    private String provinceCode;
    private String detailAddress;
    /**
     * Default flag copied from edit data and returned in the result; adds send "1" instead.
     */
    private String isDefault;
    /**
     * Id of the address being edited, sent with the edit and returned in the result.
     */
    private String addressId;
    private String cityCode;
    private String terminalAreaCode;
    private String areaStreetCode;
    /**
     * Coordinates are kept as strings; when either one is empty the map preview is hidden and the
     * form stays in manual mode.
     */
    private String longitude;
    private String latitude;
    /**
     * Set from edit data or a map pick, sent with the street request and with both save requests,
     * and cleared by resetMapInfo.
     */
    private String terminalAreaAdCode;
    /**
     * Name of the picked map location, shown as the map preview title and sent with saves.
     */
    private String gaodeAddressName;
    /**
     * Street choices last loaded for the wheel; rebuilt on each street reply and emptied by
     * resetStreetInfo.
     */
    private List<WheelDataModel> areaStreetModels;
    /**
     * Created on the first area tap by initAreaService and reused afterwards.
     */
    AreaService areaService = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before listeners are attached and before setViews fills them.
        setContentView(R.layout.adc_activity_address_modify);
        initViews();
        setOnClickListener();
        setViews();
    }


    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        etConsigneeName = findViewById(R.id.et_consignee_name);
        etPhone = findViewById(R.id.et_phone);
        tvDistrict = findViewById(R.id.tv_address);
        tvStreetAddress = findViewById(R.id.tv_street_address);
        etAddressDetail = findViewById(R.id.et_address_detail);
        btnSure = findViewById(R.id.btn_sure);
        layoutMap = findViewById(R.id.layout_map);
        tvAddName = findViewById(R.id.tv_add_name);
        tvAddDetail = findViewById(R.id.tv_add_detail);
    }

    private void setOnClickListener() {
        btnSure.setOnClickListener(this);
        tvDistrict.setOnClickListener(this);
        tvStreetAddress.setOnClickListener(this);
        layoutMap.setOnClickListener(this);
    }

    private void setViews() {
        // For example, a missing extra gives -1, which falls to the add branch.
        int type = getIntent().getIntExtra(KEY_TYPE, -1);
        if (type == TYPE_EDIT) {
            toolbar.setTitle(R.string.adc_edit_receive_address_title);
            getEditData();
        } else {
            toolbar.setTitle(R.string.adc_add_receive_address_title);
            // For a new address the form is prefilled from the terminal address returned to
            // onGetTerminalAddressSuc.
            presenter.loadTerminalAddress();
        }
    }

    private void getEditData() {
        // Expects the KEY_DATA extra to hold the address being edited; every form field and code
        // is copied from it.
        DeliverAddressListRes.DeliverAddressListModel model = (DeliverAddressListRes.DeliverAddressListModel) getIntent().getSerializableExtra(KEY_DATA);
        String addressDetail = model.getAddressDetail();
        String streetAddress = model.getAreaStreetName();
        latitude = model.getLatitude();
        longitude = model.getLongitude();
        gaodeAddressName = model.getGaodeAddressName();
        etConsigneeName.setText(model.getDeliverPerson());
        etPhone.setText(model.getDeliverMobile());
        // Province, city and district names are joined with no separator for display.
        String district = model.getAreaProvinceName() + model.getAreaCityName() + model.getAreaDistrictName();
        tvDistrict.setText(district);
        provinceCode = model.getAreaProvinceCode();
        cityCode = model.getAreaCityCode();
        terminalAreaCode = model.getAreaDistrictCode();
        terminalAreaAdCode = model.getTerminalAreaAdcode();
        etAddressDetail.setText(addressDetail);
        addressId = model.getAddressId();
        isDefault = model.getIsDefault();
        setEditTextCursor(model.getDeliverPerson());
        setMapLayout(gaodeAddressName, addressDetail);
        // Map mode is on only when both coordinates are present; changeState resets the street
        // text to 全部, so the saved street name is written after it.
        changeState(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude));
        tvStreetAddress.setText(TextUtils.isEmpty(streetAddress) ? "全部" : streetAddress);
        areaStreetCode = model.getAreaStreetCode();
    }

    private void setEditTextCursor(String deliverPerson) {
        // Puts the cursor after the prefilled name, or at 0 when the name is empty.
        etConsigneeName.setSelection(TextUtils.isEmpty(deliverPerson) ? 0 : deliverPerson.length());
    }

    private void setMapLayout(String name, String addressDetail) {
        // Reads the latitude and longitude fields rather than parameters, so callers must set or
        // clear them first.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            layoutMap.setVisibility(View.GONE);
            return;
        }
        layoutMap.setVisibility(View.VISIBLE);
        // Longitude comes first, for example 116.4 and 39.9 give "116.4,39.9", which is loaded as
        // a static map image into iv_map.
        String location = longitude + "," + latitude;
        tvAddName.setText(name);
        tvAddDetail.setText(addressDetail);
        ImageManager.with(this).load(StaticMapUrl.getUrl(location, "12", "250*100", "2")).into((ImageView) findViewById(R.id.iv_map));
    }

    private void showStreetWheelDialog(List<WheelDataModel> data, int curIndex) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A dialog already shown under the same tag is removed in the same transaction before the
        // new one is added.
        Fragment prev = fm.findFragmentByTag(StreetWheelDialog.TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        // The extra 全部 entry passed here sits at wheel index 0, ahead of the streets in data.
        StreetWheelDialog dialog = StreetWheelDialog.newInstance(data, new StreetWheelDataModel().setName("全部"), curIndex);
        dialog.setOnConfirmListener((i, model) -> {
            // Ignores negative positions and null models; position 0 shows 全部 but still stores
            // that entry's id as the street code.
            if (0 <= i && null != model) {
                if (0 == i) tvStreetAddress.setText("全部");
                else tvStreetAddress.setText(model.getName());
                areaStreetIndex = i;
                areaStreetCode = model.getId();
            }
        });
        String tag = StreetWheelDialog.TAG;
        // The show call runs first, and its result is passed to VdsAgent together with the dialog,
        // transaction and tag.
        VdsAgent.showDialogFragment(dialog, ft, tag, dialog.show(ft, tag));
    }


    @Override
    public void onModifyAddressSuc() {
        // Returns the edited address id and its default flag to the caller before closing.
        Intent intent = new Intent(this, AddressManageActivity.class);
        intent.putExtra(KEY_ID, addressId);
        intent.putExtra(KEY_DEFAULT, isDefault);
        setResult(Activity.RESULT_OK, intent);
        ToastHelper.getInstance().showToast(R.string.edit_sucess);
        finish();
    }

    @Override
    public void onModifyAddressFail(String code, String failReason) {

        // "4" keeps the server's reason, "2" and unknown codes replace it with a local message,
        // "3" returns RESULT_OK and closes at once, and "1" opens the approval dialog with no
        // toast.
        switch (code) {
            case "4":
                break;
            case "2":
                failReason = getString(R.string.unknow_exception);
                break;
            case "3":
                Intent intent = new Intent(AddressModifyActivity.this, AddressManageActivity.class);
                setResult(Activity.RESULT_OK, intent);
                finish();
                ToastHelper.getInstance().showToast(R.string.adc_del_failed);
                return;
            case "1":
                approveDialog();
                // An empty reason skips the toast below, leaving only the dialog.
                failReason = "";
                break;
            default:
                failReason = getString(R.string.edit_fail);
                break;
        }
        if (!TextUtils.isEmpty(failReason)) {
            ToastHelper.getInstance().showToast(failReason);
        }
    }

    @Override
    public void onAddAddressSuc() {
        // Hands the launching intent back as the result.
        setResult(Activity.RESULT_OK, getIntent());
        ToastHelper.getInstance().showToast(R.string.add_sucess);
        finish();
    }

    @Override
    public void onAddAddressFail(String code, String failReason) {
        // Same code handling as onModifyAddressFail, with the add-specific message for unknown
        // codes.
        switch (code) {
            case "4":
                break;
            case "2":
                failReason = getString(R.string.unknow_exception);
                break;
            case "3":
                Intent intent = new Intent(AddressModifyActivity.this, AddressManageActivity.class);
                setResult(Activity.RESULT_OK, intent);
                finish();
                ToastHelper.getInstance().showToast(R.string.adc_del_failed);
                return;
            case "1":
                approveDialog();
                failReason = "";
                break;
            default:
                failReason = getString(R.string.add_fail);
                break;
        }
        if (!TextUtils.isEmpty(failReason)) {
            ToastHelper.getInstance().showToast(failReason);
        }
    }

    @Override
    public void onGetTerminalAddressSuc(GetTerminalAddressRes terminalAddressRes) {
        String district = terminalAddressRes.getTerminalAreaProvinceValue()
                + terminalAddressRes.getTerminalAreaCityValue()
                + terminalAddressRes.getTerminalAreaDistrictValue();
        tvDistrict.setText(district);
        provinceCode = terminalAddressRes.getTerminalAreaProvinceCode();
        cityCode = terminalAddressRes.getTerminalAreaCityCode();
        terminalAreaCode = terminalAddressRes.getTerminalAreaDistrictCode();
        // The street code is taken even when the street name is empty, in which case the label
        // shows 全部.
        areaStreetCode = terminalAddressRes.getTerminalAreaStreetCode();
        if (TextUtils.isEmpty(terminalAddressRes.getTerminalAreaStreetValue())) {
            tvStreetAddress.setText("全部");
        } else {
            tvStreetAddress.setText(terminalAddressRes.getTerminalAreaStreetValue());
        }

    }

    /**
     * On failure the form stays as it is and no message is shown.
     */
    @Override
    public void onGetTerminalAddressFail(String failReason) {

    }

    @Override
    public void onStreetInfoObtained(GetStreetInfoRes getStreetInfoRes) {
        // A null response shows the area-list failure toast instead of the wheel.
        if (null != getStreetInfoRes) {
            areaStreetModels = StreetWheelDialog.convertStreetInfo(getStreetInfoRes);
            // A null conversion becomes an empty list, so the dialog still opens.
            if (null == areaStreetModels)
                areaStreetModels = new ArrayList<>();
            // Finds the saved street code in the new list and adds one for the 全部 entry, for
            // example a match at position 2 gives index 3; with no code or no match the previous
            // index is kept.
            for (int i = 0; i < areaStreetModels.size(); i++) {
                if (!TextUtils.isEmpty(areaStreetCode)) {
                    if (areaStreetCode.equals(areaStreetModels.get(i).getId())) {
                        areaStreetIndex = i + 1;
                        break;
                    }
                }
            }
            showStreetWheelDialog(areaStreetModels, areaStreetIndex);
        } else {
            ToastHelper.getInstance().showToast(getString(R.string.adc_get_area_list_fail));
        }
    }

    @Override
    public void processInteract(ViewContract.ViewAction viewAction, @Nullable Bundle bundle) {
        // Shows or hides the loading dialog on request from the presenter.
        if (viewAction == ViewContract.ViewAction.showDialog) {
            showLoaddingDialog(false);
        } else if (viewAction == ViewContract.ViewAction.dismissDialog) {
            dismissDialog();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // All four clickable views share this handler and are told apart by id.
        int id = v.getId();
        if (id == R.id.btn_sure) {
            name = String.valueOf(etConsigneeName.getText());
            mobile = String.valueOf(etPhone.getText());
            String district = String.valueOf(tvDistrict.getText());
            detailAddress = String.valueOf(etAddressDetail.getText());
            // Stops here when the presenter rejects the inputs.
            if (!presenter.validateAddress(name, mobile, district, detailAddress)) {
                return;
            }
            if (getIntent().getIntExtra(KEY_TYPE, -1) == TYPE_EDIT) {
                modifyAddress();
            } else {
                addAddress();
            }
        } else if (id == R.id.tv_address) {
            showAreaChooseTypePop();
        } else if (id == R.id.tv_street_address) {
            // The street lookup needs a district first, and its reply arrives in
            // onStreetInfoObtained; only manual mode reaches this branch, since changeState(true)
            // removes the street listener.
            if (TextUtils.isEmpty(tvDistrict.getText().toString()))
                ToastHelper.getInstance().showToast(R.string.tips_please_choose_area);
            else
                presenter.getStreetInfo(new GetStreetInfoReq(terminalAreaCode, terminalAreaAdCode));
        } else if (id == R.id.layout_map) {
            // Opens the location screen with the current coordinates, the map name, and the
            // district text joined to the map detail text.
            LocatePositionActivity.start(this, new LocationDetailModel(latitude, longitude, tvAddName.getText().toString(), tvDistrict.getText().toString() + tvAddDetail.getText().toString()));
        }
    }

    /**
     * Builds the edit model from the form and the shared code fields and passes it to the
     * presenter; the outcome arrives in onModifyAddressSuc or onModifyAddressFail.
     */
    private void modifyAddress() {
        ModifyDeliverAddressReq.ModifyDeliverAddressModel model = new ModifyDeliverAddressReq.ModifyDeliverAddressModel();
        model.setDeliverPerson(name);
        model.setDeliverMobile(mobile);
        model.setAreaProvinceCode(provinceCode);
        model.setAreaCityCode(cityCode);
        model.setAreaDistrictCode(terminalAreaCode);
        model.setAddressDetail(detailAddress);
        model.setAddressId(addressId);
        model.setAreaStreetCode(areaStreetCode);
        model.setLatitude(latitude);
        model.setLongitude(longitude);
        model.setTerminalAreaAdcode(terminalAreaAdCode);
        model.setGaodeAddressName(gaodeAddressName);
        ModifyDeliverAddressReq request = new ModifyDeliverAddressReq();
        request.setToken(AddressApiProvider.getInstance().getToken());
        request.setDeliverAddress(model);
        presenter.modifyAddress(model);
    }

    /**
     * Builds the add model the same way but without an address id; the outcome arrives in
     * onAddAddressSuc or onAddAddressFail.
     */
    private void addAddress() {
        AddDeliverAddressReq.AddDeliverAddressModel model = new AddDeliverAddressReq.AddDeliverAddressModel();
        model.setDeliverPerson(name);
        model.setDeliverMobile(mobile);
        model.setAreaProvinceCode(provinceCode);
        model.setAreaCityCode(cityCode);
        model.setAreaDistrictCode(terminalAreaCode);
        model.setAddressDetail(detailAddress);
        // Every new address is sent with isDefault set to "1".
        model.setIsDefault("1");
        model.setAreaStreetCode(areaStreetCode);
        model.setLatitude(latitude);
        model.setLongitude(longitude);
        model.setTerminalAreaAdcode(terminalAreaAdCode);
        model.setGaodeAddressName(gaodeAddressName);
        AddDeliverAddressReq request = new AddDeliverAddressReq();
        request.setToken(AddressApiProvider.getInstance().getToken());
        request.setDeliverAddress(model);
        presenter.addAddress(model);
    }

    /**
     * Shown for code "1"; its only button goes through ApproveDialogListener to
     * onApproveConfirmed.
     */
    private void approveDialog() {
        TypedDialog.Builder builder = new TypedDialog.Builder(this);
        builder.setMessage(getString(R.string.adc_receive_address_approve_msg));
        CustomDialog alertDialog = builder.setPositiveButton(R.string.adc_receive_address_approve_ok, new ApproveDialogListener(this)).create();
        alertDialog.show();
        VdsAgent.showDialog(alertDialog);
    }

    /**
     * Closes the dialog and the screen without setting a result.
     */
    final void onApproveConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code equal to addressEditRequestCode is handled, and the map pick is read
        // from the "data" extra.
        if (resultCode == AddressKeys.addressEditRequestCode) {
            LocationBean location = (LocationBean) data.getSerializableExtra("data");
            setAdCode(location);
        }
    }



    /**
     * Hides the keyboard through the district view's window token and clears focus from the detail
     * field before the area picker opens.
     */
    private void closeInputBord() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(tvDistrict.getWindowToken(), 0);
        etAddressDetail.clearFocus();
    }

    /**
     * Creates and initialises the area service once; later calls reuse it.
     */
    private void initAreaService() {
        if (areaService == null) {
            areaService = new AreaServiceImpl();
            areaService.init(this);
        }
    }



    private void showAreaChooseTypePop() {
        closeInputBord();
        initAreaService();
        areaService.setCode(terminalAreaCode, 1);
        // The first callback opens map selection, whose result comes back through
        // onActivityResult; the second receives a manual area pick.
        areaService.showChooseTypeView(this, true, () -> {
            MapChooseNavigator.navigateToMapChoose(this);
        }, areaDto -> {
            // A manual pick replaces the codes and clears the map data, the street and the detail
            // text.
            terminalAreaCode = areaDto.district.areaId;
            provinceCode = areaDto.province.areaId;
            cityCode = areaDto.city.areaId;
            tvDistrict.setText(areaDto.getName());
            // resetMapInfo must run before setMapLayout, so that the cleared coordinates make it
            // hide the map.
            resetMapInfo();
            setMapLayout(null, null);
            etAddressDetail.setText("");
            changeState(false);
        });
    }

    /**
     * 地图搜索回调 *
     */
    private void setAdCode(LocationBean model) {
        // Takes the coordinates, name and ad code from the map pick; the manual codes are cleared
        // afterwards, so later saves carry null province, city and district codes.
        longitude = String.valueOf(model.getLongitude());
        latitude = String.valueOf(model.getLatitude());
        gaodeAddressName = model.getPoiLoc();
        String district = model.getDistrict();
        String detailAddress = model.getDetailAddress();
        terminalAreaAdCode = model.getAdCode();
        tvDistrict.setText(district);
        tvAddDetail.setText(detailAddress);
        setMapLayout(gaodeAddressName, detailAddress);
        etAddressDetail.setText(detailAddress);
        // resetManualInfo blanks the street text, then changeState(true) sets it to 全部 and locks
        // the street and detail fields.
        resetManualInfo();
        changeState(true);
    }

    /**
     * 修改地图选择后，部分元素不可编辑、不可点击
     *
     * @param graphSelect 是否为地图选择 true地图选择false手动选择
     */
    private void changeState(boolean graphSelect) {
        // Map mode removes the street arrow and click listener and disables the detail field;
        // manual mode restores all three.
        if (graphSelect) {
            tvStreetAddress.setCompoundDrawables(null, null, null, null);
            tvStreetAddress.setOnClickListener(null);
            etAddressDetail.setEnabled(false);
            etAddressDetail.setClickable(false);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_right_gray_12dp);
            if (drawable != null) {
                // Bounds are set here because setCompoundDrawables uses the drawable's bounds as
                // they are.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tvStreetAddress.setCompoundDrawables(null, null, drawable, null);
            tvStreetAddress.setOnClickListener(this);
            etAddressDetail.setEnabled(true);
            etAddressDetail.setClickable(true);
        }
        // Both modes end with the street label reset to 全部, so callers that show a saved street
        // must set it after this call.
        etAddressDetail.setSelected(false);
        tvStreetAddress.setText("全部");
    }


    private void resetMapInfo() {
        // Clears the map-pick data and the street choice.
        longitude = null;
        latitude = null;
        gaodeAddressName = null;
        terminalAreaAdCode = null;
        resetStreetInfo();
    }

    private void resetManualInfo() {
        // Clears the manual-pick codes and the street choice.
        tvStreetAddress.setText("");
        terminalAreaCode = null;
        provinceCode = null;
        cityCode = null;
        resetStreetInfo();
    }

    private void resetStreetInfo() {
        areaStreetCode = null;
        areaStreetIndex = 0;
        // Empties the cached street list in place when it has entries.
        if (areaStreetModels != null && areaStreetModels.size() > 0)
            areaStreetModels.clear();
    }
}
