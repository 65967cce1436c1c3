/*
 * Contract for receiving each lifecycle and system event of the main Activity as a callback, one
 * method per event, including back presses, configuration changes, activity results, permission
 * results and new intents. The permission method is named onRequestPermissionResult, in the
 * singular, so an implementor overrides that name and not the Activity's own
 * onRequestPermissionsResult.
 */
package com.melretec;

import android.content.Intent;
import android.content.res.Configuration;

public interface IMelretecActivityCallBack {
    /**
     * 当主Activity的onResume被调用时，回调此函数
     */
    void onResume();

    /**
     * 当主Activity的onPause被调用时，回调此函数
     */
    void onPause();

    /**
     * 当主Activity的onStart被调用时，回调此函数
     */
    void onStart();

    /**
     * 当主Activity的onStop被调用时，回调此函数
     */
    void onStop();

    /**
     * 当主Activity的onDestroy被调用时，回调此函数
     */
    void onDestroy();

    /**
     * 当主Activity的onCreate被调用时，回调此函数
     */
    void onCreate();

    /**
     * 当主Activity的onRestart被调用时，回调此函数
     */
    void onRestart();

    /**
     * 当主Activity的onBackPressed被调用时，回调此函数
     */
    void onBackPressed();

    /**
     * 当主Activity的onConfigurationChanged被调用时，回调此函数
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 当主Activity的onActivityResult被调用时，回调此函数
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 当主Activity的onRequestPermissionsResult被调用时，回调此函数
     */
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 当主Activity的onNewIntent被调用时，回调此函数
     */
    void onNewIntent(Intent newIntent);
}
