// Stand-in for Tencent GDT user-action SDK internals (the SDK singleton com.qq.gdt.action "f", not served by Maven Central).
package app;

import android.content.Context;

import app.core.AppContext;

public class Sdk {

    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public Context getContext() {
        return AppContext.getContext();
    }

    public static class Request {
        public interface Callback {
            void onResponse(int httpCode, Response response);

            void onFailure(Throwable e);
        }
    }

    /** 上报回复 {code}：0 = 成功 */
    public static class Response {
        private final int code;

        public Response(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
