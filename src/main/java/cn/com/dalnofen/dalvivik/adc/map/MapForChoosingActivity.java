/*
 * Hosts the address-picking screen. It wires together a map view, a linked result list and a
 * search box from its layout, locates the user once location permission is granted, and forwards
 * lifecycle calls to the map component. The first location attempt waits until the map reports
 * that it has rendered, and later attempts run on each onStart. A location success or error is
 * passed to the map, the list and the search box. The loading dialog shown for a locate requested
 * through the listener callback stays up for at least one second. Back presses close an active
 * search before leaving the screen.
 */
package cn.com.dalnofen.dalvivik.adc.map;

import io.reactivex.Observable;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.adc.map.callback.MapEventListener;
import cn.com.dalnofen.dalvivik.adc.map.component.LinkageListComponent;
import cn.com.dalnofen.dalvivik.adc.map.component.MapViewComponent;
import cn.com.dalnofen.dalvivik.adc.map.component.SearchComponent;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.util.permission2.PermissionManager;
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionDialogHelper;
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionType;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.dalvivik.lib.location.LocationHelper;
import com.dalvivik.lib.location.model.LocationError;
import com.dalvivik.lib.location.model.LocationInfo;
import com.dalvivik.lib.widget.dialog.LoadingDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 「选择地址」界面Activity
 * <p>
 */
@Route(path = "/address/map-choose")
public class MapForChoosingActivity extends DalvivikBaseActivity implements MapEventListener, LocationHelper.LocationCallback {

    /**
     * Opens this screen for a result with request code 758, so the caller matches that code in
     * onActivityResult.
     */
    public static void startSelf(Activity activity) {
        activity.startActivityForResult(new Intent(activity, MapForChoosingActivity.class),
                758);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.adc_activity_map_choosing);
        // Views must be looked up here, before the map component receives the saved state and this
        // activity as its callback.
        initView();
        initApi();

        mapViewComponent.onCreate(savedInstanceState);
        mapViewComponent.setCallback(this);
    }

    private void initApi() {
        locationManger = new LocationHelper();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Skipped while the first locate is still pending, because that one waits for
        // onMapViewRenderOver. After it, every return to the foreground locates again.
        if (!isFirstLocate) {
            startLocate();
        }
    }

    private void startLocate() {
        // Created lazily and then reused, so onRequestPermissionsResult forwards the system's
        // answer to the same instance that made the request.
        if (permissionManager == null) {
            permissionManager = new PermissionManager();
        }

        permissionManager.requestPermissions(this, new PermissionDialogHelper() {
            @Override
            protected PermissionType getPermissionType(List<String> permissions) {
                return PermissionType.LOCATION;
            }

            @Override
            public void onPermissionsDenied(Activity activity, List<String> permissions) {
                // A denial goes through the same path as any location failure, so the map, list
                // and search box all react to ERROR_PERMISSION.
                onLocationError(LocationError.ERROR_PERMISSION);
            }

            @Override
            public void onPermissionsGranted(List<String> permissions) {
                locationManger.locate(MapForChoosingActivity.this, MapForChoosingActivity.this);
            }
        }, Arrays.asList(needPermissions));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results that arrive before startLocate has ever run have no manager and are ignored.
        if (permissionManager != null) {
            permissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    /**
     * Listener callback that switches locating on or off. Only this path shows the loading dialog
     * and records the request time that keeps the dialog up.
     */
    @Override
    public void isOpenLocate(boolean open) {
        if (open) {
            locationManger.locate(this, this);
            currentRequestLocateTime = System.currentTimeMillis();
            isShowLoaddingDialog(true);
        } else {
            locationManger.stopLocation();
        }
    }

    private void isShowLoaddingDialog(boolean show) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog.Builder(this)
                        .setCancelable(false)
                        .create();
            }

            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
                VdsAgent.showDialog(loadingDialog);
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                long endTime = System.currentTimeMillis();
                // Keeps the dialog visible for at least one second from the request. A result 300
                // ms after the request schedules the dismiss 700 ms later on the main thread.
                if (endTime - currentRequestLocateTime < 1000) {    //如果小于1秒则延迟关闭
                    Observable.timer(1000 - (endTime - currentRequestLocateTime), TimeUnit.MILLISECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) //切换到主线程
                            .subscribe(l -> loadingDialog.dismiss());
                } else {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void queryGeoData(LatLng latLng) {
        llcList.triggerData(latLng);
    }

    @Override
    public void onMapViewRenderOver() {
        // Runs the deferred first locate exactly once, then clears the flag so onStart handles
        // later locates.
        if (isFirstLocate) {
            startLocate();
            isFirstLocate = false;
        }
    }

    @Override
    public void onLocationSuccess(LocationInfo locationInfo, AMapLocation aMapLocation) {
        mapViewComponent.onLocationClientSuccess(locationInfo, aMapLocation);
        // The search box receives the located city code and is then shown.
        scView.setCityCode(locationInfo.getCityCode());
        scView.setVisibility(View.VISIBLE);
        isShowLoaddingDialog(false);
    }

    @Override
    public void onLocationError(LocationError errorCode) {
        mapViewComponent.onLocateError(errorCode);
        llcList.locateError(errorCode);
        // The search box stays visible only when the failure is a permission denial; any other
        // error hides it.
        scView.setVisibility(errorCode == LocationError.ERROR_PERMISSION ? View.VISIBLE : View.GONE);
        isShowLoaddingDialog(false);
    }

    private void initView() {
        mapViewComponent = (MapViewComponent) findViewById(R.id.mvc_component);
        llcList = (LinkageListComponent) findViewById(R.id.llc_list);
        scView = (SearchComponent) findViewById(R.id.sc_view);

        llcList.setCallback(this);
        this.mToolbar.setBackListener(new ToolbarBackListener(this));
    }

    void handleBackClick(final View v) {
        // While search is active, back leaves search mode instead of closing the screen.
        if (scView.isActive()) {
            scView.closeActiveStatus();
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapViewComponent.onSaveState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapViewComponent.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapViewComponent.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running location request before the components are released.
        locationManger.stopLocation();
        mapViewComponent.onDestroy();
        llcList.onDestroy();
    }

    public static final int PAGESIZE = 20;
    /**
     * True until the map first finishes rendering and triggers the initial locate.
     */
    private boolean isFirstLocate = true;
    private LinkageListComponent llcList;
    private MapViewComponent mapViewComponent;
    private LocationHelper locationManger;
    private LoadingDialog loadingDialog;

    private PermissionManager permissionManager;
    private SearchComponent scView;

    /**
     * Passed as a whole to PermissionManager on each locate attempt. Location starts only from the
     * grant callback.
     */
    private String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,//获取当前位置
            Manifest.permission.ACCESS_FINE_LOCATION,//获取当前位置
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入文件
            Manifest.permission.READ_EXTERNAL_STORAGE,//读取文件
            Manifest.permission.READ_PHONE_STATE,//获取设备信息
    };
    /**
     * Time of the last locate requested through isOpenLocate, read when dismissing the loading
     * dialog to enforce its one-second minimum.
     */
    private long currentRequestLocateTime;
}
