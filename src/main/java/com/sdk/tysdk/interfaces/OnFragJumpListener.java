package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.fragment.NewBaseF;

/**
 * 界面跳转：newBaseF 为 null 时由宿主按 act（界面的 TAG 或服务器下发的动作）自己创建
 */
public interface OnFragJumpListener {
    void OnJump(NewBaseF newBaseF, String act, String param);

    void OnBack();
}
