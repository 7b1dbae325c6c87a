package app.sdk.core.common.payment.result;

import java.util.Map;

/**
 * 支付宝 payV2 返回结果：resultStatus（9000成功 6001取消 8000处理中 6002网络错误）、result、memo
 */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
