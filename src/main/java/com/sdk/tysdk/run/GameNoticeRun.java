/*
 * Fetches the game notice. When both the init bean and the notice are present, it puts the notice
 * in the init bean's popup list and shows the notice dialog. Failures are ignored.
 */
package com.sdk.tysdk.run;

import android.app.Activity;

import com.sdk.tysdk.bean.GameAdbean;
import com.sdk.tysdk.bean.OnetError;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NewNetCallBack;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Dialogs;

import java.util.ArrayList;

public final class GameNoticeRun implements Runnable {
	private Activity mActivity;
	public GameNoticeRun(Activity activity){
		this.mActivity = activity;
	}
	 @Override
	    public void run(){
		 getGameNotice();
	 }
	 //网络请求获取游戏公告
	 private void getGameNotice(){
			NetHandler.getGameNotice(new NewNetCallBack<GameAdbean>() {
				@Override
				public void onSuccess(final GameAdbean notice) { 
					if(TYAppService.sNewInitSdkBean != null&&notice!=null){
						// A new list replaces the old one, so earlier popups are dropped and the
						// dialog sees only this notice.
						TYAppService.sNewInitSdkBean.popup=new ArrayList<GameAdbean>();
						TYAppService.sNewInitSdkBean.popup.add(notice);
						Dialogs.showGameNoticeDg(mActivity);
					}

				}
	 			@Override
	 			 public void onFail( OnetError error)
	 			{
	 			
	 			}
		 		});
	 }

}
