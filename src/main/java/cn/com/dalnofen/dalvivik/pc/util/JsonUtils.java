/*
 * Parses JSON text into a JSONObject without throwing JSONException. On failure it prints the
 * stack trace and returns the object created first.
 */
package cn.com.dalnofen.dalvivik.pc.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * 字符串为空或解析失败时返回空对象
     */
    public static JSONObject parse(String json) {
        JSONObject obj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(json)) {
                obj = new JSONObject(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
