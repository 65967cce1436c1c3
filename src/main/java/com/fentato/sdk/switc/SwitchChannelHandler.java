package com.fentato.sdk.switc;

import android.content.Context;

import com.fentato.sdk.TYRUtils;

/**
 * 闪屏图是否用 TYY 自己的（drawable tyr_splash_land / tyr_splash_port）：meta-data TYR_SWITCH_TYY 为 "1"
 */
public final class SwitchChannelHandler {

    public static boolean get_switch_tyy(Context context) {
        return "1".equals(TYRUtils.getJumpActivityNameByManifest(context, "TYR_SWITCH_TYY"));
    }
}
