/*
 * Hosts the RongCloud conversation list for this app in a fragment. A title bar button opens the
 * black list screen. The fragment is built and added when readArguments runs, into the
 * R.id.conversationlist container from the layout that getLayoutId returns. No click cases are
 * handled, and the listener and reload hooks do nothing.
 */
package com.brarovia.tools.rong;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.BlackListActivity;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

public class ConversationListActivity extends BaseActivity {
    /**
     * 加载数据
     *
     * @param arguments 页面参数
     */
    @Override
    public void readArguments(Bundle arguments) {
        setupConversationList();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 初始化布局
     *
     * @param view
     */
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        getTitleBar().setTitle("会话列表").setRightButton("黑名单", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openActivity(BlackListActivity.class);//启动黑名单
            }
        });
    }

    /**
     * 设置页面监听
     *
     */
    @Override
    public void setListeners() {

    }

    /**
     * 重新加载配置
     *
     * @param context
     */
    @Override
    public void loadData(Context context) {
    }


    @Override
    public int getLayoutId() {
        return R.layout.conversationlist;
    }

    private void setupConversationList() {
        ConversationListFragment mConversationListFragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合
                .build();
        mConversationListFragment.setUri(uri);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.conversationlist, mConversationListFragment);
        // commit schedules the add rather than running it at once, so the fragment is attached
        // after this method returns.
        fragmentTransaction.commit();
    }
}
