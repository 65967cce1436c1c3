package com.belrevex.open.fastaccess.channel;

public class ReturnValue<T> {

    public static final String SUCCESS = "SUCCESS";

    private String code;
    private String desc;
    private String group;
    private T value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public boolean isSuccess() {
        return SUCCESS.equalsIgnoreCase(code);
    }

    @Override
    public String toString() {
        return "ReturnValue [code=" + code + ", desc=" + desc + ", group=" + group + ", value=" + value + "]";
    }
}
