package com.zaltatia.qizhuang.ui;

public final class R {
}
