/*
 * Queries the media store for one album's pictures through the attached activity's loader manager
 * and hands the resulting cursor to a PhotosView. attach must come first, because it supplies both
 * the context the loader is created with and the loader manager; without it loadPhotos does
 * nothing. loadPhotos passes the album in a bundle to onCreateLoader, which turns it into a
 * selection built by mimeSelection and mimeSelectionArgs. detach destroys the loader and drops the
 * view, so later load or reset callbacks are ignored.
 */
package com.dalvivik.lib.album.presenter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.dalvivik.lib.album.entity.Album;
import com.dalvivik.lib.album.entity.AlbumSettings;
import com.dalvivik.lib.album.mime.MimeType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Loads the pictures of one album, newest first, through the activity's loader manager. Only the
 * media types in {@link AlbumSettings#imageTypes} are listed.
 */
public class PhotosPresenter implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String ARGS_ALBUM = "args_album";

    /**
     * Taken once per instance from a counter shared with AlbumPresenter, so presenters on the same
     * loader manager get different loader ids.
     */
    private final int loaderId = AlbumPresenter.NEXT_LOADER_ID.getAndIncrement();
    /**
     * Held weakly so a presenter that outlives its activity does not keep that activity reachable.
     */
    private WeakReference<Context> contextRef;
    private LoaderManager loaderManager;
    private PhotosView view;

    public void attach(FragmentActivity activity, PhotosView view) {
        this.contextRef = new WeakReference<Context>(activity);
        this.loaderManager = activity.getSupportLoaderManager();
        this.view = view;
    }

    public void loadPhotos(Album album) {
        if (loaderManager == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM, album);
        // Restarting rather than initializing makes a new album replace the running query instead
        // of reusing the previous album's results.
        loaderManager.restartLoader(loaderId, args, this);
    }

    public void detach() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(loaderId);
        }
        view = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Album album = args == null ? null : (Album) args.getParcelable(ARGS_ALBUM);
        // A missing album or the all-pictures album gives a null bucket, which leaves the query
        // unfiltered by bucket.
        String bucketId = album == null || album.isAll() ? null : album.getId();
        return new CursorLoader(contextRef.get(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATA},
                mimeSelection(bucketId), mimeSelectionArgs(bucketId),
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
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

    /**
     * Selection for the allowed media types, limited to one bucket unless bucketId is null.
     */
    static String mimeSelection(String bucketId) {
        Set<MimeType> types = AlbumSettings.getInstance().imageTypes;
        // The size condition drops entries with no bytes.
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.SIZE + ">0");
        if (types != null && !types.isEmpty()) {
            selection.append(" AND ").append(MediaStore.MediaColumns.MIME_TYPE).append(" IN (");
            // One placeholder is added per allowed type; for example, two types and a bucket give
            // "_size>0 AND mime_type IN (?,?) AND bucket_id=?".
            for (int i = 0; i < types.size(); i++) {
                selection.append(i == 0 ? "?" : ",?");
            }
            selection.append(")");
        }
        if (bucketId != null) {
            selection.append(" AND ").append(MediaStore.Images.Media.BUCKET_ID).append("=?");
        }
        return selection.toString();
    }

    /**
     * The arguments must follow placeholder order, matching mimeSelection: the type names come
     * first and the bucket id comes last. An empty or null type set adds no type arguments, just
     * as it adds no IN clause.
     */
    static String[] mimeSelectionArgs(String bucketId) {
        List<String> args = new ArrayList<>();
        Set<MimeType> types = AlbumSettings.getInstance().imageTypes;
        if (types != null) {
            for (MimeType type : types) {
                args.add(type.getMimeTypeName());
            }
        }
        if (bucketId != null) {
            args.add(bucketId);
        }
        return args.toArray(new String[0]);
    }

    public interface PhotosView {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }
}
