/*
 * Gathers device details as text for a crash log, and names the current network connection.
 * collect merges the app's version with every declared field of Build into one map. getNetType
 * works through the active connection from a type check down to a mobile subtype. Both take their
 * context from MyApplication or the caller, and keep no state between calls.
 */
package com.brarovia.tools.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brarovia.tools.MyApplication;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * App version plus every field of {@link Build} (model, brand, SDK ...), as text for the
     * crash log.
     */
    public static Map<String, String> collect(Context context) {
        Map<String, String> info = new HashMap<>();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                // A missing versionName is stored as the text "null", just as String.valueOf does
                // for Build fields, so no value in the map is null.
                info.put("versionName", packageInfo.versionName == null ? "null" : packageInfo.versionName);
                info.put("versionCode", String.valueOf(packageInfo.versionCode));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info the map still gets the Build fields.
            Log.e("DeviceInfo", "an error occurred while collecting package info", e);
        }
        // Each field is read with a null target, which works for static fields; a field that fails
        // is logged and skipped, so the remaining fields are still collected.
        for (Field field : Build.class.getDeclaredFields()) {
            try {
                // Lets private fields of Build be read as well.
                field.setAccessible(true);
                info.put(field.getName(), String.valueOf(field.get(null)));
            } catch (Exception e) {
                Log.e("DeviceInfo", "an error occurred while collecting device info", e);
            }
        }
        return info;
    }

    /**
     * The current connection: "WIFI", "2G", "3G", "4G", "5G", "MOBILE" for another mobile
     * type, "UNKNOWN" for other connections, or "NONE" when not connected.
     */
    public static String getNetType() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager counts the same as no active network, giving "NONE".
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "NONE";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any connected type other than Wi-Fi or mobile ends here, before subtypes are checked.
        if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "UNKNOWN";
        }
        // The subtype picks the generation, e.g. NETWORK_TYPE_LTE gives "4G"; a subtype not
        // listed, such as an unknown one, gives "MOBILE".
        switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }
}
