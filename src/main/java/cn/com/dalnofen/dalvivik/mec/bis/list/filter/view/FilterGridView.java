/*
 * Shows a title bar above a three-column RecyclerView grid of categories and forwards the title
 * bar's confirm and cancel taps to a TitleBarListener. Confirm reports the code and name of the
 * adapter's currently selected item. setAdapter and setFilterTitleListener must therefore both be
 * called before the user can tap either button.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.adapter.CategoryGridAdapter;

/**
 * 筛选网格指示器
 */
public class FilterGridView extends LinearLayout {

    private FilterTitleBar titleBar;
    private RecyclerView recyclerView;
    private CategoryGridAdapter adapter;
    private FilterTitleBar.TitleBarListener listener;

    public FilterGridView(Context context) {
        this(context, null);
    }

    public FilterGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View root = inflate(context, R.layout.mec_filter_grid_view, this);
        titleBar = (FilterTitleBar) root.findViewById(R.id.title_bar);
        titleBar.tvConfirm.setOnClickListener(this::onConfirmClick);
        titleBar.tvCancel.setOnClickListener(this::onCancelClick);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(22, 20));
    }

    final void onConfirmClick(View v) {
        // getSelectedItem is called twice, once for the code and once for the name, so both calls
        // must return the same item for the pair to match.
        listener.onConfirm(adapter.getSelectedItem().getCode(),
                adapter.getSelectedItem().getName());
    }

    final void onCancelClick(View v) {
        listener.onCancel();
    }

    public void setFilterTitleListener(FilterTitleBar.TitleBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    public void setAdapter(CategoryGridAdapter adapter) {
        this.adapter = adapter;
        // Keeping the adapter reference lets onConfirmClick read the selection directly instead of
        // going through the RecyclerView.
        recyclerView.setAdapter(adapter);
    }

}
