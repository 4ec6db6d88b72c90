/*
 * Main-thread handler for the product info screen; message code 100 refreshes the image pager and
 * every other code is ignored.
 */
package com.zaltatia.qizhuang.ui.common;

import android.os.Handler;
import android.os.Message;

import com.zaltatia.qizhuang.util.Logger;

//刷新商品图片
final class ShangPinInfoHandler extends Handler {

	final ShangPinInfoActivity activity;

	ShangPinInfoHandler(ShangPinInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Logger.log("ShangPinInfoOneActivity.what:" + msg.what);
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			// Because the image adapter returns POSITION_NONE, this rebuilds every page from the
			// current picList.
			activity.pagerAdapter.notifyDataSetChanged();
			break;
		}
	}

}
