package com.sdk.tysdk.interfaces;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface OnWebOpenFileCB {
    void onOpen(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallback, int type, String acceptType);
}
