/*
 * Parses the string returned by a payment call into its status and result. The string is split
 * into key={value} parts, each part is cut at "={" and its last "}", and the values of
 * resultStatus and result are kept. A memo value is parsed but dropped.
 */
package com.valrerel.xinyue.expert.alipay;

/**
 * 支付结果：解析 PayTask.pay 返回的 resultStatus={..};memo={..};result={..}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // 只在下一个 resultStatus/memo/result={ 前的分号处切开，值里的分号保留
        for (String part : rawResult.split(";(?=(resultStatus|memo|result)=\\{)")) {
            int start = part.indexOf("={");
            int end = part.lastIndexOf('}');
            // Skips a part that has no "={" or no closing brace after it, so a malformed piece
            // leaves its field null instead of throwing.
            if (start < 0 || end < start) {
                continue;
            }
            String key = part.substring(0, start).trim();
            // Example: for "result={a;b}", start is 6 and end is 11, which gives the key "result"
            // and the value "a;b".
            String value = part.substring(start + 2, end);
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
