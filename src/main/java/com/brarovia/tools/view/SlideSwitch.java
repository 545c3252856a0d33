/*
 * A two-state switch built from a FrameLayout whose own background shows the off track, with an
 * on-track image and a ball image as its first and second children. The constructor reads
 * android:layout_width, layout_height and checked from the XML attributes, and for wrap_content it
 * takes the natural size from the on-track bitmap. onLayout places the children for the current
 * state. Touches drag the ball between the ends and snap it to one end on release, updating
 * checked and calling the listener. setChecked only stores the state and asks for layout, without
 * calling the listener.
 */
package com.brarovia.tools.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarovia.tools.R;

/**
 * 自定义开关
 */
public class SlideSwitch extends FrameLayout implements View.OnTouchListener{
	
	/**
	 * 滑动结束的中心点判断
	 */
	private float currentX;
	
	/**
	 * 滑动开始的中心点判断
	 */
	private float downX;
	
	/**
	 * 开关按钮小球
	 */
	private View ballImage;
	/**
	 * 开关打开时背景
	 */
	private View onImage;
	
	/**
	 * 接触时的时间，用于辨别点击事件和接触事件
	 */
	private long downTime;
	
	/**
	 * 按下时小球的左边位置
	 */
	private int startLeft;
	
	/**
	 * 开关的当前状态
	 */
	private boolean checked = false;
	
	/**
	 * 开关状态变化的处理
	 */
	private OnCheckedChangeListener checkedListener;
	
	/**
	 * 是否已完成布局
	 */
	private boolean laidOut;
	
	/**
	 * 是否按包裹方式计算大小
	 */
	private boolean wrapContent;
	
	/**
	 * 开关背景默认宽度
	 */
    private int bgWidth;
    
    /**
     * 开关背景默认高度
     */
    private int bgHeight;

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			int width = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "layout_width", 0);
			int height = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "layout_height", 0);
			checked = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checked", false);
			if (width == LayoutParams.WRAP_CONTENT || height == LayoutParams.WRAP_CONTENT) {
                wrapContent = true;
                
                // 获取背景图片宽度和高度
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.slide_switch_on_bg);
                // The bitmap is needed only for its size, so it is recycled right after reading
                // it.
                bgWidth = bitmap.getWidth();
                bgHeight = bitmap.getHeight();
                bitmap.recycle();
            }
		} catch (Exception e) {
		}
		initViews();

	}

	private void initViews() {
		setBackgroundResource(R.mipmap.slide_switch_off_bg);
		onImage = new ImageView(getContext());
		onImage.setBackgroundResource(R.mipmap.slide_switch_on_bg);
		// Order matters: onMeasure reads the on image as child 0 and the ball as child 1, and
		// adding the ball last draws it above the on image.
		addView(onImage);
		ballImage = new ImageView(getContext());
		ballImage.setBackgroundResource(R.mipmap.slide_switch_ball);
		addView(ballImage);
		setOnTouchListener(this);
	}

	/**
	 * Runs for a short tap that ends on the side matching the current state: it flips checked and
	 * moves the ball and on image to the other end.
	 */
	private void toggle() {
		checked = !checked;
		if (checked) {
			ballImage.layout(getWidth() - ballImage.getWidth(), 0, getWidth(), ballImage.getHeight());
			onImage.layout(0, 0, onImage.getWidth(), onImage.getHeight());
		} else {
			ballImage.layout(0, 0, ballImage.getWidth(), ballImage.getHeight());
			onImage.layout(-onImage.getWidth(), 0, 0, onImage.getHeight());
		}
		if (checkedListener != null) {
            checkedListener.onCheckedChanged(this, checked);
        }
	}

	public boolean isChecked() {
		return checked;
	}
	
	/**
	 * 按开关状态摆放子控件
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// super.onLayout puts both children at the top-left. When checked, the ball then moves to
		// the right end and the on image into view. When unchecked, the ball stays at 0 and the on
		// image is pushed off the left edge.
		super.onLayout(changed, left, top, right, bottom);
		// setChecked asks for a relayout only once this flag is set.
		laidOut = true;
		if (checked) {
			ballImage.layout(getWidth() - ballImage.getWidth(), 0, getWidth(), ballImage.getHeight());
			onImage.layout(0, 0, onImage.getWidth(), onImage.getHeight());
		} else {
			onImage.layout(-onImage.getWidth(), 0, 0, onImage.getHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapContent) {
            widthMeasureSpec = bgWidth;
            heightMeasureSpec = bgHeight;
        }
        // 一定要测量才能确定宽高
        View background = getChildAt(0);
        background.measure(widthMeasureSpec, heightMeasureSpec);
        int w = background.getMeasuredWidth();
        int h = background.getMeasuredHeight();
        View ballImage = getChildAt(1);
        // The ball is measured with the height spec on both axes.
        ballImage.measure(heightMeasureSpec, heightMeasureSpec);
	    setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	/**
	 * 触摸事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// 抬起事件
		case MotionEvent.ACTION_UP:
		// On release the ball snaps to the nearer end: in a 100-wide view with a 40-wide ball the
		// travel is 60, so a left edge of 30 or more means on. A change of state is reported. With
		// no change, a touch of 150 ms or less counts as a tap, and toggle() sends the ball to the
		// other end.
		case MotionEvent.ACTION_CANCEL:
			// 如果当前的图片所在的位置的为图片长度的一半
			if (ballImage.getLeft() >= (v.getWidth() - ballImage.getWidth()) / 2) {
				// 当前状态改为开
				ballImage.layout(v.getWidth() - ballImage.getWidth(), 0, v.getWidth(), ballImage.getHeight());
				onImage.layout(0, 0, onImage.getWidth(), onImage.getHeight());
				if (!checked) {
					checked = true;
					if (checkedListener != null) {
                        checkedListener.onCheckedChanged(this, checked);
                    }
				} else {
					if (System.currentTimeMillis() - downTime <= 150) {
                        toggle();
                    }
				}
			} else {
			    ballImage.layout(0, 0, ballImage.getWidth(), ballImage.getHeight());
				onImage.layout(-onImage.getWidth(), 0, 0, onImage.getHeight());
				if (checked) {
					checked = false;
					if (checkedListener != null) {
                        checkedListener.onCheckedChanged(this, checked);
                    }
				} else {
					if (System.currentTimeMillis() - downTime <= 150) {
                        toggle();
                    }
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			// The new left edge is the ball's left at press plus the finger's horizontal travel.
			// Past 0 or width minus ball width, the ball is pinned to that end and false is
			// returned.
			if ((startLeft + currentX - downX) < 0) {
				ballImage.layout(0, 0, ballImage.getWidth(), ballImage.getHeight());
				return false;
			} else if ((startLeft + currentX - downX) > (v.getWidth() - ballImage .getWidth())) {
				ballImage.layout(v.getWidth() - ballImage.getWidth(), 0, v.getWidth(), ballImage.getHeight());
				return false;
			}
			ballImage.layout((int) (startLeft + currentX - downX), 0,
					(int) (startLeft + ballImage.getWidth() + currentX - downX), ballImage.getHeight());
			// While dragging, the on image shows once the ball passes the midpoint of its travel,
			// the same threshold used on release.
			if (ballImage.getLeft() >= (v.getWidth() - ballImage.getWidth()) / 2) {
                onImage.layout(0, 0, onImage.getWidth(), onImage.getHeight());
            } else {
                onImage.layout(-onImage.getWidth(), 0, 0, onImage.getHeight());
            }
			break;
		case MotionEvent.ACTION_DOWN:
			// Press position, ball position and time are recorded here for MOVE and UP to use.
			downX = event.getX();
			startLeft = ballImage.getLeft();
			downTime = System.currentTimeMillis();
			break;
		}
		return true;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		// Before the first layout, onLayout places the children from checked on its own.
		if (laidOut) {
            requestLayout();
        }
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(View view, boolean isChecked);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.checkedListener = listener;
	}
}
