package com.sdk.tysdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * SDK 的通用对话框：内容是一个布局，可定宽高、位置
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private int mView;
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mGravity;
        private boolean mNoTitle;
        private boolean mCancelable = true;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setView(int layoutId) {
            this.mView = layoutId;
            return this;
        }

        public Builder setWidth(int width) {
            this.mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.mHeight = height;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.mGravity = gravity;
            return this;
        }

        public Builder setNoTitle(boolean noTitle) {
            this.mNoTitle = noTitle;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(mContext);
            if (mNoTitle) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            dialog.setContentView(mView);
            dialog.setCancelable(mCancelable);
            Window window = dialog.getWindow();
            window.setLayout(mWidth, mHeight);
            if (mGravity != 0) {
                window.setGravity(mGravity);
            }
            return dialog;
        }
    }
}
