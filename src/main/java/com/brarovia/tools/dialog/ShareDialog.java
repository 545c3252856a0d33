/*
 * Bottom sheet that lists share targets for a ShareBean in a grid and passes the chosen one to
 * ShareUtils. onCreate sizes the window to the display width, then builds the grid only when a
 * bean was given; otherwise it shows a toast and leaves the grid empty. setupShareItems chooses
 * which targets to list from the bean's platform string. Each grid tap maps the item's label
 * resource to a ShareSDK platform name, shares, notifies the optional listener and dismisses. The
 * context passed to the constructor must be an Activity, since it is cast to one to read the
 * display size.
 */
package com.brarovia.tools.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brarovia.tools.R;
import com.brarovia.tools.bean.ShareBean;
import com.brarovia.tools.util.ShareUtils;
import com.brarovia.tools.util.UiUtils;

import java.util.ArrayList;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private GridView gridView;
    private Button cancelButton;

    /**
     * Filled by setupShareItems and read by position in the click handler, so the adapter and the
     * click handler share one list in one order.
     */
    private ArrayList<ShareItem> shareItems;
    private OnShareSelectListener listener;
    private Context context;
    private ShareBean shareBean;

    public ShareDialog(Context context, ShareBean bean) {
        super(context, R.style.shareDialog);
        this.context = context;
        this.shareBean = bean;
        this.setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShareCancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share);
        final Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width = dm.widthPixels;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBottomStyle);

        gridView = (GridView) findViewById(R.id.gvShare);
        cancelButton = (Button) findViewById(R.id.btnShareCancel);
        cancelButton.setOnClickListener(this);

        // A null bean skips grid setup, so the sheet opens with only the cancel button.
        if (shareBean != null) {
            setupShareItems();
        } else {
            UiUtils.showToast(context, context.getString(R.string.share_null));
        }
    }

    public void setupShareItems() {
        shareItems = new ArrayList<ShareItem>();
        ShareItem shareFriend = new ShareItem(R.mipmap.share_friend, R.string.share_wechat);
        ShareItem shareFriends = new ShareItem(R.mipmap.share_friends, R.string.share_wechat_moments);
        new ShareItem(R.mipmap.share_zone, R.string.share_zone);
        new ShareItem(R.mipmap.share_qq, R.string.share_qq);
        new ShareItem(R.mipmap.share_sina, R.string.share_sina);

        // The platform string is matched by substring, ignoring case. "wx" lists the chat item,
        // "moments" lists the moments item, and a value such as "wx,moments" lists both, chat
        // first. A string containing neither leaves the grid empty, while an empty or null
        // platform lists both.
        String platform = shareBean.getPlatform();
        if (!TextUtils.isEmpty(platform)) {
            if (platform.toUpperCase().contains("WX")) {
                shareItems.add(shareFriend);
            }
            if (platform.toUpperCase().contains("MOMENTS")) {
                shareItems.add(shareFriends);
            }
        } else {
            shareItems.add(shareFriend);
            shareItems.add(shareFriends);
        }

        ShareAdapter adapter = new ShareAdapter(context, shareItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareItem info = shareItems.get(position);
                // Targets are identified by their label resource id, so adding a target means
                // adding a branch here that matches the id given to its ShareItem.
                int platformCode = info.nameResId;
                if (platformCode == R.string.share_wechat_moments) {
                    ShareUtils.share(context, WechatMoments.NAME, shareBean);
                } else if (platformCode == R.string.share_wechat) {
                    ShareUtils.share(context, Wechat.NAME, shareBean);
                } else if (platformCode == R.string.share_qq) {
                    ShareUtils.share(context, QQ.NAME, shareBean);
                } else if (platformCode == R.string.share_sina) {
                    ShareUtils.share(context, SinaWeibo.NAME, shareBean);
                }
                // The listener is told about the choice after the share call returns, and the
                // dialog closes whether or not any branch matched.
                if (listener != null) {
                    listener.onShareSelected(info);
                }
                dismiss();
            }
        });
    }

    public interface OnShareSelectListener {
        void onShareSelected(ShareItem item);
    }

    public void setShareSelectListener(OnShareSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Pairs an icon drawable id with a label string id; the label id also serves as the platform
     * key in the click handler.
     */
    public class ShareItem {
        public int iconResId;
        public int nameResId;

        public ShareItem(int iconRedId, int nameResId) {
            this.iconResId = iconRedId;
            this.nameResId = nameResId;
        }
    }

    public class ShareAdapter extends BaseAdapter {
        private ArrayList<ShareItem> items;
        private Context context;
        private LayoutInflater inflater;

        public ShareAdapter(Context ctx, ArrayList<ShareItem> items) {
            this.items = items;
            this.context = ctx;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            // A null list counts as zero items, so the grid renders empty.
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ShareItemViewHolder viewHolder = null;
            // Recycled views reuse the holder stored in their tag, so findViewById runs only when
            // a cell is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gridview_share, null);
                viewHolder = new ShareItemViewHolder();
                RelativeLayout layoutShare = (RelativeLayout) convertView.findViewById(R.id.layoutShare);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.ivShareIcon);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvShareName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShareItemViewHolder) convertView.getTag();
            }
            ShareItem info = items.get(position);
            // The icon is set as the image view's background, not its source.
            viewHolder.iconView.setBackgroundResource(info.iconResId);
            viewHolder.nameView.setText(context.getResources().getText(info.nameResId));
            return convertView;
        }

        class ShareItemViewHolder {
            public ImageView iconView;
            public TextView nameView;
        }
    }
}
