// Stand-in for ByteDance Rangers AppLog's ILogger (the SDK is not served by Maven Central).
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable e);
}
