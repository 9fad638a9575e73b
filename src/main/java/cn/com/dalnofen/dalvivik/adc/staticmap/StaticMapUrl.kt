/*
 * Builds a static-map request URL, inserting each argument as given with no encoding.
 */
package cn.com.dalnofen.dalvivik.adc.staticmap

object StaticMapUrl {
    @JvmStatic
    fun getUrl(location: String, zoom: String, size: String, scale: String): String {
        // Location is appended twice: once after LOCATION as the map center, and once after MARKER
        // as the marker position.
        return HOST.concat(LOCATION).concat(location).concat(ZOOM).concat(zoom).concat(SIZE)
            .concat(size).concat(MARKER).concat(location).concat(SCALE).concat(scale).concat(KEY)
    }
}
