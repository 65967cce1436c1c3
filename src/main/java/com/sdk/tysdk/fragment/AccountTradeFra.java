package com.sdk.tysdk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.interfaces.OnFragJumpListener;

/**
 * 当前游戏 - 账号交易：在售的本游戏账号（点开看网页）
 */
@SuppressLint("ValidFragment")
public class AccountTradeFra extends RechargeDiscountFra {

    public AccountTradeFra(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static AccountTradeFra newInstance(OnFragJumpListener onFragJumpListener) {
        AccountTradeFra fragment = new AccountTradeFra(onFragJumpListener);
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    void load(NewNetCallBack<String> callBack) {
        NetHandler.getRoleTradeList(callBack);
    }
}
