/*
 * Wraps an AMap MapView in a frame layout that swaps to an error layer when locating fails. The
 * host must forward its lifecycle calls to the MapView, and onCreate also fetches and styles the
 * map, so methods that use aMap only work after it. The component registers itself as the map's
 * location source. The map hands it a listener in activate, and onLocationClientSuccess later
 * moves the camera and feeds each fix to that listener. Map load and location-layer activation and
 * deactivation are reported to the MapEventListener.
 */
package cn.com.dalnofen.dalvivik.adc.map.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.adc.map.callback.MapEventListener;
import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.dalvivik.lib.location.model.LocationError;
import com.dalvivik.lib.location.model.LocationInfo;

public class BaseMapViewComponent extends FrameLayout implements LocationSource {
    //地图视图
    private MapView mapView;
    //地图属性
    protected AMap aMap;
    //定位布局错误的时候层
    private View errorView;

    /**
     * Read at the moment each event fires, so it can be set any time before the map loads or the
     * location layer changes.
     */
    private MapEventListener callback;

    /**
     * Handed over by the map in activate and cleared in deactivate. Fixes that arrive while it is
     * null are not forwarded.
     */
    private OnLocationChangedListener locationChangedListener;

    public BaseMapViewComponent(@NonNull Context context) {
        this(context, null);
    }

    public BaseMapViewComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMapViewComponent(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setBackgroundColor(ContextCompat.getColor(context, R.color.page_background));
    }

    private void initView(Context context) {
        // The MapView is the first child and stays attached. The error layer is added beside it
        // later.
        mapView = new MapView(context);
        LayoutParams lp = createMatchParentLp();
        addView(mapView, lp);
    }

    /**
     * Fetches the map only once, applies the UI settings, then reports map load to the callback.
     * Runs from onCreate after the MapView has been created.
     */
    protected void setAttr() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setAMapUIAttr();
        aMap.setOnMapLoadedListener(() -> {
            if (callback != null) {
                callback.onMapViewRenderOver();
            }
        });
    }


    protected void setAMapUIAttr() {
        aMap.setLocationSource(this);//设置了定位的监听,这里要实现LocationSource接口
        aMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//显示定位层并且可以触发定位,默认是flase
        // 定位点为自定义定位点

        //显示myLocationStyle类对象设置的内容。如果为false：定位蓝点和精度圈将不会显示，定位蓝点、精度圈属性以及相关事件设置也将不生效；
        aMap.setMyLocationEnabled(true);

        MyLocationStyle myLocationStyle = new MyLocationStyle();

        //myLocationType()方法中设置的定位模式，并只能设置一种，定位类型将会按照优先级进行判断，如果设置的定位模式有冲突，则按照优先级高的执行

        //- LOCATION_TYPE_SHOW 只定位一次。
        //- LOCATION_TYPE_LOCATE  定位一次，且将视角移动到地图中心点。
        //- LOCATION_TYPE_FOLLOW  连续定位、且将视角移动到地图中心点，定位蓝点跟随设备移动。（1秒1次定位）
        //- LOCATION_TYPE_MAP_ROTATE  连续定位、且将视角移动到地图中心点，地图依照设备方向旋转，定位点会跟随设备移动。（1秒1次定位）
        //- LOCATION_TYPE_LOCATION_ROTATE  连续定位、且将视角移动到地图中心点，定位点依照设备方向旋转，并且蓝点会跟随设备移动。（1秒1次定位）
        //- LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER  连续定位、不会移动到地图中心点，并且会跟随设备移动。（1秒1次定位）


        //- LOCATION_TYPE_FOLLOW_NO_CENTER  连续定位、不会移动到地图中心点，定位蓝点跟随设备移动。（1秒1次定位）
        //- LOCATION_TYPE_MAP_ROTATE_NO_CENTER  连续定位、不会移动到地图中心点，地图依照设备方向旋转，并且蓝点会跟随设备移动。（1秒1次定位）
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_ripple));// 设置小蓝点的图标

        // A transparent stroke and fill with zero width hide the accuracy circle, so only the
        // custom icon marks the position.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);

        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Every location error switches to the error layer; the error kind is not used here.
     */
    public void onLocateError(LocationError error) {
        switchLayer(false);
    }

    public void onLocationClientSuccess(LocationInfo locationInfo, AMapLocation aMapLocation) {
        // Uses zoom level 16 by default.
        onLocationClientSuccess(locationInfo, aMapLocation,16f);
    }
    /**
     * Shows the map again, moves the camera to the fix at the given zoom without animation, and
     * passes the AMap fix to the map's location listener so the location icon moves there.
     */
    public void onLocationClientSuccess(LocationInfo locationInfo, AMapLocation aMapLocation, float zoom) {
        switchLayer(true);
        LatLng latLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        if (locationChangedListener != null) {
            locationChangedListener.onLocationChanged(aMapLocation);
        }
    }


    /**
     * The error layer is inflated on the first failure and added once. Later calls only toggle the
     * visibility of the map and that layer.
     */
    protected void switchLayer(boolean isSuccess) {
        if (isSuccess) {
            if (errorView != null) {
                errorView.setVisibility(GONE);
            }
            mapView.setVisibility(VISIBLE);
        } else {
            if (errorView == null) {
                errorView = getErrorView();
            }
            mapView.setVisibility(GONE);
            if (errorView.getParent() != null) {
                errorView.setVisibility(VISIBLE);
            } else {
                addView(errorView, createMatchParentLp());
            }
        }
    }

    /**
     * Inflated without a parent, so switchLayer attaches it. Subclasses can override this to
     * supply a different layout.
     */
    protected View getErrorView() {
        return inflate(getContext(), R.layout.adc_layyer_error_mapview, null);

    }


    public void setCallback(MapEventListener callback) {
        this.callback = callback;
    }

    /**
     * Must run before any method that touches aMap, because setAttr assigns it here.
     */
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        setAttr();
    }

    public void onDestroy() {
        mapView.onDestroy();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onSaveState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Called by the map when its location layer starts. It stores the listener that
     * onLocationClientSuccess feeds and reports true to the callback.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        if (callback != null) {
            callback.isOpenLocate(true);
        }
        locationChangedListener = onLocationChangedListener;
    }

    /**
     * Called when the location layer stops. It reports false and drops the listener, so later
     * fixes are not forwarded.
     */
    @Override
    public void deactivate() {
        if (callback != null) {
            callback.isOpenLocate(false);
        }
        locationChangedListener = null;
    }

    private LayoutParams createMatchParentLp() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 根据可视范围确定zoom数值
     *
     * @param getMapLenWithWidth 在地图上屏幕宽度为范围的长度
     * @return 地图缩放级别（3~19）
     */
    public int calculateZoom(float getMapLenWithWidth) {
        // Divides the length by a quarter of the shorter screen side and by a fixed factor, then
        // rounds to an integer scale. The loop takes the floor of log2(scale) as the level, and
        // the zoom is 19 minus that level, clamped to 3..19. For example, scale 8 halves to 4, 2
        // and 1, giving level 3 and zoom 16. Scale 0 or 1 gives zoom 19, and any scale of 131072
        // or more is clamped to 3.
        int scale = Math.round(getMapLenWithWidth / (Math.min(DensityUtil.getScreenWidth(getContext()), DensityUtil.getScreenHeight(getContext())) / 4) / 0.11449043f);
        // 以2为底取整对数
        int level = 0;
        while (scale >= 2) {
            scale /= 2;
            level++;
        }
        int mapZoom = 19 - level;
        if (mapZoom > 19) {
            mapZoom = 19;
        }
        if (mapZoom < 3) {
            mapZoom = 3;
        }
        return mapZoom;
    }
}
