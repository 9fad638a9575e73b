package cn.com.dalnofen.dalvivik.baselib.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

import java.util.List;

public class StringUtils {
	
	/**
	 * Strikes the text before the first full-width comma "，". With no comma, the whole string is
	 * struck. Empty content gives an empty span, and null throws.
	 */
	public static SpannableString strikeBeforeComma(String content) {
		String strCompare = content.split("，")[0];
		SpannableString spanText = new SpannableString(content);
		spanText.setSpan(new StrikethroughSpan(), 0, strCompare.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanText;
	}
	

    /**
     * 以四个字符为单位空一格
     */
    public static String formatWithSpaces(String idcard) {
        String result = StringUtils.insertSpaces(idcard, 4);
        return result;
    }

    private static String insertSpaces(String origin, int num) {
        if (TextUtils.isEmpty(origin))
            return "";
        // Appends a space after every num characters except at the end. For example, "12345678"
        // becomes "1234 5678" and "123456789" becomes "1234 5678 9".
        return origin.replaceAll(".{" + num + "}(?!$)", "$0 ");
    }

    /**
     * 用换行符连接字符串
     */
    public static String joinLines(List<String> list) {
        return join(list, "\n", true);
    }

    /**
     * 字符串拼接
     *
     * @param list      源字符串列表
     * @param separtor  分隔符
     * @param isAllLine true表示最后一项之后也追加分隔符
     * @return 拼接结果
     */
    public static String join(List<String> list, String separtor, boolean isAllLine) {
        return join(list, list.size(), separtor, isAllLine);
    }

    /**
     * 字符串拼接
     *
     * @param list      源字符串列表
     * @param endIndex  结束下标
     * @param separtor  分隔符
     * @param isAllLine true表示最后一项之后也追加分隔符
     * @return 拼接结果
     */
    public static String join(List<String> list, int endIndex, String separtor, boolean isAllLine) {
        StringBuilder sb = new StringBuilder();
        // endIndex must not exceed list.size(). An empty separator joins items directly. For
        // example, [a,b] with "," gives "a,b", or "a,b," when isAllLine is true.
        for (int i = 0; i < endIndex; i++) {
            sb.append(list.get(i));
            if (!TextUtils.isEmpty(separtor)) {
                if (isAllLine || i < endIndex - 1) {
                    sb.append(separtor);
                }
            }
        }
        return sb.toString();
    }

    /**
     * half-width 全角符号转半角符号
     */
    public static String toHalfWidth(String text) {
        // Null text throws. Full-width U+FF01..U+FF5E shift down by 65248, so 'Ａ' (65313) becomes
        // 'A' (65). The ideographic space 12288 becomes 32.
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) { // 全角空格
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) { // 全角字符（除空格）
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Check if a string is empty.
     *
     * @param input The input string
     * @return {@code true} if the string is null or a zero-length string, otherwise {@code false}
     */
    public static boolean isEmpty(CharSequence input) {
        return (input == null) || (input.length() == 0);
    }
}
