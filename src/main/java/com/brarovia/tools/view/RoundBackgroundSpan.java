/*
 * Draws a run of text inside a box that is either a drawable resource or a rounded outline, as a
 * replacement span in styled text. The layout first calls getSize, which measures the covered
 * characters at this span's text size and caches the box width and height in fields. draw then
 * reads those fields, so getSize must run before draw for the same text. drawBackground places the
 * box around the line's baseline and returns it, and draw centres the text in that box with a
 * private paint.
 */
package com.brarovia.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.brarovia.tools.R;
import com.brarovia.tools.util.UiUtils;

/**
 * 带背景图或圆角描边的文字
 */
public class RoundBackgroundSpan extends ReplacementSpan {

    private Context context;

    /**
     * 文字宽度 背景矩形宽度
     */
    private int textWidth;

    /**
     * 文字高度 背景矩形高度
     */
    private int textHeight;

    /**
     * 文本内容与背景之间的上下左右间距
     */
    private int paddingTop, paddingLeft, paddingRight, paddingBottom;

    /**
     * 额外的上下左右间隙，extraPadding 不为 0 时统一使用 extraPadding
     */
    private int topInset, bottomInset, leftInset, rightInset, extraPadding;

    /**
     * 背景的圆角半径
     */
    private float radius = 0;

    /**
     * 背景图
     */
    private int backgroundResId = 0;

    /**
     * 描边
     */
    private int strokeColor;
    /**
     * Outline width, 0 unless set, and a stroke of width 0 draws as a hairline.
     */
    private float strokeWidth;

    private TextPaint textPaint;

    /**
     * Defaults: 5dp right padding, 2dp top and bottom insets, 4dp left and right insets, and an
     * outline in the theme colour.
     */
    public RoundBackgroundSpan(Context context) {
        super();
        this.context = context;
        this.textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(context.getResources().getDimension(R.dimen.min_text_size));
        setTextColor(context.getResources().getColor(R.color.theme_main_color));
        strokeColor = context.getResources().getColor(R.color.theme_main_color);
        setPaddingRight(UiUtils.dip2px(5.0F));
        setTopInset(UiUtils.dip2px(2.0F));
        setBottomInset(UiUtils.dip2px(2.0F));
        setLeftInset(UiUtils.dip2px(4.0F));
        setRightInset(UiUtils.dip2px(4.0F));
    }

    public RoundBackgroundSpan setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public RoundBackgroundSpan setBackgroundRes(int backgroundRes) {
        this.backgroundResId = backgroundRes;
        return this;
    }

    public RoundBackgroundSpan setTextColor(int color) {
        this.textPaint.setColor(color);
        return this;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {

        // The layout's paint gets this span's text size before measuring, so the reserved width
        // matches what textPaint draws. Example with extraPadding 0, paddingLeft 0, paddingRight 5
        // and both insets 4: text bounds 40 wide give textWidth 40+0+5+4+4 = 53, returned as the
        // span's advance.
        Rect bounds = new Rect();
        paint.setTextSize(textPaint.getTextSize());
        paint.getTextBounds(text.toString(), start, end, bounds);
        // A non-zero extraPadding replaces all four insets and counts twice per axis: bounds 40
        // wide, paddingRight 5 and extraPadding 3 give 40+5+6 = 51.
        if (extraPadding != 0) {
            textWidth = bounds.width() + paddingLeft + paddingRight + extraPadding * 2;
            textHeight = bounds.height() + paddingTop + paddingBottom + extraPadding * 2;
        } else {
            textWidth = bounds.width() + paddingLeft + paddingRight
                    + leftInset
                    + rightInset;
            textHeight = bounds.height() + paddingTop + paddingBottom
                    + topInset
                    + bottomInset;
        }
        return textWidth;
    }

    @Override
    public void draw(Canvas canvas,
                     CharSequence text,
                     int start,
                     int end,
                     float x,
                     int top,
                     int y,
                     int bottom,
                     Paint paint) {
        canvas.save();
        // The y passed in is the line's baseline, and the box is built from it.
        Rect rectF = drawBackground(canvas, x, y, paint);
        Paint.FontMetricsInt textFont = textPaint.getFontMetricsInt();
        // width leaves out the right padding, so x + (width - paddingLeft)/2 + paddingLeft is the
        // middle of the box, and CENTER alignment puts the text there.
        int width = textWidth - paddingRight;
        // Half of the box height plus the ascent minus the descent puts the baseline so the glyphs
        // sit centred, shifted by the top and bottom padding difference.
        float py = rectF.top + (textHeight + paddingTop - paddingBottom +
                Math
                .abs
                (textFont.ascent) - textFont
                .descent) / 2;
        canvas.drawText(text.subSequence(start, end).toString(), x + (width - paddingLeft) / 2f +
                paddingLeft, py, textPaint);
        canvas.restore();
    }

    public void setBottomInset(int bottomInset) {
        this.bottomInset = bottomInset;
    }

    private Rect drawBackground(Canvas canvas, float x, int top, Paint paint) {
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int textHeight = fontMetrics.descent - fontMetrics.ascent;

        int left = (int) x + paddingLeft;
        // Baseline plus ascent (negative) is the font's top, and half of (font height minus box
        // height) moves the box so both share a centre. Example: ascent -20 and descent 5 give 25,
        // so a 33-pixel box starts 4 pixels above the font top.
        int top1 = top + paddingTop + fontMetrics.ascent + (textHeight - this
                .textHeight) /
                2;
        // paddingRight is a gap after the box: the box ends that far short of the advance from
        // getSize.
        int right = (int) (x + textWidth - paddingRight);
        int bottom = top1 + this.textHeight -
                paddingBottom;

        Rect rect = new Rect(left, top1, right, bottom);
        if (backgroundResId != 0) {
            Drawable drawable = context.getResources().getDrawable(backgroundResId);
            drawable.setBounds(rect);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint
                    .FILTER_BITMAP_FLAG));
            drawable.draw(canvas);
        } else {
            // The outline path changes colour, style, stroke width and anti-aliasing on the paint
            // the layout passed in, not on textPaint.
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(rect),
                    radius,
                    radius,
                    paint);
        }
        return rect;
    }

    public void setTopInset(int topInset) {
        this.topInset = topInset;
    }

    public void setRightInset(int rightInset) {
        this.rightInset = rightInset;
    }

    public void setLeftInset(int leftInset) {
        this.leftInset = leftInset;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public RoundBackgroundSpan setTextSize(float textSize) {
        this.textPaint.setTextSize(textSize);
        return this;
    }
}
