/*
 * Stand-in for RongCloud's ParcelUtils (the SDK is not served here): the String read/write pair
 * message types use.
 */
package io.rong.common;

import android.os.Parcel;

/**
 * Writes and reads the fields of a message content in a Parcel, null allowed.
 */
public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}
