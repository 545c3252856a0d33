/*
 * Shows members with avatar, display name, mobile number, a status badge, an optional income
 * figure and join time, and passes row taps to a registered listener. setMembers replaces the list
 * and addMembers appends to it; each then calls refreshAdapter. The showIncome flag and the
 * listener are set from outside and read during binding or tapping, so changes reach rows as they
 * are next bound or tapped.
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
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.ImageLoader;
import com.brarovia.tools.view.PriceTextView;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseRecyclerAdapter{
    private Context context;
    private List<UserData> members = new ArrayList<>();
    private OnMemberClickListener listener;
    /**
     * Off by default, so income stays hidden until setShowIncome(true) is called. Changing it does
     * not trigger a refresh, so rows already bound change only when they are rebound.
     */
    private boolean showIncome = false;

    public MemberAdapter(Context context) {
        this.context = context;
    }

    public void setMembers(List<UserData> members) {
        // Stores the caller's list object itself, not a copy, so later addMembers calls append
        // into that same list.
        this.members = members == null ? new ArrayList<UserData>():members;
        refreshAdapter();
    }

    public boolean isEmpty(){
        return CollectionUtils.isEmpty(members);
    }

    public void addMembers(List<UserData> members) {
        // A null page appends nothing but still triggers a refresh.
        List<UserData> nts = members == null ? new ArrayList<UserData>():members;
        this.members.addAll(nts);
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member, parent, false));
    }

    public void setShowIncome(boolean showIncome){
        this.showIncome = showIncome;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // The cast is unchecked; it relies on onCreateViewHolder creating only MemberViewHolder
        // instances.
        final MemberViewHolder holder = (MemberViewHolder) h;

        final UserData member = members.get(position);
        if(member == null){
            return;
        }
        ImageLoader.getInstance(context).loadImageSimple(holder.avatarView,member.getImg(), R.mipmap.icon_personal_default, R.mipmap.icon_personal_default);
        holder.nameView.setText(member.getName());
        holder.mobileView.setText(member.getMobile());

        // The name line first shows the member name. When a remark exists and differs from the
        // name, the remark takes the name line and the real name moves to the nickname line.
        // Example: name "A" with remark "B" shows B with A beneath; a remark of "A" or an empty
        // remark hides the nickname line.
        if(TextUtils.isEmpty(member.getUserRemark())){
            holder.nicknameView.setVisibility(View.GONE);
        }else{
            if(member.getUserRemark().equals(member.getName())){
                holder.nicknameView.setVisibility(View.GONE);
            }else{
                holder.nameView.setText(member.getUserRemark());

                holder.nicknameView.setVisibility(View.VISIBLE);
                holder.nicknameView.setText(member.getName());
            }

        }


        // The badge depends on exact status strings. "colonel" gives white text on the theme
        // background, "test" gives theme-colored text on the alternate background, and any other
        // status hides the badge. equals is called on the literal, so a null status falls through
        // to hidden.
        if("colonel".equals(member.getStatus())){
            holder.leaderView.setText("团长");
            holder.leaderView.setTextColor(context.getResources().getColor(R.color.white));
            holder.leaderView.setBackgroundResource(R.drawable.round_theme_theme_bg_no_padding);
            holder.leaderView.setVisibility(View.VISIBLE);
        }else if("test".equals(member.getStatus())){
            holder.leaderView.setText("试用");
            holder.leaderView.setTextColor(context.getResources().getColor(R.color.theme_main_color));
            holder.leaderView.setBackgroundResource(R.drawable.round_theme2_theme_bg_no_padding);
            holder.leaderView.setVisibility(View.VISIBLE);
        }else{
            holder.leaderView.setVisibility(View.GONE);
        }


        // Income shows only when its string is non-empty and showIncome is true; failing either
        // check hides it.
        if(!TextUtils.isEmpty(member.getReallyIncome()) && showIncome){
            holder.incomeView.setVisibility(View.VISIBLE);
            holder.incomeView.setPrice(member.getReallyIncome());
        }else{
            holder.incomeView.setVisibility(View.GONE);
        }

        holder.updateTimeView.setText("加入时间: "+member.getJoinTime());

        //item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {//回调监听
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so one set after binding still receives
                // taps. The member passed is the one captured when this holder was last bound.
                if(listener != null){
                    listener.onMemberClick(member);
                }
            }
        });


    }

    /**
     * Only one listener is held; each call replaces the previous one, and null stops taps from
     * being passed on.
     */
    public void setItemClickListener(OnMemberClickListener listener){
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return members.size();
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatarView;
        public TextView nameView;
        public TextView mobileView;
        public TextView nicknameView;
        public TextView leaderView;
        public TextView updateTimeView;
        public PriceTextView incomeView;

        public MemberViewHolder(View view) {
            super(view);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.ivPic);
            nameView = (TextView) view.findViewById(R.id.tvName);
            mobileView = (TextView) view.findViewById(R.id.tvMobile);
            nicknameView = (TextView) view.findViewById(R.id.tvNickname);
            leaderView = (TextView) view.findViewById(R.id.tvLeader);
            updateTimeView = (TextView) view.findViewById(R.id.tvUpdateTime);
            incomeView = (PriceTextView)view.findViewById(R.id.tvMakeMoney);
        }
    }

    public interface OnMemberClickListener{
        void onMemberClick(UserData member);
    }

}
