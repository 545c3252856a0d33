package com.brarovia.tools.rong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.event.BlankRecord;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * 自定义会话界面 activity
 *
 */
public class ConversationActivity extends BaseActivity {
    public static ConversationActivity instance;
    private String targetId;
    private String targetName;

    @Override
    public int getLayoutId() {
        return R.layout.conversation;
    }

    /**
     * 设置页面监听
     *
     */
    @Override
    public void setListeners() {

    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void widgetClick(View v) {

    }

    /**
     * 加载数据
     *
     * @param arguments 页面参数
     */
    @Override
    public void readArguments(Bundle arguments) {
        Intent intent = getIntent();
        readIntent(intent);//传递的参数解析
    }

    /**
     * 初始化布局
     *
     * @param view
     */
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        getTitleBar().setTitle(targetName).setRightIcon(R.mipmap.btn_note_more, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_id", targetId);
                bundle.putString("extra_target_name",targetName);
                // Request code 274 must match the check in onActivityResult. The setting screen
                // reads the id and name under extra_id and extra_target_name.
                openActivityForResult(ConversationSettingActivity.class, bundle, 274);
            }
        });
    }

    /**
     * 重新加载配置
     *
     * @param context 上下文
     */
    @Override
    public void loadData(Context context) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the setting screen with data updates the title. Otherwise
        // the old name stays.
        if (resultCode == RESULT_OK && requestCode == 274) {
            if (data != null) {
                targetName = data.getStringExtra("extra_target_name");//从修改名称界面获取
                setTitleText(targetName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // When the screen closes, unread marks of this private conversation are cleared. The
        // BlankRecord is created only after that succeeds, and errors are ignored.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                BlankRecord record = new BlankRecord();
                EventBus.getDefault().post(record);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 传递的参数解析
     *
     * @param intent 意图
     */
    private void readIntent(Intent intent) {
        // The data URI carries targetId and title as query parameters and the conversation type as
        // its last path segment. A missing parameter yields null.
        targetId = intent.getData().getQueryParameter("targetId");
        String targetIds = intent.getData().getQueryParameter("targetIds");
        targetName = intent.getData().getQueryParameter("title");
        String conversationType = intent.getData().getLastPathSegment();
        // valueOf throws IllegalArgumentException when the upper-cased segment names no
        // ConversationType.
        Conversation.ConversationType mConversationType = Conversation.ConversationType.valueOf(conversationType.toUpperCase(Locale.getDefault()));
    }
}
