package com.telveto.hottmovies2020;

import android.net.Uri;
import android.os.Build;

public class Device {
    /** The device model, URL-encoded, sent with each catalog request. */
    public static String get() {
        return Uri.encode(Build.MODEL);
    }
}
