package com.sdk.tysdk.bean;

import java.util.List;

/**
 * sdk.init 返回的初始化数据
 */
public class NewInitSdkBean {
    public List<GameAdbean> popup;
    public String reginfo;
    public String tyyappdownloadurl;
    public String jifenjieshao;
    public String vipjieshao;
    public String noalipay_text;
    public String nowechat_text;
    public String tyb_payway;
    public String payurl;
    public List<MainItemBean> mainitem;
    public List<MainItemBean> otheritem;
    public List<IndexconfigBean> indexconfig;

    /** 网页支付地址 */
    public String getPayUrl(String orderNo, String amount, String encodedConfig) {
        return payurl + "?order_no=" + orderNo + "&payamount=" + amount + "&config=" + encodedConfig;
    }

    public static class IndexconfigBean {
        public String title;
        public String imgurl;
        public String httpurl;
    }
}
