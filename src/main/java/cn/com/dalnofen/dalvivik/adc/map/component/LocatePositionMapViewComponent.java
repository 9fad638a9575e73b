/*
 * Base map component that can also place custom-icon markers at given points.
 */
package cn.com.dalnofen.dalvivik.adc.map.component;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.AttrRes;
import android.util.AttributeSet;

import cn.com.dalnofen.dalvivik.adc.R;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

public class LocatePositionMapViewComponent extends BaseMapViewComponent {


    public LocatePositionMapViewComponent(@NonNull Context context) {
        super(context);
    }

    public LocatePositionMapViewComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LocatePositionMapViewComponent(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    
    /**
     * Needs aMap, so call it only after onCreate. Each call decodes the drawable again and adds
     * one more marker; none are removed here.
     */
    public void addSellerMarker(LatLng latLng){
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getContext().getResources(),
                                R.drawable.ic_zdd_marker))));

    }
}
