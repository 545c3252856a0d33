package com.brarovia.tools.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson helpers for the backend replies. Malformed text throws fastjson's JSONException.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * Reads a JSON array. The list is an ArrayList.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    /**
     * One field of a JSON object: an object or array as its JSON text, any other value as plain
     * text. Null when the field or the object is missing.
     */
    public static String getString(String json, String key) {
        JSONObject object = JSON.parseObject(json);
        return object == null ? null : object.getString(key);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
