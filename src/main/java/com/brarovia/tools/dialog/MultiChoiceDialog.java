/*
 * Wraps an AlertDialog whose list is filled by ChoiceAdapter with one row per option, and passes
 * taps to the supplied DialogInterface.OnClickListener, which receives the tapped position. A
 * custom title view is added only when title is non-empty. The dialog is built entirely in the
 * constructor, and show only displays it.
 */
package com.brarovia.tools.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarovia.tools.R;

public class MultiChoiceDialog {
    private AlertDialog dialog;

    /**
     * Builds a cancelable dialog by default.
     */
    public MultiChoiceDialog(Context context, String title, CharSequence[] options, DialogInterface.OnClickListener listener) {
        this(context, title, options, listener, true);
    }

    public MultiChoiceDialog(Context context, String title, CharSequence[] options, DialogInterface.OnClickListener listener, boolean cancelable) {
        // Fails early with an explicit message, since the inflater and the builder both need a
        // context.
        if (context == null) {
            throw new NullPointerException("context can not be null");
        }
        AlertDialog.Builder builder = null;
        if (!TextUtils.isEmpty(title)) {
            View titleView = LayoutInflater.from(context).inflate(R.layout.multi_title_layout, null, false);
            TextView titleTextView = titleView.findViewById(R.id.tvTitle);
            titleTextView.setText(title);
            builder = new AlertDialog.Builder(context, R.style.MultiChoiceDialog)
                    .setAdapter(new ChoiceAdapter(context, options), listener)
                    .setCancelable(cancelable)
                    .setCustomTitle(titleView);
        } else {
            builder = new AlertDialog.Builder(context, R.style.MultiChoiceDialog)
                    .setAdapter(new ChoiceAdapter(context, options), listener)
                    .setCancelable(cancelable);
        }

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        // The list view exists once create has applied the builder's adapter, so its padding is
        // cleared here.
        dialog.getListView().setPadding(0, 0, 0, 0);

    }

    public void show() {
        dialog.show();
    }

    /**
     * 适配器
     */
    public class ChoiceAdapter extends BaseAdapter {

        private Context context;
        private CharSequence[] items;

        public ChoiceAdapter(Context context, CharSequence[] items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // Null options give an empty list rather than a failure on length.
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row keeps its views in a ViewHolder stored as the tag, and
            // a reused row reads them back from it.
            CharSequence item = items[position];
            ViewHolder viewHolder;
            View view;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.alert_list_item, null, false);
                viewHolder.titleView = view.findViewById(R.id.tvTitle);
                viewHolder.lineView = view.findViewById(R.id.line);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.titleView.setText(item);
            // Hides the divider only under the last row. INVISIBLE keeps its space, and the else
            // branch makes it visible again on recycled rows.
            if (position == items.length - 1) {
                viewHolder.lineView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }
            return view;
        }

        public class ViewHolder {

            public TextView titleView;
            public View lineView;
        }


    }
}
