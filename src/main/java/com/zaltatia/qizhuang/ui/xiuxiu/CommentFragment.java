/*
 * Shows a fixed, read-only list of comments in the hosting activity's shared title bar. The rows
 * come from a serialized list passed in the fragment arguments. The same view creation also posts
 * the current user's id to the server through HttpTool. Tapping a row copies the commented show
 * into an ItemVo and asks XiuxiuActivity to open DetailFragment with it.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.QzApplication;
import com.zaltatia.qizhuang.itf.ResultInterface;
import com.zaltatia.qizhuang.model.CommentVo;
import com.zaltatia.qizhuang.model.ItemVo;
import com.zaltatia.qizhuang.model.ShowInfo;
import com.zaltatia.qizhuang.tools.HttpTool;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.methods.HttpUriRequest;

public class CommentFragment extends BaseFragment implements OnItemClickListener{
	
	/**
	 * Lives as long as the fragment instance, not the view, so rows survive the view being
	 * rebuilt.
	 */
	private ArrayList<CommentVo> data = new ArrayList<CommentVo>();
	
	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Seeds only while empty, so recreating the view (for example when coming back from the
		// back stack) does not append a second copy of the argument list.
		if(data.size()==0){
			Bundle args = getArguments();
			// The argument key is this class's fully qualified name, the same class-name-as-key
			// convention used when this file hands an ItemVo to DetailFragment.
			if(args!=null&&args.containsKey(this.getClass().getName())){
				ArrayList<CommentVo> temp = (ArrayList<CommentVo>) args.getSerializable(this.getClass().getName());
				if(temp!=null&&temp.size()>0){
					data.addAll(temp);
				}
			}
		}
		
		// The title bar belongs to the activity and is shared with other fragments; MineFragment
		// makes the edit button visible, so it has to be hidden again here.
		getActivity().findViewById(R.id.tv_edit).setVisibility(View.INVISIBLE);
		TextView txtTitle = (TextView)getActivity().findViewById(R.id.tv_title);
		txtTitle.setText("评论列表");
		
		View layout = inflater.inflate(R.layout.fragment_list, null);
		
		XListView lstComment = (XListView)layout.findViewById(R.id.lstCommon);
		// Both pull gestures are off because the list is only the argument data and has no paging
		// or reload.
		lstComment.setPullLoadEnable(false);
		lstComment.setPullRefreshEnable(false);
		lstComment.setAdapter(mAdapter);
		lstComment.setOnItemClickListener(this);
		
		readComment();
		return layout;
	}
	
	/**
	 * Sends the current user's id as a hand-built JSON-like "params" string in a POST;
	 * MyApp.currentUser must already be set or this throws.
	 */
	private void readComment(){

		String url = "http://www.app.example/readMsg.do";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("params", "{userInfo:{id:\""+MyApp.currentUser.getId()+"\"}}");
		
		HttpUriRequest req = HttpTool.getHttpUriRequest(url, null, map, "post");
		HttpTool.request(getActivity(),req,new ResultInterface() {
			
			@Override
			public void success(String data) {
				
			}
			
			@Override
			public void failed(int errorCode, String errorMsg) {
				
			}
		});
	}
	
	/**
	 * Reads straight from data, so any change to data must be followed by notifyDataSetChanged;
	 * item ids are just positions.
	 */
	private BaseAdapter mAdapter = new BaseAdapter(){
		
		@Override
		public long getItemId(int position) {
			
			return position;
		}
		
		@Override
		public Object getItem(int position) {
			
			return data.get(position);
		}
		
		@Override
		public int getCount() {
			
			return data.size();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and looks up child views only for a fresh row; recycled rows reuse the
			// ViewHolder stored in the tag.
			if(convertView==null){
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null);
				holder = new ViewHolder();
				holder.imgPhoto = (ImageView)convertView.findViewById(R.id.imgPhoto);
				holder.imgContent = (ImageView)convertView.findViewById(R.id.imgContent);
				holder.txtComment = (TextView)convertView.findViewById(R.id.txtComment);
				holder.imgComment = (ImageView)convertView.findViewById(R.id.imgComment);
				holder.txtContent = (TextView)convertView.findViewById(R.id.txtContent);
				holder.txtName = (TextView)convertView.findViewById(R.id.txtName);
				holder.txtTime = (TextView)convertView.findViewById(R.id.txtTime);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			CommentVo item = data.get(position);
			
			// Picture paths are relative and get the server host prepended; the else branch resets
			// the avatar so a recycled row does not keep the previous user's image.
			if(!TextUtils.isEmpty(item.userInfo.getPicture())){
				String picture = item.userInfo.getPicture();
				ImageLoader.getInstance().displayImage("http://www.app.example"+picture, holder.imgPhoto, QzApplication.options);
			}else{
				holder.imgPhoto.setImageResource(R.drawable.ic_avatar);
			}
			
			// A show with a picture displays the image and hides its text, otherwise the text is
			// shown; INVISIBLE rather than GONE keeps the row's layout the same size in both
			// cases.
			if(!TextUtils.isEmpty(item.showInfo.getPic())){
				String pic = item.showInfo.getPic();
				ImageLoader.getInstance().displayImage("http://www.app.example"+pic, holder.imgContent, QzApplication.options);
				holder.imgContent.setVisibility(View.VISIBLE);
				holder.txtContent.setVisibility(View.INVISIBLE);
			}else{
				holder.imgContent.setVisibility(View.INVISIBLE);
				holder.txtContent.setVisibility(View.VISIBLE);
				holder.txtContent.setText(item.showInfo.content);
			}
			
			// An empty comment body shows the image placeholder instead of text.
			if(!TextUtils.isEmpty(item.content)){
				holder.txtComment.setText(item.content);
				holder.txtComment.setVisibility(View.VISIBLE);
				holder.imgComment.setVisibility(View.INVISIBLE);
			}else{
				holder.txtComment.setVisibility(View.INVISIBLE);
				holder.imgComment.setVisibility(View.VISIBLE);
			}
			
			if(!TextUtils.isEmpty(item.userInfo.getNickName())){
				holder.txtName.setText(item.userInfo.getNickName());
			}else{
				holder.txtName.setText("无昵称");
			}
			
			// The time string is displayed as received, with no formatting.
			holder.txtTime.setText(item.coltime);
			
			return convertView;
		}
		
	}; 
	
	/**
	 * Caches the row's child views so getView avoids repeated findViewById calls.
	 */
	private static class ViewHolder{
		ImageView imgPhoto; 
		ImageView imgContent ;
		TextView txtComment;
		ImageView imgComment ;
		TextView txtContent ;
		TextView txtName ;
		TextView txtTime ;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ShowInfo show = ((CommentVo)parent.getItemAtPosition(position)).showInfo;
		// DetailFragment is given an ItemVo, so the show's fields are copied across one by one;
		// only these five fields are carried over.
		ItemVo item = new ItemVo();
		item.id = show.id;
		item.content = show.content;
		item.pictures = show.pictures;
		item.coltime = show.coltime;
		item.userInfo = show.userInfo;
		Bundle args = new Bundle();
		args.putSerializable(DetailFragment.class.getName(), item);
		((XiuxiuActivity)getActivity()).launcher(DetailFragment.class, args, true);
		
	}
}
