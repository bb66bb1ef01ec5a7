/*
 * Adds a new banner to each of two layouts on every call, so calling it twice leaves two banners
 * in each.
 */
package com.telveto.hottmovies2020;

import android.app.Activity;
import android.widget.LinearLayout;

import ads.AdBanner;

public class camtashdrop {
    /** Puts one banner into each layout. */
    public static void showBanners(Activity activity, LinearLayout top, LinearLayout bottom) {
        top.addView(new AdBanner(activity));
        bottom.addView(new AdBanner(activity));
    }
}
