/*
 * Adapts a mixed list of PoiItem and Tip results for a RecyclerView. Each row converts its item to
 * an AddressBean, shows the detail address, and colors the characters of the current keyword in
 * the name. Unless hideFlag is set, row 0 gets the current-location icon and flag. Row clicks go
 * from ViewHolderClickListener to onItemClick, which hands the raw item back through
 * ResultCallback.
 */
package cn.com.dalnofen.dalvivik.adc.map.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.adc.map.address.AddressConverter;
import cn.com.dalnofen.dalvivik.adc.map.callback.ResultCallback;
import cn.com.dalnofen.dalvivik.adc.map.entity.bean.AddressBean;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索或者地理编码返回的地址列表Adapter
 * <p>
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    /**
     * Holds PoiItem and Tip objects. Anything that is not a PoiItem is cast to Tip when bound.
     */
    private final List items = new ArrayList();

    private ResultCallback listener;
    private boolean hideFlag;//是否隐藏"当前位置"
    private String keyword = "";

    public AddressAdapter(ResultCallback listener, boolean hideFlag) {
        this.hideFlag = hideFlag;
        this.listener = listener;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.adc_cell_map_location, null);
        return new AddressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        Object itemObj = this.items.get(position);
        AddressBean addressBean;

        if (itemObj instanceof PoiItem) {
            addressBean = AddressConverter.fromPoiItem((PoiItem) itemObj);
        } else {
            addressBean = AddressConverter.fromTip((Tip) itemObj);
        }

        // Both branches set the icon and the flag, so recycled holders don't keep the other row's
        // state.
        if (position == 0 && !hideFlag) {
            holder.pointIcon.setImageResource(R.drawable.ic_map_cur_point);
            holder.flagView.setVisibility(View.VISIBLE);
        } else {
            holder.flagView.setVisibility(View.GONE);
            holder.pointIcon.setImageResource(R.drawable.adc_shape_map_cur_loc_point);
        }

        // 设置详细地址
        holder.addressView.setText(addressBean.getDetailAddress());

        // 名称高亮处理
        SpannableString hShowName = highlightKeyword(holder.nameView.getContext(), this.keyword, addressBean.getName());
        // A null span result means the name was empty, so the plain name is used.
        holder.nameView.setText(hShowName == null ? addressBean.getName() : hShowName);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Neither addItems nor setItems notifies the view, so the caller must call
     * notifyDataSetChanged afterwards; clear does this itself. A null list leaves the items
     * unchanged.
     */
    public void addItems(List items) {
        if (items == null) return;
        this.items.addAll(items);
    }

    public void setItems(List items) {
        if (items == null) return;
        this.items.clear();
        this.items.addAll(items);
    }

    public void clear() {
        if (this.items == null) return;
        this.items.clear();
        notifyDataSetChanged();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 输入关键字高亮显示
     *
     * @param keyword 关键字
     * @param str     原始串
     * @return SpannableString
     */
    private SpannableString highlightKeyword(Context context, String keyword, String str) {
        if (TextUtils.isEmpty(str)) return null;

        SpannableString spannableString = new SpannableString(str);
        Matcher matcher;
        // Each keyword character is highlighted separately wherever it occurs, not as a whole
        // substring. For example, keyword "ab" on name "cab" colors index 1 and index 2.
        // Pattern.quote keeps characters such as '.' literal. The keyword must be non-null because
        // its length is read; an empty keyword adds no spans.
        for (int i = 0; i < keyword.length(); i++) {
            matcher = Pattern.compile(Pattern.quote(String.valueOf(keyword.charAt(i)))).matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_primary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {

        ImageView pointIcon;
        TextView nameView;
        TextView addressView;
        TextView flagView;

        public AddressViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new ViewHolderClickListener(this));

            pointIcon = (ImageView) itemView.findViewById(R.id.icon_point);
            nameView = (TextView) itemView.findViewById(R.id.tv_loc_name);
            addressView = (TextView) itemView.findViewById(R.id.tv_loc_address);
            flagView = (TextView) itemView.findViewById(R.id.tv_flag_cur_loc);

            // Applies only when the holder is created; onBindViewHolder sets the flag's visibility
            // again for every row.
            if (hideFlag) {
                flagView.setVisibility(View.GONE);
            }
        }

        final void onItemClick(final View v) {
            int pos = getAdapterPosition();
            // Skips clicks on rows being removed or whose position is past the current list.
            if (pos != RecyclerView.NO_POSITION && pos < items.size()) {
                Object obj = items.get(pos);
                if (listener != null) {
                    listener.onResult(obj);
                }
            }
        }
    }
}
