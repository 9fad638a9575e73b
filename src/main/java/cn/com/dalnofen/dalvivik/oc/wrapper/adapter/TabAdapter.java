/*
 * Shows the filter tab titles as vertical rows and turns a tap into a selection. Each bind
 * installs a TabClickListener that carries the row's position; onTabClick then marks only that
 * item selected, rebinds every row so the selected one gets a white background and extra width,
 * and notifies the TabSelectListener.
 */
package cn.com.dalnofen.dalvivik.oc.wrapper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.DensityUtil;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.wrapper.model.TabItem;

import java.util.List;

/**
 * tab信息适配
 */

public class TabAdapter extends RecyclerView.Adapter {

    private final TabSelectListener listener;
    private final Context context;
    /**
     * The caller's list; selected flags are changed in place.
     */
    private final List<TabItem> tabs;


    public TabAdapter( TabSelectListener listener, Context context, List<TabItem> tabs) {
        this.listener = listener;
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tabs ==null?0:tabs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        bindTab((TabViewHolder) holder,position);
    }

    public TabViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_order_search_tab,parent,false);

        return new TabViewHolder(view);
    }





    public void bindTab(TabViewHolder holder,int position) {

        // Guards a null or empty list, which the item count already reports as zero.
        if (tabs ==null || tabs.isEmpty()){
            return;
        }

        //绑定名字
        holder.title.setText(tabs.get(position).getTitle());

        //按照选中情况  设置不同的背景
        int backgroundColor =  tabs.get(position).isSelected() ? R.color.white :R.color.page_background;
        // The selected tab gets white and the others the page background; after any click only one
        // row is selected.
        holder.title.setBackgroundColor(context.getResources().getColor(backgroundColor));


        // Both states are 50dp high; the selected row is 100.5dp wide against 100dp for the
        // others.
        if(tabs.get(position).isSelected()){
            ViewGroup.LayoutParams params = holder.root.getLayoutParams();
            params.height = DensityUtil.dpToPx(context,50f);
            params.width = DensityUtil.dpToPx(context,100.5f);
            holder.root.setLayoutParams(params);
        }else {
            ViewGroup.LayoutParams params = holder.root.getLayoutParams();
            params.height = DensityUtil.dpToPx(context,50f);
            params.width = DensityUtil.dpToPx(context,100f);
            holder.root.setLayoutParams(params);
        }


        // A new listener on each bind captures the current position, so a recycled row reports the
        // position it now shows.
        holder.title.setOnClickListener(new TabClickListener(this,position));

        // The first row has no top divider; each later row shows one.
        if (position == 0 ){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Clears every flag before setting one, so at most one tab stays selected;
     * notifyDataSetChanged rebinds all rows so colors and widths change before the listener
     * switches fragments.
     */
    final void onTabClick (int position,final View view ) {

        //清空所有 选中状态
        for (TabItem item : tabs ){
            item.setSelected(false);
        }

        //设置选中
        tabs.get(position).setSelected(true);
        notifyDataSetChanged();

        if (listener != null ) {
            listener.onTabSelected(tabs.get(position),position);
        }
    }



    /**
     * Holds the title, the row root whose size is set per state, and the top divider.
     */
    static class TabViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        RelativeLayout root;
        View divider;

        private TabViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.tv);
            divider = itemView.findViewById(R.id.line_top);
            root = (RelativeLayout)itemView.findViewById(R.id.root);
        }

    }


    /**
     * Told which item became selected and at what index.
     */
    public interface TabSelectListener{

        void onTabSelected(TabItem item, int position);
    }

}
