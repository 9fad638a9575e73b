/*
 * Shows a RecyclerView list of albums read directly from a database Cursor, one row per album.
 * swapCursor installs or drops the cursor and records the index of its "_id" column. getItemId and
 * onBindViewHolder each move the shared cursor to the requested position and read that row, so
 * both depend on the cursor's current position. getItemCount returns the cursor's row count, or 0
 * when there is no open cursor. Taps on a row go to the registered OnItemClickListener along with
 * the cursor and the adapter position.
 */
package com.dalvivik.lib.album.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivik.lib.album.entity.Album;
import com.dalvivik.lib.camera.R;
import com.dalvivik.lib.config.ImageEngineConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private Cursor cursor;

    /**
     * Index of the "_id" column in the current cursor, or -1 after the cursor is dropped;
     * getItemId reads it.
     */
    private int idColumnIndex;

    private Drawable defaultDrawable;

    private OnItemClickListener listener;

    public AlbumAdapter(Context context,Cursor cursor){
        this.context = context;
        // Item ids come from the "_id" column, so RecyclerView can keep track of rows across
        // notifyDataSetChanged.
        setHasStableIds(true);
        swapCursor(cursor);
        defaultDrawable = context.getResources().getDrawable(R.drawable.ic_camera);

    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_album_fragment_item, viewGroup, false);
        AlbumViewHolder holder = new AlbumViewHolder(itemView);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        AlbumViewHolder holder= (AlbumViewHolder) viewHolder;
        // getItemCount returns 0 for a null or closed cursor, so binding in that state is treated
        // as an error instead of showing stale data.
        if(!isCursorValid(cursor)){
            throw new IllegalStateException("Cannot bind view holder when cursor is in invalid state.");
        }
        if (!cursor.moveToPosition(i)) {
            throw new IllegalStateException("Could not move cursor to position " + i
                + " when trying to bind view holder");
        }

        // Reads the album from whatever row the cursor now points at, so the moveToPosition check
        // above must succeed first.
        Album album = Album.valueOf(cursor);


        holder.nameText.setText(album.getDisplayName(context));

        // With no image engine configured, no cover is loaded and the ImageView keeps whatever it
        // last showed.
        if (ImageEngineConfig.getInstance().imageEngine != null) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.dc_dp_100);
            ImageEngineConfig.getInstance().imageEngine.load(holder.coverImage,
                Uri.fromFile(new File(album.getCoverPath())).toString(), size, size, context.getResources().getDrawable(R.drawable.icon_default));
        }


    }

    @Override
    public long getItemId(int position) {
        if (!isCursorValid(cursor)) {
            throw new IllegalStateException("Cannot lookup item id when cursor is in " +
                "invalid state.");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("Could not move cursor to position " + position
                + " when trying to get an item id");
        }
        // Reading "_id" at this row gives the stable id; for example, the row at position 2 with
        // _id 57 returns 57.
        return cursor.getLong(idColumnIndex);
    }
    /**
     * 交换新cursor
     */
    public void swapCursor(Cursor newCursor) {
        // Passing the cursor already held does nothing, so no refresh is posted.
        if (newCursor == cursor) {
            return;
        }

        if (newCursor != null) {
            cursor = newCursor;
            // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no "_id"
            // column.
            idColumnIndex = cursor.getColumnIndexOrThrow("_id");

            notifyDataSetChanged();
        } else {
            // The removal is announced before cursor is cleared, so getItemCount still reports the
            // old row count; the previous cursor is not closed here.
            notifyItemRangeRemoved(0,getItemCount());
            cursor = null;
            idColumnIndex = -1;
        }
    }

    @Override
    public int getItemCount() {
        if (isCursorValid(cursor)) {
            return cursor.getCount();
        } else {
            return 0;
        }

    }

    public Cursor getCursor() {
        return cursor;
    }

    private boolean isCursorValid(Cursor cursor) {
        // getItemCount also uses this check, so a closed cursor shows as an empty list.
        return cursor != null && !cursor.isClosed();
    }



    class AlbumViewHolder extends RecyclerView.ViewHolder{

        ImageView coverImage;
        TextView nameText;

        AlbumViewHolder(View itemView){
            super(itemView);

            coverImage = (ImageView) itemView.findViewById(R.id.iv_icon_album);
            nameText = (TextView) itemView.findViewById(R.id.tv_album_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // NO_POSITION is returned while the holder is being removed or the data is
                    // being refreshed; such taps are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (listener != null) {
                        // The cursor is passed as is, not moved to position, so the listener has
                        // to move it itself.
                        listener.onItemClick(cursor, position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onItemClick(Cursor cursor, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

}
