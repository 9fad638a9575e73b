/*
 * RecyclerView adapter for the right category grid. It copies the given children list, binds each
 * row's image, name and selected state, and hands taps to one registered listener. Clicks go from
 * the row view through RightClickListener to the holder, which resolves the item by its current
 * adapter position. Selection is read from the beans only; the adapter never sets it.
 */
package cn.com.dalnofen.dalvivik.mec.category;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.RightCategoryListResponse.ChildrenBean;

import com.dalvivik.lib.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧分类列表
 */
public class RightCategoryAdapter extends RecyclerView.Adapter {

	/**
	 * This list is owned by the adapter; setCategories replaces its contents rather than the
	 * reference.
	 */
	private List<ChildrenBean> items = new ArrayList<>();
	private RightCategoryClickListener listener;

	public void setOnCategoryClickListener(RightCategoryClickListener listener) {
		this.listener = listener;
	}

	public void setCategories(List<ChildrenBean> items) {
		// A null list keeps the current items; an empty list clears the grid and notifies the
		// view.
		if (items == null) return;

		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Returns the first non-null bean whose flag is set, or null when no bean is selected.
	 */
	public ChildrenBean getSelectedCategory() {
		for (ChildrenBean bean : items) {
			if (bean != null && bean.isSelected()) {
				return bean;
			}
		}
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((RightCategoryViewHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public RightCategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.mec_item_right_category, parent, false);
		return new RightCategoryViewHolder(view);
	}

	public void bindViewHolder(RightCategoryViewHolder holder, int position) {
		ChildrenBean bean = items.get(position);
		// Loads the category image into the icon, with the logo drawable passed as its placeholder
		// resource and 300 passed to ImageLoader2 as given.
		ImageLoader2.getInstance().load(bean.getCategoryUrl(), cn.com.dalnofen.dalvivik.mec.R.drawable.icon_dalvivik_logo_size200, holder.iconView, 300);
		holder.textView.setText(bean.getCategoryName());
		holder.textView.setSelected(bean.isSelected());
	}

	class RightCategoryViewHolder extends RecyclerView.ViewHolder {
		ImageView iconView;
		TextView textView;

		public RightCategoryViewHolder(View itemView) {
			super(itemView);
			iconView = itemView.findViewById(R.id.iv_icon);
			textView = itemView.findViewById(R.id.tv_text);
			itemView.setOnClickListener(new RightClickListener(this));
		}

		final void onItemClick(View v) {
			int position = getAdapterPosition();
			// Taps during a pending removal or data change have no valid position and are ignored.
			if (position == RecyclerView.NO_POSITION) return;

			if (listener != null) {
				// Reading items at tap time keeps recycled holders in step with the data they now
				// show.
				listener.onCategoryClick(v, items.get(position));
			}
		}
	}

	public interface RightCategoryClickListener {

		void onCategoryClick(View v, ChildrenBean categoryListBean);

	}
}
