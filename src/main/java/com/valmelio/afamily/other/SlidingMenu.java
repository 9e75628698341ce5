package com.valmelio.afamily.other;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The sliding left menu. It holds the behind (menu) view under the above (content) view. When
 * the menu is open the content is shifted right by the behind width, which is the width of this
 * view less the behind offset. toggle(), showMenu() and showContent() slide it with a short
 * animation; a horizontal drag opens or closes it when sliding is enabled and the touch mode
 * allows the touch.
 */
public class SlidingMenu extends ViewGroup {

	/** A drag may start only near the left edge of the content. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** A drag may start anywhere on the content. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** The content cannot be dragged open. */
	public static final int TOUCHMODE_NONE = 2;

	private static final int ANIMATION_DURATION = 250;
	private static final int MARGIN_DP = 48;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	/**
	 * Changes the canvas a layer is drawn on, given how far the menu is open (0 closed, 1 open).
	 */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private final Layer mBehind;
	private final Layer mAbove;
	private final Paint mFadePaint = new Paint();
	private final int mTouchSlop;
	private final int mMarginWidth;

	private int mBehindOffset;
	private float mOffset;
	private boolean mMenuShowing;
	private boolean mSlidingEnabled = true;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private boolean mFadeEnabled = true;
	private float mFadeDegree;
	private float mBehindScrollScale;
	private OnOpenedListener mOpenedListener;
	private OnClosedListener mClosedListener;
	private ValueAnimator mAnimator;

	private float mDownX, mDownY, mStartOffset;
	private boolean mTracking, mDragging;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new Layer(context, true);
		mAbove = new Layer(context, false);
		addView(mBehind);
		addView(mAbove);
		// The content is drawn over the menu, so it gets the window background to hide the menu
		// while it is closed.
		TypedArray a = context.getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowBackground });
		mAbove.setBackgroundDrawable(a.getDrawable(0));
		a.recycle();
		mFadePaint.setColor(Color.BLACK);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMarginWidth = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density);
	}

	/** Puts the content view in the above layer. */
	public void setContent(View view, ViewGroup.LayoutParams params) {
		mAbove.removeAllViews();
		mAbove.addView(view, params);
	}

	/** Puts the menu view in the behind layer. */
	public void setMenu(View view, ViewGroup.LayoutParams params) {
		mBehind.removeAllViews();
		mBehind.addView(view, params);
	}

	public void setSlidingEnabled(boolean enabled) {
		mSlidingEnabled = enabled;
	}

	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	/** The part of the content that stays visible when the menu is open, as a dimension. */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
		mBehind.invalidate();
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
		mBehind.invalidate();
	}

	/** How far the menu moves along with the content, as a share of the content's movement. */
	public void setBehindScrollScale(float scale) {
		mBehindScrollScale = scale;
		setOffset(mOffset);
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		mBehind.transformer = transformer;
		mBehind.invalidate();
	}

	public void setAboveCanvasTransformer(CanvasTransformer transformer) {
		mAbove.transformer = transformer;
		mAbove.invalidate();
	}

	public void setBackgroundImage(int resId) {
		setBackgroundResource(resId);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		mOpenedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		mClosedListener = listener;
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void toggle() {
		if (mMenuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		slideTo(true);
	}

	public void showContent() {
		slideTo(false);
	}

	private int getBehindWidth() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private float getPercentOpen() {
		int width = getBehindWidth();
		if (width == 0) {
			return mMenuShowing ? 1 : 0;
		}
		return mOffset / width;
	}

	private void setOffset(float offset) {
		mOffset = offset;
		mAbove.setTranslationX(offset);
		mBehind.setTranslationX(-(1 - getPercentOpen()) * getBehindWidth() * mBehindScrollScale);
		mAbove.invalidate();
		mBehind.invalidate();
	}

	private void slideTo(final boolean open) {
		mMenuShowing = open;
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		float target = open ? getBehindWidth() : 0;
		if (getWidth() == 0 || mOffset == target) {
			setOffset(target);
			notifyListener(open);
			return;
		}
		mAnimator = ValueAnimator.ofFloat(mOffset, target);
		mAnimator.setDuration(ANIMATION_DURATION);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!cancelled) {
					mAnimator = null;
					notifyListener(open);
				}
			}
		});
		mAnimator.start();
	}

	private void notifyListener(boolean open) {
		if (open && mOpenedListener != null) {
			mOpenedListener.onOpened();
		} else if (!open && mClosedListener != null) {
			mClosedListener.onClosed();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset),
				MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mBehind.layout(0, 0, mBehind.getMeasuredWidth(), b - t);
		mAbove.layout(0, 0, r - l, b - t);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		setOffset(mMenuShowing ? Math.max(0, w - mBehindOffset) : 0);
	}

	/** Whether a touch going down at x may drag the menu. */
	private boolean canDragFrom(float x) {
		if (mMenuShowing) {
			return x >= mOffset;
		}
		switch (mTouchModeAbove) {
		case TOUCHMODE_FULLSCREEN:
			return true;
		case TOUCHMODE_MARGIN:
			return x <= mMarginWidth;
		default:
			return false;
		}
	}

	private void startTouch(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mStartOffset = mOffset;
		mDragging = false;
		mTracking = canDragFrom(mDownX);
	}

	private boolean checkDragStart(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		float dy = ev.getY() - mDownY;
		if (mTracking && !mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
			mDragging = true;
			mDownX = ev.getX();
			if (mAnimator != null) {
				mAnimator.cancel();
				mAnimator = null;
			}
		}
		return mDragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mSlidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			// While the menu is open the content takes no touches: a tap on it closes the menu.
			return mMenuShowing && mTracking;
		case MotionEvent.ACTION_MOVE:
			return checkDragStart(ev);
		default:
			return mDragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mSlidingEnabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			return mTracking;
		case MotionEvent.ACTION_MOVE:
			if (checkDragStart(ev)) {
				float offset = mStartOffset + ev.getX() - mDownX;
				setOffset(Math.max(0, Math.min(getBehindWidth(), offset)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				slideTo(mOffset > getBehindWidth() / 2f);
			} else if (mMenuShowing && mTracking) {
				showContent();
			}
			mDragging = false;
			mTracking = false;
			return true;
		default:
			return true;
		}
	}

	/**
	 * One layer (menu or content): draws itself, background included, through its canvas
	 * transformer.
	 */
	private class Layer extends FrameLayout {
		private final boolean behind;
		CanvasTransformer transformer;

		Layer(Context context, boolean behind) {
			super(context);
			this.behind = behind;
			setWillNotDraw(false);
		}

		@Override
		public void draw(Canvas canvas) {
			if (transformer != null) {
				canvas.save();
				transformer.transformCanvas(canvas, getPercentOpen());
				super.draw(canvas);
				canvas.restore();
			} else {
				super.draw(canvas);
			}
			if (behind && mFadeEnabled && mFadeDegree > 0) {
				mFadePaint.setAlpha((int) (255 * mFadeDegree * (1 - getPercentOpen())));
				canvas.drawRect(0, 0, getWidth(), getHeight(), mFadePaint);
			}
		}
	}
}
