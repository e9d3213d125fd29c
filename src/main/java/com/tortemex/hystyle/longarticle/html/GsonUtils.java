/*
 * Wraps one shared Gson instance, built once in the static block with HTML escaping disabled, so
 * characters such as < and & stay literal in the JSON. Both toJson and fromJson go through this
 * instance.
 */
package com.tortemex.hystyle.longarticle.html;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON解析工具类
 */
public class GsonUtils {

    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
    }

    public GsonUtils() {
    }

    /**
     * 将对象转换成json格式
     */
    public static String toJson(Object ts) {
        String jsonStr = null;
        if (gson != null) {
            jsonStr = gson.toJson(ts);
        }
        return jsonStr;
    }

    /**
     * 将json串转成对象
     */
    public static <T> T fromJson(String jsonStr, Class<T> cls) {
        T t = null;
        try {
            if (gson != null) {
                // A parse failure is printed and swallowed, so the caller gets null instead of an
                // exception.
                t = gson.fromJson(jsonStr, cls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
