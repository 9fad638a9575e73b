package cn.com.dalnofen.dalvivik.baselib.widget.loadlayer;

/**
 * 状态枚举
 */

public enum LayerState {
    //加载
    layyer_loading,
    //空数据
    layer_empty,
    //错误
    layer_error,
    //成功
    layer_success


}
