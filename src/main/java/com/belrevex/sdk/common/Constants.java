package com.belrevex.sdk.common;

public class Constants {

    /**
     * app 的 assets 下没有 channel_config.json 时使用的配置: FASTACCESS 测试渠道
     */
    public static final String defaultJsonConfig = "{"
            + "\"accessOpenApiUrl\":\"http://127.0.0.1:18600/access\","
            + "\"chargeOpenApiUrl\":\"http://127.0.0.1:18600/charge\","
            + "\"biUrl\":\"http://127.0.0.1:18600/tracking/\","
            + "\"buildPackageId\":1,"
            + "\"productId\":1,"
            + "\"developerUid\":1,"
            + "\"version\":\"1.0\","
            + "\"channelName\":\"FASTACCESS\","
            + "\"statisticParas\":\"\","
            + "\"userExtData\":{},"
            + "\"single\":false,"
            + "\"channelInfo\":{\"id\":1,\"channel\":\"FASTACCESS\",\"productId\":1,"
            + "\"channelName\":\"FASTACCESS\",\"extendInfo\":\"{}\"}"
            + "}";
}
