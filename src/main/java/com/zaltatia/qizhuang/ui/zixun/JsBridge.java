/*
 * Object given to the detail page's WebView under the script name "demo"; it has no methods.
 */
package com.zaltatia.qizhuang.ui.zixun;

final class JsBridge{
    final ZiXunInfoActivity activity;

    JsBridge(ZiXunInfoActivity activity){
        this.activity = activity;
    }

}
