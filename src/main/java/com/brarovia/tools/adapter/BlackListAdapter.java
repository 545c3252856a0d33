/*
 * Shows blocked users in a RecyclerView, each row with a name, an avatar and a block button.
 * setData replaces and appendData extends the user list, each then calling refreshAdapter, and
 * onBindViewHolder reads that list by position. Taps on the row and on the button both go through
 * one optional BlackListener set with setListener.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.UserData;
import com.brarovia.tools.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：黑名单列表适配器
 */
public class BlackListAdapter extends BaseRecyclerAdapter<BlackListAdapter.BlackViewHolder> {
    private List<UserData> users = new ArrayList<>();
    private Context context;

    public BlackListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null input is treated as an empty list, so nothing is added but refreshAdapter still runs.
     */
    public void appendData(List<UserData> users) {
        if (users == null) {
            users = new ArrayList<>();
        }
        this.users.addAll(users);
        refreshAdapter();
    }

    public void setData(List<UserData> users) {
        if (users == null) {
            users = new ArrayList<>();
        }
        // Stores the caller's list itself, so appendData and the list passed to onBlackClick are
        // that same object.
        this.users = users;
        refreshAdapter();
    }

    @Override
    public BlackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_list_black, parent, false);
        return new BlackViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BlackViewHolder holder, int position) {
        final UserData user = users.get(position);
        if (user == null) {
            return;
        }
        holder.name.setText(user.getName());
        String url = user.getImg();
        // The avatar's tag remembers the last URL loaded into it, so a recycled row skips a reload
        // when the URL is unchanged: tag "a.png" with url "a.png" skips, with "b.png" reloads; an
        // empty or missing tag always reloads.
        String lastUrl = (String) holder.avatar.getTag();
        if (TextUtils.isEmpty(lastUrl) || !lastUrl.equals(url)) {
            holder.avatar.setTag(url);
            ImageLoader.getInstance(context).loadImageSimple(holder.avatar, url, R.mipmap.icon_personal_default, R.mipmap.icon_personal_default);
        }
        holder.blackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button hands over the whole backing list along with the user, so the
                // listener gets the same list the adapter reads from.
                if (listener != null) {
                    listener.onBlackClick(users, user);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(user);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class BlackViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public TextView name, blackButton;

        public BlackViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.ivHead);
            name = (TextView) itemView.findViewById(R.id.tvName);
            blackButton = (TextView) itemView.findViewById(R.id.tvBtnBlack);
        }
    }

    /**
     * Single callback for both row and button taps; it is checked for null at click time, so it
     * can be set after binding.
     */
    private BlackListener listener;

    public void setListener(BlackListener listener) {
        this.listener = listener;
    }

    public interface BlackListener {
        void onItemClick(UserData data);

        void onBlackClick(List<UserData> users, UserData data);
    }
}
