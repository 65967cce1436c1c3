/*
 * Contract for a customer-service module: init receives the context, the channel implementation,
 * build package info and an IMessageNotice listener, and open shows the service, optionally with
 * an int order.
 */
package com.belrevex.open.fastaccess.channel.customerservice;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;

public interface CustomerServiceInterface{
	public void init(Context context, AbstractChannelInterfaceImpl impl,BuildPackageInfo buildPackageInfo, IMessageNotice messageNotice);
	public void open(Context context);
	public void open(Context context,int order);
}
