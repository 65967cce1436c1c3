package com.sdk.tysdk.bean;

public class MainItemBean {
    private String content;
    private String seltextcolor;
    private String nortextcolor;
    private String selectbg;
    private String normalbg;
    private String action;
    private String actionurl;
    private boolean selected;

    public String getContent() {
        return content;
    }

    public String getSeltextcolor() {
        return seltextcolor;
    }

    public String getNortextcolor() {
        return nortextcolor;
    }

    public String getSelectbg() {
        return selectbg;
    }

    public String getNormalbg() {
        return normalbg;
    }

    public String getAction() {
        return action;
    }

    public String getActionurl() {
        return actionurl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
