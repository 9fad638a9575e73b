// Stand-in for com.amap.api.services.geocoder.GeocodeResult of AMap's search SDK (not served; see
// com.amap.api.standin.Places). The app asks no forward geocoding, so none is ever made.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
