/*
 * Binds a list of goods rows into a RecyclerView. Each row shows a picture, name, spec and prices,
 * plus a counter view whose value is written back into that row's data object. Setting a counter
 * above zero adds the row to a separate selected list, and setting it to zero removes it. Callers
 * read that list through getSelectedGoods, and each change then notifies the count listener. A
 * mode field, read at bind time, decides whether quantity and frequency are shown and how high the
 * counter may go. setGoods replaces the data and empties the selection, while appendGoods only
 * adds rows.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.LuxuryGoodsData;
import com.brarovia.tools.listener.OnIntValueListener;
import com.brarovia.tools.util.ImageLoader;
import com.brarovia.tools.view.CounterView;
import com.brarovia.tools.view.PriceTextView;

import java.util.ArrayList;
import java.util.List;

public class LuxuryGoodsAdapter extends BaseRecyclerAdapter {

    public interface OnCountChangedListener {
        void onCountChanged();
    }

    private Context context;
    private List<LuxuryGoodsData> goods = new ArrayList<>();
    /**
     * Holds the same objects as goods, in the order their counts first went above zero. contains
     * and remove therefore depend on how LuxuryGoodsData defines equality.
     */
    private List<LuxuryGoodsData> selectedGoods = new ArrayList<>();
    /**
     * 0 shows quantity and frequency and caps the counter at the row's quantity. Any other value
     * hides both and caps the counter at 1. It is read only in onBindViewHolder, so a change shows
     * once rows are bound again.
     */
    private int mode;
    private OnCountChangedListener countListener;

    public LuxuryGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void clearSelectedGoods() {
        selectedGoods.clear();
    }

    /**
     * Returns the adapter's own list, so changes a caller makes to it change the selection the
     * adapter keeps updating.
     */
    public List<LuxuryGoodsData> getSelectedGoods() {
        return selectedGoods;
    }

    /**
     * A null list adds nothing but still calls refreshAdapter. Rows already selected stay
     * selected.
     */
    public void appendGoods(List<LuxuryGoodsData> list) {
        if (list == null) {
            list = new ArrayList<>();
        }

        goods.addAll(list);
        refreshAdapter();
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it are seen here. The
     * selection is cleared because its rows may not be in the new list.
     */
    public void setGoods(List<LuxuryGoodsData> list) {
        list = list == null ? new ArrayList<LuxuryGoodsData>() : list;
        clearSelectedGoods();
        goods = list;
        refreshAdapter();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public void setOnCountChangedListener(OnCountChangedListener listener) {
        countListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_luxury_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodsViewHolder) {
            GoodsViewHolder gh = (GoodsViewHolder) holder;
            // A null entry returns before any view is touched, so the holder keeps whatever it
            // showed last.
            final LuxuryGoodsData data = goods.get(position);

            if (data == null) {
                return;
            }

            ImageLoader.getInstance(context).loadImageSimple(gh.pictureView, data.getImg(), R.mipmap.def_face_pic, R.mipmap.default_pic);
            gh.nameView.setText(data.getName());
            gh.specView.setText(data.getSpec());

            if (mode == 0) {
                gh.quantityLayout.setVisibility(View.VISIBLE);
                gh.quantityView.setText(data.getQuantity());

                gh.frequencyLayout.setVisibility(View.VISIBLE);
                gh.frequencyView.setText(data.getFrequency());
                // Integer.parseInt throws NumberFormatException when quantity is null or not a
                // whole number. A quantity of "3", for example, lets the counter reach 3.
                gh.counterView.setMaxValue(Integer.parseInt(data.getQuantity()));
            } else {
                gh.quantityLayout.setVisibility(View.GONE);
                gh.frequencyLayout.setVisibility(View.GONE);
                gh.counterView.setMaxValue(1);
            }

            gh.realPriceView.setPrice(data.getRealPrice());
            gh.marketPriceView.setMarketPrice(data.getPrice());
            // The count lives on the data object, so a holder recycled onto this row again shows
            // the value last chosen for it.
            gh.counterView.setEtCount(data.getCount());
            // A new callback is set on every bind, replacing the one left by the row this holder
            // showed before. Later changes therefore reach the data captured here.
            gh.counterView.setCallback(new OnIntValueListener() {
                @Override
                public void onValueChanged(int value) {
                    data.setCount(value);

                    // 更新所有订单商品
                    if (value == 0) {
                        // A count of 0 drops the row from the selection. Any other count adds it
                        // once; the contains check keeps a change from 1 to 2 from adding a
                        // duplicate.
                        selectedGoods.remove(data);
                    } else {
                        if (!selectedGoods.contains(data)) {
                            selectedGoods.add(data);
                        }
                    }

                    // The listener is optional and gets no arguments; it has to read
                    // getSelectedGoods or the rows itself.
                    if (countListener != null) {
                        countListener.onCountChanged();
                    }
                }
            });
        }
    }

    /**
     * Looks up each child view once per inflated item so binding only sets values.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView pictureView;
        private TextView nameView;
        private TextView specView;
        private TextView frequencyView;
        private TextView quantityView;
        private PriceTextView realPriceView;
        private PriceTextView marketPriceView;
        private CounterView counterView;
        private View quantityLayout;
        private View frequencyLayout;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            pictureView = (SimpleDraweeView) itemView.findViewById(R.id.ivPic);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            specView = (TextView) itemView.findViewById(R.id.tvSpec);
            frequencyView = (TextView) itemView.findViewById(R.id.tvFrequency);
            quantityView = (TextView) itemView.findViewById(R.id.tvQuantity);
            realPriceView = (PriceTextView) itemView.findViewById(R.id.tvRealPrice);
            marketPriceView = (PriceTextView) itemView.findViewById(R.id.tvPrice);
            counterView = (CounterView) itemView.findViewById(R.id.counterView);
            quantityLayout = itemView.findViewById(R.id.layoutQuantity);
            frequencyLayout = itemView.findViewById(R.id.layoutFrequency);
        }
    }
}
