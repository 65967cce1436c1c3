package com.sdk.tysdk.bean;

public class MyGiftListBean {
    private java.util.List<DatalistBean> datalist;

    public java.util.List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean {
        private String gift_id;
        private String title;
        private String content;
        private String code;

        public String getGift_id() {
            return gift_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCode() {
            return code;
        }
    }
}
