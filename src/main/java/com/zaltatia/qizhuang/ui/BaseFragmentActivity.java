package com.zaltatia.qizhuang.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Common superclass of the app's screens that hold support fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
