package com.brarovia.tools.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Tells whether a reply is JSON before it is parsed.
 */
public class JsonValidator {

    /**
     * True for the text of a JSON object or array. Null, empty text, a bare value and malformed
     * text give false.
     */
    public boolean isJson(String text) {
        try {
            Object value = JSON.parse(text);
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }
}
