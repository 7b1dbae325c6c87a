// Stand-in for the vendored downloader core (a repackaged third-party downloader, not served by Maven Central):
// the base of record stores; subclasses (app DownloadOperator) implement the storage.
package com.brivivia.framework.download.core;

public abstract class DefaultOperator implements IOperator {
}
