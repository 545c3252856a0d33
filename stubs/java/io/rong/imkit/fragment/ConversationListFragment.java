/*
 * Stand-in for RongCloud IMKit's ConversationListFragment (the SDK is not served here): a plain
 * list of the in-memory conversations, built in code, with the kit's tap handling.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the conversations, pinned first (on a grey background), each with its title and the
 * summary of its latest message. A tap goes to the list behaviour listener and, unless it handles
 * it, opens the conversation; a long press goes to the listener only.
 */
public class ConversationListFragment extends Fragment {

    private Uri uri;
    private final List<UIConversation> items = new ArrayList<>();
    private ConversationAdapter adapter;

    private final Runnable observer = new Runnable() {
        @Override
        public void run() {
            load();
        }
    };

    /**
     * The rong://&lt;package&gt;/conversationlist URI; the conversation types named as its query
     * parameters are listed (all types when it names none).
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation item = items.get(position);
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(getActivity(), view, item)) {
                    RongIM.getInstance().startConversation(getActivity(), item.getConversationType(),
                            item.getConversationTargetId(), item.getUIConversationTitle());
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
                return listener != null && listener.onConversationLongClick(getActivity(), view, items.get(position));
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongContext.getInstance().registerConversationObserver(observer);
        load();
    }

    @Override
    public void onPause() {
        RongContext.getInstance().unregisterConversationObserver(observer);
        super.onPause();
    }

    private void load() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (adapter == null) {
                    return;
                }
                items.clear();
                for (Conversation conversation : conversations) {
                    items.add(UIConversation.obtain(conversation));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, listedTypes());
    }

    private Conversation.ConversationType[] listedTypes() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (uri != null) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (uri.getQueryParameter(type.getName()) != null) {
                    types.add(type);
                }
            }
        }
        return types.toArray(new Conversation.ConversationType[types.size()]);
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows show only the title and the latest message's summary, with no portrait, unread
         * count or time, unlike the IMKit list, whose rows show those too.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            if (convertView == null) {
                int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                TextView title = new TextView(context);
                title.setTextSize(16);
                title.setTextColor(Color.BLACK);
                title.setSingleLine(true);
                TextView summary = new TextView(context);
                summary.setTextSize(14);
                summary.setTextColor(Color.GRAY);
                summary.setSingleLine(true);
                summary.setEllipsize(TextUtils.TruncateAt.END);
                row.addView(title);
                row.addView(summary);
                convertView = row;
            }
            UIConversation item = items.get(position);
            LinearLayout row = (LinearLayout) convertView;
            row.setBackgroundColor(item.isTop() ? 0xfff2f2f2 : Color.WHITE);
            ((TextView) row.getChildAt(0)).setText(item.getUIConversationTitle());
            ((TextView) row.getChildAt(1)).setText(item.getConversationContent());
            return convertView;
        }
    }
}
