/*
 * Wraps an AMap map view in a frame layout that also serves as the map's location source, and
 * swaps in an error layer when locating fails. The host must forward onCreate, onResume, onPause,
 * onSaveState and onDestroy; onCreate fetches the AMap and installs its listeners, so location
 * results must not be passed in before it. onLocationClientSuccess centres the camera on a fix and
 * passes the raw location to the listener AMap handed over in activate. Each finished camera move
 * makes the centre marker hop and asks the callback to look up data for the new centre.
 */
package cn.com.dalnofen.dalvivik.adc.map.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.dalvivik.lib.location.model.LocationError;
import com.dalvivik.lib.location.model.LocationInfo;

@Deprecated
public class MapViewComponent extends FrameLayout implements LocationSource {

    /**
     * Assigned in setAttr; onLocationClientSuccess and the marker code use it without a null
     * check.
     */
    private AMap aMap;
    private MapView mapView;
    private MapEventListener callback;

    public void setCallback(MapEventListener callback) {
        this.callback = callback;
    }

    /**
     * False from the start to the end of a hop, so a camera move that finishes mid-hop does not
     * start another.
     */
    private boolean isExcuteAnimComplete = true;
    /**
     * Set by AMap through activate and cleared in deactivate; while null, fixes only move the
     * camera and no blue dot is fed.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private Marker fixMaker;  //定位移动中心点
    /**
     * Inflated on the first failure and then kept, so later failures reuse the same view.
     */
    private View errorView;


    public MapViewComponent(@NonNull Context context) {
        this(context, null);
    }

    public MapViewComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapViewComponent(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Padding is set before the map is added, so the map sits below a fixed top strip.
        setPadingTop(context);

        initView(context);

        setBackgroundColor(context.getResources().getColor(R.color.page_background));
    }

    private void setPadingTop(Context context) {
        setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.dp_45) + 2, 0, 0);
    }

    private void initView(Context context) {
        mapView = new MapView(context);
        ViewGroup.LayoutParams params = createMatchParentLp();
        addView(mapView, params);
    }


    private void setAttr() {
        // Fetches the map only when not yet set, so a repeated call keeps the same AMap instance.
        if (aMap == null)
            aMap = mapView.getMap();


        setAMapUIAttr();

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // Runs after every pan or zoom has settled: the marker hops and the callback
                // receives the new centre as a LatLng.
                excuteJumpAnimation();

                if (callback != null) {
                    callback.queryGeoData(position.target);
                }
            }
        });

        aMap.setOnMapLoadedListener(() -> {
            if (callback != null) {
                callback.onMapViewRenderOver();
            }
            // Placed once the map has loaded, at the screen point of the current camera target,
            // which is the map centre.
            addMarkerInScreenCenter(aMap.getCameraPosition().target);
        });


    }

    private void setAMapUIAttr() {
        aMap.setLocationSource(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，默认false不显示。
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_ripple));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0.0F);// 设置圆形的边框线宽
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(1);// 定位一次，且将视角移动到地图中心点。
        aMap.setMyLocationStyle(myLocationStyle);
    }


    /**
     * Makes the centre marker hop: the screen point 125 dp above the marker is turned back into a
     * LatLng and the marker animates toward it for 600 ms. Skipped when no marker exists yet or a
     * hop is still running.
     */
    private void excuteJumpAnimation() {

        if (fixMaker != null && isExcuteAnimComplete) {

            LatLng latLng = fixMaker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y -= DensityUtil.dpToPx(getContext(), 125.0F);
            LatLng target = aMap.getProjection().fromScreenLocation(point);

            Animation translateAnimation = new TranslateAnimation(target);

            // The curve rises and falls, so the marker goes up and comes back: input 0 gives 0,
            // 0.25 gives 0.375, 0.5 gives 0.5, 0.75 gives about 0.067, and 1 gives 0. The peak is
            // half the 125 dp offset and the hop ends where it started.
            translateAnimation.setInterpolator(input -> {
                if (input <= 0.5) {
                    return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                } else {
                    return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                }
            });

            translateAnimation.setDuration(600);

            fixMaker.setAnimation(translateAnimation);
            translateAnimation.setAnimationListener(new com.amap.api.maps.model.animation.Animation.AnimationListener() {

                @Override
                public void onAnimationStart() {
                    isExcuteAnimComplete = false;
                }

                @Override
                public void onAnimationEnd() {
                    isExcuteAnimComplete = true;
                }
            });

            fixMaker.startAnimation();

        }

    }


    /**
     * Creates the marker on first use only, centred on its icon by the 0.5 anchors; later calls
     * just move it to the pixel point of the given coordinate.
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        Point point = aMap.getProjection().toScreenLocation(locationLatLng);//此方法已经将底图中心点的经纬度转化为了屏幕上的点

        if (fixMaker == null) {
            fixMaker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.ic_map_locate_point)));
        }

        fixMaker.setPositionByPixels(point.x, point.y);
    }


    //定位---------------------------------------------------------------------------------------------------------------------------------

    public void onLocationClientSuccess(final LocationInfo info, final AMapLocation aMapLocation) {
        // Shows the map layer first, then centres the camera on the fix at zoom 16. The raw
        // AMapLocation reaches AMap only while the location layer is active.
        switchLayer(true);

        LatLng locationLatLng = new LatLng(info.getLatitude(), info.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 16));

        if (null != locationChangedListener) {
            locationChangedListener.onLocationChanged(aMapLocation);  // 显示系统小蓝点
        }

    }

    public void onLocateError(LocationError error) {
        // The error detail is not read; every failure shows the same error layer.
        switchLayer(false);
    }


    private void switchLayer(boolean success) {
        if (success) {
            if (errorView != null)
                errorView.setVisibility(View.GONE);

            mapView.setVisibility(View.VISIBLE);

        } else {
            if (errorView == null)
                errorView = View.inflate(getContext(), R.layout.adc_layyer_error_mapview, null);

            mapView.setVisibility(View.GONE);

            // A view that already has a parent was added by an earlier failure and only needs
            // showing again; adding it a second time would throw.
            if (errorView.getParent() != null) {
                errorView.setVisibility(View.VISIBLE);
            } else {
                addView(errorView, createMatchParentLp());
            }

        }

    }

    //定位---------------------------------------------------------------------------------------------------------------------------------


    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        // The MapView is created with the saved state before setAttr fetches its AMap and installs
        // the listeners.
        setAttr();
    }

    public void onDestroy() {

        try {

            // Afterwards mapView is null, so no other lifecycle method here may be called; an
            // exception during teardown is only printed as a stack trace.
            mapView.onDestroy();  // 此方法必须重写
            mapView.removeAllViews();
            mapView = null;

        } catch (Exception e) {

            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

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

    //LocationSource-----------------------------------------------------------------------------------------------------
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // AMap calls this once the location layer is on (setMyLocationEnabled in setAMapUIAttr).
        // The callback is told to start locating, and the listener is kept for later fixes.
        if (callback != null) {
            callback.isOpenLocate(true);
        }

        this.locationChangedListener = onLocationChangedListener;

    }

    @Override
    public void deactivate() {
        // Mirror of activate: locating is reported as off and fixes stop reaching AMap.
        if (callback != null) {
            callback.isOpenLocate(false);
        }

        locationChangedListener = null;
    }
    //LocationSource-----------------------------------------------------------------------------------------------------


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The centre marker is released when the view leaves its window.
        if (fixMaker != null)
            fixMaker.destroy();
    }


    private ViewGroup.LayoutParams createMatchParentLp() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
