/*
 * Lists delivery orders; each order can be expanded to show its goods in a nested list and, in
 * some modes, selected. The owner sets a mode with setOrderType, loads rows with setOrders or
 * addOrders, and registers an OnOrderClickListener. Row clicks change selectedOrder or an order's
 * expand flag and refresh the adapter, and onBindViewHolder redraws each row from that state.
 * Selection is a single order compared by reference and read back through getSelectedOrder. An
 * order that is expanded while it has no goods stays collapsed and is passed to onExpandClick
 * instead.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.DeliveryOrderData;
import com.brarovia.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliveryOrderAdapter extends BaseRecyclerAdapter {
    private List<DeliveryOrderData> orders = new ArrayList<>();
    private Context context;
    /**
     * The one selected order, or null. It is compared with ==, so it must be the very instance
     * held in orders for its icon to show as selected.
     */
    private DeliveryOrderData selectedOrder;
    /**
     * Read only during binding: 1 shows the type row, and 2 makes every order selectable. Changing
     * it does not refresh, so rows already bound keep the old mode until they are bound again.
     */
    private int orderType;
    private OnOrderClickListener orderClickListener;

    public DeliveryOrderAdapter(Context context) {
        this.context = context;
    }

    public DeliveryOrderData getSelectedOrder() {
        return selectedOrder;
    }

    public void setOrders(List<DeliveryOrderData> orders) {
        this.orders = orders == null ? new ArrayList<DeliveryOrderData>() : orders;
        // Replacing the list drops the selection, since the old instance is not among the new
        // orders.
        selectedOrder = null;
        refreshAdapter();
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void addOrders(List<DeliveryOrderData> orders) {
        // Appends into the current list object, which is the caller's own list if one was passed
        // to setOrders; the selection is kept.
        List<DeliveryOrderData> added = orders == null ? new ArrayList<DeliveryOrderData>() : orders;
        this.orders.addAll(added);
        refreshAdapter();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_delivery_order, parent,
                false);
        return new OrderViewHolder(view);
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        orderClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            final DeliveryOrderData order = orders.get(position);
            if (order == null) return;

            orderViewHolder.snText.setText(order.getOrderSn());
            if (orderType == 1) {
                orderViewHolder.typeLayout.setVisibility(View.VISIBLE);
                orderViewHolder.typeText.setText(order.getTypeMsg());
            }else {
                orderViewHolder.typeLayout.setVisibility(View.GONE);
            }
            // An order is selectable when the mode is 2 or, in any mode, when its own status is 3.
            // Only such rows get the select icon and a click handler.
            if (orderType == 2 || order.getStatus() == 3) {
                orderViewHolder.titleStatusText.setTextColor(context.getResources().getColor(R
                        .color.theme_main_color));
                orderViewHolder.statusText.setTextColor(context.getResources().getColor(R.color
                        .theme_main_color));
                orderViewHolder.selectIcon.setVisibility(View.VISIBLE);
                orderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the selected order again clears the selection, so onSelectClick
                        // can receive null. Tapping another order moves the selection, and each
                        // later bind sets the icon state by comparing its order with
                        // selectedOrder.
                        if (selectedOrder == order) selectedOrder = null;
                        else selectedOrder = order;
                        refreshAdapter();
                        if (orderClickListener != null) {
                            orderClickListener.onSelectClick(selectedOrder);
                        }
                    }
                });
                if (order == selectedOrder) orderViewHolder.selectIcon.setSelected(true);
                else orderViewHolder.selectIcon.setSelected(false);
            } else {
                orderViewHolder.titleStatusText.setTextColor(context.getResources().getColor(R
                        .color.analysis_green));
                orderViewHolder.statusText.setTextColor(context.getResources().getColor(R.color
                        .analysis_green));
                orderViewHolder.selectIcon.setVisibility(View.GONE);
                // The click handler is cleared here because a recycled holder may still carry one
                // from a selectable order.
                orderViewHolder.itemView.setOnClickListener(null);
            }
            orderViewHolder.statusText.setText(order.getStatusMsg());
            orderViewHolder.timeText.setText(order.getAddTime());
            // getIsExpend 0 keeps the row collapsed; any other value shows the goods when the
            // order has some.
            if (order.getIsExpend() == 0) {
                orderViewHolder.goodsRecycler.setVisibility(View.GONE);
                orderViewHolder.openText.setText(context.getString(R.string.open));
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_open);
                // setCompoundDrawables draws with the drawable's own bounds, so these are set to
                // its minimum size first; without them the bounds stay empty and nothing is drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                orderViewHolder.openText.setCompoundDrawables(null, null, drawable, null);
            } else {
                if (!CollectionUtils.isEmpty(order.getGoods())) {
                    // A new goods adapter is built on every bind of an expanded row and is
                    // attached to the nested list through getWrappedAdapter.
                    DeliveryGoodsAdapter goodsAdapter = new DeliveryGoodsAdapter(context);
                    goodsAdapter.setGoods(order.getGoods());
                    orderViewHolder.goodsRecycler.setAdapter(goodsAdapter.getWrappedAdapter());
                    orderViewHolder.goodsRecycler.setVisibility(View.VISIBLE);
                }else {
                    orderViewHolder.goodsRecycler.setVisibility(View.GONE);
                }
                orderViewHolder.openText.setText(context.getString(R.string.take_back));
                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_take_back);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                orderViewHolder.openText.setCompoundDrawables(null, null, drawable, null);
            }

            orderViewHolder.openLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expanding with no goods loaded leaves the flag unchanged and only hands the
                    // order to onExpandClick, so the listener decides what happens next.
                    if (order.getIsExpend() == 0) {
                        if (CollectionUtils.isEmpty(order.getGoods())) {
                            if (orderClickListener != null) orderClickListener.onExpandClick(order);
                        }else {
                            // With goods present, the flag is set and the whole adapter refreshed,
                            // so the expanded branch of onBindViewHolder builds the nested list.
                            order.setIsExpend(1);
                            refreshAdapter();
                        }
                    } else {
                        // 更新菜单按钮图标
                        order.setIsExpend(0);
                        // Collapsing updates this holder's views directly instead of refreshing,
                        // and sets them to match the collapsed branch of onBindViewHolder.
                        orderViewHolder.goodsRecycler.setVisibility(View.GONE);
                        orderViewHolder.openText.setText(context.getString(R.string.open));
                        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_open);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                                .getMinimumHeight());
                        orderViewHolder.openText.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            });
        }
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView snText;
        private ImageView selectIcon;
        private View typeLayout;
        private TextView typeText;
        private TextView titleStatusText;
        private TextView statusText;
        private TextView timeText;
        private View openLayout;
        private TextView openText;
        private RecyclerView goodsRecycler;

        public OrderViewHolder(View view) {
            super(view);
            snText = view.findViewById(R.id.tvSn);
            selectIcon = view.findViewById(R.id.ivSelect);
            typeLayout = view.findViewById(R.id.layoutType);
            typeText = view.findViewById(R.id.tvType);
            titleStatusText = view.findViewById(R.id.tvTitleStatus);
            statusText = view.findViewById(R.id.tvStatus);
            timeText = view.findViewById(R.id.tvTime);
            openLayout = view.findViewById(R.id.layoutOpen);
            openText = view.findViewById(R.id.tvOpen);
            goodsRecycler = view.findViewById(R.id.recyclerView);

            // The nested goods list needs its own vertical layout manager, set once when the
            // holder is created.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            goodsRecycler.setLayoutManager(layoutManager);
        }
    }

    public interface OnOrderClickListener {
        /**
         * Called when a collapsed order with no goods is tapped to expand.
         */
        void onExpandClick(DeliveryOrderData order);

        /**
         * Called after each selection change with the new selection, which is null after a
         * deselect.
         */
        void onSelectClick(DeliveryOrderData order);
    }
}
