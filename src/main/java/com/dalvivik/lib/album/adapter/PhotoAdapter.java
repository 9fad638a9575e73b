/*
 * Shows a grid of photos and lets the user pick up to maxCount of them. swapCursor copies every
 * cursor row into an in-memory list of Item objects and marks those already held by the shared
 * SelectionManager as selected. After that, binding, counts and ids all read that list, not the
 * cursor. Tapping a photo's select box adds or removes it in SelectionManager, keeps the total
 * within maxCount, and reports the new count to the PhotoSelectListener; tapping the photo itself
 * asks the listener for a preview. Thumbnail size is computed once from the screen width and the
 * grid's span count.
 */
package com.dalvivik.lib.album.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalvivik.lib.album.entity.Item;
import com.dalvivik.lib.album.manager.SelectionManager;
import com.dalvivik.lib.camera.R;
import com.dalvivik.lib.config.ImageEngineConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private Cursor cursor;

    private int idColumnIndex;

    /**
     * Rows copied out of the cursor; adapter positions index this list directly.
     */
    private ArrayList<Item> items;

    private PhotoSelectListener listener;

    private int maxCount;

    private RecyclerView recyclerView;

    /**
     * Cached cell width in pixels; 0 means it has not been computed yet.
     */
    private int itemSize;

    /**
     * Defaults to false, so select boxes stay hidden until setShowSelectBox(true) is called.
     */
    private boolean showSelectBox;

    public PhotoAdapter(Context context,Cursor cursor,int maxCount,RecyclerView recyclerView){
        this.context = context;
        this.recyclerView = recyclerView;
        this.maxCount = maxCount;
        items = new ArrayList<>();
        setHasStableIds(true);
        swapCursor(cursor);
    }

    /**
     * A null list keeps the current items but still refreshes the views.
     */
    public void setItems(ArrayList<Item> list){
        if(list!=null){
            items.clear();
            items.addAll(list);
        }

        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_photos_fragment_item, viewGroup, false);
        PhotoViewHolder holder = new PhotoViewHolder(itemView);
        return holder;

    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Goes through the public recycleViewHolder, which only runs the default recycling.
        recycleViewHolder((PhotoAdapter.PhotoViewHolder) holder);
    }

    public void recycleViewHolder(PhotoViewHolder holder) {
        super.onViewRecycled(holder);
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder{

        LinearLayout selectLayout;
        ImageView selectIcon;
        ImageView photoImage;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            selectLayout = (LinearLayout) itemView.findViewById(R.id.ll_selected);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            photoImage = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SelectionManager manager = SelectionManager.getInstance();
                    // At the limit only removal is allowed; for example, with maxCount 9 and 9
                    // picked, tapping an unpicked photo shows a toast and changes nothing, while
                    // tapping a picked one removes it and leaves 8.
                    if(manager.getSelectedCount() >= maxCount){
                        if(!items.get(position).selected){
                            Toast toast = Toast.makeText(context,context.getString(R.string.error_over_count_default),Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            // Returns before the listener call and notifyItemChanged because
                            // nothing changed.
                            return;
                        }else {
                            manager.removeItem(items.get(position));
                        }
                    }else{
                        // The item's selected flag decides whether the tap adds or removes it.
                        if (!items.get(position).selected){
                            manager.addItem(items.get(position));
                        }else{
                            manager.removeItem(items.get(position));
                        }

                    }
                    if (listener != null) {
                        listener.onSelectionChanged(manager.getSelectedCount());
                    }
                    // Rebinds only this cell so its select icon shows the new state.
                    notifyItemChanged(position);
                }
            });

            photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if(listener!=null){
                        // Passes the adapter position, which is also the index into items.
                        listener.onPreviewClick(position);
                    }
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

        Item item = items.get(i);
        if (ImageEngineConfig.getInstance().imageEngine != null) {
            // Loads from the item's content URI as a square whose side is the computed cell width.
            ImageEngineConfig.getInstance().imageEngine.load(holder.photoImage, item.getContentUri().toString(),
                    calculateItemSize(context),calculateItemSize(context), context.getResources().getDrawable(R.drawable.icon_default));
        }

        holder.selectIcon.setSelected(item.selected);
        // Visibility is set on every bind because holders are reused across positions.
        holder.selectLayout.setVisibility(showSelectBox ? View.VISIBLE : View.GONE);
    }

    @Override
    public long getItemId(int i) {

        // Uses the numeric last path segment of the content URI as the stable id, for example 42
        // for a URI ending in "/42"; parseId throws if that segment is not a number.
        return ContentUris.parseId(items.get(i).getContentUri());
    }

    @Override
    public int getItemCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    /**
     * Cell width is the screen width minus the gaps between columns, split evenly: with a
     * 1080-pixel screen, 3 spans and 12-pixel gaps, (1080 - 12 * 2) / 3 = 352. The span count is
     * read only when the layout manager is a GridLayoutManager, and the result is cached in
     * itemSize, so later width or span changes are not picked up.
     */
    private int calculateItemSize(Context context) {
        if (itemSize == 0) {
            int spanCount = 0;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager glm = (GridLayoutManager) layoutManager;
                spanCount = glm.getSpanCount();
            }
            int columnSpace = context.getResources().getDimensionPixelSize(R.dimen.dc_dp_4);
            itemSize = (context.getResources().getDisplayMetrics().widthPixels - columnSpace * (spanCount - 1)) / spanCount;
        }
        return itemSize;
    }

    public Cursor getCursor() {
        return cursor;
    }
    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }

        if (newCursor != null) {
            cursor = newCursor;
            // Old items are dropped before the new rows are read, so the list holds only the new
            // cursor's rows.
            items.clear();
            idColumnIndex = cursor.getColumnIndexOrThrow("_id");
            // Every row is read here up front, so later cursor moves do not change what is shown.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                Item item = Item.valueOf(cursor);
                SelectionManager manager = SelectionManager.getInstance();
                // Each row's item is compared with every currently selected item using
                // Item.equals, and a match restores its selected flag.
                if (manager.getSelectedCount() > 0) {
                    for (int j = 0;j< manager.getSelectedCount();j++){
                        if (manager.getSelectedItems().get(j).equals(item)){
                            item.selected = true;
                        }
                    }
                }
                if (item != null) {
                    items.add(item);
                }
            }

            notifyDataSetChanged();
        } else {
            // Announced before clearing so the removed range covers the old item count; the
            // previous cursor is not closed here.
            notifyItemRangeRemoved(0,getItemCount());
            items.clear();
            cursor = null;
            idColumnIndex = -1;
        }
    }

    private boolean isCursorValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }

    /**
     * Returns the live list, not a copy; changes to it show on the next bind.
     */
    public ArrayList<Item> getItems(){
        return items;
    }

    /**
     * Whether each photo shows its select box; hidden until turned on.
     */
    public void setShowSelectBox(boolean showSelectBox){
        this.showSelectBox = showSelectBox;
        notifyDataSetChanged();
    }

    public void setOnSelectListener(PhotoSelectListener listener){
        this.listener = listener;
    }

    public interface PhotoSelectListener{
        void onSelectionChanged(int count);
        void onPreviewClick(int position);
    }
}
