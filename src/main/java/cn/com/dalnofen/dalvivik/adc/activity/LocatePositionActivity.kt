/*
 * Shows a delivery address on a map next to the device's current position, and switches a detail
 * panel between loading, confirmed and failed states. The address model comes in as a parcelable
 * extra written by start. If it is missing, a toast is shown and setup stops. Otherwise the map
 * component follows the activity lifecycle and location permission is requested. On grant, a
 * location fix is requested with this activity as the callback. A successful fix gives the
 * straight-line distance to the address, which sets the map zoom before both points are drawn.
 */
package cn.com.dalnofen.dalvivik.adc.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.View
import cn.com.dalnofen.dalvivik.adc.R
import cn.com.dalnofen.dalvivik.adc.map.component.LocatePositionMapViewComponent
import cn.com.dalnofen.dalvivik.adc.net.entity.LocationDetailModel
import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikActivity
import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper
import cn.com.dalnofen.dalvivik.baselib.util.permission2.PermissionManager
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionDialogHelper
import cn.com.dalnofen.dalvivik.baselib.util.permission.PermissionType
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.dalvivik.lib.location.LocationHelper
import com.dalvivik.lib.location.model.LocationError
import com.dalvivik.lib.location.model.LocationInfo

/**
 * Shows the delivery address on a map together with the current location.
 */
class LocatePositionActivity : BaseDalvivikActivity<BaseDalvivikPresenter<*, *>>(), LocationHelper.LocationCallback {
    /**
     * Views are looked up lazily on first access, so they work only after setContentView in
     * onCreate. The !! turns a missing id into a failure at that first access.
     */
    private val locate_position by lazy { findViewById<LocatePositionMapViewComponent>(R.id.locate_position)!! }
    private val iv_seller by lazy { findViewById<ImageView>(R.id.iv_seller)!! }
    private val tv_address_name by lazy { findViewById<TextView>(R.id.tv_address_name)!! }
    private val tv_detail_address by lazy { findViewById<TextView>(R.id.tv_detail_address)!! }
    private val tv_failed by lazy { findViewById<TextView>(R.id.tv_failed)!! }
    private val progress by lazy { findViewById<ProgressBar>(R.id.progress)!! }
    private val layout_detail by lazy { findViewById<View>(R.id.layout_detail)!! }
    /**
     * Set once from the launching intent. Later methods dereference it with !!, which holds
     * because initApi runs only when it is non-null.
     */
    private var locationDetailModel: LocationDetailModel? = null
    /**
     * Created on the first startLocate and kept in a field so onRequestPermissionsResult can hand
     * the system result to the same instance that made the request.
     */
    private var permissionManager: PermissionManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.adc_activity_location_detail)
        intent?.extras?.apply {
            locationDetailModel = getParcelable<LocationDetailModel>(KEY_LOCATION_DETAIL)
        }
        // Covers both an intent without extras and extras without this key. Returning here skips
        // map setup, the permission request and locating.
        if (locationDetailModel == null) {
            ToastHelper.getInstance().showToast("暂未获取到收货地址位置")
            return
        }
        initApi(savedInstanceState)
    }

    private fun initApi(savedInstanceState: Bundle?) {
        // Loading state comes first so the progress bar shows while permission and the fix are
        // pending. The map's onCreate receives the saved state before locating starts.
        switchLayer(LAYER_LOADING)
        locate_position.onCreate(savedInstanceState)
        startLocate()
    }

    override fun onResume() {
        super.onResume()
        locate_position.onResume()
    }

    override fun onPause() {
        super.onPause()
        locate_position.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        locate_position.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        locate_position.onSaveState(outState)
    }

    /**
     * Each state sets all six views explicitly, so switching in any order leaves no stale
     * visibility. A value other than the three constants changes nothing. Only the confirm state
     * fills in the address texts.
     */
    private fun switchLayer(layer: Int) {
        when (layer) {
            LAYER_LOADING -> {
                iv_seller.visibility = View.GONE
                tv_address_name.visibility = View.GONE
                tv_detail_address.visibility = View.GONE
                tv_failed.visibility = View.GONE
                progress.visibility = View.VISIBLE
                layout_detail.visibility = View.VISIBLE
            }
            LAYER_CONFIRM -> {
                iv_seller.visibility = View.VISIBLE
                tv_address_name.visibility = View.VISIBLE
                tv_detail_address.visibility = View.VISIBLE
                tv_failed.visibility = View.GONE
                progress.visibility = View.GONE
                layout_detail.visibility = View.VISIBLE
                setTextInfo()
            }
            // The failed state hides the whole detail layout and shows the failure text, while the
            // seller icon is set visible.
            LAYER_FAILED -> {
                iv_seller.visibility = View.VISIBLE
                tv_address_name.visibility = View.GONE
                tv_detail_address.visibility = View.GONE
                tv_failed.visibility = View.VISIBLE
                progress.visibility = View.GONE
                layout_detail.visibility = View.GONE
            }
        }
    }

    private fun setTextInfo() {
        tv_address_name.text = locationDetailModel!!.addName
        tv_detail_address.text = locationDetailModel!!.addDetailName
    }


    private fun startLocate() {
        if (permissionManager == null) {
            permissionManager = PermissionManager()
        }
        // Both coarse and fine location are requested together. The outcome arrives through one of
        // the two overrides below.
        permissionManager?.requestPermissions(this, object : PermissionDialogHelper() {
            override fun getPermissionType(deniedPermissions: List<String>?): PermissionType {
                return PermissionType.LOCATION
            }

            override fun onPermissionsGranted(permissions: List<String>?) {
                // Resets to loading on grant, because this callback can arrive after a permission
                // dialog.
                switchLayer(LAYER_LOADING)
                LocationHelper().locate(this@LocatePositionActivity, this@LocatePositionActivity)
            }

            override fun onPermissionsDenied(activity: Activity?, deniedPermissions: List<String>?) {
                // A denial is reported to the map as a null error, then takes the same failed
                // state as a location error.
                locate_position.onLocateError(null)
                switchLayer(LAYER_FAILED)
            }
        }, listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
    }


    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Stays null if startLocate never ran, for example when the extra was missing. In that
        // case the result is not forwarded.
        if (this@LocatePositionActivity.permissionManager != null) {
            this@LocatePositionActivity.permissionManager!!.onRequestPermissionsResult(this@LocatePositionActivity, requestCode, permissions, grantResults)
        }
    }

    /**
     * Returns the straight-line distance in metres between the stored address and the given point.
     * It is truncated toward zero by toInt, so 1234.9 becomes 1234.
     */
    private fun calculateLineDistance(lng: LatLng):Int {
        return AMapUtils.calculateLineDistance(
                LatLng(locationDetailModel!!.latitude.toDouble(), locationDetailModel!!.longitude.toDouble()),
                lng).toInt()
    }

    override fun onLocationError(info: LocationError?) {
        locate_position.onLocateError(info)
        switchLayer(LAYER_FAILED)
    }

    override fun onLocationSuccess(locationModel: LocationInfo?, mapLocation: AMapLocation?) {
        if (locationModel == null) {
            // A success callback without a location model is handled as an ERROR_RESULT failure,
            // so the panel ends in the failed state.
            onLocationError(LocationError.ERROR_RESULT)
            return
        }
        val lineDistance = calculateLineDistance(LatLng(locationModel.getLatitude(), locationModel.getLongitude()))
        // The zoom is derived from the distance so that both the current position and the address
        // marker can fit the view. It is computed before the map is moved to the current location.
        val zoom = locate_position.calculateZoom(lineDistance.toFloat())
        locate_position.onLocationClientSuccess(locationModel, mapLocation, zoom.toFloat())
        locate_position.addSellerMarker(LatLng(locationDetailModel!!.latitude.toDouble(), locationDetailModel!!.longitude.toDouble()))
        switchLayer(LAYER_CONFIRM)
    }

    companion object {
        private const val KEY_LOCATION_DETAIL = "LocatePosition"

        private const val LAYER_LOADING = 0
        private const val LAYER_CONFIRM = 1
        private const val LAYER_FAILED = 2

        /**
         * Puts the model under the private key read in onCreate. Callers therefore need no
         * knowledge of the extra name.
         */
        @JvmStatic
        fun start(context: Context, model: LocationDetailModel) {
            val intent = Intent()
            intent.setClass(context, LocatePositionActivity::class.java)
            intent.putExtra(KEY_LOCATION_DETAIL, model)
            context.startActivity(intent)
        }
    }
}
