package com.belrevex.open.fastaccess.channel.util;

/**
 * HttpTask 的执行结果，status 取 AsyncHttpResponse 中的 STATUS_* 值
 */
public class HttpTaskResult {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
