/*
 * Lists notices with an image, a title and an optional detail line, and passes row taps to a
 * single registered listener. setNotices replaces the list and addNotices appends to it; each is
 * followed by refreshAdapter. Binding sets the title color from the notice type and read state,
 * and shows the detail line for one type only.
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
import com.brarovia.tools.bean.NoticeBean;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseRecyclerAdapter{
    private Context context;
    private List<NoticeBean> notices = new ArrayList<>();
    private OnNoticeClickListener listener;

    public NoticeAdapter(Context context) {
        this.context = context;
    }

    public void setNotices(List<NoticeBean> notices) {
        // The given list is kept, not copied, so addNotices later appends into the caller's list.
        // Null becomes a new empty list.
        this.notices = notices == null ? new ArrayList<NoticeBean>():notices;
        refreshAdapter();
    }

    public boolean isEmpty(){
        return CollectionUtils.isEmpty(notices);
    }

    public void addNotices(List<NoticeBean> notices) {
        List<NoticeBean> nts = notices == null ? new ArrayList<NoticeBean>():notices;
        this.notices.addAll(nts);
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        final NoticeBean notice = notices.get(position);
        // Null entries return before the cast, leaving the row unbound.
        if(notice == null){
            return;
        }
        NoticeViewHolder holder = (NoticeViewHolder) h;
        ImageLoader.getInstance(context).loadImageSimple(holder.avatarView,notice.getImg(), R.mipmap.default_pic, R.mipmap.default_pic);
        holder.titleView.setText(notice.getTitle());

        // Types 2 and 3 follow read state: isRead 0 gives the main title color, and any other
        // value gives the weakened color. Every other type always uses the main color. Setting the
        // color on each path matters because holders are reused.
        if(notice.getTypes() == 2 || notice.getTypes() == 3){
            if(notice.getIsRead() == 0){
                holder.titleView.setTextColor(context.getResources().getColor(R.color.text_main_color));
            }else{
                holder.titleView.setTextColor(context.getResources().getColor(R.color.text_weaken_color));
            }
        }else{
            holder.titleView.setTextColor(context.getResources().getColor(R.color.text_main_color));
        }

        // The detail appears only for type 1 with non-empty text. For example, a type 2 notice
        // that has detail text still hides it.
        if(!TextUtils.isEmpty(notice.getDetail()) && notice.getTypes() == 1){
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.setText(notice.getDetail());
        }else{
            holder.detailView.setVisibility(View.GONE);
        }

        //添加点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {//回调监听
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time. The notice passed is the one captured when
                // this holder was last bound.
                if(listener != null){
                    listener.onNoticeClick(notice);
                }
            }
        });

    }

    /**
     * Holds one listener; each later call replaces it.
     */
    public void setItemClickListener(OnNoticeClickListener listener){
        this.listener = listener;
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatarView;
        public TextView titleView;
        public TextView detailView;

        public NoticeViewHolder(View view) {
            super(view);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.ivPic);
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            detailView = (TextView) view.findViewById(R.id.tvDetail);
        }
    }

    public interface OnNoticeClickListener{
        void onNoticeClick(NoticeBean notice);
    }

}
