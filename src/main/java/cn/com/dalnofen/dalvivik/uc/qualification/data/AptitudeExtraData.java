/*
 * Carries a company type package id, a company id and a list of aptitude package ids between
 * Android components as a Parcelable. writeToParcel writes the fields and the private Parcel
 * constructor reads them back. The two must use the same order: two strings, then a string list.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AptitudeExtraData implements Parcelable{

    private String companyTypePkgId;
    private String companyId;
    private List<String> aptitudePkgIds;

    public String getCompanyTypePkgId() {
        return companyTypePkgId;
    }

    public void setCompanyTypePkgId(String companyTypePkgId) {
        this.companyTypePkgId = companyTypePkgId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public List<String> getAptitudePkgIds() {
        return aptitudePkgIds;
    }

    public void setAptitudePkgIds(List<String> aptitudePkgIds) {
        this.aptitudePkgIds = aptitudePkgIds;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this write order in step with the reads in the Parcel constructor, because a Parcel
        // has no field names and a mismatch would swap the values of companyTypePkgId and
        // companyId.
        dest.writeString(this.companyTypePkgId);
        dest.writeString(this.companyId);
        dest.writeStringList(this.aptitudePkgIds);
    }

    public AptitudeExtraData(){

    }
    private AptitudeExtraData(Parcel parcel) {
        this.companyTypePkgId = parcel.readString();
        this.companyId = parcel.readString();
        // createStringArrayList reads the list that writeStringList wrote, so the rebuilt object
        // holds its own list instead of the sender's instance.
        this.aptitudePkgIds = parcel.createStringArrayList();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. createFromParcel hands off
     * to the private constructor, and newArray only allocates empty slots.
     */
    public static final Creator<AptitudeExtraData> CREATOR = new Creator<AptitudeExtraData>() {
        public AptitudeExtraData createFromParcel(Parcel source) {
            return new AptitudeExtraData(source);
        }

        public AptitudeExtraData[] newArray(int size) {
            return new AptitudeExtraData[size];
        }
    };
}
