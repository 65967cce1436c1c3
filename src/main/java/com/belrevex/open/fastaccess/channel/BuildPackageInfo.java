/*
 * Holds the settings for building one channel package: service base URLs, ids, version, channel
 * data and extension parameters. From these it derives the login-validation URL, the
 * payment-notify URL and the fully qualified class names used for a channel. The setters for the
 * access, charge and forum URLs remove one trailing slash, so joining them with paths that start
 * with "/" does not give a double slash. A channel code that begins with a digit gets a "_" prefix
 * before it goes into package or class names. Every derived getter reads channelInfo, so
 * setChannelInfo must be called first.
 */
package com.belrevex.open.fastaccess.channel;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuildPackageInfo implements Serializable {

	private static final long serialVersionUID = 7744887357656198045L;

	/**
	 * 对外开放API地址
	 */
	private String accessOpenApiUrl;

	/**
	 * 支付OpenApi地址
	 */
	private String chargeOpenApiUrl;

	private String forumOpenApiUrl;

	private String community_front;

	private String community_back;

	/**
	 * 打包id
	 */
	private Integer buildPackageId;
	/**
	 * 产品id
	 */
	private Integer productId;
	/**
	 * 开发者uid
	 */
	private Long developerUid;
	/**
	 * 版本号
	 */
	private String version;
	/**
	 * 渠道名称
	 */
	private String channelName;
	/**
	 * 渠道基础信息
	 */
	private ChannelInfo channelInfo;
	/**
	 * 统计参数
	 */
	private String statisticParas;
	/**
	 * 渠道定制的gameid
	 */
	private String customGameid;
	/**
	 * 用户扩展参数
	 */
	private Map<String, String> userExtData;

	/**
	 * 该渠道关联的第三方账号信息
	 */
	private JSONObject tripartitleAccount;

	/**
	 * The %s is filled with the raw channel code, without the "_" prefix or any case change, and
	 * the result is appended to chargeOpenApiUrl.
	 */
	private static final String NOTIFY_URL_PATH = "/validate_%s.hl";

	private static final String LOGIN_VALIDATE_URL_PATH = "/login/loginByChannel.hl";

	private static String CHANNEL_EXTEND_INFO_ClASS_NAME = "com.belrevex.fastaccess.provider.access.channel.%sChannelInfo";

	private static String CHANNEL_INFO_ClASS_NAME = "com.belrevex.fastaccess.provider.access.channel.ChannelInfo";

	/**
	 * The first %s takes the lowercase channel as the package segment and the second takes the
	 * uppercase channel as the class prefix. For example, "vivo" gives
	 * impl.vivo.VIVOChannelInterfaceImpl, and "360" gives impl._360._360ChannelInterfaceImpl.
	 */
	private static String CHANNEL_INTERFACE_IMPL_ClASS_NAME = "com.belrevex.open.fastaccess.channel.impl.%s.%sChannelInterfaceImpl";

	private String customServiceApiUrl;

	private boolean single;

	private String localType;

	/**
	 * BI上报接口地址, 为空时用默认地址
	 */
	private String biUrl;

	public String getLoginValidateUrl() {
		// The base already has no trailing slash, so the result is base +
		// "/login/loginByChannel.hl?channelId=<id>&channel=<channel>".
		return accessOpenApiUrl + LOGIN_VALIDATE_URL_PATH + "?channelId=" + channelInfo.getId() + "&channel=" + channelInfo.getChannel();
	}

	public String getNotifyUrl() {
		return chargeOpenApiUrl + String.format(NOTIFY_URL_PATH, channelInfo.getChannel());
	}

	/**
	 * 对应渠道的接口实现类的名字 如 VIVOChannelInterfaceImpl
	 * 
	 */
	public String getChannelInterfaceImplClassName() {
		return String.format(CHANNEL_INTERFACE_IMPL_ClASS_NAME, getOriginValue(channelInfo.getChannel()).toLowerCase(), getOriginValue(channelInfo.getChannel()).toUpperCase());
	};

	public String getChannelExtenInfoClassName() {
		// Only the uppercase form is used, so "vivo" maps to the VIVOChannelInfo class in the
		// provider package.
		return String.format(CHANNEL_EXTEND_INFO_ClASS_NAME, getOriginValue(channelInfo.getChannel()).toUpperCase());
	};

	public String getChannelInfoClassName() {
		return CHANNEL_INFO_ClASS_NAME;
	};

	public ChannelInfo getChannelInfo() {
		return channelInfo;
	}

	public void setChannelInfo(ChannelInfo channelInfo) {
		this.channelInfo = channelInfo;
	}

	public static boolean isNumber(String str) {
		// 模式匹配
		Pattern pattern = Pattern.compile("[0-9]+.*");
		Matcher match = pattern.matcher(str);
		return match.matches();
	}

	public String getAccessOpenApiUrl() {
		return accessOpenApiUrl;
	}

	public void setAccessOpenApiUrl(String accessOpenApiUrl) {
		this.accessOpenApiUrl = removeLastSeparator(accessOpenApiUrl);
	}

	public String getChargeOpenApiUrl() {
		return chargeOpenApiUrl;
	}

	public void setChargeOpenApiUrl(String chargeOpenApiUrl) {
		this.chargeOpenApiUrl = removeLastSeparator(chargeOpenApiUrl);
	}

	public String getForumOpenApiUrl() {
		return forumOpenApiUrl;
	}

	public void setForumOpenApiUrl(String forumOpenApiUrl) {
		this.forumOpenApiUrl = removeLastSeparator(forumOpenApiUrl);
	}

	public String getCommunity_back() {
		return community_back;
	}

	public void setCommunity_back(String community_back) {
		this.community_back = community_back;
	}

	public String getCommunity_front() {
		return community_front;
	}

	public void setCommunity_front(String community_front) {
		this.community_front = community_front;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public static void main(String[] args) {
		System.out.println(isNumber("1"));
	}

	private String removeLastSeparator(String url) {
		// Strips at most one trailing "/", so "api//" becomes "api/". A null url throws
		// NullPointerException, which means the three URL setters do not accept null.
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}

	private String getOriginValue(String channel) {
		// A leading digit gets an underscore so the value can start a Java package or class name.
		// For example, "360" becomes "_360", and "vivo" is returned unchanged.
		return isNumber(channel) ? "_" + channel : channel;
	}

	public String getPackageChannel() {
		// Same form as the package segment of the interface class name, for example "VIVO" gives
		// "vivo" and "360" gives "_360".
		return getOriginValue(getChannelInfo().getChannel()).toLowerCase();
	}

	public Integer getBuildPackageId() {
		return buildPackageId;
	}

	public void setBuildPackageId(Integer buildPackageId) {
		this.buildPackageId = buildPackageId;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public Long getDeveloperUid() {
		return developerUid;
	}

	public void setDeveloperUid(Long developerUid) {
		this.developerUid = developerUid;
	}

	public String getStatisticParas() {
		return statisticParas;
	}

	public void setStatisticParas(String statisticParas) {
		this.statisticParas = statisticParas;
	}

	public JSONObject getTripartitleAccount() {
		return tripartitleAccount;
	}

	public void setTripartitleAccount(JSONObject tripartitleAccount) {
		this.tripartitleAccount = tripartitleAccount;
	}

	public String getCustomGameid() {
		return customGameid;
	}

	public void setCustomGameid(String customGameid) {
		this.customGameid = customGameid;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public Map<String, String> getUserExtData() {
		return userExtData;
	}

	public void setUserExtData(Map<String, String> userExtData) {
		this.userExtData = userExtData;
	}

	public String getCustomServiceApiUrl() {
		return customServiceApiUrl;
	}

	public void setCustomServiceApiUrl(String customServiceApiUrl) {
		this.customServiceApiUrl = customServiceApiUrl;
	}

	public boolean isSingle() {
		return single;
	}

	public void setSingle(boolean single) {
		this.single = single;
	}

	public String getLocalType() {
		return localType;
	}

	public void setLocalType(String localType) {
		this.localType = localType;
	}

	public String getBiUrl() {
		return biUrl;
	}

	public void setBiUrl(String biUrl) {
		this.biUrl = biUrl;
	}

	/**
	 * 是否是海外打包（localType 为 "oversea"）
	 */
	public boolean isOversea() {
		// The comparison is case-sensitive, so "Oversea" and null both give false.
		return localType != null && localType.equals("oversea");
	}
}
