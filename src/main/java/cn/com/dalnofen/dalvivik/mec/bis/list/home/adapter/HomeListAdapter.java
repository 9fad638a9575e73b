/*
 * Base for the home list's vlayout sub-adapters: a subclass supplies its item count and single
 * view type, and may swap in another layout helper or other item layout params. Items live in one
 * raw list that setItems refills in place before a full refresh, so the list reference never
 * changes.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class HomeListAdapter<VH extends RecyclerView.ViewHolder> extends com.alibaba.android.vlayout.DelegateAdapter.Adapter<VH> {

    /**
     * Raw list so each subclass can hold its own element type and cast on read.
     */
    protected List items = new ArrayList();

    protected void applyItemLayoutParams(View view) {
        view.setLayoutParams(new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each adapter has a single view type, returned for every position by getItemViewType(int).
     */
    protected abstract int getViewType();

    protected com.alibaba.android.vlayout.LayoutHelper createLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        return createLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType();
    }

    protected abstract int getDataCount();

    /**
     * Left empty; subclasses bind by overriding this or another bind hook.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    public void setItems(List items) {
        if (items == null) {
            // A null argument clears the list before the refresh.
            items = Collections.emptyList();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
