// Stand-in for the vendored downloader core (a repackaged third-party downloader, not served by Maven Central):
// the network kinds a config reports.
package com.brivivia.framework.download.core;

public enum NetType {
    WIFI, G3, G2, UNKNOWN
}
