/*
 * Fixed query fragments for a static-map request URL, plus a string-joining helper that lets the
 * fragments be chained.
 */
package cn.com.dalnofen.dalvivik.adc.staticmap

const val HOST: String = "https://restapi.amap.com/v3/staticmap?"

const val LOCATION: String = "location="
const val ZOOM: String = "&zoom="
const val SCALE: String = "&scale="
const val SIZE: String = "&size="
const val MARKER: String = "&markers=mid,,A:"
const val KEY: String = "&key=YOUR_AMAP_KEY"
/**
 * Returns a new string and leaves both operands unchanged.
 */
fun String.concat(s:String):String{
  return this+s
}
