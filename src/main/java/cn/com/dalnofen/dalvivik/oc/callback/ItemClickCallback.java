package cn.com.dalnofen.dalvivik.oc.callback;

import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;

/**
 * 列表项视图事件回调
 *
 */

public interface ItemClickCallback {

    /**
     * 点中
     * @param type 类型
     */
    void onItemAction(int type, TypeResolver bean, int pos);

    /**
     * 列表项内子视图事件
     */
    void onItemViewAction(View view, int type, TypeResolver bean, int pos);

}
