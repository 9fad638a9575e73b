/*
 * View holder that records the bound data before calling onBind and caches findViewById results by
 * id.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public abstract class BaseViewHolder<T extends TypeResolver> extends RecyclerView.ViewHolder {
    protected T data;

    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View findView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            // A missing id caches null, which reads back as a miss, so that id is searched again
            // on each call.
            views.put(id, v);
        }
        return v;
    }

    protected abstract void onBind(T data);

    public void bindData(T data) {
        this.data = data;
        onBind(data);
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
