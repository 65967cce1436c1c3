/*
 * Supplies the customer-service implementation. getInterface loads a fixed class by reflection
 * once and caches the result in a static field. When loading fails, it falls back to this class,
 * whose methods only log.
 */
package com.belrevex.open.fastaccess.channel.customerservice;

import android.content.Context;
import android.util.Log;

import com.belrevex.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.BuildPackageInfo;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

import java.lang.reflect.Constructor;

public class CustomerServiceVoidImpl implements CustomerServiceInterface{

    private static CustomerServiceInterface customerServiceInterface;

    /**
     * Private, so instances come only from the fallback path in getEffectInstance.
     */
    private CustomerServiceVoidImpl(){

    }

    public static CustomerServiceInterface getInterface() {
        if (customerServiceInterface == null) {
            customerServiceInterface = getEffectInstance();
        }
        return customerServiceInterface;
    }

    /**
     * Any failure lands in the catch and yields the logging fallback, for example the class being
     * absent, lacking a public no-argument constructor, or not implementing
     * CustomerServiceInterface.
     */
    private static CustomerServiceInterface getEffectInstance(){
        CustomerServiceInterface csi = null;
        try{
            String className = "com.belrevex.sdk.customerservice.CustomerServiceRealImpl";
            Class<?> c = Class.forName(className);
            Constructor<?> constructor = c.getConstructor();
            csi = (CustomerServiceInterface) constructor.newInstance();
        }catch (Exception e){
            // String.valueOf turns a null exception message into the text null.
            Log.d("fastaccess", String.valueOf(e.getMessage()));
            csi = new CustomerServiceVoidImpl();
        }
        return csi;
    }

    @Override
    public void init(Context context, AbstractChannelInterfaceImpl abstractChannelInterfaceImpl, BuildPackageInfo buildPackageInfo, IMessageNotice messageNotice) {
        LogUtil.d("customerService：没有集成客服系统");
    }

    @Override
    public void open(Context context,int order) {
        LogUtil.d("customerService：没有集成客服系统");
    }

    @Override
    public void open(Context context) {
        LogUtil.d("customerService：没有集成客服系统");
    }
}
