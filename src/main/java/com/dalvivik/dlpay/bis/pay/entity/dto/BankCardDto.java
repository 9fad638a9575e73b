/*
 * Carries one bound bank card's details as public string fields and lets them travel through
 * Bundles as a Parcelable. writeToParcel and the Parcel constructor must handle the nine fields in
 * the same order, or values land in the wrong fields when the card is read back.
 */
package com.dalvivik.dlpay.bis.pay.entity.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行卡信息
 */
public class BankCardDto implements Parcelable {

    public String bindId;

    public String bankAbbr;

    public String cardType;

    public String bankName;

    public String bankCardNo;

    public String mobile;

    public String picUrl;

    public String amount;

    public String orderNo;


    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is the right flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(bindId);
        dest.writeString(bankAbbr);
        dest.writeString(cardType);
        dest.writeString(bankName);
        dest.writeString(bankCardNo);
        dest.writeString(mobile);
        dest.writeString(picUrl);
        dest.writeString(amount);
        dest.writeString(orderNo);
    }

    /**
     * Android's Parcelable unmarshalling looks up this static CREATOR field by name to rebuild
     * cards and card arrays.
     */
    public static final Parcelable.Creator<BankCardDto> CREATOR
            = new Parcelable.Creator<BankCardDto>() {
        public BankCardDto createFromParcel(Parcel in) {
            return new BankCardDto(in);
        }

        public BankCardDto[] newArray(int size) {
            return new BankCardDto[size];
        }
    };

    /**
     * Leaves every field null for callers that fill the fields directly.
     */
    public BankCardDto() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same position in
     * both methods.
     */
    public BankCardDto(Parcel in) {
        bindId = in.readString();
        bankAbbr = in.readString();
        cardType = in.readString();
        bankName = in.readString();
        bankCardNo = in.readString();
        mobile = in.readString();
        picUrl = in.readString();
        amount = in.readString();
        orderNo = in.readString();
    }

}
