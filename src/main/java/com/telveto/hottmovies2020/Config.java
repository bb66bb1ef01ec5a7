package com.telveto.hottmovies2020;

import android.os.Build;

public class Config {
    /** The Android SDK level, sent with each catalog request. */
    public static int get() {
        return Build.VERSION.SDK_INT;
    }
}
