/*
 * Stand-in for RongCloud push's PushNotificationMessage (the SDK is not served here).
 */
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.push.RongPushClient;

/**
 * One RongCloud push: its id, conversation, the shown text, the app data and when it arrived.
 */
public class PushNotificationMessage implements Parcelable {

    /**
     * RongCloud's own PushNotificationMessage also carries the push title, the sender and the
     * message's object name; this stub keeps only these six values, so it has no getters for the
     * rest.
     */
    private String pushId;
    private RongPushClient.ConversationType conversationType;
    private String targetId;
    private String pushContent;
    private String pushData;
    private long receivedTime;

    public PushNotificationMessage(String pushId, RongPushClient.ConversationType conversationType, String targetId,
                                   String pushContent, String pushData, long receivedTime) {
        this.pushId = pushId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.pushContent = pushContent;
        this.pushData = pushData;
        this.receivedTime = receivedTime;
    }

    protected PushNotificationMessage(Parcel in) {
        pushId = in.readString();
        String type = in.readString();
        conversationType = type == null ? null : RongPushClient.ConversationType.valueOf(type);
        targetId = in.readString();
        pushContent = in.readString();
        pushData = in.readString();
        receivedTime = in.readLong();
    }

    public String getPushId() {
        return pushId;
    }

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The text shown in the notification. */
    public String getPushContent() {
        return pushContent;
    }

    /** The app's own data sent with the push. */
    public String getPushData() {
        return pushData;
    }

    /** When the push arrived, in milliseconds. */
    public long getReceivedTime() {
        return receivedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushId);
        dest.writeString(conversationType == null ? null : conversationType.name());
        dest.writeString(targetId);
        dest.writeString(pushContent);
        dest.writeString(pushData);
        dest.writeLong(receivedTime);
    }

    public static final Parcelable.Creator<PushNotificationMessage> CREATOR = new Parcelable.Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel source) {
            return new PushNotificationMessage(source);
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
