/*
 * Forwards share results to native code. A success passes the post id, while both cancel and error
 * go to the one failure entry point.
 */
package com.belrevex.open.fastaccess.proxy;

import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;

public class FacebookShareCallbackNativeImpl implements FacebookShareCallback {
    @Override
    public void onSuccess(String postId) {
        JniHelper.onFacebookShareSuccess( postId);
    }

    @Override
    public void onCancel() {
        // Cancel has no native hook of its own, so it is reported as a failure with the fixed text
        // "onCancel".
        JniHelper.onFacebookShareFail( "onCancel");
    }

    @Override
    public void onError(String error) {
        JniHelper.onFacebookShareFail( error);
    }
}
