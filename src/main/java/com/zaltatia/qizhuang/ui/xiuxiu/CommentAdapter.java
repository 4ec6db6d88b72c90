/*
 * Binds the fragment's tempList of CommentVo entries to list rows. getCount, getItem and getView
 * read tempList at call time, so each row shows whatever the list holds when the row is drawn. A
 * row view is inflated once, its child views are cached in a CommentViewHolder kept as the view's
 * tag, and recycled views are refilled for their new position.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.model.CommentVo;
import com.zaltatia.qizhuang.ui.MyApp;

final class CommentAdapter extends BaseAdapter{

	final ItemDetailFragment fragment;
	
	CommentAdapter(ItemDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the list does not supply layout parameters for the
			// row's root.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.comment_item, null);
			holder = new CommentViewHolder();
			
			convertView.setTag(holder);
			
			holder.picture = (ImageView) convertView.findViewById(R.id.screen_post_user_icon);
			holder.content = (TextView) convertView.findViewById(R.id.screen_post_content);
			holder.nickname = (TextView) convertView.findViewById(R.id.screen_post_nickname);
			holder.time = (TextView) convertView.findViewById(R.id.comment_number);
			
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		// The cast assumes tempList holds only CommentVo entries; position runs from 0 to
		// getCount()-1.
		CommentVo comment = (CommentVo) fragment.tempList.get(position);
		//set comment user's picture;
		if(!TextUtils.isEmpty(comment.userPic)){
			MyApp.displayImageDefault(comment.userPic, holder.picture);
		}else{
			holder.picture.setImageResource(R.drawable.default_avatar);
		}
		
		//set comment user's nickname;
		if(!TextUtils.isEmpty(comment.userNickName)){
			holder.nickname.setText(comment.userNickName);
		}else{
			holder.nickname.setText("无昵称");
		}
		// Tagging the nickname view with its comment lets the whole CommentVo be read back from
		// that view.
		holder.nickname.setTag(comment);
		
		//set comment content
		if(TextUtils.isEmpty(comment.content)){
			holder.content.setText("");
		}else{
			// For a reply the text is the fixed prefix, the target nickname, ": " and the trimmed
			// content. For example, toUserNickName "A" and content " hi " show the prefix followed
			// by "A: hi".
			if(!TextUtils.isEmpty(comment.toUserNickName)){
				String user = comment.toUserNickName;
				String content = comment.content.trim();
				holder.content.setText("回复"+user+": "+content);
			}else{
				holder.content.setText(comment.content.trim());
			}
		}
		
		// coltime is shown as the raw string, the same value the comparator parses.
		holder.time.setText(comment.coltime);
		
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever tempList is rebuilt.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return fragment.tempList.get(position);
	}

	@Override
	public int getCount() {
		return fragment.tempList.size();
	}
}
