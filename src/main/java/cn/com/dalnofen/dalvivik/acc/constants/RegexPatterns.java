package cn.com.dalnofen.dalvivik.acc.constants;

/**
 * 正则表达式接口
 */

public interface RegexPatterns {
    String LOGIN_NAME_PATTERN = "^[A-Za-z0-9_]{6,16}$";             //正则表达式 - 6~16位数字或字母
    String SHORT_NAME_PATTERN = "^[a-zA-Z0-9\\u4e00-\\u9fa5]{3,8}$";           //正则表达式 - 3~8中文字母数字
    String NAME_PATTERN = "^[0-9a-zA-Z\u4E00-\u9FA5_]{3,30}$";  //正则表达式 - 3~30中文字母数字下划线
}
