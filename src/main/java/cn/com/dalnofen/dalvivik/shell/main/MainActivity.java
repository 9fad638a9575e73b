/*
 * Hosts the tabbed main screen and the start-up work around it. onCreate injects the routed
 * services, builds BottomTabBar and MainDispatcher, and restores the saved tab or defaults to
 * home. It queues the version-check and ad tasks on PriorityTaskRunner, registers the network and
 * local receivers, starts TaskService and loads the cart badge. Tab clicks, onNewIntent and local
 * broadcasts all switch fragments through MainDispatcher, which reports back through onFragSwitch
 * so the tab bar redraws its icons. BackExitGuard takes key handling from onCreate until
 * onDestroy.
 */
package cn.com.dalnofen.dalvivik.shell.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikMonitorActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CategoryDto;
import cn.com.dalnofen.dalvivik.baselib.service.MarketService;
import cn.com.dalnofen.dalvivik.baselib.service.acc.AccountService;
import cn.com.dalnofen.dalvivik.baselib.service.merch.CategorySelectCallback;
import cn.com.dalnofen.dalvivik.baselib.service.merch.MerchService;
import cn.com.dalnofen.dalvivik.baselib.service.msg.PushService;
import cn.com.dalnofen.dalvivik.baselib.service.shopcar.ShopcarService;
import cn.com.dalnofen.dalvivik.baselib.service.user.UserService;
import cn.com.dalnofen.dalvivik.baselib.util.JsonUtil;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.baselib.util.bis.CheckVersionDelegate;
import cn.com.dalnofen.dalvivik.baselib.util.bis.PriorityTaskRunner;
import cn.com.dalnofen.dalvivik.shell.back.BackExitGuard;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 主界面
 *
 */
@Route(path = "/shell/main-menu")
public class MainActivity extends DalvivikMonitorActivity implements MainDispatcher.FragSwitchListener,
    ComponentProvider, BottomTabBar.TabClickListener {

  /**
   * TAG_HOME is the tab used on a fresh start; TAG_CATEGORY is forced by onNewIntent and by
   * category broadcasts.
   */
  public static final String TAG_HOME = "home";
  public static final String TAG_CATEGORY = "category";
  public static final String TAG_SHOPCAR = "shopcar";
  public static final String TAG_MYSELF = "profile";
  /**
   * Bundle key under which onSaveInstanceState stores the visible tab's tag for initApi and
   * onRestoreInstanceState.
   */
  private static final String FRAG_TAG = "tkey";

  /**
   * These fields are filled by ARouter.inject in onCreate and are null before that call.
   */
  @Autowired(name = "/merch/api")
  public MerchService merchService;

  @Autowired(name = "/shopcar/api")
  public ShopcarService shopcarService;

  @Autowired(name = "/user/api")
  public UserService userService;

  @Autowired(name = "/push/api")
  public PushService pushService;

  @Autowired(name = "/marketing/api")
  public MarketService marketService;

  @Autowired(name = "/account/api")
  public AccountService accountService;

    /*--------------------------- fields --------------------------------*/

  private BottomTabBar viewController;
  /**
   * Created once in initApi; the null check there keeps an existing dispatcher rather than
   * replacing it.
   */
  private MainDispatcher fragmentController;
  private MainBroadcastReceiver mainReceiver;
  private NetworkReceiver netReceiver;
  /**
   * Null-checked in onRestart, onDestroy and onKeyDown.
   */
  private BackExitGuard homeKeyProcessUtil;
  private CheckVersionDelegate versionDelegate;

    /*---------------------------life cycle------------------------------*/

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ag);
    homeKeyProcessUtil = new BackExitGuard();
    homeKeyProcessUtil.register(this);
    // Must run before processTask, which calls pushService, accountService and marketService right
    // away.
    ARouter.getInstance().inject(this);

    initApi(savedInstanceState);
    // Runs after initApi, so the tab bar and dispatcher already exist when tasks start.
    processTask();

    addNetStatusListener();
    registerLocalReceiver();

    TaskService.start(this);
    getShopcarSize();
  }

  @Override
  protected void onRestart() {
    if (homeKeyProcessUtil != null) {
      homeKeyProcessUtil.checkExitFlag();
    } else {
      homeKeyProcessUtil = new BackExitGuard();
      homeKeyProcessUtil.register(this);
      homeKeyProcessUtil.checkExitFlag();
    }
    super.onRestart();
  }

  private void initApi(Bundle savedInstanceState) {
    viewController = new BottomTabBar(this, this);

    if (fragmentController == null) {
      fragmentController = new MainDispatcher();
      fragmentController.setComponentProvider(this);
    }

    // After recreation the saved tab is reused; otherwise home is used. A bundle without FRAG_TAG
    // yields a null tag here.
    String tag = savedInstanceState != null ?
        savedInstanceState.getString(FRAG_TAG) :
        TAG_HOME;

    fragmentController.switchFragment(getSupportFragmentManager(), MainActivity.this, tag);
  }

  private void registerLocalReceiver() {
    mainReceiver = new MainBroadcastReceiver();
    // The action is app-local; MainBroadcastReceiver acts on the extras it carries.
    LocalBroadcastManager.getInstance(this).registerReceiver(mainReceiver,
        new IntentFilter("cn.com.dalnofen.dalvivik.main.broadcast.action"));
  }

  /**
   * 添加网络状态变更的监听
   */
  private void addNetStatusListener() {
    IntentFilter filter = new IntentFilter();
    // NetworkReceiver itself skips disconnected states, so this single action is enough.
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    netReceiver = new NetworkReceiver();
    registerReceiver(netReceiver, filter);
  }

  /**
   * 处理升级任务
   */
  private void processTask() {
    pushService.getRegisterID();

    // The callback picks the next step from the stored user info's telStatus. "1" queues the
    // account service's phone task and runs the next task with isSwitch true and isFromLogin
    // false. "0" just runs the next task. With null info or any other status, nothing more is run
    // from here.
    versionDelegate = new CheckVersionDelegate(this);
    versionDelegate.setCallback(() -> {
      LoginRes loginRes =
          JsonUtil.fromJson(UserPreferences.getInstance().getUserInfo(), LoginRes.class);
      if (loginRes != null && !TextUtils.isEmpty(loginRes.getTelStatus()) && loginRes
          .getTelStatus()
          .equals("1")) {
        PriorityTaskRunner.PriorityTask bindTask = accountService.getActivePhoneTask(this);
        PriorityTaskRunner.getInstance().enqueue(bindTask);
        Bundle phoneBundle = new Bundle();
        phoneBundle.putBoolean("isSwitch", true);
        phoneBundle.putBoolean("isFromLogin", false);
        PriorityTaskRunner.getInstance().runNext(phoneBundle);
      } else if (loginRes != null && !TextUtils.isEmpty(
          loginRes.getTelStatus()) && loginRes
          .getTelStatus()
          .equals("0")) {
        PriorityTaskRunner.getInstance().runNext(null);
      }
    });
    PriorityTaskRunner.getInstance().enqueue(versionDelegate);

    PriorityTaskRunner.PriorityTask adTask = marketService.getAdsTask(this);
    PriorityTaskRunner.getInstance().enqueue(adTask);

    // Starts the queue only after both the version check and the ad task are enqueued.
    PriorityTaskRunner.getInstance().runNext(null);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (homeKeyProcessUtil != null) {
      homeKeyProcessUtil.unregister(this);
    }
    // Both receivers were registered in onCreate, so they are paired here.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mainReceiver);
    unregisterReceiver(netReceiver);
    // Stored selections are cleared whenever this screen is destroyed.
    UserPreferences.getInstance().clearSelections();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // fragmentController is non-null here because initApi ran in onCreate.
    outState.putString(FRAG_TAG, fragmentController.getCurrentTag());
  }

  /**
   * Asynchronous: a success updates the tab bar badge with the count, and a failure is only
   * logged. Broadcasts with EXTRA_GET_SHOPCARNUM rerun it.
   */
  private void getShopcarSize() {
    shopcarService
        .getShopcarSize()
        .subscribe(
            integer -> viewController.updateBadge(integer),
            throwable -> Logger.error("get shop car size error:" + throwable));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The update download waits for the storage permission that the version check asked for.
    if (versionDelegate != null) {
      // Null until processTask has run, so the check covers results that arrive earlier.
      versionDelegate.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
  }

  /*---------------------------MainDispatcher监听们------------------------------*/

  @Override
  public void onFragSwitch(String tag) {
    viewController.updateTabIcons(tag);
  }

    /*----------------------------Component Provider-------------------------------*/

  @Override
  public IProvider getComponentService(String serviceName) {
    // Lookup by literal name, so serviceName must be non-null. Only these three names resolve; any
    // other name, such as "PushService", returns null.
    if (serviceName.equals("MerchService")) {
      return merchService;
    } else if (serviceName.equals("ShopCarService")) {
      return shopcarService;
    } else if (serviceName.equals("UserService")) {
      return userService;
    }
    return null;
  }

  /*----------------------------tab点击监听-------------------------------*/

  @Override
  public void onTabClicked(String tag) {
    fragmentController.switchFragment(getSupportFragmentManager(), this, tag);
  }

    /*----------------------------fragment恢复-------------------------------*/

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Updates the dispatcher's record of the visible tab; the fragment was already switched in
    // onCreate from the same bundle.
    fragmentController.setCurrentTag(savedInstanceState.getString(FRAG_TAG));
  }

    /*----------------------------处理物理回退返回键-------------------------------*/

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (homeKeyProcessUtil != null) {
      // When the guard exists, it decides the result for every key, not only back.
      return homeKeyProcessUtil.handleBackKey(this, keyCode);
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /*-------------------------------处理点击区域-------------------------------------*/

  @Override
  @Instrumented
  protected void onNewIntent(Intent intent) {
    VdsAgent.onNewIntent(this, intent);
    super.onNewIntent(intent);
    boolean switchCategory = intent.getBooleanExtra("switchCategory", false);
    // Only an explicit true extra switches the tab; a missing extra leaves the current tab
    // unchanged.
    if (switchCategory) {
      fragmentController.switchFragment(getSupportFragmentManager(), MainActivity.this,
          TAG_CATEGORY);
    }
  }

    /*------------------------------内部类-------------------------------*/

  private class MainBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      VdsAgent.onBroadcastReceiver(this, context, intent);
      boolean getShopcarNum = intent
          .getBooleanExtra("EXTRA_GET_SHOPCARNUM", false);
      boolean invalidToken = intent.getBooleanExtra("EXTRA_INVALID_TOKEN", false);

      // The extras are independent, so one broadcast may refresh the badge, send the user to login
      // and select a category.
      if (getShopcarNum) {
        getShopcarSize();
      }

      if (invalidToken) {
        BaseApplication.navigateToLogin(MainActivity.this, true);
      }

      Parcelable cata = intent.getParcelableExtra("EXTRA_CATEGORYDTO");
      // instanceof already rejects null, so any other parcelable type is ignored.
      if (cata != null && cata instanceof CategoryDto) {
        CategoryDto category = (CategoryDto) cata;
        CategorySelectCallback callback = fragmentController.getCategoryFragment(
            getSupportFragmentManager());
        Bundle ext = category.getExtras();
        // Defaults to false when the category has no extras.
        boolean allowStateLoss = false;
        if (ext != null) {
          allowStateLoss = ext.getBoolean("BUNDLE_ALLOW_STATELOSS");
        }
        // Without a category callback, switchToProcurement receives the category directly.
        // Otherwise the category tab is shown first and then handed the selection.
        if (callback == null) {
          fragmentController.switchToProcurement(getSupportFragmentManager(), MainActivity.this,
              category, allowStateLoss);
        } else {
          fragmentController.switchFragment(getSupportFragmentManager(), MainActivity.this,
              TAG_CATEGORY);
          callback.onCategorySelected(category);
        }
      }
    }
  }

}
