/*
 * Shows a list of albums in a full-screen dialog whose content sits between a top inset and a
 * bottom inset given at creation. The fragment is the view for AlbumPresenter: it attaches and
 * asks for albums once its view exists, receives a Cursor through onAlbumLoad or onAlbumReset and
 * hands it to AlbumAdapter. On a tap it builds an Album from the cursor row for the
 * AlbumSelectListener. A press in either inset band dismisses the dialog. Presenter state is saved
 * with the instance state and restored before loading, and the presenter is detached in onDestroy.
 */
package com.dalvivik.lib.album.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalvivik.lib.album.adapter.AlbumAdapter;
import com.dalvivik.lib.album.presenter.AlbumPresenter;
import com.dalvivik.lib.album.entity.Album;
import cn.com.dalnofen.dalvivik.R;


public class AlbumDialogFragment extends DialogFragment implements AlbumPresenter.AlbumView {
    private static final String KEY_TOP = "key_top";
    private static final String KEY_END = "key_end";

    /**
     * Created with the fragment and kept across view recreation. It is attached in onViewCreated
     * and detached only in onDestroy.
     */
    private AlbumPresenter presenter = new AlbumPresenter();
    private AlbumAdapter adapter;
    private RecyclerView recyclerView;
    private AlbumSelectListener selectListener;

    /**
     * top and end are pixel paddings for the decor view, read back by setupWindow on each onStart.
     */
    public static AlbumDialogFragment newInstance(int top, int end) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TOP, top);
        bundle.putInt(KEY_END, end);
        AlbumDialogFragment fragment = new AlbumDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_album_layout, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.rv_album);

        // The adapter starts with no cursor, and rows appear only once the presenter calls
        // onAlbumLoad.
        adapter = new AlbumAdapter(getActivity(), null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AlbumAdapter.OnItemClickListener() {
            /**
             * Callback for when an item has been selected.
             *
             * @param cursor  the data of album
             * @param position
             */
            @Override
            public void onItemClick(Cursor cursor, int position) {
                // The adapter hands over its shared cursor, and Album.valueOf reads the current
                // row, so it must be moved to the tapped row first.
                cursor.moveToPosition(position);
                if (selectListener != null) {
                    Album album = Album.valueOf(cursor);
                    selectListener.onAlbumPicked(album);
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.attach(getActivity(), this);
        // restore runs before loadAlbums so the load can use state written by saveState.
        // savedInstanceState is null on first creation.
        presenter.restore(savedInstanceState);
        presenter.loadAlbums();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so the padding, touch handling and size are
        // applied here, again on every start.
        setupWindow();
    }

    private void setupWindow() {
        int top = getArguments().getInt(KEY_TOP);
        int end = getArguments().getInt(KEY_END);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // The padding leaves bands at the top and bottom of the full-screen decor view where the
        // album list is not laid out.
        window.getDecorView().setPadding(0,top,0,end);

        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int touchHeight = (int) event.getY();
                    int height = v.getMeasuredHeight();
                    // The touch y is in decor view coordinates. With top 200, end 100 and a view
                    // 1800 px tall, presses at y < 200 or y > 1700 dismiss, and presses from 200
                    // to 1700 reach the list.
                    if (touchHeight < top || touchHeight > height - end) {
                        v.performClick();//为了可以统计点击
                        dismiss(); //触摸到白色区域，不能透过去。因此直接直接就行消失。
                        // Consuming the press stops it from reaching anything else after the
                        // dismissal.
                        return true;
                    }
                }
                // Presses in the content area and all other actions are left unconsumed, so the
                // list still scrolls and takes taps.
                return false;
            }
        });

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width and height with no dimming make the padding bands the only area outside the
        // list, and the screen behind is not darkened.
        attributes.dimAmount= 0;
        window.setAttributes(attributes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    public void onAlbumLoad(Cursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public void onAlbumReset() {
        // Swapping in null makes the adapter stop reading the cursor that the presenter has reset.
        adapter.swapCursor((Cursor) null);
    }

    public void setSelectListener(AlbumSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface AlbumSelectListener {
        void onAlbumPicked(Album album);
    }
}
