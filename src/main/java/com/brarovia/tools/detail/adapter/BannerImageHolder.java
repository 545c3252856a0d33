package com.brarovia.tools.detail.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brarovia.tools.R;

public class BannerImageHolder implements Holder<String> {
	private SimpleDraweeView imageView;
	private View rootView;

	/**
	 * Inflates one page and keeps its image view. UpdateUI below loads into that view, so it must
	 * run after this one.
	 */
	@Override
	public View createView(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = layoutInflater.inflate(R.layout.goods_item_head_img, null);
		imageView = (SimpleDraweeView) rootView.findViewById(R.id.sdvItemHeadImg);
		return rootView;
	}

	@Override
	public void UpdateUI(Context context, int position, String data) {
		imageView.setImageURI(Uri.parse(data));
	}
}
