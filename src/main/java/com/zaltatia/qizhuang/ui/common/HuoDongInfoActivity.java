/*
 * Shows the details of one event item passed in the launching Intent and loads its detail page in
 * a WebView. A logged-in user can toggle two flags on the item, a like and a vote, through GET
 * requests. onCreate builds the Handler before finding views, because view setup already passes it
 * to the image loader. Clicks then lead to finish, a share dialog, a photo screen, or one of the
 * two toggles. Each toggle shows the shared progress dialog, picks the add or delete URL from the
 * item's current flag, and posts the HTTP result back through the handler, where the JSON reply
 * updates both the item and its button.
 */
package com.zaltatia.qizhuang.ui.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.common.HuoDongInfo;
import com.zaltatia.qizhuang.itf.ResultInterface;
import com.zaltatia.qizhuang.tools.ConfigPhone;
import com.zaltatia.qizhuang.tools.HttpTool;
import com.zaltatia.qizhuang.tools.ImageLoad;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.R;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class HuoDongInfoActivity extends BaseActivity implements OnClickListener{
	
	private ImageView ivBack, ivShare, ivLogo, ivZoom;
	private ProgressBar pb;
	private TextView tvTitle,tvDate,tvType, tvNum, tvAddress, tvXinQuNum, tvCanJiaNum, tvXinQu, tvCanJia;
	private WebView web;
	
	/**
	 * Item read from the Intent extra "info". Its userInterested and userApply flags are changed
	 * in place after successful toggles, so they track the button state on screen.
	 */
	private HuoDongInfo info;
	
	private Handler handler;
	/**
	 * Shared by both toggles: replaced on each request, then dismissed by whichever callback
	 * finishes and again by onDestroy.
	 */
	private ProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status flag lets the layout draw under the status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_huodonginfo);
		// Order matters: initView passes handler to ImageLoad, and setListener needs the views
		// that initView finds.
		this.initHandler();
		this.initView();
		this.setListener();
	}

	private void initHandler()
	{
		// Posts from the network callbacks land here so UI changes run on the thread that created
		// this handler; messages are ignored.
		this.handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
			}
		};
	}
	
	private void initView()
	{
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivShare = (ImageView) findViewById(R.id.iv_huodong_share);
		ivLogo = (ImageView) findViewById(R.id.iv_huodong_);
		ivZoom = (ImageView) findViewById(R.id.iv_huodong_zoom);
		pb = (ProgressBar) findViewById(R.id.pb_cat);
		tvTitle = (TextView) findViewById(R.id.tv_huodong_title);
		tvDate = (TextView) findViewById(R.id.tv_huodong_date);
		tvType = (TextView) findViewById(R.id.tv_huodong_type);
		tvNum = (TextView) findViewById(R.id.tv_huodong_num);
		tvAddress = (TextView) findViewById(R.id.tv_huodong_address);
		tvXinQuNum = (TextView) findViewById(R.id.tv_huodong_xingqunum);
		tvCanJiaNum = (TextView) findViewById(R.id.tv_huodong_canjianum);
		tvXinQu = (TextView) findViewById(R.id.tv_huodong_xingqu);
		tvCanJia = (TextView) findViewById(R.id.tv_huodong_canjia);
		web = (WebView) findViewById(R.id.web_huodong_content);
		
		// The extra must be present, or the next line fails on a null info. String concatenation
		// turns a null field into the text "null".
		info = (HuoDongInfo) getIntent().getSerializableExtra("info");
		tvTitle.setText(""+info.name);
		tvDate.setText(""+info.time);
		tvType.setText("姓名："+info.userName);
		tvNum.setText("ID号:" + info.num);
		tvAddress.setText(""+info.address);
		tvXinQuNum.setText(""+info.interestedNum);
		tvCanJiaNum.setText(""+info.applyNum);
		// pb stays visible until the client set below hides it in onPageFinished.
		web.loadUrl(info.detail);
		
		web.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				pb.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

		});
		
		// A null bitmap from the loader falls back to the placeholder drawable.
		Bitmap logo = ImageLoad.getInstance().getSmallBitmap(handler, this, ConfigPhone.SMALL_IMAGE_ROOT_DIRECTORY, info.logo);
		if(logo == null){
			ivLogo.setImageResource(R.drawable.iv_item);
		}else{
			ivLogo.setImageBitmap(logo);
		}
		
		// With no photos the zoom hint is hidden, and a tap on the logo in onClick does nothing.
		if(info.list.size() < 1)
			ivZoom.setVisibility(View.GONE);
		
		// Only a flag value of exactly "1" counts as set; null or any other value shows the unset
		// label, white text and plain icon.
		if(info.userApply!=null && info.userApply.equals("1")){
			tvCanJia.setText("取消投票");
			tvCanJia.setTextColor(0xfff44280);
			tvCanJia.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_join_p, 0, 0);
		}else{
			tvCanJia.setText("投票");
			tvCanJia.setTextColor(Color.WHITE);
			tvCanJia.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_canjia, 0, 0);
		}
		
		if(info.userInterested!=null && info.userInterested.equals("1")){
			tvXinQu.setText("取消赞");
			tvXinQu.setTextColor(0xfff44280);
			tvXinQu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_xingqu_p, 0, 0);
		}else{
			tvXinQu.setText("赞");
			tvXinQu.setTextColor(Color.WHITE);
			tvXinQu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_xingqu, 0, 0);
		}
		
	}

	private void setListener()
	{
		ivBack.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		ivLogo.setOnClickListener(this);
		tvXinQu.setOnClickListener(this);;
		tvCanJia.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_huodong_share:
				DialogUtil.showShareDialog(this,info.name,info.detail+"&t=1");
				break;
			case R.id.iv_huodong_:
				if(info.list.size() >= 1){
					Intent intent = new Intent(this,  PhotoActivity.class);
					// Passes info.list, keyed by PhotoActivity's class name.
					intent.putExtra(PhotoActivity.class.getName(), info.list);
					startActivity(intent);
				}
				break;
			case R.id.tv_huodong_xingqu:
				getXinQuData();
				break;
			case R.id.tv_huodong_canjia:
				getCanJiaData();
				break;

			default:
				break;
		}
	}
	
	private void getXinQuData(){
		// A missing or empty user id counts as logged out and opens the personal page instead of
		// sending a request.
		if(MyApp.currentUser.getId()!= null && MyApp.currentUser.getId().length() >= 1){
			pd = DialogUtil.showProgressDialog(this, "");
			String uri;
            // The current flag picks the URL: if set, remove; otherwise, add. The local flag only
            // flips after the server answers with returnFlag 1.
            if (info.userInterested!=null && info.userInterested.equals("1")) {
                uri = HttpTool.DEL_XIN_QU;
            } else {
                uri = HttpTool.ADD_XIN_QU;
            }
            // The URL template is filled with the item id first, then the user id.
            HttpUriRequest request = HttpTool.getHttpUriRequest(String.format(uri, info.id, MyApp.currentUser.getId()), null, null, "get");
            HttpTool.request(HuoDongInfoActivity.this, request, new ResultInterface() {
				
				@Override
				public void success(final String data) {
					// Both callbacks post to the handler, so parsing, toasts and view changes run
					// on the main thread whichever thread HttpTool calls back on.
					handler.post(new Runnable(){

						@Override
						public void run() {
							dealXinQuData(data);
						}});
				}
				
				@Override
				public void failed(int errorCode, String errorMsg) {
					handler.post(new Runnable(){

						@Override
						public void run() {
							// On failure only the dialog is closed; the button and flag keep their
							// state and no message is shown.
							if(pd!=null && pd.isShowing())
								pd.dismiss();
						}});
				}
			});
		}else{
			DialogUtil.openPersonalPage(this);
		}
	}
	
	private void dealXinQuData(String data){
		Logger.log("data:" + data);
		try {
	            JSONObject json = new JSONObject(data);
	            // getInt and getString throw JSONException when a key is missing. The catch then
	            // skips the toggle, but the dialog is still dismissed after it.
	            int state = json.getInt("returnFlag");
	            String msg = json.getString("returnMsg");
	            // The server's message is shown for any returnFlag, success or not.
	            Toast.makeText(HuoDongInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
	            if(state == 1){
	            	// Flips both the stored flag and the button: "1" becomes "0" with white text
	            	// and the plain icon, and anything else becomes "1" with the pressed icon.
	            	if(info.userInterested!=null && info.userInterested.equals("1")){
	            		info.userInterested = "0";
	        			tvXinQu.setText("赞");
	        			tvXinQu.setTextColor(Color.WHITE);
	        			tvXinQu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_xingqu, 0, 0);
	        		}else{
	        			info.userInterested = "1";
	        			tvXinQu.setText("取消赞");
	        			tvXinQu.setTextColor(0xfff44280);
	        			tvXinQu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_xingqu_p, 0, 0);
	        		}
	            }
	        } catch (JSONException e) { e.printStackTrace(); }
		if(pd!=null && pd.isShowing())
			pd.dismiss();
	}
	
	/**
	 * Same flow as getXinQuData for the vote flag userApply, using the DEL_CAN_JIA and ADD_CAN_JIA
	 * templates.
	 */
	private void getCanJiaData(){
		if(MyApp.currentUser.getId()!= null && MyApp.currentUser.getId().length() >= 1){
			pd = DialogUtil.showProgressDialog(this, "");
			String uri;
            if (info.userApply!=null &&info.userApply.equals("1")) {
                uri = HttpTool.DEL_CAN_JIA;
            } else {
                uri = HttpTool.ADD_CAN_JIA;
            }
            HttpUriRequest request = HttpTool.getHttpUriRequest(String.format(uri, info.id, MyApp.currentUser.getId()), null, null, "get");
            HttpTool.request(HuoDongInfoActivity.this, request, new ResultInterface() {
				
				@Override
				public void success(final String data) {
					handler.post(new Runnable(){

						@Override
						public void run() {
							dealCanJiaData(data);
						}});
				}
				
				@Override
				public void failed(int errorCode, String errorMsg) {
					handler.post(new Runnable(){

						@Override
						public void run() {
							if(pd!=null && pd.isShowing())
								pd.dismiss();
						}});
				}
			});
		}else{
			DialogUtil.openPersonalPage(this);
		}
	}
	
	/**
	 * Mirrors dealXinQuData for userApply and the vote button, including the toast for any
	 * returnFlag and the dismiss after the try.
	 */
	private void dealCanJiaData(String data){
		Logger.log("data:" + data);
		 try {
	            JSONObject json = new JSONObject(data);
	            int state = json.getInt("returnFlag");
	            String msg = json.getString("returnMsg");
	            Toast.makeText(HuoDongInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
	            if(state == 1){
	            	if(info.userApply!=null && info.userApply.equals("1")){
	        			info.userApply = "0";
	        			tvCanJia.setText("投票");
	        			tvCanJia.setTextColor(Color.WHITE);
	        			tvCanJia.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_canjia, 0, 0);
	        		}else{
	        			info.userApply = "1";
	        			tvCanJia.setText("取消投票");
	        			tvCanJia.setTextColor(0xfff44280);
	        			tvCanJia.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_join_p, 0, 0);
	        		}
	            }
	        } catch (JSONException e) { e.printStackTrace();}
		if(pd!=null && pd.isShowing())
			pd.dismiss();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dismissing a showing dialog here keeps it from outliving the activity window. Nulling pd
		// makes callbacks that arrive later skip the dismiss.
		if(pd!=null && pd.isShowing())
			pd.dismiss();
		pd = null;
	}
	
}
