/*
 * Carries the query for MerchApi.getMerchandisesList: page, row count, name search text, category,
 * property codes, brand, seller, a string price range and sort settings. It is also a Parcelable,
 * so an instance can be passed between Android components; writeToParcel and the Parcel
 * constructor must handle the same eleven fields in the same order with matching read and write
 * calls. Only the fields declared here go through the Parcel, and sort field and direction take
 * the string constants declared at the top.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.req;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

import java.util.List;

public class MerchListReq extends BaseReq implements Parcelable {

    /**
     * ASCENDING and SORT_MERCHNAME are both "0", DESCENDING and SORT_PRICE both "1", so the
     * compiler cannot catch a sort-type constant passed to setSortField; the field comments below
     * define what 0 and 1 mean for each.
     */
    public static final String ASCENDING = "0";
    public static final String DESCENDING = "1";
    public static final String SORT_MERCHNAME = "0";
    public static final String SORT_PRICE = "1";

    /**
     * page and rows stay 0 when never set and are sent as they are, with no bounds check here.
     */
    private int page;
    private int rows;
    private String merchName;    //用于商品名模糊搜索
    private String merchCategoryCode;    //商品分类code
    private List<String> merchPropertyValueCodeList;    //商品属性code集合
    private String merchBrandId;    //商品品牌
    private String sellerId;    //商家id
    private String lowPrice;    //最低价格
    private String highPrice;    //最高价格
    private String sortField; //排序字段 0-按照商品名排序，1-按照价格排序
    private String sortType; //排序类型 0-升序 1-降序

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getMerchName() {
        return merchName;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public String getMerchCategoryCode() {
        return merchCategoryCode;
    }

    public void setMerchCategoryCode(String merchCategoryCode) {
        this.merchCategoryCode = merchCategoryCode;
    }

    public List<String> getMerchPropertyValueCodeList() {
        return merchPropertyValueCodeList;
    }

    public void setMerchPropertyValueCodeList(List<String> merchPropertyValueCodeList) {
        this.merchPropertyValueCodeList = merchPropertyValueCodeList;
    }

    public String getMerchBrandId() {
        return merchBrandId;
    }

    public void setMerchBrandId(String merchBrandId) {
        this.merchBrandId = merchBrandId;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(page);
        parcel.writeInt(rows);
        parcel.writeString(merchName);
        parcel.writeString(merchCategoryCode);
        // writeStringList accepts a null list and createStringArrayList then returns null, so an
        // unset property list survives the round trip as null rather than empty.
        parcel.writeStringList(merchPropertyValueCodeList);
        parcel.writeString(merchBrandId);
        parcel.writeString(sellerId);
        parcel.writeString(lowPrice);
        parcel.writeString(highPrice);
        parcel.writeString(sortField);
        parcel.writeString(sortType);
    }

    public MerchListReq() {
    }

    protected MerchListReq(Parcel parcel) {
        page = parcel.readInt();
        rows = parcel.readInt();
        merchName = parcel.readString();
        merchCategoryCode = parcel.readString();
        // Must keep the same position as writeStringList in writeToParcel; the Parcel is read
        // strictly in sequence, so one misplaced read shifts merchBrandId and every later field.
        merchPropertyValueCodeList = parcel.createStringArrayList();
        merchBrandId = parcel.readString();
        sellerId = parcel.readString();
        lowPrice = parcel.readString();
        highPrice = parcel.readString();
        sortField = parcel.readString();
        sortType = parcel.readString();
    }

    /**
     * Android requires this static CREATOR for a Parcelable; the framework calls createFromParcel
     * to rebuild a request and newArray for typed arrays.
     */
    public static final Parcelable.Creator<MerchListReq> CREATOR = new Parcelable.Creator<MerchListReq>() {
        @Override
        public MerchListReq createFromParcel(Parcel parcel) {
            return new MerchListReq(parcel);
        }

        @Override
        public MerchListReq[] newArray(int i) {
            return new MerchListReq[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
