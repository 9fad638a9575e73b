/*
 * Holds one marketing activity attached to a goods item: an id, a link, several string flags and a
 * list of rule strings, with plain accessors. It implements Parcelable so it can be passed between
 * Android components. writeToParcel writes the six fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package cn.com.dalnofen.dalvivik.mec.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActivityModel implements Parcelable{

    private String activityId;
    private String activityUrl;
    private String skipFlag;
    private String tagName;
    private String sponsorType;
    private List<String> ruleList;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field in one place but not the other shifts every later value.
     */
    protected ActivityModel(Parcel in) {
        activityId = in.readString();
        activityUrl = in.readString();
        skipFlag = in.readString();
        tagName = in.readString();
        sponsorType = in.readString();
        // Creates a fresh list from the parcel, so the restored object does not share the writer's
        // list; a list written as null is read back as null.
        ruleList = in.createStringArrayList();
    }

    public static final Creator<ActivityModel> CREATOR = new Creator<ActivityModel>() {
        @Override
        public ActivityModel createFromParcel(Parcel in) {
            return new ActivityModel(in);
        }

        @Override
        public ActivityModel[] newArray(int size) {
            return new ActivityModel[size];
        }
    };

    /**
     * Leaves every field null, including ruleList, for callers that fill it through the setters.
     */
    public ActivityModel() {

    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(String skipFlag) {
        this.skipFlag = skipFlag;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getSponsorType() {
        return sponsorType;
    }

    public void setSponsorType(String sponsorType) {
        this.sponsorType = sponsorType;
    }

    /**
     * 营销规则数据返回
     */
    public List<String> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<String> ruleList) {
        this.ruleList = ruleList;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.activityId);
        parcel.writeString(this.activityUrl);
        parcel.writeString(this.skipFlag);
        parcel.writeString(this.tagName);
        parcel.writeString(this.sponsorType);
        parcel.writeStringList( this.ruleList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
