/*
 * A street entry for the wheel picker, made of an id and a name that are both strings and packed
 * into a Parcel. The setters return this so calls can be chained. The picker label is the name
 * alone.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.bean;

import android.os.Parcel;

import cn.com.dalnofen.dalvivik.baselib.widget.dialog.listener.WheelDataModel;

/**
 * A street (or area) entry of the street wheel dialog: id is the area/street code.
 */
public class StreetWheelDataModel implements WheelDataModel {

    private String id;
    private String name;

    public StreetWheelDataModel() {
    }

    /**
     * Reads id and then name, the order writeToParcel uses. Swapping either side would exchange
     * the two values after unparceling.
     */
    protected StreetWheelDataModel(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<StreetWheelDataModel> CREATOR = new Creator<StreetWheelDataModel>() {
        @Override
        public StreetWheelDataModel createFromParcel(Parcel in) {
            return new StreetWheelDataModel(in);
        }

        @Override
        public StreetWheelDataModel[] newArray(int size) {
            return new StreetWheelDataModel[size];
        }
    };

    @Override
    public String getId() {
        return id;
    }

    /**
     * Returns this so that, for example, new StreetWheelDataModel().setId(code).setName(name)
     * builds an entry in one expression.
     */
    @Override
    public StreetWheelDataModel setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public StreetWheelDataModel setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Only the name is shown, so a null name gives a null label, and the id never appears on the
     * wheel.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
