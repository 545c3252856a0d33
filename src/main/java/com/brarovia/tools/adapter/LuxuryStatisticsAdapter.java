/*
 * Lists three kinds of rows from one mixed list: an overall statistics row
 * (LuxuryGoodsStatisticsAllData), per-goods statistics rows (LuxuryGoodsStatisticsData) and user
 * rows (SimpleUserData). getItemViewType maps each entry's class to a Type ordinal,
 * onCreateViewHolder inflates the layout for that ordinal, and onBindViewHolder fills the holder
 * only when the entry at that position has the matching class. User rows report taps through the
 * single OnUserClickListener held by the adapter, which setOnUserClickListener may set before or
 * after rows are bound. setItems swaps in the caller's list and calls refreshAdapter.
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
import com.brarovia.tools.bean.LuxuryGoodsStatisticsAllData;
import com.brarovia.tools.bean.LuxuryGoodsStatisticsData;
import com.brarovia.tools.bean.SimpleUserData;

import java.util.ArrayList;
import java.util.List;

public class LuxuryStatisticsAdapter extends BaseRecyclerAdapter {
    /**
     * Callback for a tap on a user row; it receives the SimpleUserData bound to that row.
     */
    public interface OnUserClickListener {
        void onUserClick(SimpleUserData data);
    }

    /**
     * Replaced by the caller's list object in setItems; its order is the display order, and each
     * entry's class picks its row type.
     */
    List<Object> items = new ArrayList<>();
    private Context context;
    /**
     * May stay null, in which case taps on user rows do nothing.
     */
    private OnUserClickListener listener;


    public LuxuryStatisticsAdapter(Context context) {
        this.context = context;
    }

    public enum Type {
        STATISTICS_ALL,
        STATISTICS_GOODS,
        USER
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        if (obj instanceof LuxuryGoodsStatisticsAllData) {
            return Type.STATISTICS_ALL.ordinal();
        } else if (obj instanceof LuxuryGoodsStatisticsData) {
            return Type.STATISTICS_GOODS.ordinal();
        } else if (obj instanceof SimpleUserData) {
            return Type.USER.ordinal();
        }
        return super.getItemViewType(position);
    }

    public void setItems(List<Object> data) {
        // A null argument becomes an empty list, so getItemCount returns 0.
        data = data == null ? new ArrayList<>() : data;
        items = data;
        refreshAdapter();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == Type.STATISTICS_ALL.ordinal()) {
            return new LuxuryStatisticsAllViewHolder(LayoutInflater.from(context).inflate(R.layout.item_luxury_statistics_all, parent, false));
        } else if (viewType == Type.STATISTICS_GOODS.ordinal()) {
            return new LuxuryStatisticsGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_luxury_statistics_goods, parent, false));
        } else if (viewType == Type.USER.ordinal()) {
            return new LuxuryStatisticsUserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_luxury_statistics_user, parent, false));
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof LuxuryStatisticsAllViewHolder) {
            LuxuryStatisticsAllViewHolder holder = (LuxuryStatisticsAllViewHolder) vh;
            Object obj = items.get(position);
            if (obj instanceof LuxuryGoodsStatisticsAllData) {
                LuxuryGoodsStatisticsAllData data = (LuxuryGoodsStatisticsAllData) obj;
                holder.countView.setText(data.getNumber());
                holder.notUsedView.setText(data.getNotUsed());
            }
        } else if (vh instanceof LuxuryStatisticsGoodsViewHolder) {
            LuxuryStatisticsGoodsViewHolder holder = (LuxuryStatisticsGoodsViewHolder) vh;
            Object obj = items.get(position);
            if (obj instanceof LuxuryGoodsStatisticsData) {
                LuxuryGoodsStatisticsData data = (LuxuryGoodsStatisticsData) obj;
                holder.nameView.setText(data.getName());
                holder.countView.setText(data.getNumber());
                // Only an isCustom of 1 takes the custom branch; 0 or any other value shows the
                // not-used count instead.
                if (data.getIsCustom() == 1) {
                    // Each branch sets every toggled view because holders are recycled. A row
                    // first bound to a custom item and then to a plain one must hide the custom
                    // count and show the not-used block again.
                    holder.customCountLayout.setVisibility(View.VISIBLE);
                    holder.diyIcon.setVisibility(View.VISIBLE);
                    holder.customCountView.setText(data.getCustomNum());
                    holder.notUsedLayout.setVisibility(View.GONE);
                } else {
                    holder.customCountLayout.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the icon's space in the layout.
                    holder.diyIcon.setVisibility(View.INVISIBLE);
                    holder.notUsedLayout.setVisibility(View.VISIBLE);
                    holder.notUsedView.setText(data.getNotUsed());
                }
            }
        } else if (vh instanceof LuxuryStatisticsUserViewHolder) {
            LuxuryStatisticsUserViewHolder holder = (LuxuryStatisticsUserViewHolder) vh;
            Object obj = items.get(position);
            if (obj instanceof SimpleUserData) {
                SimpleUserData user = (SimpleUserData) obj;
                holder.cardNumberView.setText(user.getCardNo());
                holder.nameView.setText(user.getName());
                holder.phoneView.setText(user.getMobile());
                holder.countView.setText(user.getNumber());
                // Levels 0 to 3 map to the four vip strings; any other value, such as 5, leaves
                // levelStr empty.
                int level = user.getLevel();
                String levelStr = "";
                if (level == 0) {
                    levelStr = context.getString(R.string.vip_normal);
                } else if (level == 1) {
                    levelStr = context.getString(R.string.vip_service);
                } else if (level == 2) {
                    levelStr = context.getString(R.string.vip_agent);
                } else if (level == 3) {
                    levelStr = context.getString(R.string.vip_super);
                }
                // The text is set even when empty, so a recycled row drops the previous user's
                // level.
                holder.levelView.setText(levelStr);
                // A new listener is attached on every bind so a recycled row reports the user it
                // now shows. The adapter's listener field is read at click time, so a listener set
                // after binding still receives the tap.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onUserClick(user);
                        }
                    }
                });
            }
        }
    }

    /**
     * Views of the overall row: the total count and the not-used count.
     */
    class LuxuryStatisticsAllViewHolder extends RecyclerView.ViewHolder {
        private TextView countView;
        private TextView notUsedView;

        public LuxuryStatisticsAllViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.tvCount);
            notUsedView = itemView.findViewById(R.id.tvNotUsed);
        }
    }

    /**
     * Views of a goods statistics row; customCountLayout and notUsedLayout are the blocks swapped
     * according to isCustom.
     */
    class LuxuryStatisticsGoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView diyIcon;
        private TextView countView;
        private View customCountLayout;
        private TextView customCountView;
        private TextView notUsedView;
        private View notUsedLayout;

        public LuxuryStatisticsGoodsViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            diyIcon = itemView.findViewById(R.id.ivDiy);
            countView = itemView.findViewById(R.id.tvCount);
            customCountLayout = itemView.findViewById(R.id.layoutCustomCount);
            customCountView = itemView.findViewById(R.id.tvCustomCount);
            notUsedView = itemView.findViewById(R.id.tvNotUsed);
            notUsedLayout = itemView.findViewById(R.id.layoutNotUsed);
        }
    }

    class LuxuryStatisticsUserViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView cardNumberView;
        private TextView phoneView;
        private TextView levelView;
        private TextView countView;

        public LuxuryStatisticsUserViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            cardNumberView = itemView.findViewById(R.id.tvCardNumber);
            phoneView = itemView.findViewById(R.id.tvPhone);
            levelView = itemView.findViewById(R.id.tvLevel);
            countView = itemView.findViewById(R.id.tvCount);
        }
    }

}
