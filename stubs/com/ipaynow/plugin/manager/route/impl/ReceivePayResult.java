package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

/**
 * Stands in for the ipaynow payment SDK's ReceivePayResult (the ipaynow SDK is not served): where a pay's result
 * is handed.
 */
public interface ReceivePayResult {

    void onIpaynowTransResult(ResponseParams responseParams);
}
