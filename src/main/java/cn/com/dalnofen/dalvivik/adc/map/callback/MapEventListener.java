/*
 * Map callbacks for location layer state, geo queries and map load.
 */
package cn.com.dalnofen.dalvivik.adc.map.callback;

import com.amap.api.maps.model.LatLng;

public interface MapEventListener extends LocateStateListener {


    void queryGeoData(LatLng latLng);

    void onMapViewRenderOver();
}
