/*
 * Base class for the settlement list holders. The constructor calls initViews before any subclass
 * constructor body runs. bind stores the item before calling bindData, so subclasses can read item
 * while binding.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.holder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;

/**
 * 结算页viewHolder基类
 */
public abstract class SettlementViewHolder<T extends TypeResolver> extends RecyclerView.ViewHolder {

    protected T item;

    public SettlementViewHolder(View itemView) {
        super(itemView);
        // Subclass fields must not have initializers, because those run after this call and would
        // overwrite the views found here.
        initViews(itemView);
    }

    /**
     * 初始化View
     */
    protected abstract void initViews(View itemView);

    /**
     * 绑定数据
     */
    public void bind(T t) {
        this.item = t;
        bindData(t);
    }

    public abstract void bindData(T t);


    public Resources getResources() {
        return itemView.getContext().getResources();
    }

    /**
     * 获取Context
     */
    protected Context getContext() {
        return itemView.getContext();
    }
}
