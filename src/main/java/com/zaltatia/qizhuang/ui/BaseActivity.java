package com.zaltatia.qizhuang.ui;

import android.app.Activity;

/**
 * Common superclass of the app's screens that hold no fragments.
 */
public class BaseActivity extends Activity {
}
