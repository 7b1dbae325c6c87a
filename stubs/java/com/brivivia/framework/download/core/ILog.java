// Stand-in for the vendored downloader core (a repackaged third-party downloader, not served by Maven Central):
// the log sink that LogEx writes to.
package com.brivivia.framework.download.core;

public interface ILog {
    void d(String tag, String msg);
}
