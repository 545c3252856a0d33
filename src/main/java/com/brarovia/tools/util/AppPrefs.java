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
    private static final String APP_NAME = "common_settings";

    public static String getString2(String key, String defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(APP_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static void putString2(String key, String value) {
        MyApplication.getInstance().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    public static String getAgencyId() {
        return getString2("agencyid", "");
    }

    public static void setApiHost(String apiHost) {
        putString2("_api_host", apiHost);
    }

    public static void setApiPath(String apiPath) {
        putString2("api_path", apiPath);
    }

    public static void setCloseTime(String t) {
        putString2("closeTime", t);
    }

    public static void setName(String name) {
        putString2("name", name);
    }

    public static int getIsStore() {
        return getInt2("isStore", -1);
    }

    public static String getName() {
        return getString2("name", "");
    }

    public static String getOpenTime() {
        return getString2("openTime", "");
    }

    public static void setStockCodeTime(String stockCodeTime) {
        putString2("stock_code_time", stockCodeTime);
    }

    public static void setStockInfoTime(String stockInfoTime) {
        putString2("stock_info_time", stockInfoTime);
    }

    public static void setStoreName(String storeName) {
        putString2("storename", storeName);
    }

    public static void setSubWebId(String subWebId) {
        putString2("sub_web_id", subWebId);
    }

    public static void setUserId(String userId) {
        putString2("user_id", userId);
    }

    public static UserData getUserData() {
        return getObject("user_data", UserData.class);
    }

    public static String getUserId() {
        return getString2("user_id", "");
    }

    public static void setUserPhone(String userPhone) {
        putString2("user_phone", userPhone);
    }

    public static void setUserToken(String userToken) {
        putString2("user_token", userToken);
    }

    public static String getUserPhone() {
        return getString2("user_phone", "");
    }

    public static String getUserToken() {
        return getString2("user_token", "");
    }

    public static String getWsttoken() {
        return getString2("wsttoken", "");
    }

    public static String getWstApiHost() {
        return getString2("wst_api_host", "https://test20.shop.example/");
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getUserToken());
    }

    public static void setAgencyId(String agencyId) {
        putString2("agencyid", agencyId);
    }

    public static String getApiHost() {
        return getString2("_api_host", "http://test4.shop.example/");
    }

    public static String getApiPath() {
        return getString2("api_path", "posv2");
    }

    public static long getCheckTime() {
        return getLong2("check_time", 0);
    }

    public static String getCloseTime() {
        return getString2("closeTime", "");
    }

    public static void setOpenTime(String t) {
        putString2("openTime", t);
    }

    public static void setPassWord(String pwd) {
        putString2("pass_word", pwd);
    }

    public static void setRongToken(String rongToken) {
        putString2("rong_token", rongToken);
    }

    public static String getRongToken() {
        return getString2("rong_token", "");
    }

    public static String getStockCodeTime() {
        return getString2("stock_code_time", "0");
    }

    public static String getStockInfoTime() {
        return getString2("stock_info_time", "0");
    }

    public static String getStoreName() {
        return getString2("storename", "");
    }

    public static String getSubWebId() {
        return getString2("sub_web_id", "");
    }

    public static void setUserName(String userName) {
        putString2("user_name", userName);
    }

    public static void setUserNo(String userNo) {
        putString2("user_no", userNo);
    }

    public static String getUserName() {
        return getString2("user_name", "");
    }

    public static String getUserNo() {
        return getString2("user_no", "");
    }

    public static void setWsttoken(String wsttoken) {
        putString2("wsttoken", wsttoken);
    }

    public static void setWstApiHost(String wstHost) {
        putString2("wst_api_host", wstHost);
    }

    public static int getInt2(String key, int defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(APP_NAME,
                Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static void putInt2(String key, int value) {
        MyApplication.getInstance().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
                .edit().putInt(key, value).commit();
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(APP_NAME,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static void putBoolean2(String key, boolean value) {
        MyApplication.getInstance().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).commit();
    }

    public static long getLong2(String key, long defaultValue) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences(APP_NAME,
                Context.MODE_PRIVATE);
        return sp.getLong(key, defaultValue);
    }

    public static void putLong2(String key, long value) {
        MyApplication.getInstance().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
                .edit().putLong(key, value).commit();
    }

    public static void setObject(String key, Object obj) {
        String json = JSON.toJSONString(obj);
        putString2(key, json);
    }

    public static String getAction() {
        return getString2("action", "");
    }

    public static void setAction(String action) {
        putString2("action", action);
    }

    public static void setCheckTime(long checkTime) {
        putLong2("check_time", checkTime);
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        try {
            String json = getString2(key, "");
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static void removePreference(String key) {
        MyApplication.getInstance().getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
                .edit().remove(key).commit();
    }

    public static void setUserData(UserData userData) {
        setObject("user_data", userData);
    }

    public static void setIsStore(int isStore) {
        putInt2("isStore", isStore);
    }

    public static void logout2() {
        setUserId("");
        setUserName("");
        setUserToken("");
        setWsttoken("");
        setStockInfoTime("0");
        setStockCodeTime("0");
        setUserData(null);
        setIsStore(-1);
        RongIM.getInstance().logout();
        setRongToken("");
        setAction("");
        setSubWebId("");
        setOpenTime("");
        setCloseTime("");
        setAgencyId("");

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
