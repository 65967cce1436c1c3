/*
 * Draws a draggable floating icon in an application-level window and, after a period without
 * touch, slides it partly aside and dims it. The constructor adds a hidden container to the
 * WindowManager, installs the icon's touch listener, shows a full-screen transparent PopupWindow
 * and creates the menu dialog; show() must be called before the icon appears. A tap toggles
 * MelretecFloatMenuView, a drag moves the window with the finger, and each release starts a new
 * HalfRunnable that animates the container's scroll on the main-thread Handler. The popup's size
 * works as a switch: full-screen while the icon is active, so a tap anywhere collapses it at once,
 * and 0x0 whenever HalfRunnable runs.
 */
package com.melretec.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melretec.utils.MelretecSdkUtils;

public class MelretecFloatView {
	private Context context;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private LinearLayout container;
	private LinearLayout menuContainer;
	private ImageView icon;
	private int screenWidth;
	private int screenHeight;
	private int margin;
	private int floatSize;
	private int halfWidth;
	private Handler handler;
	private Runnable halfRunnable;
	private MelretecFloatMenuView menuView;
	/**
	 * Milliseconds the icon stays fully shown before the collapse animation starts; used only by
	 * startHalfRunable(true).
	 */
	private int hideDelay = 3000;
	/**
	 * Becomes true when a collapse finishes or stops early. While it is true, a release snaps the
	 * icon back instead of toggling the menu. Only startHalfRunable(true) resets it.
	 */
	private boolean halfHidden = false;

	public MelretecFloatView(Context context) {
		this.context = context;
		this.margin = MelretecSdkUtils.dip2px(this.context, 10.0f);
		this.floatSize = MelretecSdkUtils.dip2px(context, 60.0f);
		// The collapse scrolls by halfWidth / 2 with integer division, e.g. a halfWidth of 151 px
		// gives a 75 px scroll.
		this.halfWidth = MelretecSdkUtils.dip2px(context, 75.0f);
		// Bound to the main looper so delayed animation steps run on the thread that owns the
		// views.
		this.handler = new Handler(context.getMainLooper());
		this.windowManager = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE));
		// FLAG_NOT_FOCUSABLE keeps key input going to the window underneath; TRANSLUCENT lets the
		// area around the icon stay transparent.
		this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// With LEFT|TOP gravity, layoutParams.x and y are offsets from the top-left corner, which
		// the drag code writes directly.
		this.layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// Read once; these sizes the full-screen popup in initPopup and startHalfRunable.
		this.screenWidth = displayMetrics.widthPixels;
		this.screenHeight = displayMetrics.heightPixels;
		this.layoutParams.y = 0;
		this.container = new LinearLayout(context);
		// Stays hidden until show() is called.
		this.container.setVisibility(View.GONE);
		LinearLayout.LayoutParams floatSizeLayoutParams = new LinearLayout.LayoutParams(
				this.floatSize, this.floatSize);
		this.icon = new ImageView(this.context);
		Bitmap bitmap = MelretecSdkUtils.getBitmapFromAssets(this.context,
				"melretec_float.png");
		// If the asset cannot be loaded, the icon stays empty but the window and touch listener
		// are still set up; only a log line records it.
		if (bitmap != null) {
			this.icon.setImageBitmap(bitmap);
			this.icon.setScaleType(ImageView.ScaleType.FIT_XY);
			this.icon.setAdjustViewBounds(true);
		} else {
			Log.e("MelretecSDK", "get assets bitmap fail!");
		}
		this.icon.setOnTouchListener(new View.OnTouchListener() {
			// downX/downY hold the touch point inside the icon at press time. pressed stays true
			// only if no movement follows, which is how a tap is told from a drag.
			private float downX;
			private float downY;
			private float rawX;
			private float rawY;
			private boolean pressed = false;

			@Override
			@SuppressLint({ "ClickableViewAccessibility" })
			public boolean onTouch(View view,
					MotionEvent event) {
				this.rawX = event.getRawX();
				this.rawY = event.getRawY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.pressed = true;
					this.downX = event.getX();
					this.downY = event.getY();
					// Touching cancels any pending collapse and restores zero scroll, so the whole
					// icon is in view while handled.
					MelretecFloatView.this.stopHalfRunable();
					break;
				case MotionEvent.ACTION_UP:
					// A drag or a half-hidden icon snaps to x = 0 (y is kept) and schedules a new
					// delayed collapse; only a plain tap on a fully shown icon toggles the menu.
					if ((!this.pressed) || (MelretecFloatView.this.halfHidden)) {
						MelretecFloatView.this.layoutParams.x = 0;
						MelretecFloatView.this.windowManager.updateViewLayout(
								MelretecFloatView.this.container,
								MelretecFloatView.this.layoutParams);
						MelretecFloatView.this.startHalfRunable(true);
					} else {
						if ((MelretecFloatView.this.menuView != null)
								&& (MelretecFloatView.this.menuView.isShowing())) {
							MelretecFloatView.this.closeMenu();
						} else {
							MelretecFloatView.this.openMenu();
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if ((MelretecFloatView.this.menuView != null)
							&& (MelretecFloatView.this.menuView.isShowing())) {
						MelretecFloatView.this.menuView.dismiss();
					}
					// Any nonzero movement, even a fraction of a pixel, counts as a drag.
					float absX = Math.abs(event.getX()
							- this.downX);
					float absY = Math.abs(event.getY()
							- this.downY);
					if ((absX != 0.0F) || (absY != 0.0F)) {
						this.pressed = false;
						// Window position is the finger's screen position minus the grab point
						// inside the icon, so the icon stays under the finger; e.g. raw (500, 800)
						// with down (20, 30) moves the window to (480, 770).
						float offsetX = this.rawX - this.downX;
						float offsetY = this.rawY - this.downY;
						MelretecFloatView.this.layoutParams.x = (int) offsetX;
						MelretecFloatView.this.layoutParams.y = (int) offsetY;
						MelretecFloatView.this.windowManager.updateViewLayout(
								MelretecFloatView.this.container,
								MelretecFloatView.this.layoutParams);
					}
					break;
				}
				// Every event is consumed, so taps are decided here and never reach a click
				// listener on the icon.
				return true;
			}
		});
		this.container.addView(this.icon, floatSizeLayoutParams);
		this.windowManager.addView(this.container, this.layoutParams);
		initPopup();
		initMenu();
	}

	private LinearLayout popupContent;
	private PopupWindow popupWindow;

	/**
	 * Builds the full-screen touch catcher: a click anywhere on it runs the collapse immediately
	 * rather than after hideDelay.
	 */
	private void initPopup() {
		this.popupContent = new LinearLayout(this.context);
		this.popupContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MelretecFloatView.this.startHalfRunable(false);
			}
		});
		if (this.popupWindow == null) {
			this.popupWindow = new PopupWindow(this.popupContent,
					this.screenWidth, this.screenHeight);
		}
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.showAtLocation(this.container, Gravity.NO_GRAVITY, 0, 0);
	}

	private void initMenu() {
		this.menuContainer = new LinearLayout(this.context);
		this.menuContainer.setPadding(this.margin, 0, this.margin, 0);
		this.menuView = new MelretecFloatMenuView(this.context);
	}

	/**
	 * Both openMenu and closeMenu restart the delayed collapse, so the icon starts hiding
	 * hideDelay ms after either one, even with the menu open.
	 */
	private void openMenu() {
		if (this.menuView != null) {
			this.menuView.show();
		}
		startHalfRunable(true);
	}

	private void closeMenu() {
		if (this.menuView != null) {
			this.menuView.dismiss();
		}
		startHalfRunable(true);
	}

	/**
	 * Schedules the collapse, then makes the container visible and reapplies layoutParams, so the
	 * icon reappears at its last position.
	 */
	public void show() {
		startHalfRunable(true);
		this.container.setVisibility(View.VISIBLE);
		this.windowManager.updateViewLayout(this.container, this.layoutParams);
	}

	/**
	 * Changes only visibility; a pending collapse still runs and the window stays attached.
	 */
	public void hide() {
		this.container.setVisibility(View.GONE);
	}

	/**
	 * Pending steps are removed first so no HalfRunnable touches the window after removal; the
	 * popup and menu fields are then nulled so the null checks elsewhere skip them.
	 */
	public void destory() {
		if (this.halfRunnable != null) {
			this.handler.removeCallbacks(this.halfRunnable);
		}
		this.windowManager.removeViewImmediate(this.container);
		if (this.popupWindow != null) {
			this.popupWindow.dismiss();
			this.popupWindow = null;
		}
		if (this.menuView != null) {
			this.menuView.dismiss();
			this.menuView = null;
		}
	}

	/**
	 * Each call drops the previous runnable and builds a fresh one from offset 0 to halfWidth / 2
	 * over 150 ms, so at most one collapse is queued. With hide true, halfHidden is cleared, a
	 * popup shrunk by an earlier run is grown back to full screen, and the step waits hideDelay;
	 * otherwise it is posted at once.
	 */
	public void startHalfRunable(boolean hide) {
		if (this.halfRunnable != null) {
			this.handler.removeCallbacks(this.halfRunnable);
		}
		this.halfRunnable = new HalfRunnable(0, this.halfWidth / 2, 150L);
		if (hide) {
			this.halfHidden = false;
			if (this.popupWindow != null && this.popupWindow.getWidth() == 0) {
				this.popupWindow.update(this.popupContent, this.screenWidth,
						this.screenHeight);
			}
			this.handler.postDelayed(this.halfRunnable, this.hideDelay);
		} else {
			this.handler.post(this.halfRunnable);
		}
	}

	@SuppressLint({ "NewApi" })
	public void stopHalfRunable() {
		this.container.setAlpha(255.0f);
		// Scroll is reset on the container, which is the view HalfRunnable scrolls when duration
		// is positive.
		this.container.scrollTo(0, 0);
		if (this.halfRunnable != null) {
			this.handler.removeCallbacks(this.halfRunnable);
		}
	}

	@SuppressLint({ "NewApi" })
	private class HalfRunnable implements Runnable {
		private long duration;
		private long startTime;
		private int fromOffset;
		private int toOffset;
		// offset and startTime start at -1, marking that no step has been computed yet.
		private int offset;
		private int spaceOffset;
		private Interpolator interpolator = new DecelerateInterpolator();

		public HalfRunnable(int fromOffset, int toOffset, long duration) {
			this.duration = duration;
			this.fromOffset = fromOffset;
			this.toOffset = toOffset;
			this.startTime = -1L;
			// Negative for a collapse: from 0 to 75 gives -75, so offset = fromOffset - deltaX
			// grows from 0 toward 75.
			this.spaceOffset = (fromOffset - toOffset);
			this.offset = -1;
		}

		@Override
		@SuppressLint({ "NewApi" })
		public void run() {
			// Each step shrinks the popup to 0x0 so it stops catching taps during and after the
			// collapse.
			if (MelretecFloatView.this.popupWindow != null) {
				MelretecFloatView.this.popupWindow.update(
						MelretecFloatView.this.popupContent, 0, 0);
			}
			// With no duration, the final offset is applied in one step; this branch scrolls the
			// icon rather than the container.
			if (this.duration <= 0L) {
				MelretecFloatView.this.icon.scrollTo(0, this.toOffset);
				return;
			}
			// The first call only records the start time; offset stays -1, so the check below
			// reposts and motion begins on the next call.
			if (this.startTime == -1L) {
				this.startTime = System.currentTimeMillis();
			} else {
				// Elapsed time is clamped to 0..1000 per mille of duration. Example: 75 ms into
				// 150 ms gives 500, i.e. 0.5; the default DecelerateInterpolator maps that to 1 -
				// (1 - 0.5)^2 = 0.75, so deltaX = round(-75 * 0.75) = -56 and offset becomes 56.
				long normalizedTime = Math.max(
						Math.min((System.currentTimeMillis() - this.startTime)
								* 1000L / this.duration, 1000L), 0L);
				int deltaX = Math.round(this.spaceOffset
						* this.interpolator.getInterpolation(normalizedTime
								/ 1000.0F));
				this.offset = (this.fromOffset - deltaX);
				// When the container's X inside its window is not 0, the step stops scrolling,
				// marks the icon half hidden and dims it, ending the animation without a repost.
				if (MelretecFloatView.this.container.getX() != 0.0F) {
					MelretecFloatView.this.halfHidden = true;
					MelretecFloatView.this.container.setAlpha(180 / 255.0F);
					MelretecFloatView.this.windowManager.updateViewLayout(
							MelretecFloatView.this.container,
							MelretecFloatView.this.layoutParams);
					return;
				}
				// A positive scroll x shifts the content left, pushing the icon partly out past
				// the left side of its window.
				MelretecFloatView.this.container.scrollTo(this.offset, 0);
			}
			// At full time the interpolation reaches 1.0, so offset equals toOffset and the loop
			// ends; until then a step runs about every 8 ms. The final alpha is 180/255, about
			// 0.71.
			if (this.toOffset != this.offset) {
				MelretecFloatView.this.handler.postDelayed(this, 8L);
			} else {
				MelretecFloatView.this.halfHidden = true;
				MelretecFloatView.this.container.setAlpha(180 / 255.0F);
				MelretecFloatView.this.windowManager.updateViewLayout(
						MelretecFloatView.this.container,
						MelretecFloatView.this.layoutParams);
			}
		}
	}
}
