/*
 * Presents members as a single-choice list. Each row shows a card number, name, phone and
 * membership level. The adapter keeps at most one selected member. A tap stores that member,
 * refreshes so the previous highlight is cleared and the new one is drawn, and then reports the
 * choice to OnUserSelectedListener. setUsers resets the selection, while addUsers keeps it.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.SimpleUserData;

import java.util.ArrayList;
import java.util.List;

public class UserSelectAdapter extends BaseRecyclerAdapter {
    private OnUserSelectedListener listener;
    /**
     * Compared by reference, not with equals, so only the exact object from the current list
     * counts as selected. It is null when nothing is chosen, including right after setUsers.
     */
    private SimpleUserData selectedUser;
    private List<SimpleUserData> users = new ArrayList();
    private Context context;

    class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView cardNumber;
        private View contentLayout;
        private TextView level;
        private TextView name;
        private TextView phone;
        private ImageView selectIcon;

        public UserViewHolder(View view) {
            super(view);
            this.cardNumber = (TextView) view.findViewById(R.id.tvCardNumber);
            this.phone = (TextView) view.findViewById(R.id.tvPhone);
            this.name = (TextView) view.findViewById(R.id.tvName);
            this.level = (TextView) view.findViewById(R.id.tvLevel);
            this.selectIcon = (ImageView) view.findViewById(R.id.ivSelect);
            this.contentLayout = view.findViewById(R.id.layoutContent);
        }
    }

    public interface OnUserSelectedListener {
        void onUserSelected(SimpleUserData simpleUserData);
    }

    public UserSelectAdapter(Context context) {
        this.context = context;
    }

    public void setUsers(List<SimpleUserData> list) {
        // The selection is cleared together with the list swap. This keeps a member from the old
        // list from being reported by getSelectedUser once that list is gone.
        List<SimpleUserData> newUsers = list == null ? new ArrayList<>() : list;
        this.selectedUser = null;
        this.users = newUsers;
        refreshAdapter();
    }

    public SimpleUserData getSelectedUser() {
        return this.selectedUser;
    }

    /**
     * Keeps the current selection, since the selected object is still in the list. A null argument
     * appends nothing but still refreshes.
     */
    public void addUsers(List<SimpleUserData> list) {
        List<SimpleUserData> newUsers = list == null ? new ArrayList<>() : list;
        this.users.addAll(newUsers);
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new UserViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_user_info, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof UserViewHolder) {
            UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
            final SimpleUserData simpleUserData = this.users.get(position);
            if (simpleUserData == null) {
                return;
            }
            userViewHolder.cardNumber.setText(simpleUserData.getCardNo());
            userViewHolder.name.setText(simpleUserData.getName());
            userViewHolder.phone.setText(simpleUserData.getMobile());
            int level = simpleUserData.getLevel();
            // Levels 0 to 3 map to the normal, service, agent and super membership strings. Any
            // other level shows an empty label.
            String levelText = level == 0 ? this.context.getString(R.string.vip_normal) : level == 1 ? this.context.getString(R.string.vip_service) : level == 2 ? this.context.getString(R.string.vip_agent) : level == 3 ? this.context.getString(R.string.vip_super) : "";
            userViewHolder.level.setText(levelText);
            // Both branches set the background and the icon state, so a recycled row never carries
            // the highlight from another member.
            if (simpleUserData == this.selectedUser) {
                userViewHolder.contentLayout.setBackground(this.context.getResources().getDrawable(R.drawable.rectangle_theme_main_white));
                userViewHolder.selectIcon.setSelected(true);
            } else {
                userViewHolder.contentLayout.setBackgroundColor(this.context.getResources().getColor(R.color.white));
                userViewHolder.selectIcon.setSelected(false);
            }
            userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is stored before the refresh, so that redraw repaints every
                    // visible row against the new choice. Only then is the listener called.
                    UserSelectAdapter.this.selectedUser = simpleUserData;
                    UserSelectAdapter.this.refreshAdapter();
                    if (UserSelectAdapter.this.listener != null) {
                        UserSelectAdapter.this.listener.onUserSelected(simpleUserData);
                    }
                }
            });
        }
    }

    public void setListener(OnUserSelectedListener onUserSelectedListener) {
        this.listener = onUserSelectedListener;
    }
}
