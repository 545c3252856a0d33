/*
 * Shows and changes the settings of one private chat, identified by targetId: pinning,
 * do-not-disturb, blocking, clearing history and renaming. Pin and notification state are read and
 * written through RongIM with asynchronous callbacks. Block state goes through ApiClient calls to
 * shop/ImServer.php, which pass the current and target IM user ids. All three switches report to
 * onCheckedChanged, which sends the change and moves the switch back on several error paths.
 * readArguments must set targetId before loadData and any toggle, because every query and write
 * uses it.
 */
package com.brarovia.tools.rong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarovia.tools.ApiUrls;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.EditNameActivity;
import com.brarovia.tools.bean.BaseBean;
import com.brarovia.tools.dialog.LoadingUtils;
import com.brarovia.tools.dialog.OnConfirmListener;
import com.brarovia.tools.dialog.TextDialog;
import com.brarovia.tools.net.ApiClient;
import com.brarovia.tools.util.JsonUtils;
import com.brarovia.tools.util.JsonValidator;
import com.brarovia.tools.util.LogUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.SlideSwitch;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;

public class ConversationSettingActivity extends BaseActivity implements SlideSwitch.OnCheckedChangeListener {
    private SlideSwitch slideSwitchTop;
    private SlideSwitch slideSwitchNotify;
    private SlideSwitch slideSwitchBlack;
    private TextView btnClear;
    /**
     * Covers the whole name row, not just the text; clicking it opens the edit screen.
     */
    private View layoutName;

    /**
     * Shows targetName, and its text is what onBackPressed returns to the caller.
     */
    private TextView nameText;

    /**
     * Set only when EditNameActivity returns a name; onBackPressed uses it to decide whether to
     * send a result.
     */
    private boolean nameChanged;

    private String targetId;    // 会话id
    private String targetName;  // 会话名称
    /**
     * Written only when the notification status loads, and used only in the debug log.
     */
    private String notifyText;
    /**
     * Mirrors the loaded notification state: false when the conversation is in do-not-disturb,
     * true otherwise. Toggles do not update it.
     */
    private boolean notifyOn = true;   // = true 接收提醒
    /**
     * The pin state the code takes the server to hold. It starts false, is set by the conversation
     * query, and flips only after a successful pin call.
     */
    private boolean topOn = false;     // = true 聊天置顶
    /**
     * Holds the status to send on the next toggle, always the opposite of the current one. It
     * stays null until the status query succeeds or the switch is first toggled.
     */
    private Conversation.ConversationNotificationStatus notifyStatus = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation_setting;
    }

    /**
     * 设置页面监听
     *
     */
    @Override
    public void setListeners() {
        slideSwitchTop.setOnCheckedChangeListener(this);
        slideSwitchNotify.setOnCheckedChangeListener(this);
        slideSwitchBlack.setOnCheckedChangeListener(this);

        // The clear button and the name row use this activity as their click listener, and
        // widgetClick has a case for each of their ids.
        btnClear.setOnClickListener(this);
        layoutName.setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.layoutName: {
                Bundle bundle = new Bundle();
                bundle.putString("extra_target_name", targetName);
                bundle.putString("extra_id", targetId);
                // 4369 is the request code that onActivityResult checks. The edit screen gets the
                // current name and conversation id under the same keys this activity reads.
                openActivityForResult(EditNameActivity.class, bundle, 4369);
            }
            break;
            case R.id.tvBtnClear: {
                // Clearing history must be confirmed first. The left button only closes the
                // dialog; the right one calls clearMessages on the private conversation and toasts
                // the outcome.
                final TextDialog dialog = new TextDialog(this);
                dialog.setContent("聊天记录清空后无法找回，是否清空？");
                dialog.setLeftText("取消");
                dialog.setLeftListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }
                });
                dialog.setRightText("确定");
                dialog.setRightListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean bool) {
                                LogUtils.debug("RongIM", "clearMessages onSuccess: " + bool);
                                showToast("清除成功");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                LogUtils.debug("RongIM", "clearMessages onError: " + e);
                                showToast("清除失败");
                            }
                        });
                    }
                });
                dialog.show();
            }
            break;
        }
    }

    /**
     * 加载数据
     *
     * @param arguments 页面参数
     */
    @Override
    public void readArguments(Bundle arguments) {
        // With no arguments, targetId and targetName stay null, and the later queries and calls
        // are made with a null id.
        if (arguments != null) {
            // 获取传入的聊天id和对方昵称
            targetId = arguments.getString("extra_id");
            targetName = arguments.getString("extra_target_name");
        }
    }

    /**
     * 初始化布局
     *
     * @param view
     */
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        setTitleText("聊天设置");

        slideSwitchTop = (SlideSwitch) findView(R.id.slideSwitchTop);
        slideSwitchNotify = (SlideSwitch) findView(R.id.slideSwitchNotify);
        slideSwitchBlack = (SlideSwitch) findView(R.id.slideSwitchBlack);

        btnClear = (TextView) findView(R.id.tvBtnClear);

        layoutName = findView(R.id.layoutName);

        nameText = (TextView) findView(R.id.tvName);
    }

    /**
     * 重新加载配置
     *
     * @param context
     */
    @Override
    public void loadData(Context context) {
        // The name shows at once, while pin, notification and block states fill in as their
        // asynchronous replies arrive.
        nameText.setText(targetName);

        // 加载会话置顶、提醒和屏蔽状态
        loadConversationState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and RESULT_OK must match, and a null data intent is ignored. So a
        // cancelled edit leaves the name and nameChanged as they were.
        if (resultCode == RESULT_OK && requestCode == 4369) {
            if (data != null) {
                // 获取修改对方昵称之后返回的信息
                nameChanged = true;
                targetName = data.getStringExtra("extra_target_name");
                nameText.setText(targetName);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A result is sent only after a successful rename. It carries the text on screen, which is
        // the latest name returned.
        if (nameChanged) {
            Intent intent = new Intent();
            intent.putExtra("extra_target_name", nameText.getText().toString());
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    private void loadConversationState() {
        // The pin and notification queries both start here without waiting on each other, and each
        // updates only its own switch. A null conversation leaves topOn at false.
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    topOn = conversation.isTop();// 聊天是否置顶
                    slideSwitchTop.setChecked(topOn);
                    LogUtils.debug("RongIM", "getConversation onSuccess: " + topOn);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtils.debug("RongIM", "getConversation onError: " + e);
            }
        });

        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus status) {
                // Prepares the opposite of the loaded status for the next toggle. Example: a
                // conversation in DO_NOT_DISTURB shows the switch off and stores NOTIFY, so
                // turning the switch on sends NOTIFY. On error, notifyStatus stays null.
                if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    // status = 开启免打扰之后
                    notifyText = "打开提醒";
                    notifyStatus = Conversation.ConversationNotificationStatus.NOTIFY;
                    notifyOn = false;
                } else {
                    // status = 关闭免打扰之后
                    notifyText = "关闭提醒";
                    notifyStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                    notifyOn = true;
                }
                slideSwitchNotify.setChecked(notifyOn);

                LogUtils.debug("RongIM", "getConversationNotificationStatus onSuccess: " + notifyText);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                LogUtils.debug("RongIM", "getConversationNotificationStatus onError: " + e);
            }
        });

        // The block query starts right after the two RongIM calls, without waiting for their
        // replies.
        queryBlackState();
    }

    private void queryBlackState() {
        // Shows the loading dialog; both callbacks dismiss it before doing anything else.
        LoadingUtils.show(this, true);
        String currentUsrId = RongManager.getInstance().getCurrentUserId2();
        HashMap<String, Object> params = new HashMap<>();

        params.put("myImUid", currentUsrId);
        params.put("targetImUid", targetId);

        // The server call names a PHP handler and a function. The parameters map is wrapped in its
        // own array as that function's single argument.
        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", new Object[]{"shop/ImServer.php", "isBlack", new Object[]{params}}, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable throwable) {
                LoadingUtils.dismiss();
                UiUtils.handleError(ConversationSettingActivity.this, throwable);
            }

            @Override
            public void onSuccess(String response, Object[] objects) {
                LoadingUtils.dismiss();
                JsonValidator jsonValidator = new JsonValidator();
                // Unlike the add and remove calls, this one first checks that the reply is JSON,
                // and shows the not_json tip when it is not.
                if (jsonValidator.isJson(response)) {
                    try {
                        BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                        // A failing error code is passed to UiUtils.handleCode with the server
                        // message, and the switch stays as it was.
                        if (UiUtils.isSuccess(baseBean.error)) {
                            // 1表示黑名单，0表示正常
                            String str = JsonUtils.getString(response, "data");
                            // Integer.valueOf throws on a non-numeric data string. The catch below
                            // shows the not_json tip, and the switch stays as it was. Any value other than
                            // 0 checks the switch.
                            int state = Integer.valueOf(str);
                            if (state == 0) {
                                slideSwitchBlack.setChecked(false);
                            } else {
                                slideSwitchBlack.setChecked(true);
                            }
                        } else {
                            UiUtils.handleCode(ConversationSettingActivity.this, baseBean.error, baseBean.err_msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached when parsing fails or data is not a whole number; the switch is
                        // left unchanged.
                        showToast(getString(R.string.not_json));
                    }
                } else {
                    showToast(getString(R.string.not_json));
                }
            }
        });
    }

    /**
     * Sends removeBlackList for this pair of IM user ids. A business error flips the switch back
     * on. A transport failure only dismisses the loading dialog and reports the error, so the
     * switch stays off.
     */
    private void removeFromBlackList() {
        LoadingUtils.show(this, true);

        String currentUsrId = RongManager.getInstance().getCurrentUserId2();
        HashMap<String, Object> params = new HashMap<>();

        params.put("myImUid", currentUsrId);
        params.put("targetImUid", targetId);

        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", new Object[]{"shop/ImServer.php", "removeBlackList", new Object[]{params}}, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable throwable) {
                LoadingUtils.dismiss();
                UiUtils.handleError(ConversationSettingActivity.this, throwable);
            }

            @Override
            public void onSuccess(String response, Object[] objects) {
                LoadingUtils.dismiss();
                try {
                    BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                    if (UiUtils.isSuccess(baseBean.error)) {
                        showToast("取消屏蔽成功");
                    } else {
                        // The user had just turned the switch off, so its opposite puts it back
                        // on.
                        slideSwitchBlack.setChecked(!slideSwitchBlack.isChecked());
                        UiUtils.handleCode(ConversationSettingActivity.this, baseBean.error, baseBean.err_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.not_json));
                }
            }
        });
    }

    /**
     * Works like removeFromBlackList but sends addBlackList: a business error flips the switch
     * back off, and a reply that fails to parse shows the not_json tip.
     */
    private void addToBlackList() {
        LoadingUtils.show(this, true);

        String currentUsrId = RongManager.getInstance().getCurrentUserId2();
        HashMap<String, Object> params = new HashMap<>();

        params.put("myImUid", currentUsrId);
        params.put("targetImUid", targetId);

        ApiClient.request(ApiUrls.loginUrl, "callWSTFunc", new Object[]{"shop/ImServer.php", "addBlackList", new Object[]{params}}, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String method, Throwable throwable) {
                LoadingUtils.dismiss();
                UiUtils.handleError(ConversationSettingActivity.this, throwable);
            }

            @Override
            public void onSuccess(String response, Object[] objects) {
                LoadingUtils.dismiss();
                try {
                    BaseBean baseBean = JsonUtils.fromJson(response, BaseBean.class);
                    if (UiUtils.isSuccess(baseBean.error)) {
                        showToast("屏蔽成功");
                    } else {
                        // Here the switch had just been turned on after the dialog, so its
                        // opposite turns it back off.
                        slideSwitchBlack.setChecked(!slideSwitchBlack.isChecked());
                        UiUtils.handleCode(ConversationSettingActivity.this, baseBean.error, baseBean.err_msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.not_json));
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(View view, boolean checked) {
        // Cases are chosen by the id of the switch that changed; other ids do nothing.
        switch (view.getId()) {
            case R.id.slideSwitchTop: {  // 聊天置顶设置
                // Sends the opposite of topOn rather than the checked value. topOn flips only when
                // the call succeeds, and a failed call moves the switch back to match it.
                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.PRIVATE, targetId, !topOn, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtils.debug("RongIM", "setConversationToTop onError: " + errorCode);
                        // Example: topOn is false and the user checks the switch, so true is sent.
                        // On error the switch goes back to false; on success topOn becomes true.
                        slideSwitchTop.setChecked(topOn);
                    }

                    @Override
                    public void onSuccess(Boolean arg0) {
                        // 记录新的置顶状态，下次切换时取反
                        topOn = !topOn;
                        LogUtils.debug("RongIM", "setConversationToTop onSuccess: " + arg0);
                    }
                });
            }
            break;
            case R.id.slideSwitchNotify: {  // 免打扰设置
                // Sends the status prepared in loadConversationState, or the one the switch asks
                // for when none is prepared yet. It is replaced by its opposite only after the
                // call succeeds.
                if (notifyStatus == null) {
                    // notifyStatus is null when the status query failed or has not answered yet.
                    // Then checked true sends NOTIFY and checked false sends DO_NOT_DISTURB.
                    notifyStatus = checked
                            ? Conversation.ConversationNotificationStatus.NOTIFY
                            : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                }
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, notifyStatus, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtils.debug("RongIM", "setConversationNotificationStatus onSuccess: " + errorCode);
                        // A prepared DO_NOT_DISTURB means notifications were on, so the switch
                        // goes back on; a prepared NOTIFY puts it back off. notifyStatus itself is
                        // kept for the next try.
                        slideSwitchNotify.setChecked(notifyStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                    }

                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus arg0) {
                        // 下次切换时设置相反的状态
                        notifyStatus = notifyStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                                ? Conversation.ConversationNotificationStatus.NOTIFY
                                : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                        LogUtils.debug("RongIM", "setConversationNotificationStatus onSuccess: " + arg0);
                    }
                });
            }
            break;
            case R.id.slideSwitchBlack: {   // 屏蔽设置
                // Turning blocking on must be confirmed. Cancel sets the switch back off through
                // setChecked(!checked), and confirm sends addBlackList.
                if (checked) {  // 屏蔽设置
                    TextDialog dialog = new TextDialog(this);
                    dialog.setContent("您将不会收到对方发来的任何消息，是否屏蔽？");
                    dialog.setLeftText("取消");
                    dialog.setLeftListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            slideSwitchBlack.setChecked(!checked);
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightText("确定");
                    dialog.setRightListener(new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            addToBlackList();   // 添加黑名单
                        }
                    });
                    dialog.show();
                } else {    // 取消屏蔽
                    // Turning blocking off sends removeBlackList at once, with no dialog.
                    removeFromBlackList();
                }
            }
            break;
        }
    }
}
