package cn.com.dalnofen.dalvivik.baselib.base.callback;

/**
 * 空接口，具体方法见子接口
 */
public interface ListMarker {
}
