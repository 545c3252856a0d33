/*
 * Lists goods rows with a composed title, several price lines, a selection checkbox and an
 * optional share button, and reports taps through OnGoodsActionListener. The title is built by
 * prefixing the name with badges for the warehouse name and for group-buy items. Each badge gets
 * its own RoundBackgroundSpan. listType chooses between checkbox mode (empty) and share mode
 * ("activities"). A tap on the row body runs the same logic as a tap on the checkbox.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.R;
import com.brarovia.tools.bean.GoodsData;
import com.brarovia.tools.util.ImageLoader;
import com.brarovia.tools.view.MakeMoneyTextView;
import com.brarovia.tools.view.PriceTextView;
import com.brarovia.tools.view.RoundBackgroundSpan;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GoodsData> goodsList;
    /**
     * Starts as the empty string, which selects checkbox mode. setListType does not refresh, so a
     * change reaches a row only when that row is bound again.
     */
    private String listType;
    private OnGoodsActionListener listener;

    public interface OnGoodsActionListener {
        void onGoodsSelected(GoodsData goodsData);

        void onGoodsDeselected(GoodsData goodsData);

        void onGoodsShareClick(GoodsData goodsData);
    }

    public GoodsListAdapter(Context context) {
        this.listType = "";
        this.context = context;
    }

    /**
     * Stores the caller's list directly. A null argument leaves goodsList null, and getItemCount
     * then returns 0.
     */
    public void setGoodsList(List<GoodsData> list) {
        if (this.goodsList == null) {
            this.goodsList = new ArrayList();
        }
        this.goodsList = list;
        refreshAdapter();
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setListener(OnGoodsActionListener onGoodsActionListener) {
        this.listener = onGoodsActionListener;
    }

    /**
     * Treats a null argument as empty. If goodsList is still null, it creates an empty list first
     * so that addAll has a target. A non-null goodsList may be the list passed to setGoodsList,
     * and addAll then grows that list.
     */
    public void addGoods(List<GoodsData> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (this.goodsList == null) {
            this.goodsList = new ArrayList<>();
        }
        this.goodsList.addAll(list);
        refreshAdapter();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_goods, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        List<GoodsData> list = this.goodsList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The item is fetched before the holder type is checked, so every bound position must have
        // a non-null entry. A null entry would fail at the first getName call.
        GoodsData goodsData = this.goodsList.get(position);
        if (viewHolder instanceof GoodsViewHolder) {
            final GoodsViewHolder goodsViewHolder = (GoodsViewHolder) viewHolder;
            // The badges are added only when the name itself is non-empty. An item with no name
            // gets an empty title, with no warehouse or group-buy badge.
            if (!TextUtils.isEmpty(goodsData.getName())) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(goodsData.getName());
                CharSequence warehouseName = goodsData.getWarehouseName();
                if (!TextUtils.isEmpty(warehouseName)) {
                    spannableStringBuilder.insert(0, warehouseName);
                    RoundBackgroundSpan roundBackgroundSpan = new RoundBackgroundSpan(this.context);
                    roundBackgroundSpan.setBackgroundRes(R.drawable.round_theme_theme3_bg);
                    // The span is exclusive at both ends, so the later insert at 0 pushes it along
                    // and it keeps covering only the warehouse name.
                    spannableStringBuilder.setSpan(roundBackgroundSpan, 0, warehouseName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (goodsData.getIsGroupBuy() != 0) {
                    // Inserted after the warehouse badge, so the group-buy label ends up first.
                    // For example, the name "Tea" with warehouse "WH1" becomes "WH1Tea" and then
                    // "团购WH1Tea".
                    spannableStringBuilder.insert(0, "团购");
                    RoundBackgroundSpan roundBackgroundSpan2 = new RoundBackgroundSpan(this.context);
                    roundBackgroundSpan2.setTextColor(this.context.getResources().getColor(R.color.white));
                    roundBackgroundSpan2.setBackgroundRes(R.drawable.round_theme_bg_group);
                    // The end index 2 is the length of the two-character label just inserted, so
                    // this badge covers only that label.
                    spannableStringBuilder.setSpan(roundBackgroundSpan2, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                goodsViewHolder.name.setText(spannableStringBuilder);
            } else {
                goodsViewHolder.name.setText("");
            }
            goodsViewHolder.price.setPrice(goodsData.getShopPrice());
            goodsViewHolder.oldPrice.setMarketPrice(goodsData.getMarketPrice());
            // Only an exact 0.0 hides the line. Any other value is shown with two decimals after
            // the currency symbol resource. For example, 3.456 is formatted as "3.46".
            if (goodsData.getMakeMoney() == 0.0d) {
                goodsViewHolder.makeMoney.setVisibility(View.GONE);
            } else {
                goodsViewHolder.makeMoney.setMakeMoneyText(this.context.getString(R.string.RMB_one) + String.format("%.2f", Double.valueOf(goodsData.getMakeMoney())));
                goodsViewHolder.makeMoney.setVisibility(View.VISIBLE);
            }
            // The community group price line and the income line below follow the same rule. Each
            // is shown with its fixed label only when its string is non-empty, and hidden
            // otherwise.
            if (TextUtils.isEmpty(goodsData.getCollagePrice())) {
                goodsViewHolder.collagePrice.setVisibility(View.GONE);
            } else {
                goodsViewHolder.collagePrice.setVisibility(View.VISIBLE);
                goodsViewHolder.collagePrice.setLabeledPrice("社区拼团价：", goodsData.getCollagePrice());
            }
            if (TextUtils.isEmpty(goodsData.getIncomePrice())) {
                goodsViewHolder.incomePrice.setVisibility(View.GONE);
            } else {
                goodsViewHolder.incomePrice.setVisibility(View.VISIBLE);
                goodsViewHolder.incomePrice.setLabeledPrice("转发最高赚：", goodsData.getIncomePrice());
            }
            String img = goodsData.getImg();
            String tag = (String) goodsViewHolder.picture.getTag();
            // Only reload the picture when the bound image URL has changed
            if (TextUtils.isEmpty(tag) || !tag.equals(img)) {
                // The URL is stored as the view's tag here, and the next bind compares against
                // that tag.
                goodsViewHolder.picture.setTag(img);
                ImageLoader.getInstance(this.context).loadImageSimple(goodsViewHolder.picture, img, R.mipmap.default_pic, R.mipmap.default_pic);
            }
            // The box is set from the item's flag before the listener is attached, so this call
            // does not trigger the listener.
            goodsViewHolder.checkBox.setChecked(goodsData.isSelected());
            goodsViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (goodsData == null) {
                        return;
                    }
                    // Deselecting clears the flag, notifies the listener and unchecks the box in
                    // this method. Selecting only notifies the listener. The item's selected flag
                    // is not changed here in that case, so the listener decides whether to set it.
                    if (goodsData.isSelected()) {
                        goodsData.setSelected(false);
                        if (GoodsListAdapter.this.listener != null) {
                            GoodsListAdapter.this.listener.onGoodsDeselected(goodsData);
                        }
                        goodsViewHolder.checkBox.setChecked(false);
                    } else if (GoodsListAdapter.this.listener != null) {
                        GoodsListAdapter.this.listener.onGoodsSelected(goodsData);
                    }
                }
            });
            int expressType = goodsData.getExpressType();
            // An express type of 1 shows the store-pickup label and 2 shows the express label. Any
            // other value hides the view.
            if (expressType == 1) {
                goodsViewHolder.expressType.setVisibility(View.VISIBLE);
                goodsViewHolder.expressType.setText(this.context.getString(R.string.store_pick_up));
            } else if (expressType == 2) {
                goodsViewHolder.expressType.setVisibility(View.VISIBLE);
                goodsViewHolder.expressType.setText(this.context.getString(R.string.express));
            } else {
                goodsViewHolder.expressType.setVisibility(View.GONE);
            }
            goodsViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // callOnClick runs the checkbox's click listener without the checkbox toggling
                    // its own checked state the way a real tap would. A row tap therefore goes
                    // through the same select and deselect logic.
                    goodsViewHolder.checkBox.callOnClick();
                }
            });
            // An empty listType means checkbox mode and "activities" means share mode. Any other
            // value changes neither view's visibility, so the row keeps whatever state it had from
            // an earlier bind.
            if (TextUtils.isEmpty(this.listType)) {
                goodsViewHolder.checkBox.setVisibility(View.VISIBLE);
                goodsViewHolder.shareButton.setVisibility(View.GONE);
            } else if ("activities".equals(this.listType)) {
                goodsViewHolder.checkBox.setVisibility(View.GONE);
                goodsViewHolder.shareButton.setVisibility(View.VISIBLE);
                goodsViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GoodsListAdapter.this.listener != null) {
                            GoodsListAdapter.this.listener.onGoodsShareClick(goodsData);
                        }
                    }
                });
            }
        }
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView expressType;
        public MakeMoneyTextView makeMoney;
        public TextView name;
        public PriceTextView oldPrice;
        public PriceTextView price;
        /**
         * Holds the inflated row itself, which is used as the tap target for the whole item.
         */
        private View rootView;
        public PriceTextView collagePrice;
        public TextView shareButton;
        public SimpleDraweeView picture;
        public PriceTextView incomePrice;

        public GoodsViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
            this.picture = (SimpleDraweeView) view.findViewById(R.id.ivPic);
            this.name = (TextView) view.findViewById(R.id.tvName);
            this.price = (PriceTextView) view.findViewById(R.id.tvPrice);
            this.oldPrice = (PriceTextView) view.findViewById(R.id.tvOldPrice);
            this.makeMoney = (MakeMoneyTextView) view.findViewById(R.id.tvMakeMoney);
            this.shareButton = (TextView) view.findViewById(R.id.tvBtnShare);
            this.collagePrice = (PriceTextView) view.findViewById(R.id.tvCollagePrice);
            this.incomePrice = (PriceTextView) view.findViewById(R.id.tvIncomePrice);
            this.expressType = (TextView) view.findViewById(R.id.tvExpressType);
        }
    }
}
