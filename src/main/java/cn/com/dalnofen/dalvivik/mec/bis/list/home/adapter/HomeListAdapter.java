package cn.com.dalnofen.dalvivik.mec.bis.list.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.b.k;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class HomeListAdapter<VH extends RecyclerView.ViewHolder> extends com.alibaba.android.vlayout.c_2.a_2<VH> {

    /**
     * Owned by the adapter and refilled only by copying in setItems, so callers never share this
     * list. Subclasses index into it by adapter position.
     */
    protected List items = new ArrayList();

    /**
     * Full width with wrap-content height. HeaderAdapter overrides this with a fixed height.
     */
    protected void applyItemLayoutParams(View view) {
        view.setLayoutParams(new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each adapter has a single view type, returned for every position by b(int).
     */
    protected abstract int getViewType();

    protected com.alibaba.android.vlayout.d createLayoutHelper() {
        return new k();
    }

    @Override
    public com.alibaba.android.vlayout.d b() {
        return createLayoutHelper();
    }

    @Override
    public int a() {
        return getDataCount();
    }

    @Override
    public int b(int position) {
        return getViewType();
    }

    protected abstract int getDataCount();

    /**
     * Left empty. HeaderAdapter calls it through super, and FastEntranceAdapter binds through its
     * own overloads.
     */
    @Override
    public void a(VH holder, int position) {

    }

    /**
     * A null argument clears the list. The contents are copied, so later changes to the caller's
     * list do not reach the adapter.
     */
    public void setItems(List items) {
        if (items == null) {
            items = Collections.emptyList();
        }
        this.items.clear();
        this.items.addAll(items);
        g();
    }
}
