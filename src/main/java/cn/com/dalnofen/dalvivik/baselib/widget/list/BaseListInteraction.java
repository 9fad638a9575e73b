/*
 * Extends the list contract with the list view and adapter that setInteraction installs;
 * createLayer defaults to null, which makes the component build its own default state layer.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvivik.lib.view.statelayout.StateProvider;

public abstract class BaseListInteraction implements ListInteraction {

    /**
     * 创建视图
     */
    protected abstract View createView();

    /**
     * 创建适配器
     */
    protected abstract RecyclerView.Adapter createAdapter();

    /**
     * 创建布局
     */
    protected StateProvider createLayer(Context context) {
        return null;
    }
}
