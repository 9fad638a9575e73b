/*
 * RecyclerView adapter for the left category column. It keeps its own copy of the category list,
 * shows each name in a TextView whose selected state mirrors the bean's flag, and reports taps to
 * one registered listener. A click travels from the row view through LeftClickListener to the view
 * holder, which looks up the current item by adapter position. The adapter never changes selection
 * itself; callers update the beans and call setCategories again to redraw.
 */
package cn.com.dalnofen.dalvivik.mec.category;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.LeftCategoryListResponse.CategoryListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 左侧分类列表
 */
public class LeftCategoryAdapter extends RecyclerView.Adapter {

	private final List<CategoryListBean> items;
	private LeftCategoryClickListener listener;

	public LeftCategoryAdapter() {
		items = new ArrayList<>();
	}

	public void setOnCategoryClickListener(LeftCategoryClickListener listener) {
		this.listener = listener;
	}

	public void setCategories(List<CategoryListBean> items) {
		// A null list is ignored and the old items stay; an empty list clears the column. Because
		// the items are copied, later changes to the caller's list only show after the next call.
		if (items == null) return;

		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Returns the first bean flagged as selected, skipping null entries, or null if none is
	 * selected.
	 */
	public CategoryListBean getSelectedCategory() {
		for (CategoryListBean bean : items) {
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
		bindViewHolder((LeftCategoryViewHolder) holder, position);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public LeftCategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.mec_item_left_category, parent, false);
		return new LeftCategoryViewHolder(view);
	}

	public void bindViewHolder(LeftCategoryViewHolder holder, int position) {
		CategoryListBean bean = items.get(position);
		holder.textView.setText(bean.getCategoryName());
		// setSelected drives the text's selected-state styling, so a changed flag only shows after
		// the row is bound again.
		holder.textView.setSelected(bean.isSelected());
	}

	class LeftCategoryViewHolder extends RecyclerView.ViewHolder {
		TextView textView;

		public LeftCategoryViewHolder(View itemView) {
			super(itemView);
			textView = itemView.findViewById(R.id.tv_text);
			itemView.setOnClickListener(new LeftClickListener(this));
		}

		final void onItemClick(View v) {
			int position = getAdapterPosition();
			// NO_POSITION happens when the row has been removed, or the data changed before layout
			// caught up; in that case the click is dropped.
			if (position == RecyclerView.NO_POSITION) return;

			if (listener != null) {
				// The item is looked up at click time, not captured at bind time, so a recycled
				// holder reports the row it currently shows.
				listener.onCategoryClick(v, items.get(position));
			}
		}
	}

	public interface LeftCategoryClickListener {

		void onCategoryClick(View v, CategoryListBean categoryListBean);

	}
}
