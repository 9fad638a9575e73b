/*
 * Single callback that hands back a result of any type.
 */
package cn.com.dalnofen.dalvivik.adc.map.callback;

public interface ResultCallback {
    void onResult(Object result);
}
