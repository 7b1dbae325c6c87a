// Stand-in for ByteDance Rangers AppLog's InitConfig (the SDK is not served by Maven Central): holds the init settings.
package com.bytedance.applog;

public class InitConfig {

    private final String aid;
    private final String channel;
    private String appName;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setLogger(ILogger logger) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setAbEnable(boolean abEnable) {
    }

    public void setAutoStart(boolean autoStart) {
    }
}
