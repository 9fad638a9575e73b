/*
 * Parcelable result that holds a list of image paths and a count. PicSelector.getCameraResult
 * reads it out of a returned intent. Both fields are public and are written and read in the same
 * order.
 */
package com.dalvivik.lib.entity.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BaseDeliveryEntity implements Parcelable {

    /***
     * 历史的图片
     */
    public ArrayList<String> historyImgs;

    public int maxCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null historyImgs is written as a null list, and createStringArrayList turns it back
        // into null rather than an empty list.
        dest.writeStringList(this.historyImgs);
        dest.writeInt(this.maxCount);
    }

    public BaseDeliveryEntity() {
    }

    protected BaseDeliveryEntity(Parcel in) {
        this.historyImgs = in.createStringArrayList();
        this.maxCount = in.readInt();
    }

    public static final Parcelable.Creator<BaseDeliveryEntity> CREATOR = new Parcelable.Creator<BaseDeliveryEntity>() {
        @Override
        public BaseDeliveryEntity createFromParcel(Parcel source) {
            return new BaseDeliveryEntity(source);
        }

        @Override
        public BaseDeliveryEntity[] newArray(int size) {
            return new BaseDeliveryEntity[size];
        }
    };

    @Override
    public String toString() {
        return "BaseDeliveryEntity{" +
                "historyImgs=" + historyImgs +
                ", maxCount=" + maxCount +
                '}';
    }
}
