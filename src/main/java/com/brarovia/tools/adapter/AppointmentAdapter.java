/*
 * Binds a list of BoxBean appointment records to RecyclerView rows that show avatar, user name,
 * phone, goods name and time. Callers fill the list with setData or appendData, both of which end
 * by calling refreshAdapter, and onBindViewHolder reads the list by position. The detailMode flag
 * switches each row between a plain view, where status picks the enter button or remark icon, and
 * a detail view with remaining count and status text.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.BoxBean;
import com.brarovia.tools.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：预约列表适配器
 */
public class AppointmentAdapter extends BaseRecyclerAdapter {
    /**
     * Backing list read by getItemCount and onBindViewHolder; it starts empty so counting works
     * before any data arrives.
     */
    private List<BoxBean> boxes = new ArrayList<>();
    private Context context;
    // 是否使用详情模式
    private boolean detailMode = false;
    private ItemClickListener clickListener;

    public AppointmentAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BoxBean> boxes) {
        if (boxes == null) {
            boxes = new ArrayList<>();
        }
        // The given list is kept as is, so a later appendData adds into the caller's own list
        // object.
        this.boxes = boxes;
        refreshAdapter();
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Adds rows after the current ones; a null argument adds nothing but still triggers
     * refreshAdapter.
     */
    public void appendData(List<BoxBean> boxes) {
        if (boxes == null) {
            boxes = new ArrayList<>();
        }
        this.boxes.addAll(boxes);
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(context).inflate(R.layout.item_appointment_list, parent, false);
        return new AppointmentViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderIntact, int position) {
        // The base class is used without a type argument, so the cast is needed; it holds because
        // onCreateViewHolder creates only AppointmentViewHolder.
        AppointmentViewHolder holder = (AppointmentViewHolder) holderIntact;
        final BoxBean app = boxes.get(position);
        if (app == null) {
            return;
        }
        ImageLoader.getInstance(context).loadImageSimple(holder.avatar, app.getUserImg(), R.mipmap.default_pic, R.mipmap.default_pic);
        holder.userName.setText(app.getUserName());
        holder.phone.setText(app.getTel());
        holder.goodsName.setText(app.getGoodsName());
        holder.time.setText(app.getTime());
        // Each branch sets the visibility of every toggled view explicitly, because a recycled
        // holder keeps the state of the row it showed before.
        if (!detailMode) {
            // Status 0 shows only the enter button; any other status hides it and shows the remark
            // icon only when a business remark exists, e.g. status 1 with remark "late" shows the
            // icon, status 1 with an empty remark shows neither.
            if (app.getStatus() == 0) {
                holder.enterButton.setVisibility(View.VISIBLE);
                holder.remarkIcon.setVisibility(View.GONE);
            } else {
                holder.enterButton.setVisibility(View.GONE);
                if (TextUtils.isEmpty(app.getBusinessRemark())) {
                    holder.remarkIcon.setVisibility(View.GONE);
                } else {
                    holder.remarkIcon.setVisibility(View.VISIBLE);
                }
            }
            holder.statusView.setVisibility(View.GONE);
        } else {
            holder.enterButton.setVisibility(View.GONE);
            holder.remarkIcon.setVisibility(View.GONE);
            String less = app.getDegree();
            // The remaining count is hidden for an empty or "0" degree; degree "3" shows as 剩余3次.
            if (TextUtils.isEmpty(less) || "0".equals(less)) {
                holder.lessCount.setVisibility(View.GONE);
            } else {
                holder.lessCount.setVisibility(View.VISIBLE);
                holder.lessCount.setText("剩余" + less + "次");
            }
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(app.getStatusMsg());
        }
        // A new listener per bind captures this row's bean, so a recycled view reports the item it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(app);
                }
            }
        });
    }

    /**
     * Only stores the flag; rows already bound keep their layout until bound again, so set this
     * before setData or refresh afterwards.
     */
    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    @Override
    public int getItemCount() {
        return boxes.size();
    }

    public interface ItemClickListener {
        void onItemClick(BoxBean bean);
    }

    class AppointmentViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView avatar;
        public TextView userName;
        public ImageView enterButton, remarkIcon;
        public TextView phone, goodsName, time, lessCount, statusView;

        public AppointmentViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.ivHead);
            userName = (TextView) itemView.findViewById(R.id.tvUserName);
            phone = (TextView) itemView.findViewById(R.id.tvPhone);
            goodsName = (TextView) itemView.findViewById(R.id.tvGoodsName);
            time = (TextView) itemView.findViewById(R.id.tvTime);
            enterButton = (ImageView) itemView.findViewById(R.id.ivBtnEnter);
            remarkIcon = (ImageView) itemView.findViewById(R.id.ivRemark);
            lessCount = (TextView) itemView.findViewById(R.id.tvLessCount);
            statusView = (TextView) itemView.findViewById(R.id.tvStatus);
        }
    }
}
