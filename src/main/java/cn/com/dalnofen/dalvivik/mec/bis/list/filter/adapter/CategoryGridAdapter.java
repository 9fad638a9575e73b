/*
 * Shows category names as a grid of radio buttons and keeps one position checked. Each bind
 * installs an ItemClickListener carrying its position, which calls onItemClick; that moves
 * selectedPosition and refreshes only the old and new cells, so rebinding updates the checked
 * state. Callers read the choice through getSelectedPosition or getSelectedItem.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.com.dalnofen.dalvivik.mec.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.constant.FilterConstants;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.FilterListItemModel;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.listener.SelectionListener;

import java.util.List;

/**
 * 分类网格适配器
 */
public class CategoryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FilterListItemModel> items;
    /**
     * Starts at 0 by Java default, so the first cell is checked until setSelectedPosition changes
     * it; -1 means nothing chosen.
     */
    private int selectedPosition;
    private int previousPosition;// 记录上一个选中的位置
    private SelectionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((GridViewHolder) holder,position);
    }

    public CategoryGridAdapter(List<FilterListItemModel> items,SelectionListener listener){
        this.items = items;
        this.listener = listener;
    }

    public GridViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mec_filter_grid_item_view,parent,false);
        return new GridViewHolder(view);
    }

    public void bindItem(GridViewHolder gridViewHolder,int position){
        FilterListItemModel item = items.get(position);
        gridViewHolder.radioButton.setText(
                item.getName()
        );
        gridViewHolder.radioButton.setChecked(selectedPosition == position);
        // A new listener per bind ties the click to the position this holder shows now; a recycled
        // holder gets a fresh one on its next bind.
        gridViewHolder.radioButton.setOnClickListener(new ItemClickListener(CategoryGridAdapter.this,position));
    }

    final void onItemClick(int position, View view) {
        // Clicking the cell that is already checked does nothing, so there is no redundant
        // refresh.
        if (position == selectedPosition) {
            return;
        }
        previousPosition = selectedPosition;// 记录上一次选择位置
        selectedPosition = position;//更改当前选中位置
        // Both positions are refreshed so bindItem unchecks the old button and checks the new one;
        // e.g. moving from 2 to 5 rebinds cells 5 and 2 only.
        notifyItemChanged(selectedPosition);// 刷新当前选中的条目
        notifyItemChanged(previousPosition);// 刷新上一次选中的条目
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    class GridViewHolder extends RecyclerView.ViewHolder{

        private RadioButton radioButton;

        public GridViewHolder(View itemView) {
            super(itemView);
            radioButton = (RadioButton) itemView.findViewById(R.id.rbtn);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value and triggers no refresh, so set it before the grid is bound or
        // notify the adapter afterwards.
        this.selectedPosition = selectedPosition;
    }

    public FilterListItemModel getSelectedItem(){
        // With no selection, a new model with CODE_ALL and ALL_LABEL stands for the all choice; it
        // is not an element of items.
        if (selectedPosition == -1) {
            return new FilterListItemModel(FilterConstants.FilterCodes.CODE_ALL, FilterConstants.ALL_LABEL);
        }
        return items.get(selectedPosition);
    }
}
