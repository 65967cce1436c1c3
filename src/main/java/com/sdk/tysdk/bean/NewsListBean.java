package com.sdk.tysdk.bean;

public class NewsListBean {
    private java.util.List<DatalistBean> datalist;

    public java.util.List<DatalistBean> getDatalist() {
        return datalist;
    }

    public static class DatalistBean implements java.io.Serializable {
        private int m_id;
        private String m_title;
        private int m_type;
        private String m_time;
        private String m_content;
        private int mode;

        public int getM_id() {
            return m_id;
        }

        public String getM_title() {
            return m_title;
        }

        public int getM_type() {
            return m_type;
        }

        public String getM_time() {
            return m_time;
        }

        public String getM_content() {
            return m_content;
        }

        public int getMode() {
            return mode;
        }
    }
}
