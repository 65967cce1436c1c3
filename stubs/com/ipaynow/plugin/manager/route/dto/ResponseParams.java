package com.ipaynow.plugin.manager.route.dto;

/**
 * Stands in for the ipaynow payment SDK's ResponseParams (the ipaynow SDK is not served): the pay result its
 * receiver gets. respCode "00" paid, "01" failed, "02" cancelled, "03" unknown.
 */
public class ResponseParams {

    public String respCode;
    public String errorCode;
    public String respMsg;
}
