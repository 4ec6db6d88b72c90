/*
 * Runnable that hides the fragment's progress bar; the category-list failure path posts it on the
 * fragment handler after 100 ms.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.view.View;

final class HideProgressTask implements Runnable{
    final ZiXunTypeResponseHandler responseHandler;

    HideProgressTask(ZiXunTypeResponseHandler responseHandler){
        this.responseHandler = responseHandler;
    }

    @Override public final void run(){
        responseHandler.fragment.progressBar.setVisibility(View.GONE);
    }
}
