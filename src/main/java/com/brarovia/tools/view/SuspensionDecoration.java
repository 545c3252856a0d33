/*
 * Draws group headers for a RecyclerView whose rows map to a list of SuspensionItem, plus a sticky
 * copy of the current group's header at the top. getItemOffsets reserves a 30dp gap above each row
 * that starts a group, and onDraw paints the header inside that gap. onDrawOver paints the first
 * visible row's header over the content and pushes it up as the next group's header arrives. A row
 * starts a group at index 0 or when its tag differs from the previous row's, and headerCount is
 * subtracted from row positions to get list indices.
 */
package com.brarovia.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * 通用实现悬停，可判断当前item是否要显示悬停tag
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

	private Paint paint;
	/**
	 * 分类项标题底色
	 */
	private static int bgColor;
	/**
	 * 颜色
	 */
	private static int textColor;
	/**
	 * 字体大小
	 */
	private static int textSize;

	/**
	 * 数据源
	 */
	private List<? extends SuspensionItem> suspensionTags;
	/**
	 * 头部条目数量，计算数据位置时减去
	 */
	private int headerCount = 0;

	private Rect textRect;

	/**
	 * 分类项标题悬浮层高
	 */
	private int suspensionHeight;

	static {
		// Colours and text size are static, so the setters and each constructor change them for
		// every instance of this class.
		bgColor = Color.parseColor("#FFDFDFDF");
		textColor = Color.parseColor("#FF999999");
	}

	/**
	 * 分类项标题底色
	 */
	public SuspensionDecoration setBgColor(int bgColor) {
		SuspensionDecoration.bgColor = bgColor;
		return this;
	}

	/**
	 * 设置颜色
	 */
	public SuspensionDecoration setTextColor(int textColor) {
		SuspensionDecoration.textColor = textColor;
		return this;
	}

	public int getHeaderCount() {
		return headerCount;
	}

	public SuspensionDecoration(Context context, List<? extends SuspensionItem
			> suspensionTags) {
		this.suspensionTags = suspensionTags;
		paint = new Paint();
		textRect = new Rect();
		// The 30dp header height and 16sp text size are converted to pixels with this context's
		// display metrics.
		suspensionHeight = (int) TypedValue.applyDimension(TypedValue
						.COMPLEX_UNIT_DIP, 30,
				context.getResources().getDisplayMetrics());
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				16, context.getResources().getDisplayMetrics());
		paint.setTextSize(textSize);
		paint.setAntiAlias(true);
		LayoutInflater.from(context);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
							   RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		// Rows that fall outside the list once headerCount is subtracted, and rows whose item
		// hides suspension, get no extra space.
		int index = ((RecyclerView.LayoutParams) view.getLayoutParams
				()).getViewLayoutPosition() - getHeaderCount();
		if (suspensionTags == null || suspensionTags.isEmpty()) {
			return;
		}
		if (index > suspensionTags.size() - 1 || index < 0) {
			return;
		}
		SuspensionItem item = suspensionTags.get(index);
		if (!item.isShowSuspension()) {
			return;
		}
		if (index > -1) {
			if (index == 0) {
				// Only the top offset is set, so the row moves down by the header height.
				outRect.set(0, suspensionHeight, 0, 0);
			} else {
				if (item.getSuspensionTag() != null && !item.getSuspensionTag()
						.equals(suspensionTags.get(index - 1).getSuspensionTag
								())) {
					outRect.set(0, suspensionHeight, 0, 0);
				}
			}
		}

	}

	/**
	 * 绘制悬浮在顶部的分类标题
	 */
	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// The layout manager must be a LinearLayoutManager, because it is cast to one to find the
		// first visible row.
		int itemPosition = ((LinearLayoutManager) parent.getLayoutManager())
				.findFirstVisibleItemPosition() -
				getHeaderCount();
		if (suspensionTags == null || suspensionTags.isEmpty()) {
			return;
		}
		if (itemPosition > suspensionTags.size() - 1 || itemPosition < 0) {
			return;
		}
		SuspensionItem item = suspensionTags.get(itemPosition);
		if (!item.isShowSuspension()) {
			return;
		}
		boolean flag = false;
		String preTag = suspensionTags.get(itemPosition).getSuspensionTag();
		if (preTag == null) {
			return;
		}
		View view = parent.findViewHolderForLayoutPosition(itemPosition + getHeaderCount()).itemView;
		if (itemPosition + 1 < suspensionTags.size()) {
			String nextTag = suspensionTags.get(itemPosition + 1)
					.getSuspensionTag();
			// When the next row starts another group and the first visible row's bottom is above
			// the header height, the canvas moves up by the difference. Example: a 90px header,
			// row top -70 and height 100 give a bottom of 30, so the header is drawn 60px higher
			// and meets the incoming one.
			if (null != preTag && !preTag.equals(nextTag) && (view.getHeight() +
					view
							.getTop()) < suspensionHeight) {
				c.save();
				flag = true;
				// 下一组标题到达时把当前悬浮标题上推
				c.translate(0, view.getHeight() + view.getTop() -
						suspensionHeight);
			}
		}
		// 绘制更新分类项标题悬浮层与底色
		paint.setColor(bgColor);
		c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
				parent.getRight() - parent.getPaddingRight(),
				parent.getPaddingTop() + suspensionHeight, paint);
		// 绘制标题文字
		paint.setColor(textColor);
		paint.getTextBounds(preTag, 0, preTag.length(), textRect);// 字体测量
		// The baseline at top + height/2 + textHeight/2 centres the text bounds: a 90px header
		// with 40px text puts it 65px below the parent's top padding.
		c.drawText(preTag, view.getPaddingLeft(),
				parent.getPaddingTop() + suspensionHeight - (suspensionHeight /
						2 -
						textRect.height() / 2),
				paint);
		// 恢复画布位移
		if (flag) {
			// save ran only when the header was pushed, so restore runs only then.
			c.restore();
		}


	}

	/**
	 * 绘制每组第一个条目上方的分类标题
	 */
	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		super.onDraw(c, parent, state);
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();
		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
					.getLayoutParams();
			final int index = params.getViewLayoutPosition() - getHeaderCount();
			if (suspensionTags == null || suspensionTags.isEmpty()) {
				continue;
			}
			if (index > suspensionTags.size() - 1 || index < 0) {
				continue;
			}
			SuspensionItem item = suspensionTags.get(index);
			if (!item.isShowSuspension()) {
				continue;
			}
			if (index > -1) {
				if (index == 0) {
					if (item.getSuspensionTag() != null) {
						drawSuspensionTag(c, left, right, child, params, index);
					}
				} else {
					// This uses the same group-start test as getItemOffsets, so headers are
					// painted only where that gap was reserved.
					if (suspensionTags.get(index).getSuspensionTag() != null &&
							!suspensionTags.get(index).getSuspensionTag()
									.equals(suspensionTags.get(index -
											1)
											.getSuspensionTag())) {
						drawSuspensionTag(c, left, right, child, params, index);
					}
				}
			}
		}

	}

	/**
	 * 绘制title
	 */
	private void drawSuspensionTag(Canvas c, int left, int right, View
			child, RecyclerView.LayoutParams params, int position) {
		paint.setColor(bgColor);
		// The header fills the gap directly above the child and its top margin, across the
		// parent's padded width.
		c.drawRect(left, child.getTop() - params.topMargin - suspensionHeight,
				right, child.getTop() - params.topMargin,
				paint);
		paint.setColor(textColor);
		// 测量文字
		paint.getTextBounds(suspensionTags.get(position).getSuspensionTag(), 0,
				suspensionTags.get(position).getSuspensionTag().length(),
				textRect);
		// The baseline is the gap's bottom minus half the header height plus half the text height,
		// which centres the text in the gap.
		c.drawText(suspensionTags.get(position).getSuspensionTag(), child
						.getPaddingLeft(),
				child.getTop() - params.topMargin - (suspensionHeight / 2 -
						textRect
								.height() / 2), paint);
	}
}
