/*
 * Parcelable bundle of the icon resource ids and labels for the camera/album choice dialog.
 * Builder.create fills it, and PicSelector hands it to PicTypeDialog and to the preview dto.
 */
package com.dalvivik.lib.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择照片的类型dialog定制参数
 */

public class PicTypeSpec implements Parcelable {

    /**
     * 照相 图标
     */
    public int cameraIcon ;

    /**
     * 相册 图标
     */
    public int albumIcon;

    /**
     * 照相 文案
     */
    public String cameraText;

    /**
     * 相册 文案
     */
    public String albumText;

    public PicTypeSpec() {
    }

    /**
     * Must mirror writeToParcel: the two ints are read first, then the two strings, and either
     * string may be null.
     */
    protected PicTypeSpec(Parcel in) {
        this.cameraIcon = in.readInt();
        this.albumIcon = in.readInt();
        this.cameraText = in.readString();
        this.albumText = in.readString();
    }

    public static final Creator<PicTypeSpec> CREATOR = new Creator<PicTypeSpec>() {
        @Override
        public PicTypeSpec createFromParcel(Parcel source) {
            return new PicTypeSpec(source);
        }

        @Override
        public PicTypeSpec[] newArray(int size) {
            return new PicTypeSpec[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Icons the builder never set arrive here as its default of -1.
        dest.writeInt(this.cameraIcon);
        dest.writeInt(this.albumIcon);
        dest.writeString(this.cameraText);
        dest.writeString(this.albumText);
    }
}
