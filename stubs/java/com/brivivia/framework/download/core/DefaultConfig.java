// Stand-in for the vendored downloader core (a repackaged third-party downloader, not served by Maven Central):
// default settings, used until setConfig is called.
package com.brivivia.framework.download.core;

import java.util.Hashtable;

public class DefaultConfig implements IConfig {
    public boolean isRange() { return true; }

    public boolean isBlock() { return false; }

    public boolean is2GNeedToForceBlock() { return false; }

    public NetType getNetType() { return NetType.UNKNOWN; }

    public int getBlockSize() { return 32 * 1024; }

    public boolean isCmwap() { return false; }

    public boolean isNetworkAvalid() { return true; }

    public int getBufferBlockNum() { return 800; }

    public long getRefreshInterval() { return 1000; }

    public int getTaskNum() { return 2; }

    public Hashtable<String, String> getRequestHeaders() { return new Hashtable<String, String>(); }
}
