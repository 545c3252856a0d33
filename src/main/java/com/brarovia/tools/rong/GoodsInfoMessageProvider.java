/*
 * Renders GoodsInfoMessage items in the chat list and handles taps on them. newView inflates the
 * item layout and stores a ViewHolder in the view's tag. bindView later reads that holder to fill
 * in the image, name and both prices for each message. A tap opens either a web page or the goods
 * detail screen, depending on whether the message carries a url. The conversation list shows a
 * fixed summary label for these messages.
 */
package com.brarovia.tools.rong;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.BaseActivity;
import com.brarovia.tools.R;
import com.brarovia.tools.activity.WebViewActivity;
import com.brarovia.tools.detail.GoodsDetailActivity;
import com.brarovia.tools.util.ImageLoader;
import com.brarovia.tools.view.PriceTextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 自定义商品消息模板
 *
 * 收发消息时，对 GoodsInfoMessage 消息的展示以及点击事件响应
 */
@ProviderTag(messageContent = GoodsInfoMessage.class)
public class GoodsInfoMessageProvider extends IContainerItemProvider.MessageProvider<GoodsInfoMessage> {

    @Override
    public void bindView(View v, int position, GoodsInfoMessage content, UIMessage message) {
        // Relies on the tag set in newView, so a view that newView did not create would have no
        // holder.
        ViewHolder holder = (ViewHolder) v.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.itemView.setBackgroundColor(0xffffffff);
        } else {
            holder.itemView.setBackgroundColor(0xffffffff);
        }
        // With null content, the holder's views keep whatever an earlier bind put in them.
        if (content != null) {
            // default_pic is passed for both drawable arguments of the loader.
            ImageLoader.getInstance(v.getContext()).loadImageSimple(holder.picView,content.getImg(),R.mipmap.default_pic,R.mipmap.default_pic);
            holder.nameView.setText(content.getName());
            holder.priceView.setPrice(content.getShopPrice());
            holder.oldPriceView.setMarketPrice(content.getMarketPrice());
        }
    }

    @Override
    public void onItemClick(View view, int position, GoodsInfoMessage content, UIMessage message) {
        if(content != null){
            Bundle bundle = new Bundle();
            // isEmpty treats null and "" alike, so either one falls back to the detail screen
            // using the id and subweb id.
            if (TextUtils.isEmpty(content.getUrl())){
                bundle.putString("extra_goods_id",content.getId());
                bundle.putString("extra_subweb_id",content.getSubwebId());
                Context context = view.getContext();
                // openActivity exists only on BaseActivity, so from any other context the tap does
                // nothing.
                if (context instanceof BaseActivity){
                    ((BaseActivity)context).openActivity(GoodsDetailActivity.class,bundle);
                }
            }else{
                // Only http and https links reach the web view, and case is ignored. A link with
                // scheme HTTPS opens, while one with scheme file, or with no scheme, returns
                // without opening anything.
                if (!isWebUrl(content.getUrl())) return;
                bundle.putString("extra_web_view_url",content.getUrl());
                Context context = view.getContext();
                if (context instanceof BaseActivity){
                    ((BaseActivity)context).openActivity(WebViewActivity.class,bundle);
                }
            }
        }
    }

    /**
     * Uri.parse gives a null scheme for a relative string such as "goods/12", and
     * equalsIgnoreCase(null) is false, so such strings are rejected.
     */
    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // The layout is inflated with a null parent, so the root's layout params are not resolved
        // against group.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rc_goods_message, null);
        ViewHolder holder = new ViewHolder();
        holder.itemView = view;
        holder.picView = (SimpleDraweeView) view.findViewById(R.id.ivPic);
        holder.nameView = (TextView) view.findViewById(R.id.tvName);
        holder.priceView = (PriceTextView) view.findViewById(R.id.tvPrice);
        holder.oldPriceView = (PriceTextView) view.findViewById(R.id.tvOldPrice);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(GoodsInfoMessage content) {
        // Ignores content and returns the same label for every goods message.
        return new SpannableString("商品信息");
    }

    /**
     * Caches the item's child views so bindView avoids repeated findViewById lookups.
     */
    class ViewHolder {
        private View itemView;
        private SimpleDraweeView picView;
        private TextView nameView;
        private PriceTextView priceView;
        private PriceTextView oldPriceView;
    }

}
