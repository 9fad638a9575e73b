package com.dalvivik.lib.album.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One picture of an album. Two items are equal when they have the same media id, so copies that
 * went through a Parcel still match.
 */
public class Item implements Parcelable {

    public final long id;
    public final String mimeType;
    public final long size;
    /** Whether the picture is in the current selection. */
    public boolean selected;

    private Item(long id, String mimeType, long size) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
    }

    protected Item(Parcel in) {
        id = in.readLong();
        mimeType = in.readString();
        size = in.readLong();
        selected = in.readByte() != 0;
    }

    /**
     * Reads the row the cursor is on.
     */
    public static Item valueOf(Cursor cursor) {
        return new Item(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
    }

    public Uri getContentUri() {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Item && ((Item) obj).id == id;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(id).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
