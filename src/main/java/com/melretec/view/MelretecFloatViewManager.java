/*
 * Lazily created process-wide holder of at most one MelretecFloatView, through which other SDK
 * classes show, hide and destroy the floating icon. Every method except init does nothing until
 * init has run, and destoryFloatView clears the reference so a later init builds a new view.
 */
package com.melretec.view;

import android.content.Context;

public class MelretecFloatViewManager {
	public static final int SIDEBAR_TYPE_NONE = 0;
	public static final int SIDEBAR_TYPE_HORUZONTAL_BAR = 1;
	public static final int SIDEBAR_TYPE_DIAMOND = 2;
	/**
	 * volatile, combined with the double-checked lock below, so other threads never see a partly
	 * constructed instance.
	 */
	private static volatile MelretecFloatViewManager instance;
	private MelretecFloatView floatView;

	private MelretecFloatViewManager() {
	}

	public static MelretecFloatViewManager getInstance() {
		if (instance == null) {
			synchronized (MelretecFloatViewManager.class) {
				if (instance == null) {
					instance = new MelretecFloatViewManager();
				}
			}
		}
		return instance;
	}

	public void init(Context context) {
		if (this.floatView == null) {
			this.floatView = new MelretecFloatView(context);
		}
	}

	public void showFloatView() {
		if (this.floatView != null) {
			this.floatView.show();
		}
	}

	public void hideFloatView() {
		if (this.floatView != null) {
			this.floatView.hide();
		}
	}

	public void destoryFloatView() {
		if (this.floatView != null) {
			this.floatView.destory();
			this.floatView = null;
		}
	}

	public boolean isWorked(Context context) {
		return this.floatView != null;
	}
}
