package com.belrevex.open.fastaccess.channel;

public interface InitCallback {

    void onInitSuccess(String initParams);

    void onInitFail(String message);
}
