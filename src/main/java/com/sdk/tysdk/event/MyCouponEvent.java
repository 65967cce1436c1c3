package com.sdk.tysdk.event;

import com.sdk.tysdk.bean.MyCouponListBean;

public class MyCouponEvent {
    public MyCouponListBean.DataBean dataBean;
}
