/*
 * Callback carrying one boolean about the location state.
 */
package cn.com.dalnofen.dalvivik.adc.map.callback;

public interface LocateStateListener {
    void isOpenLocate(boolean isSuccess);
}
