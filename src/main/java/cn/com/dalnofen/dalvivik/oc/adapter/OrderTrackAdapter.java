/*
 * Shows an order's log entries as a vertical timeline. Each row gets one OrderLog's description,
 * time and operator lines, and every row except the last shows a connecting line. Rows come from
 * the list passed to the constructor, not from the base adapter's items, and getItemCount reads
 * that same list.
 */
package cn.com.dalnofen.dalvivik.oc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderLogRes;

import java.util.List;

public class OrderTrackAdapter extends BaseListAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, so later changes to it show after the adapter is
     * notified.
     */
    private List<OrderLogRes.OrderLog> logs;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TrackViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public OrderTrackAdapter(Context context, List<OrderLogRes.OrderLog> logs) {
        this.context = context;
        this.logs = logs;
    }

    public TrackViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout parameters are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_track, null);
        return new TrackViewHolder(view);
    }

    public void bindHolder(TrackViewHolder holder, int position) {
        // Matches getItemCount, which reports 0 for a null or empty list.
        if (logs == null || logs.isEmpty()) {
            return;
        }
        // With 3 logs, positions 0 and 1 show the line and position 2 hides it. Visibility is set
        // in both branches because holders are recycled.
        if (position == logs.size() - 1) {
            //不显示竖线
            holder.verticalLine.setVisibility(View.GONE);
        } else {
            //显示竖线
            holder.verticalLine.setVisibility(View.VISIBLE);
        }
        OrderLogRes.OrderLog log = logs.get(position);
        holder.statusText.setText(log.getDealDescrip());
        holder.timeText.setText(log.getDealDate());
        // Operator type "0" shows only the detail line. Type "1" shows the name and the account,
        // each after its label. Type "2" shows both labels with no values. Any other value hides
        // both operator lines.
        switch (log.getOperType()) {
            case "0":
                holder.personnelText.setText(log.getOperDetail());
                holder.personnelText.setVisibility(View.VISIBLE);
                holder.accountText.setVisibility(View.GONE);
                break;
            case "1":
                // Each label is joined directly to its value, with no separator added here.
                holder.personnelText.setText(context.getString(R.string.user_operate) + log.getOperName());
                holder.accountText.setText(context.getString(R.string.account_operate) + log.getOperDetail());
                holder.personnelText.setVisibility(View.VISIBLE);
                holder.accountText.setVisibility(View.VISIBLE);
                break;
            case "2":
                holder.personnelText.setText(context.getString(R.string.user_operate));
                holder.personnelText.setVisibility(View.VISIBLE);
                holder.accountText.setText(context.getString(R.string.account_operate));
                holder.accountText.setVisibility(View.VISIBLE);
                break;
            default:
                holder.personnelText.setVisibility(View.GONE);
                holder.accountText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created for it.
        return logs == null || logs.isEmpty() ? 0 : logs.size();
    }

    /**
     * Looks up the row's views once per holder, so binding does not repeat findViewById.
     */
    static class TrackViewHolder extends RecyclerView.ViewHolder {

        private TextView statusText;
        private TextView timeText;
        private TextView personnelText;
        private TextView accountText;
        private View verticalLine;

        public TrackViewHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.tv_status);
            timeText = itemView.findViewById(R.id.tv_operating_time);
            personnelText = itemView.findViewById(R.id.tv_operating_personnel);
            accountText = itemView.findViewById(R.id.tv_operating_account);
            verticalLine = itemView.findViewById(R.id.view_vertical_line);
        }
    }

}
