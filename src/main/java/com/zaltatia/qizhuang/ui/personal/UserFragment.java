/*
 * Shows and edits the signed-in user's profile, reading everything from the user returned by MyApp
 * and turning some rows into links only when their data is still missing. Nickname and password
 * edits open other fragments through PersonalActivity.showFragment, while phone and referrer rows
 * open a dialog or a binding activity. An avatar change runs in two steps through
 * onActivityResult: request 0 picks an image and starts a crop, and request 1 takes the cropped
 * bitmap, encodes it as JPEG and uploads it with the user id to uploadCallback. Logout asks for
 * confirmation and hands the positive button to LogoutClickListener.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.callback.ResultCallback;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：个人信息修改  UserFragment
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {
	private TextView titleView;
	ImageView avatarView;
	private TextView nicknameView;
	private TextView accountTypeView;
	private TextView phoneView;
	private TextView passwordView;
	private TextView recommendationView;
	private Button logoutButton;
	private UserInfo userInfo;
	/**
	 * Login id chosen in onViewCreated in the order QQ, WeChat, Weibo, then the account's own id;
	 * the password screen receives it.
	 */
	private String userId=null;

	Handler handler = new Handler();

	private Intent bindingIntent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The title view belongs to the hosting activity's layout, not to this fragment's view.
		titleView = (TextView) getActivity().findViewById(R.id.titleText);
		avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
		nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
		accountTypeView = (TextView) view.findViewById(R.id.tv_account_type);
		phoneView = (TextView) view.findViewById(R.id.tv_phone);
		passwordView = (TextView) view.findViewById(R.id.tv_password);
		recommendationView = (TextView) view
				.findViewById(R.id.referrer_binding);
		logoutButton = (Button) view.findViewById(R.id.btn_logout);

		userInfo = MyApp.getCurrentUser();

		avatarView.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		passwordView.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
//手机号有的话就不在让修改了
		if (userInfo.getPhone().length() <= 0) {
			phoneView.setOnClickListener(this);
		}else{

			phoneView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
		}

		// Level "1" users never get a binding link; other users get one only while their trimmed
		// referee code is empty, otherwise the code is shown as plain text.
		if(userInfo.getUserLevel().equals("1")){

			recommendationView.setText("一级用户不用绑定");
			recommendationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		}else{

			if(MyApp.currentUser.getRefereeCode().trim().length()<=0){

				recommendationView.setOnClickListener(this);

			}else{

				recommendationView.setText(MyApp.currentUser.getRefereeCode().trim()+"");
				recommendationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

			}

		}

		titleView.setText("个人信息");
		nicknameView.setText(userInfo.getNickName());
		phoneView.setText(userInfo.getPhone());

		/**
		 * 功能描述：第三方等账号登录
		 */
		String accountTypeStr = "无";
		// Only the first non-empty third-party id is used: a user with both a QQ and a WeChat id
		// shows "QQ" and uses the QQ id.
		if (!TextUtils.isEmpty(userInfo.getQqId())) {
			accountTypeStr = "QQ";
			userId=userInfo.getQqId();
		} else if (!TextUtils.isEmpty(userInfo.getWeixinId())) {
			accountTypeStr = "微信";
			userId=userInfo.getWeixinId();
		} else if (!TextUtils.isEmpty(userInfo.getWeiboId())) {
			accountTypeStr = "新浪微博";
			userId=userInfo.getWeiboId();
		}else{

			userId=userInfo.getId();
		}
		accountTypeView.setText(accountTypeStr);
		String picture = userInfo.getPicture();
		if (!TextUtils.isEmpty(picture)) {
			// The stored picture value is treated as a path and appended to the host to form the
			// image address.
			ImageLoader.getInstance().displayImage("http://www.shop.example" + picture,
					avatarView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_avatar:
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			// Request code 0 is handled in onActivityResult, where the picked image is sent on to
			// cropping.
			startActivityForResult(intent, 0);
			break;
		case R.id.tv_nickname:
			((PersonalActivity) getActivity()).showFragment(
					NickNameFragment.class, null, true);

			break;
		case R.id.tv_password:
			// Without a bound phone the user is sent to the dialog instead, since the password
			// screen is given the login id and a title in its bundle.
			if(MyApp.currentUser.getPhone().length()<=0){

				DialogUtil.openPersonalPage(getActivity());

			}else {
				Bundle data = new Bundle();

				// The bundle is keyed by class names: PhoneFragment's name carries the id and
				// String's name carries the screen title.
				data.putString(PhoneFragment.class.getName(), userId);
				data.putString(String.class.getName(), "修改密码");
				((PersonalActivity) getActivity()).showFragment(
						PhoneFragment.class, data, true);
			}
			break;
		case R.id.referrer_binding:
			bindingIntent = new Intent(getActivity(), BindingRecommendationActivity.class);
			startActivity(bindingIntent);

			break;

			case R.id.tv_phone:

			DialogUtil.openPersonalPage(getActivity());
				break;


		case R.id.btn_logout:
			AlertDialog.Builder logoutDialogBuilder = new AlertDialog.Builder(
					getActivity());
			logoutDialogBuilder.setMessage("确认登出吗？");
			logoutDialogBuilder.setNegativeButton("取消", null);
			logoutDialogBuilder.setPositiveButton("确认",
					new LogoutClickListener(this));
			logoutDialogBuilder.create().show();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or crop ends the chain here, so nothing is uploaded.
		if (resultCode != Activity.RESULT_OK)
			return;

		switch (requestCode) {
		case 0:
			// Asks for a square 200 by 200 crop and, with return-data true, for the bitmap in the
			// result's "data" extra, which case 1 reads.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(data.getData(), "image/*");
			intent.putExtra("crop", "true");// 可裁剪
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 1);
			break;
		case 1:
			Bitmap bmp = (Bitmap) data.getExtras().getParcelable("data");
			// The bitmap is kept as the view's tag only; this method does not set it as the image.
			avatarView.setTag(bmp);

			Map<String, String> params = new HashMap<String, String>();
			Map<String, InputStream> inputStreams = new HashMap<String, InputStream>();
			params.put("ui.id", MyApp.getCurrentUser().getId());

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality 100 keeps the most JPEG detail; toByteArray copies the bytes, so the stream
			// wraps the full image before the output stream is closed.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			InputStream picStream = new ByteArrayInputStream(baos.toByteArray());
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			inputStreams.put("pic", picStream);
			// The user id goes as the "ui.id" field and the image as the "pic" file part.
			ApiUrls.uploadFiles(getActivity(), "http://www.shop.example/saveUser.do", params, inputStreams,
					uploadCallback);
			break;
		}
	}

	/**
	 * Created when the fragment is constructed and passed to every avatar upload.
	 */
	private ResultCallback uploadCallback = new UploadCallback(this);

	enum Command {
		FAILED, SUCCESS;
	}
}
