/*
 * Keeps its rows in its own items list: setItems replaces them, with null meaning none, and
 * addItems appends them, each followed by a full refresh. Holder creation and binding go to
 * onCreateItemViewHolder and onBindItemViewHolder unless a subclass overrides the standard
 * methods.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final List items = new ArrayList();

    protected BaseListAdapter() {
    }

    public void setItems(List list) {
        List newItems = list == null ? Collections.emptyList() : list;
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addItems(@NonNull List list) {
        if (list == null || list.isEmpty()) return;
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    /**
     * Returns the live list; changes made through it are not announced to the RecyclerView.
     */
    public List getItems() {
        return items;
    }

    public void removeItem(int position) {
        notifyItemChanged(position);
    }

    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    /**
     * Template pair: a subclass either overrides onCreateItemViewHolder/onBindItemViewHolder or
     * overrides onCreateViewHolder/onBindViewHolder itself.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    public VH onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Fails at the first holder creation when a subclass overrides neither method.
        throw new UnsupportedOperationException(getClass().getName() + " must override onCreateItemViewHolder or onCreateViewHolder");
    }

    /**
     * The default binds nothing.
     */
    public void onBindItemViewHolder(VH holder, int position) {
    }
}
