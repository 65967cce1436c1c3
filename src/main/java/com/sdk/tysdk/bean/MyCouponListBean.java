package com.sdk.tysdk.bean;

public class MyCouponListBean {
    private java.util.List<DataBean> data;

    public java.util.List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int type;
        private String title;
        private String content;
        private double value;
        private String condition;
        private int is_used;
        private String start_time;
        private String end_time;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public double getValue() {
            return value;
        }

        public String getCondition() {
            return condition;
        }

        public int getIs_used() {
            return is_used;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
