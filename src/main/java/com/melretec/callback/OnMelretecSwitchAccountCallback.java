package com.melretec.callback;

/**
 * 切换账号接口回调函数
 */
public interface OnMelretecSwitchAccountCallback extends OnMelretecLoginCallback{
}
