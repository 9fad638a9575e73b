/*
 * Runs the picture picker: onCreate reads the selector settings, builds the title bar, attaches
 * the presenter and loads the albums. The first loaded album row fills the photo grid unless a
 * grid is already shown or restored, and albumShown keeps later loads from replacing it. Tapping
 * the title opens the album dialog under the bar; a pick there dismisses it and swaps the grid.
 * The title text survives recreation, back clears the shared SelectionManager, and onDestroy
 * detaches the presenter.
 */
package com.dalvivik.lib.album.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalvivik.lib.album.entity.Album;
import com.dalvivik.lib.album.fragment.AlbumDialogFragment;
import com.dalvivik.lib.album.fragment.PhotosFragment;
import com.dalvivik.lib.album.manager.SelectionManager;
import com.dalvivik.lib.album.presenter.AlbumPresenter;
import com.dalvivik.lib.entity.PicSelectorInfo;

/**
 * Picks pictures from the albums. It opens on the album of all pictures; tapping the title lists
 * the albums to switch to. {@link PhotosFragment} returns the picked paths under
 * {@link PhotosFragment#SEL_PIC_LIST_KEY} and finishes this screen.
 */
public class AlbumActivity extends AppCompatActivity implements AlbumPresenter.AlbumView,
        AlbumDialogFragment.AlbumSelectListener {

    /**
     * startForResultFromFrag puts the PicSelectorInfo under this key and onCreate reads it back as
     * a Parcelable.
     */
    private static final String EXTRA_SELECTOR_INFO = "extra_pic_selector_info";
    private static final String STATE_TITLE = "state_title";
    /**
     * showAlbums adds the dialog under this tag and onAlbumPicked finds it by the same tag to
     * dismiss it.
     */
    private static final String TAG_ALBUMS = "album_dialog";

    private final AlbumPresenter presenter = new AlbumPresenter();
    private PicSelectorInfo selectorInfo;
    private TopBar topBar;
    private boolean albumShown;

    public static void startForResultFromFrag(Fragment fragment, PicSelectorInfo selectorInfo, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AlbumActivity.class);
        intent.putExtra(EXTRA_SELECTOR_INFO, selectorInfo);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the Intent lacks the extra; it is passed on unchecked to each PhotosFragment.
        selectorInfo = getIntent().getParcelableExtra(EXTRA_SELECTOR_INFO);
        topBar = new TopBar(this, "取消", null);
        setContentView(topBar.root);
        topBar.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBar.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlbums();
            }
        });

        if (savedInstanceState != null) {
            // The photos fragment comes back by itself.
            albumShown = true;
            // The title saved in onSaveInstanceState is put back, since the TopBar is built anew.
            topBar.titleView.setText(savedInstanceState.getCharSequence(STATE_TITLE));
        }
        presenter.attach(this, this);
        presenter.loadAlbums();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(STATE_TITLE, topBar.titleView.getText());
    }

    /**
     * The first album row is the album of all pictures; it is shown once the albums are loaded.
     */
    @Override
    public void onAlbumLoad(Cursor cursor) {
        // moveToFirst is false on an empty cursor, so on a fresh start with no pictures no grid is
        // added and the title stays unset.
        if (!albumShown && cursor != null && cursor.moveToFirst()) {
            showAlbum(Album.valueOf(cursor));
        }
    }

    @Override
    public void onAlbumReset() {
    }

    @Override
    public void onAlbumPicked(Album album) {
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(TAG_ALBUMS);
        if (dialog instanceof AlbumDialogFragment) {
            ((AlbumDialogFragment) dialog).dismiss();
        }
        showAlbum(album);
    }

    private void showAlbum(Album album) {
        albumShown = true;
        topBar.titleView.setText(album.getDisplayName(this) + " ▾");
        // replace drops the previous grid; commitAllowingStateLoss lets the switch run even after
        // state is saved, but such a change is lost if the activity is then recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(topBar.containerId, PhotosFragment.newInstance(album, selectorInfo))
                .commitAllowingStateLoss();
    }

    /**
     * The album list covers the screen below the title bar.
     */
    private void showAlbums() {
        int[] location = new int[2];
        topBar.bar.getLocationOnScreen(location);
        // Example: a bar at screen y 75 with height 144 puts the dialog top at 219, just under the
        // bar.
        AlbumDialogFragment dialog = AlbumDialogFragment.newInstance(location[1] + topBar.bar.getHeight(), 0);
        dialog.setSelectListener(this);
        dialog.show(getSupportFragmentManager(), TAG_ALBUMS);
    }

    /**
     * Leaving without committing drops the pictures picked so far.
     */
    @Override
    public void onBackPressed() {
        SelectionManager.getInstance().clear();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
