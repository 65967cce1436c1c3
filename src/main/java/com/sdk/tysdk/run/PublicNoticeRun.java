/*
 * Fetches the public notice. When its ad content is non-empty, it passes that content, the
 * activity and the getRoll_times value to TYRSDK.setWindowMsg. Failures are ignored.
 */
package com.sdk.tysdk.run;

import android.app.Activity;

import com.ipaynow.plugin.utils.StringUtils;
import com.sdk.tysdk.bean.GameAdbean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.fentato.sdk.core.TYRSDK;

public class PublicNoticeRun implements Runnable {
    private Activity mActivity;

    @Override
    public void run() {
        getPublicNotice();
    }

    public PublicNoticeRun(Activity activity) {
        this.mActivity = activity;
    }

    private void getPublicNotice() {
        NetHandler.getPublicNotice(new NewNetCallBack<GameAdbean>() {
            @Override
            public void onSuccess(GameAdbean notice) {
                // A null notice or empty content shows nothing, even when the notice carries a
                // roll count.
                if (notice != null && !StringUtils.isEmpty(notice.getAdcontent())) {
                    TYRSDK.getInstance().setWindowMsg(notice.getAdcontent(), mActivity, notice.getRoll_times());
                }
            }

            @Override
            public void onFail(OnetError error) {
            }
        });
    }

}
