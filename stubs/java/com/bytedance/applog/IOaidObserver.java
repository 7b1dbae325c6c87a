// Stand-in for ByteDance Rangers AppLog's IOaidObserver (the SDK is not served by Maven Central).
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
