package com.sdk.tysdk.interfaces;

public interface MineFragActionListener {
    void photoSelect();
}
