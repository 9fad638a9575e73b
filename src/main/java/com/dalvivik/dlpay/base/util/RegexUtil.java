/*
 * Regex helpers that test whether an entire string matches a pattern. matchesDefault and
 * matchesBlank both test against DEFAULT_PATTERN.
 */
package com.dalvivik.dlpay.base.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
    public static final String DEFAULT_PATTERN = "";
    private static final String PLACEHOLDER = "";

    public static boolean matches(String ipStr, String pattern) {
        // A null input is rejected before compiling; a null pattern makes Pattern.compile throw.
        if (ipStr == null) {
            return false;
        }
        // The pattern is compiled on every call; matches() requires the whole input to match, not
        // just a substring.
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(ipStr);
        return m.matches();
    }

    public static boolean matchesDefault(String ipStr) {
        return matches(ipStr, DEFAULT_PATTERN);
    }

    public static boolean matchesBlank(String ipStr) {
        return matches(ipStr, DEFAULT_PATTERN);
    }
}
