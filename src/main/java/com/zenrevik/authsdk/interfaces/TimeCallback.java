/*
 * Declares two callbacks: onTick, which receives seconds, and onFinished.
 */
package com.zenrevik.authsdk.interfaces;

public interface TimeCallback {
    void onTick(int seconds);

    void onFinished();
}
