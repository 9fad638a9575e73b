/*
 * Converts between JSON text and Java objects, lists and maps with Gson. A single Gson created
 * when the class loads serves toJson, fromJson and fromJsonMap; fromJsonList builds its own
 * instance.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * json 格式和Map,对象的转换
 */
public class JsonUtil {

    private static Gson gson;

    static {
        // gson is always null when the static block first runs, so this always creates the
        // instance.
        if (null == gson) {
            gson = new Gson();
        }
    }

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return null != gson ? gson.toJson(object) : null;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        T ret = null != gson ? gson.<T>fromJson(json, clazz) : null;
        return ret;
    }

    /**
     * 把json转换成list对象
     * @param json json数组字符串
     * @param cls  类对象的Class
     * @param <T> 属性对象
     * @return 对象列表
     */
    public static <T> List<T> fromJsonList(String json ,  Class<T> cls){
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>();
        // The input must be a JSON array; getAsJsonArray throws IllegalStateException for any
        // other element.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for(final JsonElement elem : array){
            // Each element is converted on its own into cls, keeping the array's order.
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    public static <T> Map<String,T> fromJsonMap(String json){
        Map<String,T> ret = null != gson ? gson.<Map<String,T>>fromJson(json,
                new TypeToken<Map<String,T>>(){}.getType()) : null;
        return ret;
    }
}
