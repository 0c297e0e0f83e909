/*
 * Counts down whole seconds by having a Handler repost a message to itself every second, reporting
 * each remaining second to a TimeCallback and then signalling the finish.
 */
package com.zenrevik.authsdk.utils;

import android.os.Handler;
import android.os.Message;

import com.zenrevik.authsdk.interfaces.TimeCallback;

/**
 *        秒级倒计时器
 */
public class SecondsTimer {
    private TimeCallback timeCallback;
    private long leftTime;
    private final long INTERVAL = 1000;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Ticks run while leftTime is zero or more, so 3 seconds gives onTick 3, 2, 1, 0 and
            // onFinished one second after the 0 tick.
            boolean isOk = leftTime < 0;

            if (!isOk) {
                timeCallback.onTick((int) (leftTime / 1000));
                this.sendEmptyMessageDelayed(0, INTERVAL);
                leftTime = leftTime - INTERVAL;
            } else {
                timeCallback.onFinished();
            }

            super.handleMessage(msg);
        }
    };

    public SecondsTimer(TimeCallback timeCallback, int leftSeconds) {
        this.timeCallback = timeCallback;
        leftTime = leftSeconds * 1000L;
    }

    public SecondsTimer(TimeCallback timeCallback) {
        this.timeCallback = timeCallback;
    }

    public void cancel() {
        handler.removeMessages(0);
    }

    public void start() {
        // Zero or negative time, as left by the one-argument constructor, falls back to 60
        // seconds.
        if (leftTime <= 0) {
            leftTime = 60 * 1000;
        }

        handler.sendEmptyMessage(0);
    }

}
