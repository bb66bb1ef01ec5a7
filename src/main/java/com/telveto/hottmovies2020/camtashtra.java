package com.telveto.hottmovies2020;

import android.app.Activity;

/** The search screen. */
public class camtashtra extends Activity {
}
