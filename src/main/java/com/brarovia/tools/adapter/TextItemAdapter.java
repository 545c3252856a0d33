/*
 * Shows a one-line text list where each entry may be a PayTypeData, a ShoppingGuideData or a
 * String. The text for the two data types comes from their getName. setItems swaps the list and
 * calls refreshAdapter. onBindViewHolder picks the text by the entry's runtime type and forwards
 * taps, with the original object, to an ItemClickListener.
 */
package com.brarovia.tools.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.PayTypeData;
import com.brarovia.tools.bean.ShoppingGuideData;

import java.util.ArrayList;
import java.util.List;

public class TextItemAdapter extends BaseRecyclerAdapter<TextItemAdapter.TextViewHolder> {

    private List<Object> items = new ArrayList<>();

    private Context context;

    /**
     * A value of 0 keeps the text size from the item_bank layout; any other value is applied as
     * raw pixels in onBindViewHolder.
     */
    private float textSize;

    public TextItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Object> items) {
        // Null becomes an empty list, so getItemCount returns 0 instead of throwing.
        if (items == null) items = new ArrayList<>();
        this.items = items;
        refreshAdapter();
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        final Object item = items.get(position);
        if (item == null) return;
        // An entry of any other type leaves the row text empty rather than failing.
        String s = "";
        if (item instanceof PayTypeData) {
            s = ((PayTypeData) item).getName();
        } else if (item instanceof ShoppingGuideData) {
            s = ((ShoppingGuideData) item).getName();
        } else if (item instanceof String) {
            s = (String) item;
        }
        holder.text.setText(s);
        if (textSize != 0) {
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // The tap passes the item object itself, so the listener must check its type the same way
        // this method does.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Read at tap time, so setting it after rows are bound still takes effect.
     */
    private ItemClickListener listener;

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(Object item);
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public TextViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.tvTitle);
        }
    }
}
