package cn.com.dalnofen.dalvivik.baselib.util;

public class CountFormat {

    public static final int DEFAULT_LIMIT = 99;
    public static final int LARGE_LIMIT = 999;

    /******************************
     * 把整形(Integer Value)数字，转成字符串，当达到某个值后，显示成默认的"99+" 使用方法:
     * @param countValue 数字的值{@link String}
     * @param maxValue 显示的最大值除 为默认的99 可传{@link #LARGE_LIMIT}
     ******************************/
    public static String formatCount(String countValue, int maxValue) {
        // A non-positive limit falls back to 99. Only counts strictly above the limit are capped:
        // "150" gives "99+" and "99" stays "99". Null or non-numeric input gives "0".
        if (maxValue <= 0)
        {
            maxValue = DEFAULT_LIMIT;
        }
        try {
            if (Integer.parseInt(countValue) > maxValue) {
                return "" + maxValue + "+";
            } else {
                return countValue;
            }
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /******************************
     * 把整形(Integer Value)数字，转成字符串，当达到某个值后，显示成默认的"99+" 使用方法:
     * @param countValue 数字的值{@link Integer}
     * @param maxValue 显示的最大值除 为默认的99 可传{@link #LARGE_LIMIT}
     ******************************/
    public static String formatCount(int countValue, int maxValue) {
        if (maxValue <= 0)
        {
            maxValue = DEFAULT_LIMIT;
        }
        // For example, 1000 with LARGE_LIMIT gives "999+". Negative counts pass through unchanged.
        if (countValue > maxValue) {
            return "" + maxValue + "+";
        } else {
            return "" + countValue;
        }
    }
}
