/*
 * Carries the picker limits as a Parcelable: how many photos may be chosen, a source tag and an
 * accent color. PicSelector fills one through the setters before launching the album and preview
 * screens. The Parcel constructor reads the three ints back in the same order that writeToParcel
 * writes them.
 */
package com.dalvivik.lib.entity;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片选择器组件所需信息
 */

public class PicSelectorInfo implements Parcelable {

    /**
     * 能够选择的总照片数
     */
    private int needNum = 8;

    /**
     * 图片源
     */
    private int originTag = 0;

    /**
     * 选择器的主题色
     */
    private int accentColor = Color.WHITE;

    public PicSelectorInfo() {
    }

    /**
     * Reads needNum, originTag and accentColor in exactly the order writeToParcel uses. Changing
     * only one side would shift the values into the wrong fields.
     */
    protected PicSelectorInfo(Parcel in) {
        this.needNum = in.readInt();
        this.originTag = in.readInt();
        this.accentColor = in.readInt();
    }

    public static final Creator<PicSelectorInfo> CREATOR = new Creator<PicSelectorInfo>() {
        @Override
        public PicSelectorInfo createFromParcel(Parcel source) {
            return new PicSelectorInfo(source);
        }

        @Override
        public PicSelectorInfo[] newArray(int size) {
            return new PicSelectorInfo[size];
        }
    };

    public int getNeedNum() {
        return needNum;
    }

    /**
     * 设置需要的照片数（默认为8张）
     */
    public void setNeedNum(int needNum) {
        this.needNum = needNum;
    }

    public int getOriginTag() {
        return originTag;
    }

    public void setOriginTag(int originTag) {
        this.originTag = originTag;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the three int fields are written, so the flags value plays no part.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.needNum);
        dest.writeInt(this.originTag);
        dest.writeInt(this.accentColor);
    }
}
