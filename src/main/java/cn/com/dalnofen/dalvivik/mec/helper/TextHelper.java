/*
 * Collects static string helpers: digit extraction, Chinese and letter detection, bracket
 * highlighting into a SpannableString, category and liquor checks, and read-through accessors for
 * menu codes kept in UserPreferences. The methods hold no state of their own.
 */
package cn.com.dalnofen.dalvivik.mec.helper;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHelper {

    /**
     * 从字符串中提取数字
     */
    public static String extractDigits(String msg) {
        // Keeps only ASCII digits, in their original order; for example, a1-2b3 becomes 123. A
        // null msg throws NullPointerException.
        return msg.replaceAll("[^0-9]", "");
    }

    /**
     * 判断当前的字符串是否含有中文
     */
    public static boolean containsChinese(String str) {
        // Returns true if any character falls in the CJK range 4E00-9FA5.
        return Pattern.compile("[\u4E00-\u9FA5]").matcher(str).find();
    }

    /**
     * 获取首字母(用来获取拼音索引)
     */
    public static String firstLetter(String str) {
        // Takes the first ASCII letter anywhere in the string and keeps its case; for example, 3b
        // becomes b. With no letter, the index falls back to #.
        Matcher m = Pattern.compile("[a-zA-Z]").matcher(str);
        if (m.find()) {
            return m.group();
        } else {
            return "#";
        }
    }

    /**
     * @return 将字符串中的[]中的内容高亮显示
     */
    public static SpannableString highlightBrackets(String str, int clr, int sz) {
        String rpStr = str.replace("[", "").replace("]", "");
        ForegroundColorSpan fClr;
        AbsoluteSizeSpan sp;
        SpannableString ss = new SpannableString(str);
        ss = new SpannableString(rpStr);
        // Matches a [...] pair with no bracket inside. Brackets that pair up differently are still
        // stripped from the text but get no span.
        Pattern p = Pattern.compile("\\[([^\\[\\]]*)\\]");
        Matcher m = p.matcher(str);
        int start, len;
        while (m.find()) {
            start = m.start();
            len = m.end() - start - 2;
            // 之前去掉的所有括号字符都需要向前偏移
            start = str.substring(0, start).replace("[", "").replace("]", "").length();
            fClr = new ForegroundColorSpan(clr);
            ss.setSpan(fClr, start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp = new AbsoluteSizeSpan(sz);
            ss.setSpan(sp, start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * 是否是特殊商品
     */
    public static boolean isSpecialItem(String categoryCode) {
        // categoryCode must not be null. It matches on either the prefix or the exact id.
        return categoryCode.startsWith("C01T01") || categoryCode.equals("7d69cdae1dce4ca3b2c3e6677e52eeb2");
    }

    /**
     * 是否是酒类
     */
    public static boolean isLiquor(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        } else if ("白酒".equals(name) || name.equals("葡萄酒") || name.equals("洋酒") || name.equals("啤酒") || name.equals("黄酒")
                || name.equals("保健酒") || name.equals("果露酒")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 获取左侧菜单code
     */
    public static String getLeftCode() {
        return UserPreferences.getInstance().getLeftCode();
    }

    /**
     * 获取右侧菜单code
     */
    public static String getRightCode() {
        return UserPreferences.getInstance().getRightCode();
    }

    /**
     * 获取右侧菜单name
     */
    public static String getRightName() {
        return UserPreferences.getInstance().getRightName();
    }
}
