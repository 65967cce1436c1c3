package com.sdk.tysdk.interfaces;

import com.sdk.tysdk.bean.OnetBean;
import com.sdk.tysdk.bean.OnetError;

public interface onNetListener {
    void getSuccess(String jsonData);

    void getError(OnetError error);

    void parseError();

    void getNull();

    void afterParse(OnetBean tokenBean);

    void needLoginOverdue(OnetError error);

    void interfaceOverdue(OnetError error);

    void needBindPhone(OnetError error);
}
