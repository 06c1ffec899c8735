/*
 * Counts down on a text view: disabled with whole seconds left on each tick, then enabled again at
 * the end.
 */
package com.valrerel.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后显示“重新获取”。
 */
public class TimeCount extends CountDownTimer {

    private final TextView view;

    public TimeCount(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        // Rounds remaining time up to whole seconds: 59001 ms shows 60 and 1 ms shows 1.
        view.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText("重新获取");
    }
}
