/*
 * Adapter for a list of promotions, shown as rows the user picks one from, each with a selection
 * marker and a rule text that can open and close. It tracks two positions: the selected one, kept
 * in step with the item whose default flag is true, and the expanded one. View holders change both
 * positions and the default flags on the shared list, then report the new choice to the
 * OnSelectionChangedListener. The last item shows a fixed label and never opens.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.view.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.StringUtils;
import cn.com.dalnofen.dalvivik.tc.R;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.MerchListBean;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ActivitySelectAdapter extends RecyclerView.Adapter {

    /**
     * Value of expandedPosition when no row is open.
     */
    private static final int NO_SELECTION = -1;
    private final Context context;
    private final RecyclerView recyclerView;
    /**
     * The same list the dialog holds, so flag changes made here are seen there.
     */
    private final List<MerchListBean.ActivityListBean> activities;

    private OnSelectionChangedListener selectionListener;
    /**
     * Starts as the constructor's index; bindData also sets it whenever it binds a row whose
     * default flag is set.
     */
    private int selectedPosition;
    /**
     * Starts equal to the selection, so the selected row opens when first shown.
     */
    private int expandedPosition;

    ActivitySelectAdapter(Context context, List<MerchListBean.ActivityListBean> activities, int selectedPosition, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.activities = activities;
        this.selectedPosition = selectedPosition;
        this.expandedPosition = selectedPosition;
    }

    public ActivityViewHolder createActivityViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_shopcar_promotion_select, parent, false));
    }

    public void bindActivityViewHolder(ActivityViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Holds one row's views plus the item and position from its last bind; bindData is the only
     * place that sets those two fields.
     */
    class ActivityViewHolder extends RecyclerView.ViewHolder implements ExpandableLayout.OnExpansionUpdateListener {

        private LinearLayout expandLayout;
        private ImageView markerImage;
        private ImageView viewMoreImage;
        private TextView tagText;
        private TextView acrossText;

        private ExpandableLayout expandableLayout;
        private TextView briefText;
        private TextView detailText;
        private MerchListBean.ActivityListBean activity;
        private int position;

        ActivityViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            setListeners();
        }

        private void bindViews(View itemView) {
            markerImage = itemView.findViewById(R.id.iv_marker);
            viewMoreImage = itemView.findViewById(R.id.iv_view_more);
            tagText = itemView.findViewById(R.id.tv_tag);
            detailText = itemView.findViewById(R.id.tv_detail);
            acrossText = itemView.findViewById(R.id.tv_across);

            briefText = itemView.findViewById(R.id.tv_brief);
            expandLayout = itemView.findViewById(R.id.ll_expand);
            expandableLayout = itemView.findViewById(R.id.el_expand);
        }

        private void setListeners() {
            expandableLayout.setOnExpansionUpdateListener(this);
            // Clicks go through small listener classes that record the click for analytics before
            // calling back into this holder.
            expandLayout.setOnClickListener(new ExpandClickListener(this));
            markerImage.setOnClickListener(new MarkerClickListener(this));
        }

        final void onExpandClick(View view) {
            toggleExpansion();
        }

        /**
         * A click on the marker of the row that is already selected does nothing. For example,
         * with three items and row 0 selected, tapping row 1 clears item 0's flag, flags item 1,
         * sets selectedPosition to 1 and reports item 1's skip flag. setSelectionListener must be
         * called before any marker click.
         */
        final void onMarkerClick(View view) {
            if (selectedPosition != position) {
                // The holder is null when the old row is off screen; its flag is still cleared, so
                // it binds as unselected when it returns.
                ActivityViewHolder holder = (ActivityViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                activities.get(selectedPosition).setDefaultFlag(false);
                if (holder != null) {
                    holder.markerImage.setSelected(false);
                }
                // The flag is set before toggleExpansion, which reads it; a flagged row therefore
                // always opens instead of closing.
                activity.setDefaultFlag(true);
                markerImage.setSelected(true);
                toggleExpansion();
                selectedPosition = position;
                selectionListener.onSelectionChanged(view, selectedPosition, activities.get(selectedPosition).isSkipFlag());
            }

        }

        /**
         * First closes the row recorded as open, if it is on screen, even when that is this row. A
         * row that was open and is not the selection then stays closed and clears
         * expandedPosition. Otherwise this row becomes the open one and expands with its summary
         * faded and arrow turned, so tapping the open selected row leaves it open.
         */
        private void toggleExpansion() {

            ActivityViewHolder holder = (ActivityViewHolder) recyclerView.findViewHolderForAdapterPosition(expandedPosition);
            if (holder != null) {

                holder.briefText.animate().alpha(1).setDuration(300);
                holder.viewMoreImage.animate().rotation(0).setDuration(300);
                holder.expandableLayout.collapse();
            }

            if (position == expandedPosition && !activities.get(position).isDefaultFlag()) {
                expandedPosition = NO_SELECTION;

                briefText.animate().alpha(1).setDuration(300);
                viewMoreImage.animate().rotation(0).setDuration(300);
                expandableLayout.collapse();
            } else {
                expandedPosition = position;
                // The last row takes expandedPosition but never opens, which still closes the
                // previously open row.
                if (position != activities.size() - 1) {
                    briefText.animate().alpha(0).setDuration(300);
                    viewMoreImage.animate().rotation(-180).setDuration(300);
                    expandableLayout.expand();
                }
            }
        }

        /**
         * Restores state from the data rather than from the recycled view: the marker follows the
         * default flag, and expansion follows expandedPosition without animation.
         */
        private void bindData(int adapterPosition) {

            activity = activities.get(adapterPosition);
            position = adapterPosition;

            if (activity.isDefaultFlag()) {
                markerImage.setSelected(true);
                // A bound flagged row overrides selectedPosition, keeping it in line with the
                // data.
                selectedPosition = adapterPosition;
            } else {
                markerImage.setSelected(false);
            }

            acrossText.setVisibility(activity.isAcrossStore() ? View.VISIBLE : View.GONE);

            // The last row shows only the not_select_activity text, hides the tag, details and
            // arrow, and its header can't be clicked.
            if (position == activities.size() - 1) {
                viewMoreImage.setVisibility(View.GONE);
                tagText.setVisibility(View.GONE);
                detailText.setVisibility(View.GONE);
                briefText.setText(R.string.not_select_activity);
                expandLayout.setEnabled(false);
                expandableLayout.setEnabled(false);
            } else {
                detailText.setVisibility(View.VISIBLE);
                viewMoreImage.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(activity.getActivityTagName())) {
                    tagText.setVisibility(View.GONE);
                } else {
                    tagText.setVisibility(View.VISIBLE);
                    tagText.setText(activity.getActivityTagName());
                }
                // Summary and detail show the same rules joined by newlines; the summary fades out
                // when the row opens.
                briefText.setText(StringUtils.join(activity.getActivityRuleList(), "\n", false));
                detailText.setText(StringUtils.join(activity.getActivityRuleList(), "\n", false));
                expandLayout.setEnabled(true);
            }

            if (adapterPosition == expandedPosition && adapterPosition != activities.size() - 1) {
                briefText.setAlpha(0);
                viewMoreImage.setRotation(-180);
                expandableLayout.setExpanded(true, false);
            } else {
                briefText.setAlpha(1);
                viewMoreImage.setRotation(0);
                expandableLayout.setExpanded(false, false);
            }
        }

        @Override
        public void onExpansionUpdate(float fraction, int state) {
            // 展开/收起过程中滚动到该view
            int adapterPosition = getAdapterPosition();
            // This runs on each animation step. Positions outside the list, such as NO_POSITION
            // (-1) while the row is unbound, are skipped.
            if (adapterPosition < 0 || adapterPosition >= getItemCount()) return;
            recyclerView.smoothScrollToPosition(adapterPosition);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row uses the one holder type, so this cast holds.
        bindActivityViewHolder((ActivityViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createActivityViewHolder(parent, viewType);
    }
}
