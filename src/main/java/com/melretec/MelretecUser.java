package com.melretec;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.foyo.FoyoSDKManager;
import com.foyo.common.callback.FoyoExitCallback;
import com.foyo.login.callback.FoyoLoginCallback;
import com.foyo.login.callback.FoyoLoginErrorMsg;
import com.foyo.login.callback.OnFoyoLoginListener;
import com.foyo.pay.model.FoyoRole;
import com.melretec.callback.MelretecLoginResult;
import com.melretec.callback.MelretecSDKCallback;
import com.melretec.utils.MelretecHttpUtil;
import com.melretec.utils.MelretecLogUtil;
import com.melretec.utils.MelretecSdkUtils;
import com.melretec.utils.MelretecToastUtil;

import org.json.JSONObject;

/**
 * 处理userplugin 相关逻辑
 */
public class MelretecUser {
	private static volatile MelretecUser instance;

	private IMelretecUser userPlugin;

	private MelretecUser() {
	}

	public static MelretecUser getInstance() {
		if (instance == null) {
			synchronized (MelretecUser.class) {
				if (instance == null) {
					instance = new MelretecUser();
				}
			}
		}
		return instance;
	}

	/**
	 * SDK初始化
	 */
	public void init() {
		// 构建userPlugin（类型1为用户插件）
		userPlugin = (IMelretecUser) PluginFactory.newPlugin(IMelretecUser.PLUGIN_TYPE);
		MelretecLogUtil.d("MelretecUser init");
	}

	/**
	 * login
	 * */
	public void login(final Activity activity) {
		MelretecLogUtil.d("mUserPlugin = " + userPlugin);
		if (userPlugin != null && !MelretecConstants.isShowDefaultView) {
			MelretecSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					if (!MelretecConstants.isAccessLogin) {
						Toast.makeText(activity, "登录出问题了！", Toast.LENGTH_SHORT).show();
						return;
					}
					userPlugin.login();
				}
			});
		} else {
			showLoginDialog();
		}
	}

	/**
	 * 显示默认控件，登录界面
	 */
	private void showLoginDialog() {

		MelretecSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				FoyoSDKManager.newInstance().showLogin(MelretecSDK.getInstance().getActivity(), new OnFoyoLoginListener() {

					// 登录成功后方案
					@Override
					public void onLoginSuccess(FoyoLoginCallback loginResult) {
						bindAccount(loginResult.userId, loginResult.token, "");
					}

					// 登录出错
					@Override
					public void onLoginError(FoyoLoginErrorMsg msg) {
						MelretecSDK.getInstance().getLoginCallback().onLoginFail(msg.msg);
					}

					// 登录取消
					@Override
					public void onLoginCancel() {
						MelretecSDK.getInstance().getLoginCallback().onLoginCancel();
					}
				});

			}
		});
	}

	/**
	 * 绑定账号信息
	 *
	 * @param openId
	 * @param accessToken
	 * @param payToken
	 */
	private void bindAccount(String openId, String accessToken, String payToken) {

		MelretecHttpUtil.getInstance().requestBind(openId, accessToken, "", new MelretecSDKCallback() {

			@Override
			public void onResult(JSONObject result) {
				MelretecConstants.foyoUserName = result.optString("sdk_username");
				String sdkToken = result.optString("sdk_token");
				String sdkExt = result.optString("sdk_ext");
				MelretecLoginResult loginResult = new MelretecLoginResult();

				loginResult.username = MelretecConstants.foyoUserName;
				loginResult.token = sdkToken;
				loginResult.ext = sdkExt;

				MelretecSDK.getInstance().getLoginCallback().onLoginSuccess(loginResult);
			}
		});
	}

	/**
	 * logout
	 */
	public void logout() {
		if (userPlugin != null && !MelretecConstants.isShowDefaultView) {
			MelretecSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					userPlugin.logout();
				}
			});
		} else {
			logoutDefault();
			Log.e("MelretecSDK", "default logout");
		}
	}

	private void logoutDefault() {
		FoyoSDKManager.newInstance().logout();
	}

	/**
	 * 退出到平台
	 * */
	public void exit(final Activity activity) {
		if (userPlugin != null && !MelretecConstants.isShowDefaultView) {
			MelretecSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					userPlugin.exit();
				}
			});
		} else {
			MelretecLogUtil.d("show defaultExitView");
			showExitDialog(activity);
		}
	}


	private void showExitDialog(final Activity activity) {

		MelretecSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				FoyoSDKManager.newInstance().exit(activity, new FoyoExitCallback() {
					@Override
					public void onExit() {
                        MelretecSDK.getInstance().getExitCallback().onExitSuccess();
					}

					@Override
					public void onCancel(String message) {
                        MelretecSDK.getInstance().getExitCallback().onExitFail(message);
					}
				});
			}
		});
	}

	/**
	 * 提交角色信息
	 *
	 * @param roleData
	 */
	public void submitExtraData(final MelretecRoleData roleData) {
		if (userPlugin != null && !MelretecConstants.isShowDefaultView) {
			MelretecSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					userPlugin.submitExtraData(roleData);
				}
			});
		} else {
			MelretecLogUtil.d("show defaultView");

			submitRoleData(roleData);
		}

	}

	private void submitRoleData(MelretecRoleData roleData) {

		if (roleData == null) {
			MelretecToastUtil.showMainUI("上传角色信息失败");
			return;
		}

		int type = roleData.getDataType();

		FoyoRole roleInfo = new FoyoRole();

		roleInfo.setRoleId(MelretecSdkUtils.isEmpty(roleData.getRoleId()) ? "1" : roleData.getRoleId());  // 角色Id
		roleInfo.setRoleName(MelretecSdkUtils.isEmpty(roleData.getRoleName()) ? "unknown" : roleData.getRoleName());  // 角色名
		roleInfo.setRoleLevel(MelretecSdkUtils.isEmpty(roleData.getRoleLevel()) ? "1" : roleData.getRoleLevel());   // 角色等级
		roleInfo.setServerId(MelretecSdkUtils.isEmpty(roleData.getServerId()) ? "1" : roleData.getServerId());    // 服务器Id
		roleInfo.setServerName(MelretecSdkUtils.isEmpty(roleData.getServerName()) ? "unknown" : roleData.getServerName());    // 服务器名

		roleInfo.setRoleCreateTime(MelretecSdkUtils.isEmpty(roleData.getRoleCreateTime()) ? "unknown" : roleData.getRoleCreateTime());
		roleInfo.setBalance(MelretecSdkUtils.isEmpty(roleData.getRoleBalance()) ? "1" : roleData.getRoleBalance());
		roleInfo.setVipLevel(MelretecSdkUtils.isEmpty(roleData.getRoleVipLevel()) ? "1" : roleData.getRoleVipLevel());
		roleInfo.setPartyName(MelretecSdkUtils.isEmpty(roleData.getPartyName()) ? "unknown" : roleData.getPartyName());

		switch (type) {
			case 2: // 创建角色
				roleInfo.setType(1);
				Log.d("MelretecSDK", "调用创建角色成功: ");
				break;
			case 3: // 进入游戏
				roleInfo.setType(2);
				Log.d("MelretecSDK", "调用进入游戏成功: ");
				break;
			case 4: // 角色升级
				roleInfo.setType(4);
				Log.d("MelretecSDK", "调用角色升级成功 : ");
				break;


			default:
				break;
		}

		FoyoSDKManager.newInstance().setRoleData(MelretecSDK.getInstance().getActivity(), roleInfo);
	}


	public boolean isHasExitDialog() {
		if (MelretecConstants.isShowDefaultView) {
			return true;
		}

		if (userPlugin != null) {
			return userPlugin.isHasExitDialog();
		}

		return true;
	}

	public void switchAccount(Activity activity) {
	}
}
