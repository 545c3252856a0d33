/*
 * Binds a list of BoxBean records to RecyclerView rows inflated from
 * item_appointment_timeline_detail. setBoxes replaces the whole list and calls the base class's
 * refreshAdapter, and getItemCount and onBindViewHolder then read that same list by position. Each
 * row shows the bean's user name, tel, goods name and the part of its time after the first space.
 * It also shows a person count with a 人 suffix, hidden when the count is empty or "0".
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.BoxBean;

import java.util.ArrayList;
import java.util.List;

public class BoxAdapter extends BaseRecyclerAdapter {

    private Context context;
    private List<BoxBean> boxes = new ArrayList<BoxBean>();

    public BoxAdapter(Context context) {
        this.context = context;
    }

    public void setBoxes(List<BoxBean> boxes) {
        // A null argument becomes an empty list, so boxes is never null and getItemCount can call
        // size without a check. The caller's list is held as given, not copied.
        if (boxes == null) boxes = new ArrayList<BoxBean>();
        this.boxes = boxes;
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_appointment_timeline_detail, parent, false);
        return new BoxViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder tempHolder, int position) {
        // A null entry returns before any view is touched, so a recycled row keeps whatever text
        // its previous binding set.
        final BoxBean bean = boxes.get(position);
        if (bean == null) return;

        // The cast holds because onCreateViewHolder here only ever returns a BoxViewHolder.
        BoxViewHolder holder = (BoxViewHolder) tempHolder;
        holder.userNameText.setText(bean.getUserName());
        holder.phoneText.setText(bean.getTel());
        holder.goodsNameText.setText(bean.getGoodsName());

        String time = bean.getTime();
        // Shows only the piece after the first space, e.g. "a 10:30" shows "10:30". Without a
        // space the time text is left empty.
        holder.timeText.setText("");
        if (!TextUtils.isEmpty(time) && time.contains(" ")) {
            String[] result = time.split(" ");
            // split drops trailing empty pieces, so "a " yields one piece and the text stays
            // empty, while "a  b" with two spaces yields an empty second piece.
            if (result.length > 1) {
                holder.timeText.setText(result[1]);
            }
        }
        String count = bean.getPersonalCount();
        // Both branches set visibility because rows are recycled: a row that hid a count of "0"
        // must be shown again for "3", which then reads "3人".
        if (TextUtils.isEmpty(count) || "0".equals(count)) {
            holder.countText.setVisibility(View.GONE);
        }
        else {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(count + "人");
        }
    }

    @Override
    public int getItemCount() {
        return boxes.size();
    }

    class BoxViewHolder extends RecyclerView.ViewHolder {

        //预约人名
        public TextView userNameText;
        //预约人手机号
        public TextView phoneText;
        //商品名称
        public TextView goodsNameText;
        //时间
        public TextView timeText;
        //预约人数
        public TextView countText;

        public BoxViewHolder(View itemView) {
            super(itemView);
            userNameText  = (TextView) itemView.findViewById(R.id.tvUserName);
            phoneText = (TextView) itemView.findViewById(R.id.tvPhone);
            goodsNameText = (TextView) itemView.findViewById(R.id.tvGoodsName);
            timeText = (TextView) itemView.findViewById(R.id.tvTime);
            countText = (TextView) itemView.findViewById(R.id.tvNumber);
        }
    }
}
