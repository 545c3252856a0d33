/*
 * Popup that lists the selected goods through LuxuryCartAdapter and relays their changes to a
 * CartListener. The view tree and the adapter are built in the constructor, before any setter can
 * run, so goods and maxCount reach the adapter later through setGoods and setMaxCount. The popup
 * closes itself when the adapter's list is empty after a count change, when the user confirms
 * clearing everything in a TextDialog, or when layoutContent is tapped.
 */
package com.brarovia.tools.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.adapter.LuxuryCartAdapter;
import com.brarovia.tools.bean.LuxuryGoodsData;
import com.brarovia.tools.util.CollectionUtils;
import com.brarovia.tools.util.UiUtils;
import com.brarovia.tools.view.MaxHeightRecyclerView;

import java.util.List;

/**
 * 类描述： 选品清单列表
 */
public class LuxuryCartPopup extends PopupWindow {
    private Context context;
    private List<LuxuryGoodsData> goods;
    private TextView clearView;
    private LuxuryCartAdapter adapter;
    /**
     * Passed to the adapter's setMode, and stays 0 until setMaxCount is called.
     */
    private int maxCount;
    private MaxHeightRecyclerView recyclerView;
    private View contentLayout;
    private CartListener cartListener;

    public LuxuryCartPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    protected void initView() {
        setClippingEnabled(false);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Sets the height to the screen height less 50 dp, as converted by UiUtils.
        setHeight(UiUtils.getScreenHeight() - UiUtils.dip2px(50.0F));
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.popupwindown_luxury_cart, null);
        setContentView(view);
        setBackgroundDrawable(null);
        clearView = getContentView().findViewById(R.id.tvClear);
        recyclerView = getContentView().findViewById(R.id.recyclerView);
        contentLayout = getContentView().findViewById(R.id.layoutContent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Limits the list height to half the screen height through setMaxHeight.
        recyclerView.setMaxHeight(UiUtils.getScreenHeight() / 2);
        adapter = new LuxuryCartAdapter(context);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
        // goods and maxCount are still null and 0 here, because this runs from the constructor;
        // the setters supply the real values afterwards.
        adapter.setItems(goods);
        adapter.setMode(maxCount);
        adapter.setListener(new LuxuryCartAdapter.OnCountChangeListener() {
            @Override
            public void onCountChanged() {
                // The listener is told about the change first, and only then does the popup close
                // if no item remains, so the caller sees the final change before the dismissal.
                if (cartListener != null) {
                    cartListener.onChanged();
                }
                if(CollectionUtils.isEmpty(adapter.getItems())){
                    dismiss();
                }
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextDialog dialog = new TextDialog(context);
                dialog.setContent(context.getResources().getString(R.string.clear_all_selected_product));
                dialog.setLeftText(context.getResources().getString(R.string.cancel));
                dialog.setRightText(context.getResources().getString(R.string.sure));
                dialog.setLeftListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                    }
                });
                dialog.setRightListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Order: the confirm dialog closes, the listener clears the data, then the
                        // popup itself closes.
                        dialog.dismiss();
                        if (cartListener != null) {
                            cartListener.clear();
                        }
                        dismiss();
                    }
                });
                dialog.show();
            }
        });
        // Tapping layoutContent closes the popup without notifying the listener.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Stores the list and hands it to the adapter at once, since the adapter already exists from
     * construction.
     */
    public void setGoods(List<LuxuryGoodsData> goods) {
        this.goods = goods;
        if (adapter != null) {
            adapter.setItems(goods);
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        if (adapter != null) {
            adapter.setMode(maxCount);
        }
    }

    public void setCartListener(CartListener cartListener) {
        this.cartListener = cartListener;
    }

    public interface CartListener {

        void onChanged();

        void clear();
    }
}
