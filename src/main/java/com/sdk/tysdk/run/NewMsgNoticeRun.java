/*
 * Asks the server for the latest new-item times and stores each positive one under its category
 * key. It then sets the floating view's label and TYAppService.hasnewnotice. The reply is a JSON
 * object whose gift, system and coupon values are read as times. When none is positive, the three
 * stored times decide instead. Parse errors are swallowed, so anything stored or shown before the
 * error stays.
 */
package com.sdk.tysdk.run;

import android.app.Activity;
import android.util.Log;

import com.ipaynow.plugin.utils.StringUtils;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.ui.buoy.FloatViewImpl;
import com.fentato.sdk.TYRUtils;

import org.json.JSONObject;

public class NewMsgNoticeRun implements Runnable {
    private Activity mActivity;
    @Override
    public void run() {
        //得到新消息通知
        getNewMsgNotice();
    }
    public NewMsgNoticeRun(Activity activity){
        this.mActivity = activity;
    }

    private void getNewMsgNotice(){
        NetHandler.getNewMsgNotice(new NewNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e("TAG", data);
                // A null or empty body leaves the floating view and hasnewnotice untouched.
                if(data!=null&&!StringUtils.isEmpty(data)){
                    try {
                        JSONObject json = new JSONObject(data);
                        // A missing key throws here and is caught by the outer catch, before
                        // anything is stored.
                        String giftTime = json.get("gift").toString();
                        String couponTime = json.get("coupon").toString();
                        String systemTime = json.get("system").toString();
                        boolean isNew = false;
                        try {
                            // Gift is checked first. System and coupon below replace its label
                            // only when their time is strictly later, so the newest positive
                            // category's label wins. A non-numeric value throws into the inner
                            // catch.
                            if(Long.parseLong(giftTime)>0){
                                TYRUtils.setIsBlockNewMsgTime(mActivity,Long.parseLong(giftTime),"newMsgGiftTime");
                                isNew = true;
                                FloatViewImpl.getInstance(mActivity).showNewMsgText("有新礼包");
                                FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);

                            }
                            if(Long.parseLong(systemTime)>0){
                                TYRUtils.setIsBlockNewMsgTime(mActivity, Long.parseLong(systemTime), "newMsgMsgTime");
                                // If gift already set the label, system replaces it only when
                                // newer. For example, gift 100 and system 200 shows the
                                // new-message label.
                                if(isNew){
                                    if(Long.parseLong(systemTime)>Long.parseLong(giftTime)){
                                        FloatViewImpl.getInstance(mActivity).showNewMsgText("有新消息");
                                    }
                                }else{
                                    FloatViewImpl.getInstance(mActivity).showNewMsgText("有新消息");
                                    FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);
                                    isNew = true;
                                }
                            }
                            if(Long.parseLong(couponTime)>0){
                                TYRUtils.setIsBlockNewMsgTime(mActivity,Long.parseLong(couponTime),"newMsgDiscountTime");

                                if(isNew){
                                    // Coupon must beat both other times. With gift 100, system 200
                                    // and coupon 150, the label stays on new-message. A gift or
                                    // system time of zero or below never blocks it, because a
                                    // positive coupon time always exceeds it.
                                    if(Long.parseLong(couponTime)>Long.parseLong(systemTime)&&Long.parseLong(couponTime)>Long.parseLong(giftTime)){
                                        FloatViewImpl.getInstance(mActivity).showNewMsgText("有新优惠券");
                                    }
                                }else{
                                    FloatViewImpl.getInstance(mActivity).showNewMsgText("有新优惠券");
                                    FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);
                                    isNew = true;
                                }
                            }
                            if(isNew){
                                TYAppService.hasnewnotice=true;
                            }
                            else {
                                // No positive time arrived, so the times stored earlier under the
                                // three keys are compared to restore the earlier label.
                                long newMsgTime = 0;
                                long newGiftTime = 0;
                                long newDiscountTime = 0;
                                long result = 0;
                                newMsgTime = TYRUtils.getIsBlockNewMsgTime(mActivity, "newMsgMsgTime");
                                newGiftTime = TYRUtils.getIsBlockNewMsgTime(mActivity, "newMsgGiftTime");
                                newDiscountTime = TYRUtils.getIsBlockNewMsgTime(mActivity, "newMsgDiscountTime");
                                // Ties are uneven here. The message time wins only if it is
                                // strictly greatest, and gift wins only if it strictly exceeds
                                // discount. With message and gift both 50 and discount 10, result
                                // is 50, and the check below shows the new-message label because
                                // it matches newMsgTime first.
                                if (newMsgTime > newGiftTime && newMsgTime > newDiscountTime) {
                                    result = newMsgTime;
                                } else if (newGiftTime > newDiscountTime) {
                                    result = newGiftTime;
                                } else {
                                    result = newDiscountTime;
                                }
                                // If the largest stored time is zero or below, the flag is cleared
                                // and disHiddenMsgTip receives false.
                                if(result<=0){
                                    TYAppService.hasnewnotice=false;
                                    FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(false);
                                }else {
                                    TYAppService.hasnewnotice=true;
                                    if(result==newMsgTime){
                                        FloatViewImpl.getInstance(mActivity).showNewMsgText("有新消息");
                                        FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);
                                    }else if(result==newGiftTime){
                                        FloatViewImpl.getInstance(mActivity).showNewMsgText("有新礼包");
                                        FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);
                                    }else {
                                            FloatViewImpl.getInstance(mActivity).showNewMsgText("有新优惠券");
                                        FloatViewImpl.getInstance(mActivity).disHiddenMsgTip(true);
                                    }
                                }

                            }
                        }catch (Exception e){
                        }
                    }catch (Exception e){

                    }
                }
            }

            @Override
            public void onFail(OnetError error) {
            }
        });
    }

}
