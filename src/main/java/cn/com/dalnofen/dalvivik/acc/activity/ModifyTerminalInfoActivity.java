/*
 * Lets a user edit a terminal registration that was already submitted, then send it again.
 * onCreate reads the TerminalReq and LoginRequest from intent extras, has ARouter inject
 * areaService, and fills the views from the request. An area choice, made on the map or in the
 * area picker, rewrites the request's area codes and resets the street choice. The street and
 * shop-type pickers load their data from the account API on first use and keep it. checkForm
 * validates the changed fields, settles the area code and posts the request; success, system back
 * and toolbar back all return to TerminalProgressActivity.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.acc.AccountRouter;
import cn.com.dalnofen.dalvivik.acc.R;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.CustomerOption;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.LoginRequest;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.TerminalReq;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.ShopTypeListRes;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.TerminalInformationModifyRes;
import cn.com.dalnofen.dalvivik.acc.provider.AccountApiProvider;
import cn.com.dalnofen.dalvivik.acc.registion.view.TextLengthInputItem;
import cn.com.dalnofen.dalvivik.acc.registion.view.UnnecessaryInfoView;
import cn.com.dalnofen.dalvivik.acc.view.shoptype.ShopTypeDialog;
import cn.com.dalnofen.dalvivik.acc.view.shoptype.ShopTypePickerItem;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.GetStreetInfoReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.GetStreetInfoRes;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.LocationBean;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.StreetWheelDataModel;
import cn.com.dalnofen.dalvivik.baselib.service.AreaService;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.ValidatorUtil;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.StreetWheelDialog;
import cn.com.dalnofen.dalvivik.baselib.widget.dialog.listener.WheelDataModel;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class ModifyTerminalInfoActivity extends DalvivikBaseActivity implements View.OnClickListener {

  /**
   * Null until ARouter.getInstance().inject(this) runs in initArgs, so every use depends on
   * onCreate having run first.
   */
  @Autowired(name = "/address/area") AreaService areaService;
  /**
   * Street list kept from the last successful street request. resetStreetInfo empties it whenever
   * the area changes, so the next street tap fetches again.
   */
  private List<WheelDataModel> areaStreetModels;
  /**
   * Index last confirmed in the street wheel, used as the starting selection when the kept list is
   * reopened.
   */
  private int areaStreetIndex;
  private EditText etShopDetail;
  private TextView tvShopAddress;
  private TextView tvShopType;

  private ViewGroup rootView;
  private TextView tvPhone;
  private TextView tvAccount;
  private TextView tvStreetAddress;
  private EditText etBusinessLicense;
  private TextLengthInputItem etShopName;
  /**
   * The record being edited. Area, street, shop type, coordinates and text fields are written into
   * it in place, and checkForm sends this same object.
   */
  private TerminalReq request;
  private UnnecessaryInfoView unnecessaryInfoView;
  private CustomerOption customerOption;
  private String previewShopName;
  private Button btnResubmit;
  private LoginRequest loginRequest;
  private String address, streetAddress;
  /**
   * Created by initPopView once the shop type list first loads. While it is null, a shop type tap
   * starts that load instead of showing a dialog.
   */
  private ShopTypeDialog stpView;

  /**
   * Handles the map picker result (code 803): district and detail address go to the views,
   * coordinates and POI name go to the request. If isThreeLevel rejects the adcode, the user has
   * to pick the area by hand; otherwise both codes are cleared and only the adcode is stored. The
   * street is reset in both cases because it belonged to the old area.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 地图选点返回的结果码
    if (resultCode == 803) {
      LocationBean bean = (LocationBean) data.getSerializableExtra("data");
      tvShopAddress.setText(bean.getDistrict());
      etShopDetail.setText(bean.getDetailAddress());
      etShopDetail.setSelection(bean.getDetailAddress().length());

      request.setLongitude(String.valueOf(bean.getLongitude()));
      request.setLatitude(String.valueOf(bean.getLatitude()));
      request.setAddressName(bean.getPoiLoc());

      if (!areaService.isThreeLevel(bean.getAdCode())) {
        showAreaManualDialog(bean.getAdCode());
      }else{
        // Clearing first leaves a single area identifier, so a stale area code cannot take
        // precedence over the new adcode in requestStreetAddressInfo or checkForm.
        resetCode();
        request.setTerminalAreaAdcode(bean.getAdCode());
      }
      resetStreetInfo();
    }
  }

  /**
   * The callback stores the picked district's area id as the only area identifier, dropping any
   * adcode.
   */
  private void showAreaManualDialog(String adCode) {
    areaService.setCode(adCode, 0);
    areaService.showAreaManualView(ModifyTerminalInfoActivity.this, false, dto -> {
      tvShopAddress.setText(dto.getName());
      resetCode();
      request.setTerminalAreaCode(dto.district.areaId);
    });
  }

  @Override
  public void onBackPressed() {
    toPrevious();
  }

  /**
   * Goes back to TerminalProgressActivity with the username and password taken from the
   * "loginData" extra, then finishes this screen.
   */
  private void toPrevious(){
    Intent intent = new Intent(this, TerminalProgressActivity.class);
    intent.putExtra("loginname",this.loginRequest.getUsername());
    intent.putExtra("password",this.loginRequest.getPassword());
    this.startActivity(intent);
    this.finish();
  }

  final void onModifyTerminalClick(View v) {
    toPrevious();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_terminal_info);
    initArgs();
    initViews();
    setupViews();
  }

  /**
   * Injection has to come before areaService.init because the field stays null until ARouter fills
   * it. The request extra must be present, because its customer option is read at once.
   */
  private void initArgs() {
    address = getIntent().getStringExtra("address");
    streetAddress = getIntent().getStringExtra("streetAddress");
    previewShopName = getIntent().getStringExtra("shopTypeName");
    request = (TerminalReq) getIntent().getSerializableExtra("data");
    loginRequest = (LoginRequest) getIntent().getSerializableExtra("loginData");
    customerOption = request.getCustomerOption();
    ARouter.getInstance().inject(this);
    areaService.init(this);
  }

  private void initViews() {
    rootView = (ViewGroup) findViewById(R.id.root_view);
    tvPhone = (TextView) findViewById(R.id.tv_phone);
    tvAccount = (TextView) findViewById(R.id.tv_account);
    tvShopType = (TextView) findViewById(R.id.tv_shop_type);
    tvShopAddress = (TextView) findViewById(R.id.tv_shop_address);
    tvStreetAddress = (TextView) findViewById(R.id.tv_street_address);
    etShopName = (TextLengthInputItem) findViewById(R.id.et_shop_name);
    etBusinessLicense = (EditText) findViewById(R.id.et_business_license);
    etShopDetail = (EditText) findViewById(R.id.et_shop_detail);
    btnResubmit = (Button) findViewById(R.id.btn_resubmit);
    unnecessaryInfoView = (UnnecessaryInfoView) findViewById(R.id.uiv_modify_unnecessary_info);
  }

  /**
   * Fills the form from the extras and the request. An untouched field therefore equals the
   * request's value, and checkForm relies on that comparison.
   */
  private void setupViews() {
    tvShopType.setOnClickListener(ModifyTerminalInfoActivity.this);
    tvShopAddress.setOnClickListener(ModifyTerminalInfoActivity.this);
    tvStreetAddress.setOnClickListener(ModifyTerminalInfoActivity.this);
    btnResubmit.setOnClickListener(this);
    mToolbar.setBackListener(this::onModifyTerminalClick);
    tvPhone.setText(getIntent().getStringExtra("phone"));
    tvAccount.setText(getIntent().getStringExtra("username"));
    tvShopType.setText(previewShopName);
    tvShopAddress.setText(address);
    tvStreetAddress.setText(streetAddress);
    etShopName.setInputText(request.getTerminalFullName());
    etShopDetail.setText(request.getTerminalAddress());
    etBusinessLicense.setText(request.getBusinessLicenseCode());
    unnecessaryInfoView.setInfo(customerOption);

    ClickUtil.attach(this,etShopName,true);
  }

  /**
   * Routes taps by view id after reporting each one to VdsAgent. A street tap needs an area first;
   * it then reuses the kept street list or fetches a new one.
   */
  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (v.getId() == R.id.btn_resubmit) {
      checkForm();
    } else if (v.getId() == R.id.tv_shop_type) {
      if (stpView == null) {
        initPopData();
      } else {
        // The tag holds the item set by the selection listener. It stays null until a type is
        // picked, and then the dialog keeps its current index.
        Object shopTypeItem = tvShopType.getTag();
        if (shopTypeItem != null) {
          ShopTypePickerItem item = (ShopTypePickerItem) shopTypeItem;
          int index = stpView.indexOfItem(item);
          stpView.setSelectedIndex(index);
        }
        stpView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
      }
    } else if (v.getId() == R.id.tv_shop_address) {
      showAreaChooseTypePop();

    } else if (v.getId() == R.id.tv_street_address) {
      if (TextUtils.isEmpty(tvShopAddress.getText().toString())) {
        ToastHelper.getInstance().showToast(R.string.tips_please_choose_area);
        return;
      }

      // An empty list also triggers a fetch, which is how resetStreetInfo forces a reload after an
      // area change.
      if (areaStreetModels != null && areaStreetModels.size() > 0) {
        showStreetWheelDialog(areaStreetModels, areaStreetIndex);
      } else {
        //系统无街道信息
        requestStreetAddressInfo();
      }
    }
  }

  /**
   * The first callback opens the map picker, whose result comes back through onActivityResult; the
   * second applies a manual pick. A manual pick clears the coordinates and POI name because they
   * no longer match the chosen district.
   */
  private void showAreaChooseTypePop() {
    areaService.setCode(request.getTerminalAreaCode(), 1);
    areaService.showChooseTypeView(this, true, () -> AccountRouter.openMapChoose(this), dto -> {
      resetCode();
      request.setLongitude(null);
      request.setLatitude(null);
      request.setAddressName(null);
      request.setTerminalAreaCode(dto.district.areaId);
      tvShopAddress.setText(dto.getName());
      resetStreetInfo();
    });

  }

  private void resetCode() {
    request.setTerminalAreaCode(null);
    request.setTerminalAreaAdcode(null);
  }

  /**
   * Sends the area code when it is set and the adcode otherwise; if both are empty, the request
   * carries neither. A successful reply replaces the kept list and opens the wheel at index 0.
   */
  private void requestStreetAddressInfo() {
    GetStreetInfoReq req = new GetStreetInfoReq();
    String terminalAreaCode = request.getTerminalAreaCode();
    String terminalAreaAdcode = request.getTerminalAreaAdcode();
    if (!TextUtils.isEmpty(terminalAreaCode)){
      req.setTerminalAreaCode(terminalAreaCode);
    }else if (!TextUtils.isEmpty(terminalAreaAdcode)){
      req.setTerminalAreaAdcode(terminalAreaAdcode);
    }

    AccountApiProvider.getInstance().getAccountApi()
        .getStreetInfo(req)
        .compose(RxTransformers.<GetStreetInfoRes>defaultTransformer())
        .subscribe(new ResultObserver<GetStreetInfoRes >(this, true , false) {
          @Override
          protected void onUnexpectedResult(GetStreetInfoRes res) {
            ((ToastHelper.getInstance())).showToast("暂无街道信息！");
          }

          @Override
          protected void onExpectedResult(GetStreetInfoRes res) {
            areaStreetModels = StreetWheelDialog.convertStreetInfo(res);
            // A null conversion becomes an empty list, so the size checks elsewhere still work and
            // the next street tap fetches again.
            if (areaStreetModels == null) {
              areaStreetModels = new ArrayList<>();
            }
            showStreetWheelDialog(areaStreetModels, 0);
          }
        });
  }

  /**
   * Removes any earlier dialog with the same tag in the same transaction, so only one street wheel
   * is shown. The extra model named "全部" is passed to the dialog along with the list.
   */
  private void showStreetWheelDialog(List<WheelDataModel> areaStreetModels, int areaStreetModelIndex) {
    FragmentManager fm = getSupportFragmentManager();
    final FragmentTransaction ft = fm.beginTransaction();
    Fragment prev = fm.findFragmentByTag(StreetWheelDialog.TAG);
    if (prev != null) {
      ft.remove(prev);
    }
    StreetWheelDataModel model = new StreetWheelDataModel();
    model.setName("全部");
    StreetWheelDialog newFragment = StreetWheelDialog.newInstance(areaStreetModels, model, areaStreetModelIndex);
    newFragment.setOnConfirmListener(new StreetWheelDialog.OnConfirmListener() {
      @Override
      public void onConfirm(int index, WheelDataModel model) {
        if (index < 0 || model == null) {
          return;
        }
        // Index 0 blanks the label, but it still records the index and the model's id as the
        // street code; a negative index or null model changes nothing.
        if (index == 0){
          tvStreetAddress.setText("");
        }else {
          tvStreetAddress.setText(model.getName());
        }
        areaStreetIndex = index;
        request.setAreaStreetCode(model.getId());
      }
    });
    VdsAgent.showDialogFragment(newFragment, ft, StreetWheelDialog.TAG, newFragment.show(ft, StreetWheelDialog.TAG));
  }

  /**
   * Clears the label, index and street code, and empties the kept list in place.
   */
  private void resetStreetInfo(){
    tvStreetAddress.setText("");
    areaStreetIndex = 0;
    request.setAreaStreetCode(null);
    if (areaStreetModels != null && areaStreetModels.size() > 0){
      areaStreetModels.clear();
    }
  }

  /**
   * Converts each ShopTypeCode into a ShopTypePickerItem with the same id and value. A null or
   * empty list shows a toast and leaves stpView null, so the next tap tries again.
   */
  private void initPopData() {
    BaseReq req = new BaseReq();
    AccountApiProvider.getInstance().getAccountApi()
        .getStoreTypeList(req)
        .compose(RxTransformers.<ShopTypeListRes>defaultTransformer())
        .subscribe(new ResultObserver<ShopTypeListRes>(this) {

          @Override
          protected void onUnexpectedResult(ShopTypeListRes res) {
            ((ToastHelper.getInstance())).showToast("获取店铺类型失败");
          }

          @Override
          protected void onExpectedResult(ShopTypeListRes res) {
            if (res.getShopList() != null && !res.getShopList().isEmpty()) {
              List<ShopTypeListRes.ShopTypeCode> shopTypeCodes = res.getShopList();
              List<ShopTypePickerItem> list = new ArrayList<>();
              for (ShopTypeListRes.ShopTypeCode code : shopTypeCodes) {
                ShopTypePickerItem item = new ShopTypePickerItem();
                item.setCodeId(code.getCodeId());
                item.setCodeValue(code.getCodeValue());
                list.add(item);
              }

              initPopView(list);
            } else {
              ToastHelper.getInstance().showToast(R.string.layer_empty);
            }
          }
        });
  }

  private void initPopView(List<ShopTypePickerItem> list) {
    /*
    * 将原先商户填写的店铺类型名称与获取到的list
    * 进行字符串匹配，作为初始选中项予以展示
    *
    * */
    stpView = new ShopTypeDialog(this);
    // i stops at the first match. With no match, or an empty previewShopName, it reaches
    // list.size() (3 for three items) and is reset to 0 below.
    int i = 0;
    for (ShopTypePickerItem pickerItem : list) {
      if (!TextUtils.isEmpty(previewShopName)) {
        if (pickerItem.matchesCodeValue(previewShopName)) {
          break;
        }
      }
      i++;
    }
    if (i >= list.size()) {
      i = 0;
    }

    // Keeps the chosen item as the view tag so that reopening the dialog selects it again.
    stpView.setListener(new ShopTypeDialog.ShopTypeSelectListener() {
      @Override public void onTypeSelected(ShopTypePickerItem item) {
        tvShopType.setText(item.getCodeValue());
        tvShopType.setTag(item);
        request.setStoreTypeCode(item.getCodeId());
      }
    });
    stpView.setItems(list);
    stpView.setSelectedIndex(i);
    stpView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

  }

  /**
   * The whole string must be one or more of these characters, so spaces and punctuation fail.
   */
  private boolean isValidTerminalName(String terminalFullName) {
    //  中文，字母，数字，下划线（_）
    String reCompanyName =
        "^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$";
    return ValidatorUtil.matches(terminalFullName, reCompanyName);
  }

  /**
   * Checks only fields whose text differs from the value already in the request. Lengths are
   * measured before trimming, so 30 characters plus a trailing space fail. Each failure shows a
   * toast and stops without sending.
   */
  private void checkForm() {
    if (!etShopName.getText().equals(request.getTerminalFullName())) {
      if (TextUtils.isEmpty(etShopName.getText())) {
        ToastHelper.getInstance().showToast(R.string.register_store_name_msg);
        return;
      }
      if (etShopName.getText().length() > 30) {
        ToastHelper.getInstance().showToast("商店名称30字以内");
        return;
      }

      //正则校验：终端名称
      if (!isValidTerminalName(etShopName.getText().toString())) {
        ToastHelper.getInstance()
            .showToast(getResources().getString(R.string.register_store_invalid_msg));
        return;
      }
      request.setTerminalFullName(etShopName.getText().toString().trim());
    }

    if (!etBusinessLicense.getText().toString().equals(request.getBusinessLicenseCode())) {
      if (TextUtils.isEmpty(etBusinessLicense.getText())) {
        ToastHelper.getInstance().showToast(R.string.store_business_license_msg);
        return;
      }
      if (etBusinessLicense.getText().length() > 30) {
        ToastHelper.getInstance().showToast("营业执照号30字以内");
        return;
      }
      request.setBusinessLicenseCode(etBusinessLicense.getText().toString().trim());
    }

    if (!etShopDetail.getText().toString().equals(request.getTerminalAddress())) {
      if (TextUtils.isEmpty(etShopDetail.getText())) {
        ToastHelper.getInstance().showToast(R.string.register_store_detail_add_msg);
        return;
      }
      if (etShopDetail.getText().length() > 140) {
        ToastHelper.getInstance().showToast("详细地址140字以内");
        return;
      } else {
        request.setTerminalAddress(etShopDetail.getText().toString().trim());
      }
    }

    // An area code wins and clears the adcode. An adcode on its own must pass isThreeLevel;
    // otherwise the manual picker opens and the user has to submit again after choosing.
    if (!TextUtils.isEmpty(request.getTerminalAreaCode())) {
      request.setTerminalAreaAdcode(null);
    } else if (!areaService.isThreeLevel(request.getTerminalAreaAdcode())) {
      showAreaManualDialog(request.getTerminalAreaAdcode());
      return;
    }

    // A null result stops the submit with no toast shown here.
    if (unnecessaryInfoView.getInfo() == null) {
      return;
    }

    request.setCustomerOption(unnecessaryInfoView.getInfo());

    // Success returns to TerminalProgressActivity; failure shows a toast and keeps the form open.
    AccountApiProvider.getInstance().getAccountApi()
        .modifyTerminalInfo(request)
        .compose(RxTransformers.<TerminalInformationModifyRes>defaultTransformer())
        .subscribe(new ResultObserver<TerminalInformationModifyRes>(this) {

          @Override
          protected void onUnexpectedResult(TerminalInformationModifyRes res) {
            ((ToastHelper.getInstance())).showToast("修改失败");
          }

          @Override
          protected void onExpectedResult(TerminalInformationModifyRes res) {
            toPrevious();
          }
        });
  }
}
