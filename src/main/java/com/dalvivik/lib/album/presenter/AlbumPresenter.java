package com.dalvivik.lib.album.presenter;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.dalvivik.lib.album.entity.Album;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads the albums (media buckets) that hold pictures, newest first, through the activity's
 * loader manager. The first row is the album of all pictures. Each row has the columns
 * {@code _id, bucket_id, bucket_display_name, _data} (cover path) and {@code count}.
 */
public class AlbumPresenter implements LoaderManager.LoaderCallbacks<Cursor> {

    static final AtomicInteger NEXT_LOADER_ID = new AtomicInteger(0x3a1);

    private final int loaderId = NEXT_LOADER_ID.getAndIncrement();
    private WeakReference<Context> contextRef;
    private LoaderManager loaderManager;
    private AlbumView view;

    public void attach(FragmentActivity activity, AlbumView view) {
        this.contextRef = new WeakReference<Context>(activity);
        this.loaderManager = activity.getSupportLoaderManager();
        this.view = view;
    }

    /**
     * The loader manager keeps the album cursor across a recreation, so there is no state of
     * the presenter's own to bring back.
     */
    public void restore(Bundle savedInstanceState) {
    }

    public void saveState(Bundle outState) {
    }

    public void loadAlbums() {
        if (loaderManager != null) {
            loaderManager.initLoader(loaderId, null, this);
        }
    }

    public void detach() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(loaderId);
        }
        view = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new AlbumLoader(contextRef.get());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (view != null) {
            view.onAlbumLoad(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (view != null) {
            view.onAlbumReset();
        }
    }

    public interface AlbumView {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

    /**
     * Reads every picture once and groups them by bucket, keeping the newest picture as cover.
     */
    static class AlbumLoader extends CursorLoader {
        private static final String[] COLUMNS = {MediaStore.MediaColumns._ID,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATA, Album.COLUMN_COUNT};

        AlbumLoader(Context context) {
            super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.MediaColumns.DATA},
                    PhotosPresenter.mimeSelection(null), PhotosPresenter.mimeSelectionArgs(null),
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        }

        @Override
        public Cursor loadInBackground() {
            Cursor pictures = super.loadInBackground();
            MatrixCursor albums = new MatrixCursor(COLUMNS);
            if (pictures == null) {
                return albums;
            }
            Map<String, Object[]> buckets = new LinkedHashMap<>();
            String allCover = null;
            try {
                while (pictures.moveToNext()) {
                    String bucketId = pictures.getString(0);
                    String path = pictures.getString(2);
                    if (allCover == null) {
                        allCover = path;
                    }
                    Object[] row = buckets.get(bucketId);
                    if (row == null) {
                        row = new Object[]{0L, bucketId, pictures.getString(1), path, 0L};
                        buckets.put(bucketId, row);
                    }
                    row[4] = (Long) row[4] + 1;
                }
                long rowId = 0;
                albums.addRow(new Object[]{rowId++, Album.ALBUM_ID_ALL, null, allCover, (long) pictures.getCount()});
                for (Object[] row : buckets.values()) {
                    row[0] = rowId++;
                    albums.addRow(row);
                }
            } finally {
                pictures.close();
            }
            return albums;
        }
    }
}
