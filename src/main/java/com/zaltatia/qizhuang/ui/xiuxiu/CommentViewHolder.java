/*
 * Holds the four child views of one comment row, so getView looks them up once per inflated view.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
	
	ImageView picture;//头像
	TextView content;//内容
	TextView nickname;
	TextView time;
	
}
