/*
 * Shows FaceMessageBean records as rows of item_face_message with an avatar image, alias name and
 * creation time, and reports row taps through OnFaceMessageClickListener. setMessages replaces the
 * list and addMessages appends to it, each followed by refreshAdapter. While binding, the URL last
 * loaded into an avatar is kept in the view's tag, so a recycled row showing the same photo skips
 * a second load. The click listener is read when a tap happens, so it can be set before or after
 * rows are bound.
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
import com.brarovia.tools.bean.FaceMessageBean;
import com.brarovia.tools.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FaceMessageAdapter extends BaseRecyclerAdapter<FaceMessageAdapter.FaceMessageViewHolder> {

    private Context context;
    private List<FaceMessageBean> messages = new ArrayList<FaceMessageBean>();
    /**
     * May stay null; taps are then ignored.
     */
    private OnFaceMessageClickListener clickListener;


    public interface OnFaceMessageClickListener {
        public void onFaceMessageClick(FaceMessageBean messageBean);
    }


    public FaceMessageAdapter(Context context) {
        this.context = context;
    }

    public void addMessages(List<FaceMessageBean> data) {
        // Null adds nothing; the items are appended to the list currently held, which after
        // setMessages is the caller's own list.
        if (data == null) data = new ArrayList<FaceMessageBean>();
        this.messages.addAll(data);
        refreshAdapter();
    }

    public void setMessages(List<FaceMessageBean> data) {
        // Null becomes an empty list, so messages is never null.
        if (data == null) data = new ArrayList<FaceMessageBean>();
        this.messages = data;
        refreshAdapter();
    }

    @Override
    public void onBindViewHolder(FaceMessageViewHolder holder, final int position) {
        final FaceMessageBean bean = messages.get(position);
        if (bean == null) return;

        String photo = bean.getPhoto();
        // The tag is the photo URL this avatar view was last loaded with, or null on a freshly
        // created view.
        String boundPhoto = (String) holder.avatar.getTag();
        // Loads only when the tag is empty or differs: tag "u1" with photo "u1" skips, while photo
        // "u2" sets the tag and loads. A null photo with a null tag loads on every bind, since
        // isEmpty(null) is true.
        if (TextUtils.isEmpty(boundPhoto) || !boundPhoto.equals(photo)) {
            holder.avatar.setTag(photo);
            ImageLoader.getInstance(context).loadImageSimple(holder.avatar, photo,
                    R.mipmap.icon_personal_default, R.mipmap.icon_personal_default);
        }
        holder.nameText.setText(bean.getAliasname());
        holder.timeText.setText(bean.getCreatetime());

        // A new listener is set on each bind, so the captured bean always matches the row's
        // current item.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onFaceMessageClick(bean);
                }
            }
        });
    }

    @Override
    public FaceMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_face_message, parent, false);
        return new FaceMessageViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void setOnFaceMessageClickListener(OnFaceMessageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class FaceMessageViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public SimpleDraweeView avatar;
        public TextView nameText;
        public TextView timeText;

        public FaceMessageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.ivHead);
            nameText = (TextView) itemView.findViewById(R.id.tvName);

            timeText = (TextView) itemView.findViewById(R.id.tvCreateTime);

        }
    }
}
