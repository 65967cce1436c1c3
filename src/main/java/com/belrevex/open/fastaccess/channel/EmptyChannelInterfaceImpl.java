/*
 * Channel implementation with no channel-specific behaviour. Each lifecycle and init override runs
 * the base-class step and then the matching FastSdk call, and the SDK version comes straight from
 * FastSdk.
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;

/**
 * 空渠道接口
 *
 */
public class EmptyChannelInterfaceImpl extends AbstractChannelInterfaceImpl {

	
	/**
	 * Shared instance built with a null BuildPackageInfo, so nothing here may rely on package
	 * info.
	 */
	public static EmptyChannelInterfaceImpl EMPTY_IMPL = new EmptyChannelInterfaceImpl(null);
	
	public EmptyChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
		super(buildPackageInfo);
	}

	@Override
	public void onCreate(Context context) {
		super.onCreate(context);
		FastSdk.onCreate(context);
	}

	@Override
	public void applicationInit(Context context, InitCallback cb,
			LoginCallback loginCallback, PayCallback payCallback) {
		super.applicationInit(context, cb, loginCallback, payCallback);
		FastSdk.applicationInit(context, cb, loginCallback, payCallback);
	}

	@Override
	public void applicationInit(Context context, InitCallback cb, PayCallback payCallback) {
		super.applicationInit(context, cb, payCallback);
		FastSdk.applicationInit(context, cb, payCallback);
	}

	@Override
	public String getSdkVersion() {
		return FastSdk.getSdkVersion();
	}
}
