package com.sdk.tysdk.interfaces;

import java.util.List;

public interface OnLoad {
    void onLoaded(List<String> paths, boolean success);
}
