/*
 * Gathers shop registration details (name, licence code, area, street, shop type and detailed
 * address) from a composite layout, then copies them into a RegistReq. Tapping the type, location
 * or street row opens a picker. Shop types are loaded once from the account API and kept in a
 * dialog. The area comes either from AreaService's chooser or from a map location passed in
 * through setAdCode. Streets are fetched for the current area and cached until the area changes.
 * The area is held as an area code or as an adcode, and the area code wins wherever both are set.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.acc.AccountRouter;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.net.domain.req.RegistReq;
import cn.com.dalnofen.dalvivik.acc.net.domain.res.ShopTypeListRes;
import cn.com.dalnofen.dalvivik.acc.provider.AccountApiProvider;
import cn.com.dalnofen.dalvivik.acc.view.shoptype.ShopTypeDialog;
import cn.com.dalnofen.dalvivik.acc.view.shoptype.ShopTypePickerItem;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req.GetStreetInfoReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.GetStreetInfoRes;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.LocationBean;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.StreetWheelDataModel;
import cn.com.dalnofen.dalvivik.baselib.service.AreaService;
import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.baselib.widget.StreetWheelDialog;
import cn.com.dalnofen.dalvivik.baselib.widget.dialog.listener.WheelDataModel;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺信息视图
 */

public class ShopInfoView extends LinearLayout implements View.OnClickListener, BaseInputItem
    .TextChangeListener {
  private TextLengthInputItem ltShopName;
  private LabeledInputText ltShopLicense;
  private LabeledInputText ltShopStreet;
  private LabeledInputText ltShopType;
  private LabeledInputText ltShopLocation;
  private LabeledInputText ltShopLocationDetail;
  private TextView tvNumber;
  /**
   * A default request built once and reused for every shop type list call.
   */
  private BaseReq baseReq;

  /**
   * Built after the first successful type fetch and reused after that. While it is still null,
   * each tap on the type row starts a new fetch.
   */
  private ShopTypeDialog storeTypePop;//商铺类型

  // 省市区和经纬度相关信息
  private String terminalAreaAdcode;//行政编码
  /**
   * Longitude, latitude and addressName are set only by a map location in setAdCode. Choosing an
   * area in the chooser clears them, so they may reach the request as null.
   */
  private String longitude;//经度
  private String latitude;//纬度
  private String addressName;//定位地址显示名
  /**
   * Code id of the chosen shop type. checkInfo blocks registration while it is empty.
   */
  private String shopTypeValue;

  /**
   * Area id from the chooser or the manual dialog. When set, it is sent in place of
   * terminalAreaAdcode. resetCode clears both together.
   */
  private String terminalAreaCode;//区域编码
  /**
   * Set by ARouter.inject in the constructor; null until then.
   */
  @Autowired(name = "/address/area")
  AreaService areaService;

  public ShopInfoView(Context context) {
    this(context, null);
  }

  public ShopInfoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The order matters. init inflates and binds the rows, inject then sets areaService, and
   * areaService.init must come last, because the field is null before injection.
   */
  public ShopInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
    ARouter.getInstance().inject(this);
    areaService.init(context);
  }

  /**
   * Inflates the layout into this LinearLayout and binds the rows; the casts assume the ids in the
   * layout have these types. This view handles clicks on the type, location and street rows, and
   * onClick tells them apart by id.
   */
  private void init(Context context) {
    inflate(context, R.layout.view_shop_info, this);
    ltShopName = (TextLengthInputItem) findViewById(R.id.tli_register_shop_name);
    ltShopLicense = (LabeledInputText) findViewById(R.id.lt_license_code);
    ltShopStreet = (LabeledInputText) findViewById(R.id.lt_shop_street);
    ltShopType = (LabeledInputText) findViewById(R.id.lt_shop_type);
    ltShopLocation = (LabeledInputText) findViewById(R.id.lt_shop_location);
    ltShopLocationDetail = (LabeledInputText) findViewById(R.id.lt_shop_location_detail);
    tvNumber = (TextView) findViewById(R.id.tv_register_length);
    baseReq = new BaseReq();
    ltShopType.setOnClickListener(this);
    ltShopLocation.setOnClickListener(this);
    ltShopStreet.setOnClickListener(this);
  }

  /**
   * On a missing or empty list it shows a toast and leaves storeTypePop null, so the next tap
   * tries again. Otherwise each entry is copied into a ShopTypePickerItem, and the dialog is built
   * and shown.
   */
  private void getStoreTypes() {
    AccountApiProvider.getInstance().getAccountApi()
        .getStoreTypeList(baseReq)
        .compose(RxTransformers.<ShopTypeListRes>defaultTransformer())
        .subscribe(new ResultObserver<ShopTypeListRes>(getContext(), true, false) {
          @Override
          protected void onUnexpectedResult(ShopTypeListRes res) {
            ToastHelper.getInstance().showToast("获取店铺类型失败");
          }

          @Override
          protected void onExpectedResult(ShopTypeListRes res) {
            List<ShopTypeListRes.ShopTypeCode> shopList = res.getShopList();
            if (shopList == null || shopList.isEmpty()) {
              ToastHelper.getInstance().showToast(R.string.layer_empty);
              return;
            }
            List<ShopTypePickerItem> list = new ArrayList<>();
            for (ShopTypeListRes.ShopTypeCode shopTypeCode : shopList) {
              ShopTypePickerItem item = new ShopTypePickerItem();
              item.setCodeId(shopTypeCode.getCodeId());
              item.setCodeValue(shopTypeCode.getCodeValue());
              list.add(item);
            }
            initStoreTypePop(list);
          }
        });
  }

  /**
   * 门店类型选择框
   *
   * @param codeList 门店类型数据集
   */
  private void initStoreTypePop(List<ShopTypePickerItem> codeList) {
    storeTypePop = new ShopTypeDialog(getContext());
    // A pick shows the value in the row, keeps its id for the request, and tags the row with the
    // item so that a later tap can preselect it.
    storeTypePop.setListener(item -> {
      ltShopType.setInputText(item.getCodeValue());
      shopTypeValue = item.getCodeId();
      ltShopType.setTag(item);
    });
    storeTypePop.setItems(codeList);
    // The popup is anchored to the window's decor view, so it appears only when the context
    // resolves to an Activity.
    Activity activity = ActivityUtils.getActivity(getContext());
    if (activity != null) {
      storeTypePop.showAtLocation(activity.getWindow()
          .getDecorView(), Gravity.BOTTOM, 0, 0);
    }
  }

  /**
   * Opens AreaService's chooser, starting from the current area code. One option opens the map
   * through AccountRouter, and that result comes back later through setAdCode. Picking an area
   * clears the map coordinates, keeps the district's area id and resets the street, since streets
   * belong to the old area. terminalAreaAdcode is left as it is, but the area code now takes
   * precedence in getInfo and in street requests.
   */
  private void showAreaChooseTypePop() {
    areaService.setCode(terminalAreaCode, 1);
    Activity activity = ActivityUtils.getActivity(getContext());
    if (activity != null) {
      boolean showLocation = true;
      areaService.showChooseTypeView(getContext(), showLocation, () ->
          AccountRouter.openMapChoose(activity)
          , (areaDto) -> {
            latitude = null;
            longitude = null;
            addressName = null;
            terminalAreaCode = areaDto.district.areaId;
            ltShopLocation.setInputText(areaDto.getName());
            resetStreetInfo();
          });
    }
  }

  /**
   * Puts the street row back to the "全部" (all) label and clears the chosen street and index. It
   * also empties the cached list, so the next street tap fetches again for the current area.
   */
  private void resetStreetInfo() {
    ltShopStreet.setInputText("全部");
    areaStreetCode = null;
    areaStreetIndex = 0;
    if (areaStreetModels != null && areaStreetModels.size() > 0) areaStreetModels.clear();
  }

  /**
   * Any earlier street dialog found by the tag is removed in the same transaction, so two never
   * stack. The cast assumes the context is a FragmentActivity. A default first item labelled "全部"
   * is passed along with the streets, so confirming index 0 means no particular street.
   */
  private void showStreetWheelDialog(List<WheelDataModel> streetModels, int selectIndex) {
    FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
    FragmentTransaction ts = fm.beginTransaction();
    Fragment prev = fm.findFragmentByTag(StreetWheelDialog.TAG);
    if (prev != null) ts.remove(prev);
    StreetWheelDataModel defFirstItem = new StreetWheelDataModel().setName("全部");
    StreetWheelDialog dialog = StreetWheelDialog.newInstance(streetModels, defFirstItem, selectIndex);
    dialog.setOnConfirmListener((curSelectIndex, selectItem) -> {
      // A negative index or a missing item means nothing was chosen, so the previous street stays.
      if (curSelectIndex < 0 || selectItem == null) return;
      if (curSelectIndex == 0) ltShopStreet.setInputText("全部");
      else ltShopStreet.setInputText(selectItem.getName());
      // Example: confirming the third row stores index 2 and that row's id. For index 0 the id
      // comes from the default item, which is built with only a name.
      areaStreetIndex = curSelectIndex;
      areaStreetCode = selectItem.getId();
    });
    // dialog.show commits the transaction, and its result is passed to VdsAgent along with the
    // dialog for tracking.
    VdsAgent.showDialogFragment(dialog, ts, StreetWheelDialog.TAG, dialog.show(ts, StreetWheelDialog.TAG));
  }

  // 街道信息相关参数
  private String areaStreetCode;
  /**
   * Street list for the current area, kept after the first fetch so that later taps reopen the
   * dialog without a request.
   */
  private List<WheelDataModel> areaStreetModels;
  /**
   * Index last confirmed in the street dialog, used to reopen it at the same row.
   */
  private int areaStreetIndex;

  private void requestStreetAddressInfo() {
    GetStreetInfoReq req = new GetStreetInfoReq();
    // Sends only one area key, the area code first. onClick calls this only when at least one key
    // is set.
    if (!TextUtils.isEmpty(terminalAreaCode)) req.setTerminalAreaCode(terminalAreaCode);
    else if (!TextUtils.isEmpty(terminalAreaAdcode)) req.setTerminalAreaAdcode(terminalAreaAdcode);

    AccountApiProvider.getInstance().getAccountApi().getStreetInfo(req).compose(RxTransformers
        .<GetStreetInfoRes>defaultTransformer()).subscribe(new ResultObserver<GetStreetInfoRes>
        (getContext(), true, false) {
      @Override
      protected void onUnexpectedResult(GetStreetInfoRes res) {
        ToastHelper.getInstance().showToast("暂无街道信息！");
      }

      @Override
      protected void onExpectedResult(GetStreetInfoRes res) {
        areaStreetModels = StreetWheelDialog.convertStreetInfo(res);
        // A null conversion becomes an empty list, so the dialog still opens with just the default
        // item. A new fetch always opens at index 0.
        if (areaStreetModels == null) areaStreetModels = new ArrayList<>();
        showStreetWheelDialog(areaStreetModels, 0);
      }
    });
  }

  /**
   * Applies a location picked on the map. Both area keys are cleared first, then the adcode, the
   * coordinates as strings and the POI name are stored. The district and detail rows are filled,
   * with the cursor at the end of the detail text. If AreaService does not treat the adcode as
   * three-level, a manual area dialog follows, and its pick replaces the adcode with an area code.
   * The street reset runs right away, before that dialog returns.
   */
  public void setAdCode(LocationBean bean) {
    resetCode();
    terminalAreaAdcode = bean.getAdCode();
    longitude = String.valueOf(bean.getLongitude());
    latitude = String.valueOf(bean.getLatitude());
    addressName = bean.getPoiLoc();
    ltShopLocation.setInputText(bean.getDistrict());
    ltShopLocationDetail.setInputText(bean.getDetailAddress());
    ltShopLocationDetail.setSelection(bean.getDetailAddress().length());
    if (!areaService.isThreeLevel(bean.getAdCode())) {
      showAreaManualDialog(bean.getAdCode());
    }
    resetStreetInfo();
  }

  /**
   * Starts the manual dialog from the given adcode. Its callback clears both keys, so only the
   * picked area code remains; the map coordinates and address name are kept.
   */
  private void showAreaManualDialog(String code) {
    areaService.setCode(code, 0);
    areaService.showAreaManualView(getContext(), false, (areaDto) -> {
      resetCode();
      terminalAreaCode = areaDto.district.areaId;
      ltShopLocation.setInputText(areaDto.getName());
    });
  }

  private void resetCode() {
    terminalAreaCode = null;
    terminalAreaAdcode = null;
  }

  /**
   * Returns 0 after filling registReq when checkInfo passes. Otherwise it returns 1 and leaves
   * registReq unchanged.
   */
  public int getInfo(RegistReq registReq) {
    if (checkInfo()) {
      registReq.setTerminalFullName(ltShopName.getText());
      registReq.setBusinessLicenseCode(ltShopLicense.getText());
      // Only one area key is sent and the other is set to null; the area code wins when both are
      // present.
      if (!TextUtils.isEmpty(terminalAreaCode)) {
        registReq.setTerminalAreaCode(terminalAreaCode);
        registReq.setTerminalAreaAdcode(null);
      } else if (!TextUtils.isEmpty(terminalAreaAdcode)) {
        registReq.setTerminalAreaAdcode(terminalAreaAdcode);
        registReq.setTerminalAreaCode(null);
      }
      // These may be null, for example when the area came from the chooser or no street was
      // confirmed.
      registReq.setLatitude(latitude);
      registReq.setLongitude(longitude);
      registReq.setAddressName(addressName);
      registReq.setAreaStreetCode(areaStreetCode);
      registReq.setStoreTypeCode(shopTypeValue);
      registReq.setTerminalAddress(ltShopLocationDetail.getText());
      return 0;
    }
    return 1;
  }

  /**
   * Checks in order: name, licence, area (either key), type, detail address. Only the first
   * missing item is shown as a toast, then it returns false.
   */
  private boolean checkInfo() {
    if (TextUtils.isEmpty(ltShopName.getText())) {
      showTips(getContext().getString(R.string.register_store_name_msg));
      return false;
    }

    if (TextUtils.isEmpty(ltShopLicense.getText())) {
      showTips(getContext().getString(R.string.store_business_license_msg));
      return false;
    }

    if (TextUtils.isEmpty(terminalAreaCode) && TextUtils.isEmpty(terminalAreaAdcode)) {
      showTips(getContext().getString(R.string.register_store_area_tips));
      return false;
    }
    if (TextUtils.isEmpty(shopTypeValue)) {
      showTips(getContext().getString(R.string.register_store_type_tips));
      return false;
    }

    if (TextUtils.isEmpty(ltShopLocationDetail.getText())) {
      showTips(getContext().getString(R.string.register_store_detail_add_msg));
      return false;
    }
    return true;
  }

  private void showTips(String msg) {
    ToastHelper.getInstance().showToast(msg);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    ClickUtil.handleClick(getContext(), v, false);
    // The type row either fetches the types (no dialog yet) or preselects the tagged item and
    // shows the dialog again. The street row needs an area first, reuses a non-empty cache, and
    // fetches otherwise.
    int id = v.getId();
    if (id == R.id.lt_shop_type) {
      if (storeTypePop == null) getStoreTypes();
      else {
        Object tag = ltShopType.getTag();
        if (tag != null) {
          ShopTypePickerItem item = (ShopTypePickerItem) tag;
          int index = storeTypePop.indexOfItem(item);
          storeTypePop.setSelectedIndex(index);
        }
        Activity activity = ActivityUtils.getActivity(getContext());
        if (activity != null) {
          storeTypePop.showAtLocation(activity.getWindow()
              .getDecorView(), Gravity.BOTTOM, 0, 0);
        }
      }
    } else if (id == R.id.lt_shop_location) {
      showAreaChooseTypePop();
    } else if (id == R.id.lt_shop_street) {
      if (TextUtils.isEmpty(terminalAreaCode) && TextUtils.isEmpty(terminalAreaAdcode)) {
        ToastHelper.getInstance().showToast(R.string.tips_please_choose_area);
      } else if (areaStreetModels != null && areaStreetModels.size() > 0) {
        showStreetWheelDialog(areaStreetModels, areaStreetIndex);
      } else requestStreetAddressInfo();
    }
  }

  /**
   * Required by BaseInputItem.TextChangeListener; nothing in this view reacts to text changes.
   */
  @Override
  public void onTextChanged() {

  }

  public interface ValidityListener {
    void onValidChanged(boolean isAllRight);
  }
}
