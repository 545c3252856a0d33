/*
 * Stand-in for RongCloud IMKit's ImagePlugin (the SDK is not served here): the entry that sends
 * pictures. The stand-in picks one picture with the system's picker (there is no upload server, so
 * the image message carries the local URI only).
 */
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * The picture plugin of the input bar: the picked picture is sent as an image message to the
 * conversation.
 */
public class ImagePlugin implements IPluginModule {

    private static final int REQUEST_IMAGE = 23;

    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    /** Opens the picture picker (ACTION_GET_CONTENT, image/*). */
    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        extension.startActivityForPluginResult(intent, REQUEST_IMAGE, this);
    }

    /** Sends the picked picture; a cancelled pick sends nothing. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        ImageMessage content = ImageMessage.obtain(data.getData(), data.getData());
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null, null);
    }
}
