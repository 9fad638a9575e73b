/*
 * Describes a category or search request: the entry point that made it (CallerType), the category,
 * tea sort, brand and search text, plus a left-side category code and an extras Bundle. It is
 * Parcelable, so it can travel in an Intent. writeToParcel and the Parcel constructor handle the
 * same nine values in the same order: type, categoryCode, categoryName, teaSortName, teaSortCode,
 * brandName, brandCode, searchName, leftCategoryCode.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.dto;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CategoryDto implements Parcelable {
    private Bundle extras;

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
    /**
     * The parcel stores a constant by its ordinal, so reordering or inserting constants changes
     * how existing parcels decode; e.g. search_part is written as 2.
     */
    public enum CallerType{
        fastentrance,search_global,search_part,categoery
    }
    /**
     * May be null; a null type is parceled as -1.
     */
    private CallerType type;
    public CallerType getType() {
        return type;
    }

    public void setType(CallerType type) {
        this.type = type;
    }


    private String categoryCode;
    private String categoryName;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }


    private String searchName;
    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    private String leftCategoryCode;

    public String getLeftCategoryCode() {
        return leftCategoryCode;
    }

    public void setLeftCategoryCode(String leftCategoryCode) {
        this.leftCategoryCode = leftCategoryCode;
    }


    /**
     * Creates an empty request in which every field, including type, starts null.
     */
    public CategoryDto() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for a null type and the ordinal otherwise; e.g. categoery is written as 3.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.categoryCode);
        dest.writeString(this.categoryName);
        dest.writeString(this.teaSortName);
        dest.writeString(this.teaSortCode);
        dest.writeString(this.brandName);
        dest.writeString(this.brandCode);
        dest.writeString(this.searchName);
        dest.writeString(this.leftCategoryCode);
    }

    /**
     * Must read in the order writeToParcel writes. A -1 restores a null type, and any other int
     * indexes CallerType.values(), so an out-of-range number throws
     * ArrayIndexOutOfBoundsException.
     */
    protected CategoryDto(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : CallerType.values()[tmpType];
        this.categoryCode = in.readString();
        this.categoryName = in.readString();
        this.teaSortName = in.readString();
        this.teaSortCode = in.readString();
        this.brandName = in.readString();
        this.brandCode = in.readString();
        this.searchName = in.readString();
        this.leftCategoryCode = in.readString();
    }

    /**
     * Lets Android rebuild a CategoryDto from a Parcel through the protected constructor.
     */
    public static final Creator<CategoryDto> CREATOR = new Creator<CategoryDto>() {
        @Override
        public CategoryDto createFromParcel(Parcel source) {
            return new CategoryDto(source);
        }

        @Override
        public CategoryDto[] newArray(int size) {
            return new CategoryDto[size];
        }
    };

    private String teaSortName;

    public String getTeaSortName() {
        return teaSortName;
    }

    public void setTeaSortName(String teaSortName) {
        this.teaSortName = teaSortName;
    }

    private String brandName;

    public String getBrandName() {
        return brandName;
    }

    private String teaSortCode;

    public String getTeaSortCode() {
        return teaSortCode;
    }

    public void setTeaSortCode(String teaSortCode) {
        this.teaSortCode = teaSortCode;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    private String brandCode;

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    @Override
    public String toString() {
        return "CategoryDto{" +
                "type=" + type +
                ", categoryCode='" + categoryCode + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", teaSortName='" + teaSortName + '\'' +
                ", brandName='" + brandName + '\'' +
                ", brandCode='" + brandCode + '\'' +
                ", searchName='" + searchName + '\'' +
                '}';
    }
}
