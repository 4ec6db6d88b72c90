/*
 * Lists one user's posts page by page, either the signed-in user's or, when an ItemVo is passed in
 * the arguments, that item's author. Pull-to-refresh and load-more both go through request, which
 * POSTs a page number and a page size of 20. The shared dataResult callback parses the JSON reply
 * into data, plus a per-post picture list in pictures. It then messages mHandler, which updates
 * the list view and dismisses the progress dialog. Row clicks, the title bar's edit button and the
 * delete button all arrive at onClick. Deleting asks for confirmation, calls the server, and
 * removes the post locally only when the server reports success.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.QzApplication;
import com.zaltatia.qizhuang.itf.ResultInterface;
import com.zaltatia.qizhuang.model.ItemVo;
import com.zaltatia.qizhuang.model.PicVo;
import com.zaltatia.qizhuang.tools.HttpTool;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.tools.ToastUtils;
import com.zaltatia.qizhuang.tools.ViewTool;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.common.PhotoActivity;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment implements XListViewListener ,OnClickListener{
	
	/**
	 * Kept as a field because mHandler and onActivityResult drive the refresh and load-more
	 * indicators after the view is built.
	 */
	private XListView lstComment;
	private LinkedList<ItemVo> data = new LinkedList<ItemVo>();
	/**
	 * Each post's parsed picture list, filled at the same time the post is added to data and
	 * looked up per row in getView; lookup relies on ItemVo's equals and hashCode.
	 */
	private HashMap<ItemVo, List<PicVo>> pictures = new HashMap<ItemVo, List<PicVo>>();
	private ProgressDialog dialog;
	/**
	 * Whose posts are listed; also compared with the signed-in user's id to decide whether rows
	 * get a delete button.
	 */
	private String id;
	/**
	 * Page number of the latest request, read back in dataResult to decide whether the reply
	 * replaces or extends data.
	 */
	private int pageNo;
	
	// 1: list loaded, 2: item deleted, 0: the server or the network failed
	private Handler mHandler = new Handler(){
		
		// Network callbacks only post messages, so all list, adapter and dialog work happens on
		// the thread that owns this handler.
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			// Dismisses on every message, including list loads where the dialog was never shown;
			// dismissing a dialog that is not showing has no effect.
			dialog.dismiss();
			
			switch (msg.what) {
			case 0:
				ToastUtils.showMsg(String.valueOf(msg.obj));
				// Both indicators are stopped because the failed request may have been either a
				// refresh or a load-more.
				lstComment.stopRefresh();
				lstComment.stopLoadMore();
				break;
			case 1:
				
				lstComment.stopRefresh();
				// arg1 is the number of items in the page just received; a full page of 20 means
				// more may exist, while a page of 13 turns load-more off.
				lstComment.setPullLoadEnable(msg.arg1 >= 20);
				lstComment.setPullRefreshEnable(true);
				mAdapter.notifyDataSetChanged();
				break;
			case 2:
				// Sent after a successful delete, which has already removed the post from data.
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The edit button sits in the activity's title bar, outside this fragment's layout; its
		// clicks reach onClick and open PublishActivity.
		View txtEdit  = getActivity().findViewById(R.id.tv_edit);
		txtEdit.setVisibility(View.VISIBLE);
		txtEdit.setOnClickListener(this);
		
		TextView txtTitle  = (TextView)getActivity().findViewById(R.id.tv_title);
		
		View layout = inflater.inflate(R.layout.fragment_list, null);
		lstComment = (XListView)layout.findViewById(R.id.lstCommon);
		lstComment.setAdapter(mAdapter);
		lstComment.setXListViewListener(this);
		
		// An ItemVo stored under this class's name selects that item's author; without it, the
		// list shows the signed-in user and the fixed title.
		Bundle args = getArguments();
		if(args!=null&&args.containsKey(this.getClass().getName())){
			ItemVo vo = (ItemVo)args.get(this.getClass().getName());
			txtTitle.setText(vo.userInfo.getNickName());
			id = vo.userInfo.getId();
		}else{
			txtTitle.setText("我的");
			id = MyApp.currentUser.getId();
		}
		
		// Starts the refresh indicator only when nothing is held yet, so a recreated view keeps
		// its current list; load-more stays off until a page has arrived.
		if(data.size()==0){
			lstComment.startRefresh();
			lstComment.setPullLoadEnable(false);
		}
		
		// Created and hidden at once so delete can later set a message and show it, and so
		// mHandler always has a dialog to dismiss.
		dialog = DialogUtil.showProgressDialog(getActivity(), "");
		dialog.dismiss();
		
		return layout;
	}
	
	/**
	 * The page size of 20 here must match the 20 in mHandler's load-more check and in onLoadMore's
	 * page arithmetic.
	 */
	private void request(int pageNo){
		String url = "http://www.app.example/myShow.do";
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Stored before sending so dataResult knows which page it is answering.
		this.pageNo = pageNo;
		map.put("params", "{pageNo:"+pageNo+",pageSize:20,userInfo:{id:\""+id+"\"}}");
		
		HttpUriRequest req = HttpTool.getHttpUriRequest(url, null, map, "post");
		HttpTool.request(getActivity(), req, dataResult);
	}
	
	
	/**
	 * Each JSON step that throws is logged and treated as missing. A bad body, or a missing data
	 * or items field, skips the rest and sends no message, so any running indicator is left as it
	 * is.
	 */
	private ResultInterface dataResult = new ResultInterface() {
		
		@Override
		public void success(String content) {
			JSONObject json = null ;
			try {
				json = new JSONObject(content);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			if(json!=null){
				// Defaults to 0, so a reply without returnFlag counts as failure; a missing
				// returnMsg stays null and the toast shows the text "null".
				int returnFlag = 0;
				String returnMsg = null;
				try {
					returnFlag = json.getInt("returnFlag");
					returnMsg = json.getString("returnMsg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(returnFlag==1){
					JSONObject obj = null ;
					try {
						obj = json.getJSONObject("data");
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
					if(obj!=null){
						JSONArray item = null;
						try {
							item = obj.getJSONArray("items");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						if(item!=null){
							// Page 1 replaces the list, as on refresh; any other page appends to
							// it.
							if(pageNo==1){
								data.clear();
							}
							
							for(int i=0;i<item.length();i++){
								try {
									
									ItemVo temp = JsonUtil.parse(item.getJSONObject(i), ItemVo.class);
									// A post's pictures field is itself a JSON array string. An
									// empty string, or a list that parses to null, is stored as an
									// empty list, so getView sees size 0 rather than null for
									// every parsed post.
									if(!TextUtils.isEmpty(temp.pictures)){
										JSONArray array = new JSONArray(temp.pictures);
										List<PicVo> list = JsonUtil.parseList(array, PicVo.class);
										if(list!=null){
											pictures.put( temp, list);
										}else{
											List<PicVo> pic = new ArrayList<PicVo>();
											pictures.put( temp, pic);
										}
									}else{
										List<PicVo> pic = new ArrayList<PicVo>();
										pictures.put( temp, pic);
									}
									// Reached only when no exception was thrown above, so a
									// malformed entry is dropped but still counted in the
									// item.length() passed as arg1.
									data.add(temp);
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							Message msg = mHandler.obtainMessage(1, item.length(), 0);
							mHandler.sendMessage(msg);
						}
					}
				}else{
					Message msg = mHandler.obtainMessage();
					msg.what = 0;
					msg.obj = returnMsg;
					mHandler.sendMessage(msg);
				}
			}
		}
		
		@Override
		public void failed(int errorCode, String errorMsg) {
			mHandler.sendMessage(mHandler.obtainMessage(0, errorMsg));
		}
	};
	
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
	
			// Takes the inflater from the activity, so this must run while the fragment is
			// attached.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				ViewHolder holder ;
				if(convertView==null){
					convertView = inflater.inflate(R.layout.item_mine, null);
					holder = new ViewHolder();
					holder.txtDelete = (TextView)convertView.findViewById(R.id.txtDelete);
					holder.imgComment = (ImageView)convertView.findViewById(R.id.imgComment);
					holder.imgPhoto = (ImageView)convertView.findViewById(R.id.imgPhoto);
					holder.imgContent[0] = (ImageView)convertView.findViewById(R.id.imgContent0);
					holder.imgContent[1] = (ImageView)convertView.findViewById(R.id.imgContent1);
					holder.imgContent[2] = (ImageView)convertView.findViewById(R.id.imgContent2);
					holder.imgContent[3] = (ImageView)convertView.findViewById(R.id.imgContent3);
					holder.imgContent[4] = (ImageView)convertView.findViewById(R.id.imgContent4);
					holder.imgContent[5] = (ImageView)convertView.findViewById(R.id.imgContent5);
					holder.txtContent = (TextView)convertView.findViewById(R.id.txtContent);
					holder.txtName = (TextView)convertView.findViewById(R.id.txtName);
					holder.txtTime = (TextView)convertView.findViewById(R.id.txtTime);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder)convertView.getTag();
				}
				ItemVo item = data.get(position);
				List<PicVo> pic = pictures.get(item);
				
				if(!TextUtils.isEmpty(item.userInfo.getNickName())){
					holder.txtName.setText(item.userInfo.getNickName());
				}else{
					holder.txtName.setText("无昵称");
				}
				
				if(!TextUtils.isEmpty(item.content)){
					String content = item.content.trim();
					holder.txtContent.setText(content);
				}else{
					holder.txtContent.setText("");
				}
				
				holder.txtTime.setText(item.coltime);
				
				// Resets to the default avatar first, so a recycled row does not keep the previous
				// user's image while the new one loads.
				holder.imgPhoto.setImageResource(R.drawable.ic_avatar);
				if(!TextUtils.isEmpty(item.userInfo.getPicture())){
					String picture = item.userInfo.getPicture();
					ImageLoader.getInstance().displayImage("http://www.app.example"+picture, holder.imgPhoto, QzApplication.options);
				}
				
				
				if(pic!=null&&pic.size()>0){
					
					// The first five image slots get this fragment as click listener and the whole
					// picture list as tag; onClick turns that tag into the photo viewer's path
					// list.
					ViewTool.layoutImage(holder.imgContent, pic);
					holder.imgContent[0].setOnClickListener(MineFragment.this);
					holder.imgContent[1].setOnClickListener(MineFragment.this);
					holder.imgContent[2].setOnClickListener(MineFragment.this);
					holder.imgContent[3].setOnClickListener(MineFragment.this);
					holder.imgContent[4].setOnClickListener(MineFragment.this);
					
					holder.imgContent[0].setTag(pic);
					holder.imgContent[1].setTag(pic);
					holder.imgContent[2].setTag(pic);
					holder.imgContent[3].setTag(pic);
					holder.imgContent[4].setTag(pic);
					
				}else{
					// With no pictures all six slots are hidden, which also clears slots left
					// visible by a recycled row.
					holder.imgContent[0].setVisibility(View.GONE);
					holder.imgContent[1].setVisibility(View.GONE);
					holder.imgContent[2].setVisibility(View.GONE);
					holder.imgContent[3].setVisibility(View.GONE);
					holder.imgContent[4].setVisibility(View.GONE);
					holder.imgContent[5].setVisibility(View.GONE);
				}
				
				// The post travels in the tag so the imgComment branch of onClick can pass it to
				// the detail screen.
				holder.imgComment.setTag(item);
				holder.imgComment.setOnClickListener(MineFragment.this);
				
				// Delete is offered only when the listed user is the signed-in user, that is, on
				// the user's own posts.
				if(MineFragment.this.id.equals(MyApp.currentUser.getId())){
					holder.txtDelete.setTag(item);
					holder.txtDelete.setVisibility(View.VISIBLE);
					holder.txtDelete.setOnClickListener(MineFragment.this);
				}else{
					holder.txtDelete.setVisibility(View.INVISIBLE);
				}
				
				return convertView;
			}
			
	};
	
	private static class ViewHolder{
		 private ImageView imgPhoto;
		 private TextView txtName;
		 private TextView txtTime;
		 private TextView txtDelete;
		 private ImageView imgComment;
		 private TextView txtContent;
		 /**
		  * Six slots, matching the imgContent0 to imgContent5 views in the row layout.
		  */
		 private ImageView[] imgContent = new ImageView[6];
	}
	
	/**
	 * Dispatches on the clicked view's id; list-row views carry their data in tags set by getView.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_edit:
			Intent publish = new Intent(getActivity(),PublishActivity.class);
			startActivityForResult(publish, 0);
			break;
		case R.id.lltComment:
			Intent comment = new Intent(getActivity(), XiuxiuActivity.class);
			comment.putExtra(XiuxiuActivity.class.getName(), CommentFragment.class);
			startActivity(comment);
			break;
		case R.id.imgContent0:
			// The tag is the row's picture list; the viewer receives each picture's path plus a
			// starting index under Integer's class name. The path list is added only when the list
			// is non-empty.
			ArrayList<PicVo> pic = (ArrayList<PicVo>) v.getTag();
			Intent photo = new Intent(getActivity(),PhotoActivity.class);
			if(pic!=null&&pic.size()>0){
				ArrayList<String> list = new ArrayList<String>();
				for(int i=0;i<pic.size();i++){
					list.add(pic.get(i).pic);
				}
				photo.putExtra(PhotoActivity.class.getName(), list);
			}
			photo.putExtra(Integer.class.getName(), 0);
			startActivity(photo);
			break;
		case R.id.imgContent1:
			pic = (ArrayList<PicVo>) v.getTag();
			photo = new Intent(getActivity(),PhotoActivity.class);
			if(pic!=null&&pic.size()>0){
				ArrayList<String> list = new ArrayList<String>();
				for(int i=0;i<pic.size();i++){
					list.add(pic.get(i).pic);
				}
				photo.putExtra(PhotoActivity.class.getName(), list);
			}
			photo.putExtra(Integer.class.getName(), 1);
			startActivity(photo);
			break;
		case R.id.imgContent2:
			pic = (ArrayList<PicVo>) v.getTag();
			photo = new Intent(getActivity(),PhotoActivity.class);
			if(pic!=null&&pic.size()>0){
				ArrayList<String> list = new ArrayList<String>();
				for(int i=0;i<pic.size();i++){
					list.add(pic.get(i).pic);
				}
				photo.putExtra(PhotoActivity.class.getName(), list);
			}
			photo.putExtra(Integer.class.getName(), 2);
			startActivity(photo);
			break;
		case R.id.imgContent3:
			pic = (ArrayList<PicVo>) v.getTag();
			photo = new Intent(getActivity(),PhotoActivity.class);
			if(pic!=null&&pic.size()>0){
				ArrayList<String> list = new ArrayList<String>();
				for(int i=0;i<pic.size();i++){
					list.add(pic.get(i).pic);
				}
				photo.putExtra(PhotoActivity.class.getName(), list);
			}
			photo.putExtra(Integer.class.getName(), 2);
			startActivity(photo);
			break;
		case R.id.imgContent4:
			pic = (ArrayList<PicVo>) v.getTag();
			photo = new Intent(getActivity(),PhotoActivity.class);
			if(pic!=null&&pic.size()>0){
				ArrayList<String> list = new ArrayList<String>();
				for(int i=0;i<pic.size();i++){
					list.add(pic.get(i).pic);
				}
				photo.putExtra(PhotoActivity.class.getName(), list);
			}
			photo.putExtra(Integer.class.getName(), 3);
			startActivity(photo);
			break;
		case R.id.txtDelete:
			
			// The post is captured as final so the dialog's button listener can pass it to delete;
			// cancelling does nothing.
			final ItemVo vo = (ItemVo)v.getTag();
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("确认删除吗？");
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					delete(vo);
				}
			});
			builder.create().show();
			
			break;
		case R.id.imgComment :
			// Opens the detail screen in a new XiuxiuActivity, naming the fragment class and
			// passing the post under DetailFragment's class name.
			Intent detail = new Intent(getActivity(), XiuxiuActivity.class);
			detail.putExtra(XiuxiuActivity.class.getName(), DetailFragment.class);
			final ItemVo vo0 = (ItemVo)v.getTag();
			detail.putExtra(DetailFragment.class.getName(), vo0);
			startActivity(detail);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the post's author id and post id. The dialog is shown after the request is handed to
	 * HttpTool and is dismissed by whichever handler message the reply produces.
	 */
	private void delete(final ItemVo vo) {
		
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("params", "{userInfo:{id:\""+vo.userInfo.getId()+"\"},id:\""+vo.id+"\"}");
		HttpUriRequest req = HttpTool.getHttpUriRequest("http://www.app.example/delShow.do", null, paramMap, "post");
		HttpTool.request(getActivity(), req, new ResultInterface() {
			
			@Override
			public void success(String content) {
				JSONObject json = null ;
				try {
					json = new JSONObject(content);
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
				if(json!=null){
					int returnFlag = 0;
					String returnMsg = null;
					try {
						returnFlag = json.getInt("returnFlag");
						returnMsg = json.getString("returnMsg");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(returnFlag==1){
						// Removes by equals on ItemVo, then message 2 redraws the list.
						data.remove(vo);
						mHandler.sendEmptyMessage(2);
					}else{
						Message msg = mHandler.obtainMessage();
						msg.what = 0;
						msg.obj = returnMsg;
						mHandler.sendMessage(msg);
					}
				}
			}
			
			@Override
			public void failed(int errorCode, String errorMsg) {
				mHandler.sendMessage(mHandler.obtainMessage(0, errorMsg));
			}
		});
		dialog.setMessage("正在删除，请耐心等待···");
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A post published in PublishActivity with RESULT_OK brings the list back to its refresh
		// state, with load-more off until new data arrives.
		if(resultCode==Activity.RESULT_OK){
			lstComment.startRefresh();
			lstComment.setPullLoadEnable(false);
		}
	}

	@Override
	public void onRefresh() {
		// Refresh always asks for the first page, which makes dataResult clear data before adding.
		request(1);
	}

	@Override
	public void onLoadMore() {
		// Next page from the current count with integer division: 40 held gives page 40/20+1 = 3,
		// and 45 held also gives 3.
		request(data.size()/20+1);
	}
}
