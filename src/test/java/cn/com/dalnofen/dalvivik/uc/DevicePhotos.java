/*
 * Stands in for the device's photo library, which Robolectric does not provide. install writes
 * copies of one small JPEG under the given names, keeps their files in a static list and registers
 * this class as the provider for MediaStore's authority. query lists that list in reverse, last
 * file first, with ids from the file's position. All writes are refused.
 */
package cn.com.dalnofen.dalvivik.uc;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The device's photo library for the tests (Robolectric has none): JPEG files on the device's storage, listed by
 * a media provider at MediaStore's authority as the album reads it (newest first).
 */
public class DevicePhotos extends ContentProvider {

    /** A 16x12 grey JPEG, as a camera app would have saved it. */
    private static final String JPEG = "/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4n"
            + "ICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/wAALCAAMABABAREA/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIE"
            + "AwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNk"
            + "ZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3"
            + "+Pn6/9oACAEBAAA/AOT8HaP/AKv5a9Q13Vv+EL8DXOpRfLfS4trLjP75wcN90j5QGfBGDtx3rF8HWsX7v5ax/jDI8njLRbBmzaw6eJo02j5XeRwx"
            + "zjPIjT8vc1//2Q==";

    /**
     * Shared by install and by the provider instances Robolectric creates; a file's position plus
     * one is its id.
     */
    private static final List<File> PHOTOS = new ArrayList<>();

    /** Puts photos (named so) into the device's library, in a camera folder, and answers for the library. */
    static void install(File dir, String... names) throws IOException {
        // Each install replaces the library, so photos from an earlier call do not show.
        PHOTOS.clear();
        dir.mkdirs();
        for (String name : names) {
            File photo = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Each name gets the same decoded bytes, so every photo is identical on disk.
                out.write(Base64.getDecoder().decode(JPEG));
            }
            PHOTOS.add(photo);
        }
        // Registering after the files are written means the first query already sees them.
        Robolectric.setupContentProvider(DevicePhotos.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A numeric last segment selects one photo by id: for a URI ending in /2 only the second
        // file installed is returned; for any other URI "only" stays -1 and every photo is listed.
        long only = uri.getLastPathSegment().matches("\\d+") ? ContentUris.parseId(uri) : -1;
        MatrixCursor cursor = new MatrixCursor(projection);
        // Walking from the end lists the last installed photo first: with "a.jpg" then "b.jpg",
        // rows come as id 2 (b) then id 1 (a).
        for (int i = PHOTOS.size() - 1; i >= 0; i--) {
            File photo = PHOTOS.get(i);
            long id = i + 1;
            if (only != -1 && only != id) continue;
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // Columns are filled in the order the projection asks for them, and any column not
                // handled here is null.
                switch (projection[c]) {
                    case MediaStore.MediaColumns._ID: row[c] = id; break;
                    case MediaStore.MediaColumns.DATA: row[c] = photo.getAbsolutePath(); break;
                    case MediaStore.MediaColumns.MIME_TYPE: row[c] = "image/jpeg"; break;
                    case MediaStore.MediaColumns.SIZE: row[c] = photo.length(); break;
                    // All photos report one bucket, so the album shows a single folder.
                    case MediaStore.Images.Media.BUCKET_ID: row[c] = "camera"; break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[c] = "Camera"; break;
                    default: row[c] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert stores nothing and returns null; delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
