/*
 * Shows filter items as a single-choice list, optionally grouped under capital letters taken from
 * each item's pinyin. selectedPosition starts at -1, meaning nothing chosen; a row click stores
 * the new position, rebinds every row through notifyDataSetChanged so only that row is red with
 * its icon, and then calls the SelectionListener. getSelectedItem turns the position back into a
 * model, falling back to a new all option when nothing is chosen.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.mec.R;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.constant.FilterConstants;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.entity.model.FilterListItemModel;
import cn.com.dalnofen.dalvivik.mec.bis.list.filter.listener.SelectionListener;
import cn.com.dalnofen.dalvivik.mec.helper.TextHelper;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 条目选择列表适配器
 */
public class ListFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FilterListItemModel> items;
    // 当前选中位置
    private int selectedPosition = -1;
    private SelectionListener listener;
    private boolean showLetters;// 是否显示字母

    public ListFilterAdapter(List<FilterListItemModel> items, SelectionListener listener, boolean showLetters){
        this.items = items;
        this.listener = listener;
        this.showLetters = showLetters;
    }

    public ListFilterAdapter(List<FilterListItemModel> items, SelectionListener listener){
        // The two-argument form shows letter headings.
        this(items,listener,true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public ListViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mec_filter_list_item_view,parent,false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ListViewHolder)holder,position);
    }

    public void bindItem(ListViewHolder holder,final int position){
        FilterListItemModel bean = items.get(position);
        holder.nameText.setText(bean.getName());
        if (selectedPosition == position) {
            holder.nameText.setTextColor(Color.RED);
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(Color.BLACK);
            holder.selectedIcon.setVisibility(View.GONE);
        }
        // position is captured at bind time; the rebind after notifyDataSetChanged replaces this
        // listener, so positions stay current after a refresh.
        holder.textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Every row is rebound because the old selected row is not tracked here, unlike
                // the previous position kept by the grid adapter.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
                // The listener fires on every click, including a click on the row that is already
                // selected.
                if (listener != null) {
                    listener.onSelected();
                }
            }
        });

        if(showLetters){// 如果显示字母
            char preLetter;
            char nextLetter;
            // Neighbour letters default to a space at the list ends, so the first row never
            // matches a previous letter and the last row never matches a next one.
            if(position - 1 >= 0) {
                preLetter = TextHelper.firstLetter(items.get(position - 1).getPinyin().toUpperCase()).charAt(0);
            }else{
                preLetter = ' ';
            }
            if(position + 1 <= getItemCount() - 1){
                nextLetter = TextHelper.firstLetter(items.get(position + 1).getPinyin().toUpperCase()).charAt(0);
            }else{
                nextLetter = ' ';
            }
            // Each letter is the first char of TextHelper.firstLetter applied to the uppercased
            // pinyin, so every item read here needs non-null pinyin.
            char currentLetter = TextHelper.firstLetter(items.get(position).getPinyin().toUpperCase()).charAt(0);

            // A heading shows when the letter differs from the row above; e.g. letters A, A, B
            // give headings over rows 0 and 2, and row 0's is then hidden below.
            if(currentLetter != preLetter) {
                holder.letterText.setVisibility(View.VISIBLE);
                holder.letterText.setText(String.valueOf(currentLetter).toUpperCase());
            }else
                holder.letterText.setVisibility(View.GONE);
            // Both branches reduce to current equals next, so the divider shows only when the row
            // below shares the letter; for A, A, B it shows under row 0 only.
            if((currentLetter != preLetter && currentLetter == nextLetter)
                    || (currentLetter == preLetter && currentLetter == nextLetter)){
                holder.dividerLine.setVisibility(View.VISIBLE);
            } else {
                holder.dividerLine.setVisibility(View.GONE);
            }
            // Row 0 never shows a heading, whatever its letter; in lists from the loaders this row
            // is the all option they prepend.
            if(position == 0){
                holder.letterText.setVisibility(View.GONE);
            }
        }else{
            holder.letterText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    class ListViewHolder extends RecyclerView.ViewHolder{

        private TextView letterText;
        public LinearLayout textLayout;
        private TextView nameText;
        private ImageView selectedIcon;
        private View dividerLine;

        public ListViewHolder(View itemView) {
            super(itemView);
            letterText = (TextView) itemView.findViewById(R.id.tv_letter);// 大写字母
            textLayout = (LinearLayout) itemView.findViewById(R.id.ll_text);// 文本内容栏
            nameText = (TextView) itemView.findViewById(R.id.tv_text);// 名称文本
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);// 已选中的标识
            dividerLine = itemView.findViewById(R.id.divider_line);
        }
    }

    public FilterListItemModel getSelectedItem(){
        // -1 is the initial value; it yields a new CODE_ALL model rather than an element of items.
        if (selectedPosition == -1) {
            return new FilterListItemModel(FilterConstants.FilterCodes.CODE_ALL, FilterConstants.ALL_LABEL);
        }
        return items.get(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Stores the value without refreshing rows; rows reflect it on their next bind.
        this.selectedPosition = selectedPosition;
    }

    public List<FilterListItemModel> getItems(){
        return this.items;
    }
}
