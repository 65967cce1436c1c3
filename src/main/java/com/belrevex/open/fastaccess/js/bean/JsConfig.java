/*
 * Holds the game settings that Tool.getJsConfig binds with fastjson from FastSdk/gameInfo.json,
 * each field filled from the JSON key of the same name through its setter.
 */
package com.belrevex.open.fastaccess.js.bean;

public class JsConfig {
    private String gameUrl;
    private String gameSplash;
    private String screenOrientation;
    /**
     * Only the exact value "chrome" selects the system WebView path in Tool.isChrome; any other
     * value, including null, leads to X5 initialization.
     */
    private String webViewType;

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getGameSplash() {
        return gameSplash;
    }

    public void setGameSplash(String gameSplash) {
        this.gameSplash = gameSplash;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getWebViewType() {
        return webViewType;
    }

    public void setWebViewType(String webViewType) {
        this.webViewType = webViewType;
    }

}
