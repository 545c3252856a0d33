/*
 * Keeps app settings and the signed-in user's session values in one private SharedPreferences
 * file, reached through the application singleton on every call. Typed get and put helpers
 * (string, int, boolean, long, and JSON object through fastjson) sit under named accessors. Each
 * accessor fixes one key and one default, so a getter and its setter must spell the key the same
 * way. Every write is committed before the call returns. logout resets the session keys, signs out
 * of the RongIM client and empties four local stock stores.
 */
package com.brarovia.tools.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarovia.tools.MyApplication;
import com.brarovia.tools.bean.UserData;
import com.brarovia.tools.dao.stock.StockCheckRepository;
import com.brarovia.tools.dao.stock.StockProductCodeRepository;
import com.brarovia.tools.dao.stock.StockProductInfoRepository;
import com.brarovia.tools.dao.stock.StockProductStore;

import io.rong.imkit.RongIM;

public class AppPrefs {
    /**
     * Name of the preferences file; renaming it leaves every value saved under the old name
     * unreachable.
     */
    private static final String APP_NAME = "common_settings";

    /**
     * Returns defaultValue when the key is absent; the file is looked up again on each call rather
     * than cached.
     */
    public static String getString(String key, String defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(APP_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    /**
     * commit() writes to disk on the calling thread before returning; its success flag is
     * discarded.
     */
    public static void putString(String key, String value) {
        MyApplication.getInstance().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    public static String getAgencyId() {
        return getString("agencyid", "");
    }

    public static void setApiHost(String apiHost) {
        putString("_api_host", apiHost);
    }

    public static void setApiPath(String apiPath) {
        putString("api_path", apiPath);
    }

    public static void setCloseTime(String t) {
        putString("closeTime", t);
    }

    public static void setName(String name) {
        putString("name", name);
    }

    /**
     * -1 is the unset value, and logout writes -1 back, so a logged-out state reads the same as a
     * fresh install.
     */
    public static int getIsStore() {
        return getInt("isStore", -1);
    }

    public static String getName() {
        return getString("name", "");
    }

    public static String getOpenTime() {
        return getString("openTime", "");
    }

    public static void setStockCodeTime(String stockCodeTime) {
        putString("stock_code_time", stockCodeTime);
    }

    public static void setStockInfoTime(String stockInfoTime) {
        putString("stock_info_time", stockInfoTime);
    }

    public static void setStoreName(String storeName) {
        putString("storename", storeName);
    }

    public static void setSubWebId(String subWebId) {
        putString("sub_web_id", subWebId);
    }

    public static void setUserId(String userId) {
        putString("user_id", userId);
    }

    /**
     * Returns null when nothing is stored or the stored JSON cannot be turned into a UserData, as
     * getObject decides.
     */
    public static UserData getUserData() {
        return getObject("user_data", UserData.class);
    }

    public static String getUserId() {
        return getString("user_id", "");
    }

    public static void setUserPhone(String userPhone) {
        putString("user_phone", userPhone);
    }

    public static void setUserToken(String userToken) {
        putString("user_token", userToken);
    }

    public static String getUserPhone() {
        return getString("user_phone", "");
    }

    public static String getUserToken() {
        return getString("user_token", "");
    }

    public static String getWsttoken() {
        return getString("wsttoken", "");
    }

    public static String getWstApiHost() {
        // Falls back to a built-in host until setWstApiHost stores one; logout does not touch this
        // key.
        return getString("wst_api_host", "https://test20.shop.example/");
    }

    /**
     * The login test looks only at the user token. After logout or reLogin writes "" to the token,
     * this returns false even though other user keys may still hold values.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserToken());
    }

    public static void setAgencyId(String agencyId) {
        putString("agencyid", agencyId);
    }

    public static String getApiHost() {
        // Same fallback pattern as getWstApiHost; the host and the path below survive logout.
        return getString("_api_host", "http://test4.shop.example/");
    }

    public static String getApiPath() {
        return getString("api_path", "posv2");
    }

    public static long getCheckTime() {
        return getLong("check_time", 0);
    }

    public static String getCloseTime() {
        return getString("closeTime", "");
    }

    public static void setOpenTime(String t) {
        putString("openTime", t);
    }

    public static void setPassWord(String pwd) {
        putString("pass_word", pwd);
    }

    public static void setRongToken(String rongToken) {
        putString("rong_token", rongToken);
    }

    public static String getRongToken() {
        return getString("rong_token", "");
    }

    public static String getStockCodeTime() {
        // Both stock timestamps default to the string "0", the same value logout writes, so a
        // reset and a fresh install read alike.
        return getString("stock_code_time", "0");
    }

    public static String getStockInfoTime() {
        return getString("stock_info_time", "0");
    }

    public static String getStoreName() {
        return getString("storename", "");
    }

    public static String getSubWebId() {
        return getString("sub_web_id", "");
    }

    public static void setUserName(String userName) {
        putString("user_name", userName);
    }

    public static void setUserNo(String userNo) {
        putString("user_no", userNo);
    }

    public static String getUserName() {
        return getString("user_name", "");
    }

    public static String getUserNo() {
        return getString("user_no", "");
    }

    public static void setWsttoken(String wsttoken) {
        putString("wsttoken", wsttoken);
    }

    public static void setWstApiHost(String wstHost) {
        putString("wst_api_host", wstHost);
    }

    /**
     * SharedPreferences throws ClassCastException when a key was stored with another type, so each
     * key must keep one type across all its writers.
     */
    public static int getInt(String key, int defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(APP_NAME,
                Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        MyApplication.getInstance().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
                .edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(APP_NAME,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        MyApplication.getInstance().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).commit();
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(APP_NAME,
                Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        MyApplication.getInstance().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
                .edit().putLong(key, value).commit();
    }

    /**
     * Stores the object as a JSON string under the key. logout calls this with null through
     * setUserData, which overwrites the entry instead of deleting it.
     */
    public static void setObject(String key, Object obj) {
        String json = JSON.toJSONString(obj);
        putString(key, json);
    }

    public static String getAction() {
        return getString("action", "");
    }

    public static void setAction(String action) {
        putString("action", action);
    }

    public static void setCheckTime(long checkTime) {
        putLong("check_time", checkTime);
    }

    /**
     * A missing key reads as an empty string. Any exception while parsing is swallowed and turned
     * into null, so callers must handle null for both absent and malformed data.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        try {
            String json = getString(key, "");
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike writing "", this deletes the entry, so the next read returns the getter's own
     * default.
     */
    public static void removePreference(String key) {
        MyApplication.getInstance().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
                .edit().remove(key).commit();
    }

    public static void setUserData(UserData userData) {
        setObject("user_data", userData);
    }

    public static void setIsStore(int isStore) {
        putInt("isStore", isStore);
    }

    /**
     * Resets session keys to their unset values ("" for strings, "0" for stock times, -1 for
     * isStore) instead of removing them. Keys not written here keep their values, including the
     * API host and path, user phone, user number, store name, name and check time.
     */
    public static void logout() {
        setUserId("");
        setUserName("");
        setUserToken("");
        setWsttoken("");
        setStockInfoTime("0");
        setStockCodeTime("0");
        setUserData(null);
        setIsStore(-1);
        // The IM client is logged out before its stored token is cleared, and the remaining keys
        // are reset after it.
        RongIM.getInstance().logout();
        setRongToken("");
        setAction("");
        setSubWebId("");
        setOpenTime("");
        setCloseTime("");
        setAgencyId("");

        // Each store is built on the application context and emptied with deleteAll, one after
        // another, after all preference keys have been reset.
        StockProductCodeRepository codeRepository=new StockProductCodeRepository(MyApplication.getInstance());
        codeRepository.deleteAll();

        StockProductInfoRepository infoRepository=new StockProductInfoRepository(MyApplication.getInstance());
        infoRepository.deleteAll();

        StockCheckRepository checkRepository=new StockCheckRepository(MyApplication.getInstance());
        checkRepository.deleteAll();

        StockProductStore productStore=new StockProductStore(MyApplication.getInstance());
        productStore.deleteAll();

    }


}
