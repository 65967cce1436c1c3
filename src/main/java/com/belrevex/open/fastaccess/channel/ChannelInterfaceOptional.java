package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;

import com.belrevex.open.fastaccess.channel.bi.BiInterface;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.ThirdPayCallback;
import com.belrevex.open.fastaccess.channel.push.PushInterface;
import com.belrevex.open.fastaccess.proxy.HandlerThreadRunner;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * These are optional channel capabilities. The interface is package-private, so only types in this
 * package can name or implement it directly. Some actions come in pairs with a has* method that
 * says whether the action means anything.
 */
interface ChannelInterfaceOptional {

	ChannelInfo getChannelInfo();

	/**
	 * 应用销毁时调用
	 * @param context
	 */
	void applicationDestroy(Context context);
	
	/**
	 * 注册支付回调类
	 * 
	 * @param thirdPayCallback
	 */
	void supportShortterm(ThirdPayCallback thirdPayCallback);

	/**
	 * 设置纹理线程的handler
	 * @param runner
	 */
	void setGLRunner(HandlerThreadRunner runner);
	
	/**
	 * 获取统计类（设备统计、上报统计、数据统计）
	 * @param context
	 * @return
	 */
	BiInterface getBiInterface(Context context);

	/**
	 * 获取push类
	 * @param context
	 * @return
	 */
	PushInterface getPushInterface(Context context);
	
	/**
	 * 执行特殊方法 特殊方法由渠道接口方提供 有id 参数与返回值需有约定
	 * @param id 方法的id
	 * @param param1 ~ param4 方法参数，最多支持4个 不设置为null
	 * @return
	 */
	Object executeMethod(String id, Object param1, Object param2, Object param3, Object param4);

    /**
     * 获取SDK渠道的meta-data配置
     * @param context
     * @param name
     * @return
     */
	String getMetaDataConfig(Context context, String name);


    /**
     * 检查某功能是否存在
     * @return true:存在，false:不存在
     */
    boolean hasFunctionCode(int functionCode);

    /**
     * 获取全部特殊功能码
     * @return NULL:不存在特殊方法
     */
    Map<Integer, String> getSpecialFunctionCodes();

    /**
     * 最多支持5个参数
     * @param functionCode
     * @param params
     */
    void invokeSpecialFunction(int functionCode, Object... params);

    /**
     * This is the callback form of server selection. The boolean overload further down is
     * deprecated in favour of it.
     */
    void selectServer(Context context, String serverId, SelectServerCallback callback);

    /**
     * 收集游戏统计数据
     */
    void reportData(String action, TreeMap<String, String> param);

    /**
     * 是否拥有社区功能
     * 如果方法返回true，则方法 community有意义
     */
    boolean hasCommunity();

    /**
     * 是否拥有账号管理功能
     * 如果方法返回true，则方法 accountManage有意义
     */
    boolean hasAccountManage();

    boolean hasCustomerService();

    /**
     * Meaningful only when hasCommunity() returns true. ext is passed through untyped.
     */
    void community(Context context, Object ext);

    /**
     * Meaningful only when hasAccountManage() returns true. ext is passed through untyped.
     */
    void accountManage(Context context, Object ext);

    void customerService(Context context);

    /**
     * 分享到facebook
     * @param shareType 分享类型
     * @param fileName url或缓存文件路径
     * @param callback 分享结果回调
     */
    void facebookShare(FacebookShareType shareType, String fileName, FacebookShareCallback callback);

    /**
     * 设置绑定手机回调
     * @param callback
     */
    void setBindPhoneCallback(BindPhoneCallback callback);

    /**
     * 设置当前支付回调
     * @param callback
     */
    void setServerPayCallback(ServerPayCallback callback);

    /*
     * 接口方预留的一些接口方法 
     */
    ServerPayCallback getServerPayCallback();
    
    Context getCurrentContext();

    /**
     * Results come back through productCallback, not as a return value.
     */
    void getProductInfo(List<String> productIds, ProductCallback productCallback);

    /**
     * 请用 selectServer(Context, String, SelectServerCallback)
     * @see {@link #selectServer(Context, String, SelectServerCallback)}
     * @param context
     * @param serverId
     * @return
     */
	@Deprecated
    boolean selectServer(Context context, String serverId);

    /**
     * 获取服务器列表
     * @see {@link #getServerList(Context, String, GetServerListCallback)}
     * @param context
     * @return
     */
	@Deprecated
	ServerInfos getServerList(Context context, String version);

	int getBalance();

    /**
     * 获取服务器列表
     * @param context
     * @param version
     * @param callback
     */
    void getServerList(Context context, String version, GetServerListCallback callback);

	/**
	 * 获取当前SDK版本
	 * @return
	 */
	String getSdkVersion();

    Map<String, String> getSupportLanguages(Activity activity);

    boolean switchLanguage(Activity activity, String languageCode);


}
