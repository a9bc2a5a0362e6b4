/*
 * Runs a callback once on the main thread after a delay in milliseconds, whatever thread calls
 * setDelay. Nothing is returned that could cancel it.
 */
package com.smart.electronics.Activity.Activity.utils;

import android.os.Handler;
import android.os.Looper;

public class StartupHelper {

    public static void setDelay(long delay, final OnDelay onDelay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onDelay.AfterOnDelay();
            }
        }, delay);
    }

    public interface OnDelay {
        void AfterOnDelay();
    }
}
