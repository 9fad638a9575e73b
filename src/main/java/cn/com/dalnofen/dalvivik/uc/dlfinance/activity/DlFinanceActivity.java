/*
 * Shows the finance product list and a toolbar entry into the finance qualification flow. onCreate
 * fills the list through ListLayerComponent, which uses the BaseListInteraction below to build the
 * adapter, fetch products and map the response, while the presenter loads company info. The
 * presenter answers through the View2 callbacks: company info may reveal the toolbar button, whose
 * click asks for the qualification status and routes to the matching qualification screen; a
 * product tap asks either for the Lakala URL or for product permission, which may lead on to the
 * Lakala page. companyTypePkgId is shared by the launch intent, the company-info answer and the
 * qualification screens.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.activity;

import io.reactivex.Observable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.util.AppSettingsNavigator;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;
import cn.com.dalnofen.dalvivik.baselib.widget.list.BaseListInteraction;
import cn.com.dalnofen.dalvivik.baselib.widget.list.ListLayerComponent;
import cn.com.dalnofen.dalvivik.baselib.widget.list.view.IodRecyclerView;
import cn.com.dalnofen.dalvivik.baselib.widget.loadlayer.LayerViewFactory;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.uc.dlfinance.adapter.FinanceProductAdapter;
import cn.com.dalnofen.dalvivik.uc.dlfinance.presenter.DlFinancePresenter;
import cn.com.dalnofen.dalvivik.uc.dlfinance.view.DlFinanceContract;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetCompanyInfoRes;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetFinanceProductsRes;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.AptitudeActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.AptitudeChooseActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.AptitudeStatusActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.data.AptitudeExtraData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.dalvivik.lib.view.statelayout.StateHolder;
import com.dalvivik.lib.view.statelayout.StateProvider;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/finance")
public class DlFinanceActivity extends BaseDalvivikActivity<DlFinancePresenter>
    implements DlFinanceContract.View2 {

  //<editor-fold desc="HowToUse">
  private static final String DALVIVIK_FINANCE_FLAG = "dalvivikFinanceFlag";
  /**
   * Starts as the launch intent's extra and is replaced by the company type when company info
   * reports the finance flag; when it is empty, jumpToAptitude opens the choose screen instead of
   * the form.
   */
  private String companyTypePkgId;

  /**
   * The finance flag makes the toolbar's right button visible from the start; the package id is
   * later passed to the qualification screens.
   */
  public static void startSelf(Context context, boolean dalvivikFinanceFlag, String companyTypePkgId) {
    Intent intent = new Intent(context, DlFinanceActivity.class);
    intent.putExtra(DALVIVIK_FINANCE_FLAG, dalvivikFinanceFlag);
    intent.putExtra("key_companyTypePkgId", companyTypePkgId);
    context.startActivity(intent);
  }

  /**
   * Launches with FLAG_ACTIVITY_CLEAR_TOP and no extras, so init reads the flag as false and the
   * package id as null; an instance already in the back stack is reused and the activities above
   * it are cleared.
   */
  public static void startSelfWithFlag(Context context) {
    Intent intent = new Intent(context, DlFinanceActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }
  //</editor-fold>

  ListLayerComponent layerComponent;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.uc_activity_dl_finance);
    init();
  }

  /**
   * The list fields used here are set by field initializers, which run when the activity is
   * constructed, before onCreate, so they are ready when passed to the layer component.
   */
  private void init() {
    toolbar = (DLToolbar) findViewById(R.id.toolbar);
    toolbar.setRightVisible(View.GONE);

    // A missing extra counts as false, which leaves the button hidden until onGetCompanyInfoSuc
    // shows it.
    boolean isDalvivikFinance = getIntent().getBooleanExtra(DALVIVIK_FINANCE_FLAG, false);
    if (isDalvivikFinance) {
      toolbar.setRightVisible(View.VISIBLE);
      toolbar.setRightClickListenter(new DlFinanceInitClickListener(this));
    }

    layerComponent = (ListLayerComponent) findViewById(R.id.layer_component);
    layerComponent.setInteraction(listViewAttrFactory);
    layerComponent.startFetchList(null);

    companyTypePkgId = getIntent().getStringExtra("key_companyTypePkgId");
    presenter.loadCompanyInfo();
  }

  /**
   * Right-button handler installed when the launch flag is set; the status answer arrives in
   * onGetAptitudeStatus.
   */
  final void onInitClicked(View view) {
    presenter.loadAptitudeStatus();
  }

  /**
   * Supplies ListLayerComponent with the adapter, list view, state layers, request and response
   * mapping; the activity itself calls none of these methods.
   */
  private BaseListInteraction listViewAttrFactory = new BaseListInteraction() {

    @Override
    protected RecyclerView.Adapter createAdapter() {
      return new FinanceProductAdapter(DlFinanceActivity.this, clickListener);
    }

    @Override
    protected View createView() {
      IodRecyclerView recyclerView = new IodRecyclerView(DlFinanceActivity.this);
      recyclerView.setNoMoreHint(DlFinanceActivity.this.getString(R.string.uc_no_more_finance_product));
      recyclerView.setLayoutManager(new LinearLayoutManager(DlFinanceActivity.this));
      DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(DlFinanceActivity.this, DividerItemDecoration.VERTICAL);
      dividerItemDecoration.setDrawable(DlFinanceActivity.this.getResources().getDrawable(R.drawable.uc_dl_finance_item_divider));
      recyclerView.addItemDecoration(dividerItemDecoration);
      return recyclerView;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected StateProvider createLayer(Context context) {
      return layerProvider;
    }

    // With hasMore set, the received items are appended to the current ones; otherwise they
    // replace the whole list.
    @Override
    public void updateAdapter(RecyclerView.Adapter adapter, List data, boolean hasMore) {
      FinanceProductAdapter productAdapter = (FinanceProductAdapter) adapter;
      if (hasMore) {
        productAdapter.addItems(data);
      } else {
        productAdapter.setItems(data);
      }
    }

    // Expects the response to be a GetFinanceProductsRes, which matches the getFinanceProducts
    // request built in createObservable.
    @Override
    public List parseList(BaseRes response) {
      return ((GetFinanceProductsRes) response).getDlLklWhitelistApsDto();
    }

    // The page number is not used, so every fetch sends the same request, which carries only the
    // login token.
    @Override
    public Observable createObservable(int page) {
      return UserApiProvider.getInstance().getUserApi().getFinanceProducts(new BaseReq(UserApiProvider.getInstance().getToken()));
    }
  };

  /**
   * Receives the tapped product's status from the adapter. Status "2" requests the Lakala URL
   * directly; any other status, null included, first asks for product permission, and the answer
   * arrives in onGetFinanceProducts.
   */
  private FinanceProductAdapter.FinanceServiceCallback clickListener = new FinanceProductAdapter.FinanceServiceCallback() {
    @Override
    public void onTypeSelected(String type) {
      if ("2".equals(type)) {
        presenter.loadLakalaUrl();
      } else {
        presenter.loadFinanceProducts();
      }
    }
  };

  /**
   * 资质状态跳转
   */
  private void jumpToAptitude() {
    AptitudeExtraData data = new AptitudeExtraData();
    List<String> pkgIds = new ArrayList<>();
    // The package list always holds the single id 1005, the same id that jumpToAptitudeStatus
    // passes to the status screen.
    pkgIds.add("1005");
    data.setAptitudePkgIds(pkgIds);
    data.setCompanyId(UserApiProvider.getInstance().getLoginRes().getCompanyId());
    // With no package id the choose screen opens; otherwise the id is stored in the extra data and
    // the form screen opens directly.
    if (TextUtils.isEmpty(companyTypePkgId)) {
      AptitudeChooseActivity.startSelf(this, data, "2");
    } else {
      data.setCompanyTypePkgId(companyTypePkgId);
      AptitudeActivity.startSelf(this, data, "2", false);
    }
  }

  /**
   * The status screen is titled with the finance service name; onGetAptitudeStatus passes an
   * explanation only for status "2".
   */
  private void jumpToAptitudeStatus(String explain) {
    AptitudeStatusActivity.startSelf(this, getString(R.string.uc_dalvivik_finance), explain,
        "1005", companyTypePkgId);
  }

  /**
   * Overwrites any package id from the launch intent with the company type and installs the
   * company-info listener on the right button; when the flag is false, the toolbar stays as init
   * set it.
   */
  @Override
  public void onGetCompanyInfoSuc(GetCompanyInfoRes getCompanyInfoRes) {
    if (getCompanyInfoRes.isDalvivikFinanceFlag()) {
      companyTypePkgId = getCompanyInfoRes.getCompanyType();
      toolbar.setRightVisible(View.VISIBLE);
      toolbar.setRightClickListenter(new DlFinanceCompanyInfoClickListener(this));
    }
  }

  /**
   * Same action as onInitClicked, reached through the listener that onGetCompanyInfoSuc installs.
   */
  final void onCompanyInfoClicked(View view) {
    presenter.loadAptitudeStatus();
  }

  /**
   * Routes by status. "00" or "0" starts qualification; "2" opens the status screen with the
   * explanation; "1", "3" and "4" open it without one; "5" hides the button and shows an approval
   * toast; any other value does nothing. equals is called on status, so status must not be null.
   */
  @Override
  public void onGetAptitudeStatus(String status, String explain) {
    if (status.equals("00") || status.equals("0")) {
      jumpToAptitude();
    } else if (status.equals("2")) {
      jumpToAptitudeStatus(explain);
    } else if (status.equals("1") || status.equals("3") || status.equals("4")) {
      jumpToAptitudeStatus(null);
    } else if (status.equals("5")) {
      toolbar.setRightVisible(View.GONE);
      ToastHelper.getInstance().showToast("资料已审核通过");
    }
  }

  /**
   * Handles the permission answer for a tapped product. "0" shows a no-permission dialog whose
   * button, through onProductSelected, dismisses it and reloads the list; "1" or "2" request the
   * Lakala URL; any other state does nothing.
   */
  @Override
  public void onGetFinanceProducts(String state) {
    if ("0".equals(state)) {
      CustomDialog dangerAptitudeDialog = new TypedDialog.ZddDialog(this)
          .setMessage(getString(R.string.uc_finance_service_no_permission))
          .setPositiveButton("我知道了", new DlFinanceProductDialogClickListener(this))
          .create();
      dangerAptitudeDialog.show();
      // Reports the dialog to the VdsAgent tracker after show(), when it is already visible.
      VdsAgent.showDialog(dangerAptitudeDialog);
    } else if ("1".equals(state) || "2".equals(state)) {
      presenter.loadLakalaUrl();
    }
  }

  final void onProductSelected(DialogInterface dialog, int which) {
    dialog.dismiss();
    layerComponent.startFetchList(null);
  }

  /**
   * Built when the activity is constructed, so createLayer returns this same instance on every
   * call.
   */
  private LayerViewFactory layerProvider = new RetryCallback();

  /**
   * Layers of the product list: retry on error, service-phone call on empty.
   */
  class RetryCallback extends LayerViewFactory {
    RetryCallback() {
      super(DlFinanceActivity.this);
    }

    @Override
    protected View.OnClickListener getDefaultClickListener() {
      return new DlFinanceRetryClickListener(this);
    }

    /**
     * Repeats the first product fetch with the same null argument that init uses.
     */
    void onRetryClicked(View view) {
      layerComponent.startFetchList(null);
    }

    /**
     * Each call creates a fresh empty-state holder, whose action button is the service-phone text.
     */
    @Override
    public StateHolder getEmptyHolder() {
      return new ServicePhoneCallback();
    }

    class ServicePhoneCallback extends StateHolder {
        @Override
        public View getView() {
          // Inflated without a parent, so the layout params of the XML root are not applied.
          return LayoutInflater.from(DlFinanceActivity.this).inflate(
              R.layout.uc_dl_finance_empty_view, null);
        }

        @Override
        public int getButtonId() {
          return R.id.tv_service_phone;
        }

        @Override
        public int getTextViewId() {
          return -1;
        }

        @Override
        public View.OnClickListener getClickListener() {
          return new DlFinanceServicePhoneClickListener(this);
        }

        /**
         * The dialog message is the service_phone string itself; Cancel uses a shared static
         * listener, and the call button gets a listener bound to this holder.
         */
        void showCallDialog(View view) {
          CustomDialog dangerAptitudeDialog = new TypedDialog
              .ZddDialog(DlFinanceActivity.this)
              .setMessage(DlFinanceActivity.this.getString(R.string.service_phone))
              .setNegativeButton(R.string.cancel_half_space,
                  DlFinanceStaticDialogClickListener.instance)
              .setPositiveButton(R.string.uc_call_phone,
                  new DlFinanceServicePhoneDialogClickListener(this))
              .create();
          dangerAptitudeDialog.show();
          VdsAgent.showDialog(dangerAptitudeDialog);
        }

        /**
         * Dismisses the dialog first, then dials the same service_phone string that the dialog
         * showed as its message.
         */
        void callServicePhone(DialogInterface dialog, int which) {
          dialog.dismiss();
          AppSettingsNavigator.callPhone(DlFinanceActivity.this,
              DlFinanceActivity.this.getResources().getString(
                  R.string.service_phone));
        }

        static void dismissAndClose(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
    }
  }

  /**
   * Maps presenter view actions onto the loading dialog: showDialog shows it and dismissDialog
   * hides it; any other action is ignored.
   */
  @Override
  public void processInteract(ViewContract.ViewAction action, @Nullable Bundle data) {
    if (action == ViewContract.ViewAction.showDialog) {
      showLoaddingDialog(true);
    } else if (action == ViewContract.ViewAction.dismissDialog) {
      dismissDialog();
    }
  }

  /**
   * Opens the Lakala loan page, titled with the loans string, at the URL the presenter returned.
   */
  @Override
  public void onGetLakalaUrlSuc(String url) {
    LakalaLoanActivity.startSelf(this, getString(R.string.uc_lakala_loans), url);
  }

  @Override
  public void onGetLakalaUrlFailed(String msg) {

  }
}
