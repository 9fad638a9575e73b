/*
 * String codes compared against coupon status values, plus key names; MyCouponAdapter switches on
 * the unused, used and expired codes.
 */
package cn.com.dalnofen.dalvivik.mac.constant;

public interface CouponStatus {
    String statusZero = "0";
    String statusOne = "1";
    String statusUnused = "01";
    String statusUsed = "02";
    String statusExpired = "04";
    String statusTen = "10";
    String statusEleven = "11";
    String statusTwo = "2";

    String useKey = "use";
    String typeKey = "type";
    String statusKey = "status";
}
