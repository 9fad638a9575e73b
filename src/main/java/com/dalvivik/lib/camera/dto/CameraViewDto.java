/*
 * Parcelable request for the camera screen. It adds a frame direction, a directory name and a
 * history-clearing flag to the inherited delivery fields. The constructor reads fields in exactly
 * the order writeToParcel writes them, with the superclass fields first.
 */
package com.dalvivik.lib.camera.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvivik.lib.entity.dto.BaseDeliveryEntity;

public class CameraViewDto extends BaseDeliveryEntity implements Parcelable {
    public int direction = -1;      // 取景框方向，-1 表示无取景框
    public String dirName;          // 存放目录名
    public boolean isCleanHistory;  // 是否清空历史记录

    public CameraViewDto() {}

    protected CameraViewDto(Parcel in) {
        super(in);
        // The read order must mirror writeToParcel, or every later field is read from the wrong
        // bytes.
        direction = in.readInt();
        dirName = in.readString();
        isCleanHistory = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(direction);
        dest.writeString(dirName);
        // The flag is stored as one byte, 1 for true, and read back as true when that byte is
        // nonzero.
        dest.writeByte((byte) (isCleanHistory ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CameraViewDto> CREATOR = new Creator<CameraViewDto>() {
        @Override
        public CameraViewDto createFromParcel(Parcel in) {
            return new CameraViewDto(in);
        }

        @Override
        public CameraViewDto[] newArray(int size) {
            return new CameraViewDto[size];
        }
    };
}
