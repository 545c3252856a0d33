/*
 * Turns nested Lists and Maps into fastjson JSONArray and JSONObject trees and JSON text. toJson
 * dispatches on the top-level type, and toJsonArray and toJsonObject call each other for nested
 * values. A List whose first element is itself a List is read as a table: its first row gives the
 * key names and each later row becomes one object. String elements and nested map values equal to
 * "null" are written as "", and exceptions inside the conversion are printed, leaving whatever was
 * built so far.
 */
package com.brarovia.tools.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * JSON转换器<br/>
 * 作用：不同Collection json转换,真.json转换
 */
public class JsonConverter {

    /**
     * @描述:目前规范json格式方式：1.list 2.map<string,list> 3.其它.利用fastjson标准
     */
    public static String toJson(Object object) {
        // For a Map, values are replaced in the caller's map itself. A List is converted with
        // toJsonArray. Any other object is rendered with String.valueOf().
        String json = null;
        // Replacing the value of a key already present is not a structural change to a HashMap, so
        // the puts inside this loop do not break the entrySet iteration.
        if (object instanceof Map) {
            Map map = (Map) object;
            Set set = map.entrySet();
            for (Object o : set) {
                Map.Entry entry = (Map.Entry) o;
                if (entry != null) {
                    Object value = entry.getValue();
                    // JSONArray is itself a List, so already-converted values are matched here
                    // first and put back unchanged instead of falling into the List branch.
                    if (value instanceof JSONArray) {
                        map.put(entry.getKey(), entry.getValue());
                    } else if (value instanceof JSONObject) {
                        map.put(entry.getKey(), entry.getValue());
                    } else if (value instanceof List) {
                        List list = (List) value;
                        if (!CollectionUtils.isEmpty(list)) {
                            Object listObject = list.get(0);
                            if (listObject instanceof List) {
                                // Three levels of lists means several tables; each is converted on
                                // its own and stored under "result1", "result2" and so on, in list
                                // order, so a list of two tables becomes
                                // {"result1":[...],"result2":[...]}.
                                Object listObject2 = ((List) listObject).isEmpty() ? null : ((List) listObject).get(0);
                                if (listObject2 instanceof List) {
                                    Map mapList = new HashMap();
                                    int index = 0;
                                    for (int i = 0; i < list.size(); i++) {
                                        index++;
                                        mapList.put("result" + String.valueOf(index),
                                                toJsonArray((List) list.get(i)));
                                    }
                                    map.put(entry.getKey(), mapList);
                                } else {
                                    // A list of lists whose inner lists hold scalars is one table:
                                    // first row keys, later rows objects.
                                    map.put(entry.getKey(), toJsonArray(list));
                                }
                            } else if (listObject instanceof Map) {
                                map.put(entry.getKey(), toJsonArray(list));
                            } else {
                                JSONArray jsonArray = new JSONArray();
                                for (Object o1 : list) {
                                    // Any other element is added as it is. The text "null"
                                    // becomes "".
                                    Object str = o1;
                                    if ("null".equals(str)) {
                                        str = "";
                                    }
                                    jsonArray.add(str);
                                }
                                map.put(entry.getKey(), jsonArray);
                            }
                        } else {
                            // An empty list value is left in the map as it is.
                            continue;
                        }
                    } else if (value instanceof HashMap) {
                        // Only HashMap and its subclasses such as LinkedHashMap are converted;
                        // another Map type falls through and is kept unchanged.
                        HashMap hashMap = (HashMap) value;
                        map.put(entry.getKey(), toJsonObject(hashMap));
                    } else {
                        map.put(entry.getKey(), entry.getValue());
                    }
                } else {
                    continue;
                }
            }
            return JSON.toJSONString(map);
        } else if (object instanceof List) {
            json = JSON.toJSONString(toJsonArray((List) object));
        } else {
            // A null argument yields the text "null", since String.valueOf renders null that way.
            json = String.valueOf(object);
        }
        return json;
    }

    /**
     * @描述:List转JsonArray.利用fastjson标准
     */
    public static JSONArray toJsonArray(List idList) {//{"data":[[{"id":"编号","name":"名称"},{"id":"1","name":"nn"},{"id":"3","name":"测试"}]]
        JSONArray jsonArray = new JSONArray();
        // Null or empty input yields an empty array, never null.
        if (idList == null || idList.size() <= 0) {
            return jsonArray;
        }
        try {
            Object object = idList.get(0);
            if (object instanceof List) {  //如果list list里面是list
                List key = (List) object; //取第一行列名
                if (!CollectionUtils.isEmpty(key)) {
                    // Row 0 only names the keys, via toString on each header cell; data starts at
                    // index 1, and elements that are not Lists are skipped. Example:
                    // [["a","b"],[1,"null"]] gives [{"a":1,"b":""}].
                    for (int i = 1; i < idList.size(); i++) {
                        if (idList.get(i) instanceof List) {
                            List auditList = (List) idList.get(i);
                            if (auditList != null) {
                                JSONObject jsonObject = new JSONObject();
                                for (int keyIndex = 0; keyIndex < key.size(); keyIndex++) {
                                    // Each row is read by header position: extra cells are
                                    // ignored, while a row shorter than the header throws, and the
                                    // catch below keeps only the objects added before it.
                                    Object value = auditList.get(keyIndex);
                                    if (value == null) {
                                        jsonObject.put(key.get(keyIndex).toString(), auditList.get(keyIndex));
                                    } else if (value instanceof List) {
                                        List listValue = (List) value;
                                        jsonObject.put(key.get(keyIndex).toString(), toJsonArray(listValue));
                                    } else if (value instanceof Map) {
                                        Map hashMapValue = (Map) value;
                                        jsonObject.put(key.get(keyIndex).toString(), toJsonObject(hashMapValue));
                                    } else if (value instanceof String) {
                                        if (auditList.get(keyIndex).equals("null")) {
                                            jsonObject.put(key.get(keyIndex).toString(), "");
                                        } else {
                                            jsonObject.put(key.get(keyIndex).toString(), auditList.get(keyIndex));
                                        }
                                    } else {
                                        jsonObject.put(key.get(keyIndex).toString(), auditList.get(keyIndex));
                                    }
                                }
                                jsonArray.add(jsonObject);
                            }
                        }
                    }
                }
            } else if (object instanceof Map) {//如果list里面是map
                // Every element is cast to Map; a later element of another type throws
                // ClassCastException, caught below, leaving the maps converted before it.
                for (int i = 0; i < idList.size(); i++) {
                    Map map = (Map) idList.get(i);
                    jsonArray.add(toJsonObject(map));
                }
            } else if (object instanceof String) { //如果list里面是String
                // The element type is decided by the first element only, so a later non-String
                // element throws and ends the loop through the catch.
                for (Object o : idList) {
                    String s = (String) o;
                    if ("null".equals(s))
                        s = "";
                    jsonArray.add(s);
                }
            } else if (object instanceof Integer) { //如果list里面是Integer
                for (Object o : idList) {
                    jsonArray.add((Integer) o);
                }
            } else {
                // For any other element type only the first element is added: [1L, 2L] gives [1],
                // because Long is not Integer.
                jsonArray.add(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    public static JSONObject toJsonObject(Map<Object, Object> map) {
        JSONObject jsonObject = new JSONObject();
        if (map == null || map.size() == 0) {
            return jsonObject;
        }
        try {
            // Keys are turned into strings, so keys like 1 and "1" land on the same name and the
            // later one in iteration order wins; a null key throws on toString and the catch
            // returns the object built so far.
            for (Object o : map.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry != null) {
                    Object value = entry.getValue();
                    // A null value is put as it is rather than skipped.
                    if (entry.getValue() == null) {
                        jsonObject.put(entry.getKey().toString(), entry.getValue());
                    } else if (value instanceof List) {
                        List listValue = (List) value;
                        jsonObject.put(entry.getKey().toString(), toJsonArray(listValue));
                    } else if (value instanceof Map) {
                        Map mapValue = (Map) value;
                        jsonObject.put(entry.getKey().toString(), toJsonObject(mapValue));
                    } else if (value instanceof String) {
                        if (entry.getValue().equals("null")) {
                            jsonObject.put(entry.getKey().toString().toString(), "");
                        } else {
                            jsonObject.put(entry.getKey().toString(), entry.getValue());
                        }
                    } else {
                        jsonObject.put(entry.getKey().toString(), entry.getValue());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
