/*
 * Shows the chosen photo paths as a grid of previews, optionally with a delete button on each and
 * a trailing "add" cell. setPaths rebuilds the list and, when deleting is enabled and fewer than
 * maxCount paths are shown, appends the placeholder string "-1" as an extra cell. Binding and
 * clicks check for that string to draw and handle the add cell. Deleting a photo removes it,
 * reports the remaining real paths through PreviewListener, and rebuilds the list with setPaths so
 * the add cell returns when needed. Each cell is one grid column wide and 0.8 times that tall.
 */
package com.dalvivik.lib.album.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalvivik.lib.camera.R;
import com.dalvivik.lib.config.ImageEngineConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Real paths, plus at most one placeholder entry at the end.
     */
    private List<String> paths;
    private int maxCount;
    private RecyclerView recyclerView;
    private PreviewListener listener;
    /**
     * Turns on both the delete button on each photo and the trailing add cell.
     */
    private boolean showDelete;
    /**
     * Marks the add cell; getSelectedPaths strips it, so it never reaches onPathsChanged.
     */
    private final String placeholderTag = "-1";
    private int itemSize;

    public PreviewAdapter(Context context, int maxCount, RecyclerView recyclerView, boolean showDelete){
        this.paths = new ArrayList<>();
        this.context = context;
        this.maxCount = maxCount;
        this.recyclerView = recyclerView;
        this.showDelete=showDelete;
    }

    public void setPaths(List<String> paths){
        // Clearing first means an over-limit list leaves the grid empty instead of keeping the old
        // paths.
        this.paths.clear();
        if(paths != null){
            // With maxCount 3 and showDelete on: two paths give [a, b, "-1"], three give [a, b, c]
            // with no add cell, and four give an empty list and a toast.
            if(paths.size()<=maxCount){
                this.paths.addAll(paths);
                if(showDelete && paths.size()<maxCount){
                    this.paths.add(placeholderTag);
                }
            }else{
                Toast toast = Toast.makeText(context,context.getString(R.string.error_over_count_default),Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }else if(showDelete){
                // With no list, the grid shows only the add cell when deleting is enabled, or
                // nothing otherwise.
                this.paths.add(placeholderTag);
        }
        notifyDataSetChanged();
    }


    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_preview_fragment_item, viewGroup, false);
        PreviewViewHolder holder = new PreviewViewHolder(itemView);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        PreviewViewHolder holder = (PreviewViewHolder) viewHolder;

        String photoPath = paths.get(i);
        // The add cell has no delete button and loads no image, so only the camera placeholder
        // drawable shows.
        if(photoPath.equals(placeholderTag)){
            holder.deleteLayout.setVisibility(View.GONE);
            if (ImageEngineConfig.getInstance().imageEngine != null) {
                ImageEngineConfig.getInstance().imageEngine.load(holder.photoImage, null,
                    calculateItemSize(context),(int)(calculateItemSize(context)*0.8), context.getResources().getDrawable(R.drawable.ic_take_photo_gray));
            }
        }else{
            if (ImageEngineConfig.getInstance().imageEngine != null) {
                // Height is 0.8 of the cell width, matching the height set in the view holder.
                ImageEngineConfig.getInstance().imageEngine.load(holder.photoImage, photoPath,
                        calculateItemSize(context),(int)(calculateItemSize(context)*0.8), context.getResources().getDrawable(R.drawable.icon_default));
            }
            if(showDelete){
                holder.deleteLayout.setVisibility(View.VISIBLE);
            }else{
                holder.deleteLayout.setVisibility(View.GONE);
            }
        }


    }

    private int calculateItemSize(Context context) {
        if (itemSize == 0) {
            int spanCount = 0;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager glm = (GridLayoutManager) layoutManager;
                spanCount = glm.getSpanCount();
            }
            int columnSpace = context.getResources().getDimensionPixelSize(R.dimen.dc_dp_4);
            // Same formula as the photo grid: a 720-pixel screen with 4 spans and 8-pixel gaps
            // gives (720 - 8 * 3) / 4 = 174, so previews are 174 by 139 pixels. The value is
            // cached after the first call.
            itemSize = (context.getResources().getDisplayMetrics().widthPixels - columnSpace * (spanCount - 1)) / spanCount;
        }
        return itemSize;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    class PreviewViewHolder extends RecyclerView.ViewHolder{
        LinearLayout deleteLayout;
        ImageView deleteIcon;
        ImageView photoImage;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.iv_photo);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoImage.getLayoutParams();
            // The height is fixed once, when the holder is created; the width comes from the item
            // layout.
            layoutParams.height = (int)(calculateItemSize(context)*0.8);
            photoImage.setLayoutParams(layoutParams);

            deleteLayout = (LinearLayout) itemView.findViewById(R.id.ll_del);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_del);

            photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The add cell asks the listener to add a photo; any other photo is passed to
                    // onDeleteClick with its position.
                    if(paths.get(position).equals(placeholderTag)){
                        if(listener != null){
                            listener.onAddClick();
                        }
                    }else{
                        if(listener != null){
                            listener.onDeleteClick(position);
                        }
                    }
                }
            });
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Removes from the live list first, then copies out the real paths; setPaths
                    // clears this.paths before adding, so it must get a separate list and not the
                    // field itself.
                    paths.remove(position);
                    ArrayList<String> list = new ArrayList<String>();
                    list.addAll(getSelectedPaths());
                    if(listener!=null){
                        // The listener sees the remaining paths before the grid is rebuilt:
                        // deleting b from [a, b, c] with maxCount 3 reports [a, c], and the grid
                        // becomes [a, c, "-1"].
                        listener.onPathsChanged(list);
                    }
                    setPaths(list);
                }
            });
        }
    }

    public void setOnPreviewListener(PreviewListener listener){
        this.listener = listener;
    }

    /**
     * Copies the list and drops the placeholder, so callers get only real paths, and changing the
     * copy leaves the adapter untouched.
     */
    public ArrayList<String> getSelectedPaths(){
        ArrayList<String> tempList = new ArrayList<String>();
        tempList.addAll(paths);
        tempList.remove(placeholderTag);
        return tempList;

    }

    public interface PreviewListener{
        void onAddClick();

        void onDeleteClick(int position);

        void onPathsChanged(ArrayList<String> tempList);
    }
}
