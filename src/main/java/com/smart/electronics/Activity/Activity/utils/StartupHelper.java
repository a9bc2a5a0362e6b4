package com.smart.electronics.Activity.Activity.utils;

import android.app.Activity;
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

    public static void doFinish(Activity activity) {
        activity.finish();
    }

    public static void init() {
    }

    public static void initialize() {
    }

    public static void start() {
    }

    public static void startup() {
    }

    public static void onItemViewBound() {
    }

    public static void onFragmentViewCreated() {
    }

    public interface OnDelay {
        void AfterOnDelay();
    }
}
