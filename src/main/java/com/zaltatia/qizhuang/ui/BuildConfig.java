package com.zaltatia.qizhuang.ui;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
