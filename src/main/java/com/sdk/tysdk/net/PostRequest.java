/*
 * An HTTP request that carries a UTF-8 form body and relays each result hook of HttpRequest to the
 * matching method of one onNetListener. Every hook checks that the listener is not null first, so
 * a request built with a null listener still runs, but its results are dropped without notice.
 */
package com.sdk.tysdk.net;

import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.interfaces.onNetListener;
import com.sdk.tysdk.net.request.HttpRequest;
import com.sdk.tysdk.net.utils.NetTextUtils;

public class PostRequest extends HttpRequest {

    private onNetListener listener;

    public PostRequest(String url, String para, onNetListener netListener) {
        super(url);
        // data is a field inherited from HttpRequest; the body bytes are set here, in the
        // constructor, before TYHttp queues the request.
        this.data = NetTextUtils.getBytesUTF8(para);
        this.listener = netListener;

    }

    @Override
    protected void afterParseJson(OnetBean tokenBean) {
        if (listener != null) {
            // Parsed results are forwarded unchanged, so the listener receives the same OnetBean
            // object the base class built.
            listener.afterParse(tokenBean);
        }
    }

    @Override
    protected void dataNull() {
        if (listener != null) {
            listener.getNull();
        }
    }

    @Override
    protected void parseError() {
        if (listener != null) {
            listener.parseError();
        }
    }

    @Override
    protected void getTokenError(OnetError tokenError) {
        if (listener != null) {
            // Server errors go to getError. Expired logins, expired interfaces and bind-phone
            // demands each go to their own listener method below.
            listener.getError(tokenError);
        }
    }

    @Override
    protected void getTokenSuccess(String jsonData) {
        if (listener != null) {
            listener.getSuccess(jsonData);
        }
    }

    @Override
    protected void needLoginOverdue(OnetError tokenError) {
        if (listener != null) {
            listener.needLoginOverdue(tokenError);
        }
    }

    @Override
    protected void interfaceOverdue(OnetError tokenError) {
        if (listener != null) {
            listener.interfaceOverdue(tokenError);
        }
    }

    @Override
    protected void needBindPhone(OnetError tokenError) {
        if (listener != null) {
            listener.needBindPhone(tokenError);
        }
    }
}
