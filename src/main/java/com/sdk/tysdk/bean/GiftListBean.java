package com.sdk.tysdk.bean;

public class GiftListBean {
    private java.util.List<DatalistBean> datalist;

    public java.util.List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean {
        private String gift_id;
        private String title;
        private String content;
        private String start_time;
        private String hasgetgift;
        private int remain;

        public String getGift_id() {
            return gift_id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getHasgetgift() {
            return hasgetgift;
        }

        public int getRemain() {
            return remain;
        }
    }
}
