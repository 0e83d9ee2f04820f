/*
 * Wraps one shared, publicly replaceable Gson instance for turning objects into JSON and parsing
 * JSON back, either by class or by generic Type.
 */
package zxm.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 帮助类（Gson）
 */
public class GsonUtil {

    public static Gson sGson = new Gson();

    public static String toJson(Object obj) {
        return sGson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return sGson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return sGson.fromJson(json, type);
    }
}
