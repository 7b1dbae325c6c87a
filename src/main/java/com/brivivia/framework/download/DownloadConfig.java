/*
 * Gives the downloader fixed settings plus live network state by overriding DefaultConfig. Ranged
 * requests are on and blocking is off. The network type, connectivity, cmwap status and block size
 * are all read again from NetWorkUtil on each call.
 */
package com.brivivia.framework.download;

import android.content.Context;

import com.brivivia.framework.download.core.DefaultConfig;
import com.brivivia.framework.download.core.NetType;
import com.brivivia.framework.http.HttpClientExecutor;
import com.brivivia.framework.utils.NetWorkUtil;

import java.util.Hashtable;

public class DownloadConfig extends DefaultConfig {
    private Context mContext;

    public DownloadConfig(Context context) {
        mContext = context;
    }

    @Override
    public boolean isRange() {
        return true;
    }

    @Override
    public boolean isBlock() {
        return false;
    }

    @Override
    public boolean is2GNeedToForceBlock() {
        return false;
    }

    /**
     * The match is exact and case-sensitive, so a type string of "WIFI" or "4G", or a null one,
     * gives UNKNOWN.
     */
    @Override
    public NetType getNetType() {
        String type = NetWorkUtil.getNetworkType();
        if ("wifi".equals(type)) {
            return NetType.WIFI;
        }
        if ("3G".equals(type)) {
            return NetType.G3;
        }
        if ("2G".equals(type)) {
            return NetType.G2;
        }
        return NetType.UNKNOWN;
    }

    @Override
    public int getBlockSize() {
        // Because the network is read again on every call, the size can change between blocks. It
        // is 8 * 1024 = 8192 bytes on 2G and 32 * 1024 = 32768 bytes on wifi, 3G or an unknown
        // network.
        if (is2GNet()) {
            return 8 * 1024;
        } else {
            return 32 * 1024;
        }
    }

    private boolean is2GNet() {
        return getNetType() == NetType.G2;
    }

    @Override
    public boolean isCmwap() {
        return NetWorkUtil.isCmwap();
    }

    @Override
    public boolean isNetworkAvalid() {
        return NetWorkUtil.isNetworkAvailable();
    }

    @Override
    public int getBufferBlockNum() {
        return 800;
    }

    @Override
    public long getRefreshInterval() {
        return 1000;
    }

    @Override
    public int getTaskNum() {
        return 2;
    }

    @Override
    public Hashtable<String, String> getRequestHeaders() {
        // A new table is built on each call, so callers may change it without affecting later
        // requests.
        Hashtable<String, String> header = new Hashtable<String, String>();
        // The HTTP client's user agent with a downloader suffix appended.
        String userAgentClient = HttpClientExecutor.getUserAgent() + "/downloader_14.07.17";
        header.put("User-Agent", userAgentClient);
        return header;
    }
}
