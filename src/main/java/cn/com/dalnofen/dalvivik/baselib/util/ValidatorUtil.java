/*
 * Checks strings against regular expressions for mobile numbers, landline numbers and usernames.
 * Every check uses Matcher.matches, so the whole string must match, not just part of it.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * ****************************************************************************
 *
 * Description: 验证相关的工具
 *
 * ****************************************************************************
 */
public class ValidatorUtil {

    /**
     * Eleven digits starting with 1, for example 13800000000.
     */
    private static final String PHONE_PATTERN = "^1[0-9]{10}$";

    /**
     * 0, then two or three digits, a hyphen, and seven or eight digits; 010-12345678 matches,
     * while 01012345678 does not.
     */
    private static final String PHONE_OR_LANDLINE_PATTERN = "0\\d{2,3}-\\d{7,8}";

    /**
     * Characters in the CJK range 4e00 to 9fa5; with matches the whole string must be one or more
     * such characters.
     */
    public static String CHINESE_PATTERN = "[\u4e00-\u9fa5]+?";

    public static boolean matches(String value,String pattern){
        // Compiles the pattern on every call; a null value throws NullPointerException in matcher.
        Pattern p = Pattern.compile(pattern);
        return p.matcher(value).matches();
    }

    public static boolean isPhone(String value){
        return matches(value,PHONE_PATTERN);
    }

    /**
     * 验证是否为电话或者固定电话
     * @param value 号码
     * @return {@code true} Yes  {@code false} No
     */
    public static boolean isPhoneOrLandline(String value){
        // The landline pattern is tried first; either match is enough.
        return matches(value,PHONE_OR_LANDLINE_PATTERN) || matches(value,PHONE_PATTERN);
    }

    /**
     * 6---16位，只能出现数字，大小写字母，下划线
     * @param username 用户名
     * @return {@code true} Yes {@code false} No
     */
    public static boolean isValidUsername(String username){
        boolean ret = false;
        // Null and empty usernames return false before any matching.
        if(TextUtils.isEmpty(username)){
            return ret;
        }
        String pattern = "^[0-9A-Za-z_]{6,16}$";
        ret = Pattern.matches(pattern, username);
        return ret;
    }
}
