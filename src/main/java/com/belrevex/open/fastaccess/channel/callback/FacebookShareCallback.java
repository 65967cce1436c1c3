package com.belrevex.open.fastaccess.channel.callback;

/**
 * Outcome of one share: success with a JSON description, an error message, or cancel.
 */
public interface FacebookShareCallback {
    // share successful
    void onSuccess(String jsonDescription);

    // share error
    void onError(String message);

    // share cancel
    void onCancel();
}
