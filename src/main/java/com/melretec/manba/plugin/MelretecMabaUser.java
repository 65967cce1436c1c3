/*
 * User adapter that routes login, logout, exit and role-data reporting to the MelretecMabaSDK
 * singleton. Building an instance initializes that SDK, so the SDK is initialized before any of
 * these calls can be made through an instance.
 */
package com.melretec.manba.plugin;

import android.app.Activity;

import com.melretec.MelretecRoleData;
import com.melretec.IMelretecUser;
import com.melretec.manba.MelretecMabaSDK;

public class MelretecMabaUser implements IMelretecUser {

    public Activity mActivity;
    public MelretecMabaUser(Activity activity) {
        this.mActivity = activity;
        MelretecMabaSDK.getInstance().init();
    }

    @Override
    public void exit() {
        MelretecMabaSDK.getInstance().exit();
    }

    @Override
    public void login() {
        MelretecMabaSDK.getInstance().login();
    }

    @Override
    public void logout() {
        MelretecMabaSDK.getInstance().logout();
    }

    /**
     * Fixed at true for this adapter; the answer does not depend on any SDK state.
     */
    @Override
    public boolean isHasExitDialog() {
        return true;
    }

    @Override
    public void submitExtraData(MelretecRoleData roleData){
        //角色数据上报
        MelretecMabaSDK.getInstance().submitData(roleData);
    }
}
