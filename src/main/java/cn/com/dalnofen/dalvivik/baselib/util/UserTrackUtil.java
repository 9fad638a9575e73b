/*
 * Sends the logged-in user's identity and company attributes to GrowingIO, and clears the user id
 * on logout. getShopTypeLabel maps the shop type code to a localized label, but only for the buyer
 * type S01.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import cn.com.dalnofen.dalvivik.baselib.R;
import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;

import com.growingio.android.sdk.collection.GrowingIO;

/**
 * 用户属性跟踪
 */
public class UserTrackUtil {
    
    /**
     * Only users with this buyer type get a company type label.
     */
    private static final String BUYER_TYPE = "S01";
    
    private static final String SHOP_TYPE_TOBACCO_LIQUOR = "S011";//烟酒
    private static final String SHOP_TYPE_CONVENIENCE = "S012";//便利
    private static final String SHOP_TYPE_RESTAURANT = "S013";//餐饮
    private static final String SHOP_TYPE_SUPERMARKET = "S014";//商超
    private static final String SHOP_TYPE_OTHERS = "S015";//其他

    public static void setUserTrackInfo(LoginRes loginRes){
        GrowingIO growingIO = GrowingIO.getInstance();
        // Sets the user id first, then the people variables userName, companyID, companyName and
        // companyType.
        growingIO.setUserId(loginRes.getUserId());
        growingIO.setPeopleVariable("userName", loginRes.getUserName());
        growingIO.setPeopleVariable("companyID", loginRes.getCompanyId());
        growingIO.setPeopleVariable("companyName", loginRes.getFullName());
        // companyType may be null here when getShopTypeLabel finds no label.
        growingIO.setPeopleVariable("companyType", getShopTypeLabel(loginRes));
    }

    public static void clearUserTrack(){
        GrowingIO growingIO = GrowingIO.getInstance();
        // Clears only the user id; the people variables set in setUserTrackInfo are not cleared
        // here.
        growingIO.clearUserId();
    }

    public static String getShopTypeLabel(LoginRes loginRes) {
        BaseApplication application = BaseApplication.getInstance();
        // getBuyerType() is dereferenced directly, so it must not be null; any buyer type other
        // than S01 returns null.
        if(!loginRes.getBuyerType().equals(BUYER_TYPE)){
            //其他买家类型不设置店铺类型
            return null;
        }
        if(loginRes.getShopType() != null){
            // A string switch compares with equals, so the codes must match exactly, case
            // included.
            switch (loginRes.getShopType()){
                case SHOP_TYPE_TOBACCO_LIQUOR: {
                    return application.getString(R.string.type_tobacco_liquor);//烟酒
                }
                case SHOP_TYPE_CONVENIENCE: {
                    return application.getString(R.string.type_convenience_store);//便利
                }
                case SHOP_TYPE_RESTAURANT: {
                    return application.getString(R.string.type_restaurant);//餐饮
                }
                case SHOP_TYPE_SUPERMARKET: {
                    return application.getString(R.string.type_supermarket);//商超
                }
                case SHOP_TYPE_OTHERS: {
                    return application.getString(R.string.type_others);//其他
                }
            }
        }
        // Reached when the shop type is null or not one of the five codes.
        return null;
    }
}
