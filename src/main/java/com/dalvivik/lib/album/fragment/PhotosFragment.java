/*
 * Shows the photos of one album in a four-column grid where the user ticks pictures, then returns
 * their file paths to the hosting activity. The Album and PicSelectorInfo arrive as arguments, and
 * PhotosPresenter delivers a Cursor that is handed to PhotoAdapter through onAlbumLoad and
 * onAlbumReset. The selection lives in the SelectionManager singleton, which the commit button
 * label, the refresh after the editable preview and commitSelection all read. Committing, from the
 * button or from the preview returning RESULT_OK, puts the resolved paths into the result Intent,
 * clears the singleton and finishes the activity.
 */
package com.dalvivik.lib.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalvivik.lib.album.adapter.PhotoAdapter;
import com.dalvivik.lib.album.adapter.SpacingItemDecoration;
import com.dalvivik.lib.album.presenter.PhotosPresenter;
import com.dalvivik.lib.album.manager.SelectionManager;
import com.dalvivik.lib.album.util.UriPathResolver;
import com.dalvivik.lib.album.entity.Album;
import com.dalvivik.lib.album.entity.Item;
import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.lib.entity.PicSelectorInfo;
import com.dalvivik.lib.preview.PicturePreviewEditableActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * Function: 全部照片界面
 */

@Instrumented
public class PhotosFragment extends Fragment implements View.OnClickListener, PhotosPresenter.PhotosView {
    private static final String ALBUM_KEY = "bundle_album";
    /**
     * Public so that the launching screen can read the path list back from the result Intent with
     * the same key.
     */
    public static final String SEL_PIC_LIST_KEY = "bundle_sel_pic_list";

    private final PhotosPresenter presenter = new PhotosPresenter();

    private PhotoAdapter adapter;
    private RecyclerView recyclerView;
    private Button commitButton;
    private Cursor cursor;
    private PicSelectorInfo selectorInfo;
    /**
     * Taken from PicSelectorInfo.getNeedNum. It is passed to PhotoAdapter and shown as the second
     * number in every commit label.
     */
    private int needNum;

    public static PhotosFragment newInstance(Album album, PicSelectorInfo selectorInfo) {
        PhotosFragment fragment = new PhotosFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ALBUM_KEY, album);
        // This literal key must match the one read back in onActivityCreated.
        bundle.putParcelable("extra_pic_selector_info", selectorInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_photos_layout, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.rv_photos);
        commitButton = (Button) root.findViewById(R.id.bt_commit);
        commitButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Setup runs here because it needs both the views inflated in onCreateView and the
        // arguments. The selector info must be present, or getNeedNum fails on null.
        Bundle bundle = getArguments();
        Album album = bundle.getParcelable(ALBUM_KEY);

        selectorInfo = bundle.getParcelable("extra_pic_selector_info");
        needNum = selectorInfo.getNeedNum();

        int accentColor = selectorInfo.getAccentColor();
        // -1 means no accent color was given, so the button keeps the background from its layout.
        if(accentColor != -1) {
            // mutate() gives this button its own drawable state, so recoloring it does not alter
            // other views sharing the same background. The cast requires the background to be a
            // GradientDrawable.
            GradientDrawable background = (GradientDrawable) commitButton.getBackground().mutate();
            background.setColor(accentColor);
        }

        // The label starts from the singleton's count, so any picks already held in
        // SelectionManager show from the first frame.
        commitButton.setText(String.format(getString(R.string.dc_count_completed),
                SelectionManager.getInstance().getSelectedCount(), needNum));

        adapter = new PhotoAdapter(getContext(), null, needNum, recyclerView);
        adapter.setShowSelectBox(true);

        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);//屏蔽闪烁效果

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        int space = getResources().getDimensionPixelSize(R.dimen.dc_dp_4);
        // The span count of 4 matches the GridLayoutManager above, so the spacing lines up with
        // the columns.
        recyclerView.addItemDecoration(new SpacingItemDecoration(4, space, false));

        adapter.setOnSelectListener(new PhotoAdapter.PhotoSelectListener() {
            @Override
            public void onSelectionChanged(int selectCount) {
                commitButton.setText(String.format(getString(R.string.dc_count_completed),
                        selectCount, needNum));
            }

            @Override
            public void onPreviewClick(int position) {
                // The preview is started with this fragment and gets the adapter's current items
                // and the tapped position. Its reply comes back to onActivityResult here.
                PicturePreviewEditableActivity.startSelfForResultByPic(PhotosFragment.this, adapter.getItems(), position, selectorInfo);
            }
        });
        recyclerView.setAdapter(adapter);

        presenter.attach(getActivity(), this);
        // Loading starts only after the adapter is set on the list, because onAlbumLoad swaps the
        // cursor into that adapter.
        presenter.loadPhotos(album);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching with the view stops the presenter from calling back into views that no longer
        // exist.
        presenter.detach();
    }

    @Override
    public void onAlbumLoad(Cursor cursor) {
        // Kept alongside the adapter's cursor and set to null on reset.
        this.cursor = cursor;
        adapter.swapCursor(cursor);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAlbumReset() {
        this.cursor = null;
        adapter.swapCursor((Cursor) null);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.bt_commit) {  //点击完成
            commitSelection();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1003) {
            // On cancel, each grid item's selected flag is recomputed from SelectionManager and
            // the label is refreshed, so changes made in the preview show in the grid.
            if (resultCode == Activity.RESULT_CANCELED) {
                ArrayList<Item> items = new ArrayList<>();
                items.addAll(adapter.getItems());
                if(items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        // Matching uses List.contains, so an item counts as selected only as far
                        // as Item.equals says it matches a held item.
                        items.get(i).selected =  SelectionManager.getInstance().getSelectedItems().contains(items.get(i));
                    }
                }

                // The rebuilt copy, not the original list object, is handed back to the adapter.
                adapter.setItems(items);
                commitButton.setText(String.format(getString(R.string.dc_count_completed),
                        SelectionManager.getInstance().getSelectedCount(), needNum));
            } else if (resultCode == Activity.RESULT_OK) { //点击提交
                // Confirming in the preview commits the same SelectionManager contents as the
                // commit button.
                commitSelection();
            }
        }
    }

    private void commitSelection() {
        Intent data = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        // Paths follow the iteration order of SelectionManager, and each content URI is turned
        // into a file path by UriPathResolver.
        for (Item item : SelectionManager.getInstance().getSelectedItems()) {
            paths.add(UriPathResolver.resolve(getActivity(), item.getContentUri()));
        }

        data.putStringArrayListExtra(SEL_PIC_LIST_KEY, paths);
        getActivity().setResult(Activity.RESULT_OK, data);

        // Clearing after the result is built means the next picker session starts with nothing
        // selected.
        SelectionManager.getInstance().clear();
        // Finishing the activity is what delivers the result that was just set to the caller.
        getActivity().finish();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
