package com.dalvivik.lib.album.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvivik.lib.entry.PicTypeSpec;

import java.util.ArrayList;

/**
 * What the preview grid of {@link com.dalvivik.lib.album.activity.PreviewActivity} shows: the
 * pictures chosen so far, the limit, the title and whether pictures can be added and deleted.
 */
public class PreviewGridDto implements Parcelable {

    public int maxCount;
    public ArrayList<String> historyImgs;
    private String title;
    private boolean picEditable;
    private PicTypeSpec picTypeSpec;
    private String dirName;

    public PreviewGridDto() {
    }

    protected PreviewGridDto(Parcel in) {
        maxCount = in.readInt();
        historyImgs = in.createStringArrayList();
        title = in.readString();
        picEditable = in.readByte() != 0;
        picTypeSpec = in.readParcelable(PicTypeSpec.class.getClassLoader());
        dirName = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPicEditable(boolean picEditable) {
        this.picEditable = picEditable;
    }

    /**
     * The grid offers the add tile (camera or album) and deleting only for editable pictures.
     */
    public boolean isCameraEnabled() {
        return picEditable;
    }

    public PicTypeSpec getPicTypeSpec() {
        return picTypeSpec;
    }

    public void setPicTypeSpec(PicTypeSpec picTypeSpec) {
        this.picTypeSpec = picTypeSpec;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxCount);
        dest.writeStringList(historyImgs);
        dest.writeString(title);
        dest.writeByte((byte) (picEditable ? 1 : 0));
        dest.writeParcelable(picTypeSpec, flags);
        dest.writeString(dirName);
    }

    public static final Creator<PreviewGridDto> CREATOR = new Creator<PreviewGridDto>() {
        @Override
        public PreviewGridDto createFromParcel(Parcel source) {
            return new PreviewGridDto(source);
        }

        @Override
        public PreviewGridDto[] newArray(int size) {
            return new PreviewGridDto[size];
        }
    };
}
