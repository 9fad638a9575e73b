/*
 * Parcelable set of string amounts for one merchandise item, compared through DecimalCalculator.
 * setDeductionAmount caps its value at originAmount, and setThresholdAmount caps its value at
 * maxAmt. The cap uses whatever those fields hold at the time, so they need to be set first.
 * Equality depends only on id.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;

import java.math.BigDecimal;

public class MerchData implements Parcelable {

    private String id;
    private String originAmount;
    private String maxAmt;
    private String thresholdAmount;
    private String deductionAmount;

    public MerchData(String id, String originAmount) {
        this.id = id;
        this.originAmount = originAmount;
    }

    public MerchData() {
    }

    /**
     * Read order must match writeToParcel field by field.
     */
    protected MerchData(Parcel in) {
        id = in.readString();
        originAmount = in.readString();
        maxAmt = in.readString();
        thresholdAmount = in.readString();
        deductionAmount = in.readString();
    }

    public static final Creator<MerchData> CREATOR = new Creator<MerchData>() {
        @Override
        public MerchData createFromParcel(Parcel in) {
            return new MerchData(in);
        }

        @Override
        public MerchData[] newArray(int size) {
            return new MerchData[size];
        }
    };

    public String getDeductionAmount() {
        // An empty or unset deduction is replaced by "0" on first read, so later reads and
        // parceling also see "0".
        if (TextUtils.isEmpty(deductionAmount)) {
            deductionAmount = "0";
        }
        return deductionAmount;
    }

    public void setDeductionAmount(String deductionAmount) {
        // Example: originAmount "50" with input "80" stores "50", and input "30" stores "30";
        // toPlainString keeps the result free of exponent notation.
        this.deductionAmount = (checkAmt(deductionAmount, originAmount).toPlainString());
    }

    public BigDecimal checkAmt(String amt, String maxAmount) {
        // maxAmount is taken only when amt compares greater (compareTo returns 1); equal or
        // smaller amounts keep amt.
        if (DecimalCalculator.ofString(amt).compareTo(maxAmount) == 1) {
            return DecimalCalculator.ofString(maxAmount).getValue();
        } else {
            return DecimalCalculator.ofString(amt).getValue();
        }
    }

    public String getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(String originAmount) {
        this.originAmount = originAmount;
    }

    public String getThresholdAmount() {
        return thresholdAmount;
    }

    public void setThresholdAmount(String thresholdAmount) {
        // Capped by the current maxAmt, so setMaxAmt must be called before this for the intended
        // limit to apply.
        this.thresholdAmount = (checkAmt(thresholdAmount, maxAmt).toPlainString());
    }

    public String getMaxAmt() {
        return maxAmt;
    }

    public void setMaxAmt(String maxAmt) {
        this.maxAmt = maxAmt;
    }

    @Override
    public boolean equals(Object obj) {
        // Items with the same id are equal regardless of amounts; the other item's id is
        // dereferenced, so it needs a non-null id.
        if (obj != null && obj instanceof MerchData && (((MerchData) obj).getId()).equals(this.id)) {
            return true;
        }
        return false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order matches the Parcel constructor.
        dest.writeString(id);
        dest.writeString(originAmount);
        dest.writeString(maxAmt);
        dest.writeString(thresholdAmount);
        dest.writeString(deductionAmount);
    }

}
