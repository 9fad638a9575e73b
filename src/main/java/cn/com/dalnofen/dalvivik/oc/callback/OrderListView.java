package cn.com.dalnofen.dalvivik.oc.callback;

import cn.com.dalnofen.dalvivik.baselib.base.callback.ListResultCallback;

/**
 * 基础列表业务
 *
 */

public interface OrderListView extends ListResultCallback {
}
