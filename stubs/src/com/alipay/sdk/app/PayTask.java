// Stand-in for the Alipay SDK's PayTask: never pays; always answers unpaid (6001 cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocking like the SDK's (call it off the main thread); no money moves, ever. */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
