/*
 * Bottom-anchored, full-width dialog that lists caller-supplied objects in a vertical RecyclerView
 * and reports the one the user taps. Set the title, items and select listener before the first
 * show, because onCreate reads title and items only once and hands them to a TextItemAdapter.
 * Later calls to setTitle or setItems do not reach views that are already built. Tapping an item
 * passes it to the listener, if one is set, and then closes the dialog; the cancel text only
 * closes it.
 */
package com.brarovia.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarovia.tools.R;
import com.brarovia.tools.adapter.TextItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends Dialog implements View.OnClickListener {
    private TextView cancelButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private TextItemAdapter listAdapter;

    /**
     * Passed to the adapter once, in onCreate; it stays null if setItems was not called before the
     * first show.
     */
    private List<Object> items;
    private OnItemSelectListener listener;
    private String title;
    private Context context;

    public ListDialog(Context context, boolean cancelable) {
        super(context, R.style.photo_dialog);
        this.context = context;
        this.setCancelable(cancelable);
    }

    public ListDialog(Context context) {
        super(context, R.style.photo_dialog);
        this.context = context;
        this.setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_recyclerview_v2);
        cancelButton = (TextView) findViewById(R.id.tvBtnCancel);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = new TextItemAdapter(context);
        recyclerView.setAdapter(listAdapter);

        // The window spans the screen width, wraps its content height, sits at the bottom of the
        // screen and slides with the bottom animation style.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogBottomStyle);

        listAdapter.setItems(items);
        listAdapter.setItemClickListener(new TextItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                if (listener != null) {
                    listener.onItemSelect(item);
                }
                // Dismisses after every item tap, even when no listener is set, so the list works
                // as a one-shot choice.
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<Object> items) {
        // A null list is replaced with an empty one, so once this setter has run the adapter
        // always receives a list.
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
    }

    @Override
    public void onClick(View v) {

    }

    public interface OnItemSelectListener {
        void onItemSelect(Object item);
    }

    public void setItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
