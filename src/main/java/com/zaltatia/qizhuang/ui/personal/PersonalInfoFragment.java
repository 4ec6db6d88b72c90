/*
 * Shows the current user's profile and routes taps to the editing screens. onViewCreated fills the
 * views from MyApp.getCurrentUser() and makes the phone row clickable only when no phone is bound;
 * onResume does the same for the referee row. Tapping the avatar starts a pick-then-crop sequence.
 * The cropped bitmap is kept in the avatar view's tag and uploaded. PictureUploadCallback posts
 * the reply back through handler, and its runnables read avatarView and progressDialog from this
 * fragment.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoFragment extends BaseFragment implements
		View.OnClickListener {
	private TextView titleText;

	/**
	 * Package-visible so UploadResponseRunnable can show the uploaded bitmap stored in its tag and
	 * then clear that tag.
	 */
	ImageView avatarView;

	private TextView nicknameView;
	private TextView loginTypeView;
	private TextView phoneView;
	private TextView passwordView;
	private TextView refereeView;
	private Button logoutButton;

	/**
	 * Id of the account used to log in, chosen in onViewCreated and passed to PhoneFragment when
	 * the password row is tapped.
	 */
	private String accountId = null;

	/**
	 * Shown during an avatar upload and dismissed by either upload runnable.
	 */
	ProgressDialog progressDialog;

	private UserInfo userInfo;

	/**
	 * 上传头像监听
	 */
	Handler handler = new Handler();
	/**
	 * The callback posts every result through handler, so avatarView is only touched on the Looper
	 * thread that constructed this fragment.
	 */
	private ResultCallback uploadCallback = new PictureUploadCallback(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_personal_info, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		titleText = (TextView) getActivity().findViewById(R.id.titleText);

		avatarView = (ImageView) view.findViewById(R.id.userImg);
		nicknameView = (TextView) view.findViewById(R.id.userTextName);
		loginTypeView = (TextView) view.findViewById(R.id.loginType);
		phoneView = (TextView) view.findViewById(R.id.phoneNumber);
		passwordView = (TextView) view.findViewById(R.id.password);
		refereeView = (TextView) view.findViewById(R.id.refereeNumber);
		logoutButton = (Button) view.findViewById(R.id.login_quit);

		avatarView.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		passwordView.setOnClickListener(this);
		logoutButton.setOnClickListener(this);

		userInfo = MyApp.getCurrentUser();

		titleText.setText("个人信息");
		nicknameView.setText(userInfo.getNickName());
		phoneView.setText(userInfo.getPhone());
		// An empty phone makes the row clickable to open the bind-phone page; a bound phone has
		// its compound drawables removed and gets no click listener.
		if (userInfo.getPhone().length() <= 0) {
			phoneView.setOnClickListener(this);
		} else {
			phoneView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		// Checked in the order QQ, WeChat, Weibo, and the first non-empty id wins; with none, the
		// user's own id becomes accountId. Example: a user with both QQ and WeChat ids shows QQ.
		String type = null;
		if (!TextUtils.isEmpty(userInfo.getQqId())) {
			type = "QQ";
			accountId = userInfo.getQqId();
		} else if (!TextUtils.isEmpty(userInfo.getWeixinId())) {
			type = "微信";
			accountId = userInfo.getWeixinId();
		} else if (!TextUtils.isEmpty(userInfo.getWeiboId())) {
			type = "新浪微博";
			accountId = userInfo.getWeiboId();
		} else {
			type = "无";
			accountId = userInfo.getId();
		}
		loginTypeView.setText(type);

		String avatarUrl = userInfo.getPicture();
		// With no picture URL, the image from the layout stays.
		if (!TextUtils.isEmpty(avatarUrl)) {
			MyApp.displayImageWithPlaceholder(avatarUrl, avatarView, R.drawable.qz_img_user);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so returning from BindingRecommendationActivity re-reads the
		// referee code. Level 1 users get no referee action; other users get a click listener only
		// while their trimmed referee code is empty.
		if (userInfo.getUserLevel().equals("1")) {
			refereeView.setText("一级用户不用绑定");
			refereeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		} else {
			// 判断是否绑定了推荐人
			if (MyApp.currentUser.getRefereeCode().trim().length() <= 0) {
				refereeView.setOnClickListener(this);

			} else {
				refereeView.setText(""
						+ MyApp.currentUser.getRefereeCode().trim());
				refereeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_quit: {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("确认登出吗？");
			builder.setNegativeButton("取消", null);
			// Logout runs only on the positive button; the negative button just closes the dialog.
			builder.setPositiveButton("确认", new LogoutClickListener(this));
			builder.create().show();
		}
			break;
		case R.id.userImg: {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			// Request code 0 marks the gallery pick, which onActivityResult answers with the crop
			// step.
			startActivityForResult(intent, 0);
		}
			break;
		case R.id.userTextName:
			((PersonalActivity) getActivity()).showFragment(
					NickNameFragment.class, null, true);
			break;
		case R.id.phoneNumber:
			DialogUtil.openBindPhonePage(getActivity());
			break;
		case R.id.password:
			// Without a bound phone, the password row opens the bind-phone page instead. Otherwise
			// PhoneFragment receives accountId and a title string, both keyed by class names.
			if (MyApp.currentUser.getPhone().length() <= 0) {
				DialogUtil.openBindPhonePage(getActivity());
			} else {
				Bundle bundle = new Bundle();
				bundle.putString(PhoneFragment.class.getName(), accountId);
				bundle.putString(String.class.getName(), "修改密码");
				((PersonalActivity) getActivity()).showFragment(
						PhoneFragment.class, bundle, true);

			}
			break;

		// 用于用户绑定推荐人
		case R.id.refereeNumber:
			Intent intent = new Intent(getActivity(),
					BindingRecommendationActivity.class);
			startActivity(intent);
			DialogUtil.applyForwardTransition(getActivity());
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or crop takes no action.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				// The crop is square (aspect 1:1) at 200 by 200 pixels. With return-data set, it
				// comes back as a Bitmap in the extras under data and is handled as request code
				// 1.
				Intent cropIntent = new Intent("com.android.camera.action.CROP");
				cropIntent.setDataAndType(data.getData(), "image/*");
				cropIntent.putExtra("crop", "true");
				cropIntent.putExtra("aspectX", 1);
				cropIntent.putExtra("aspectY", 1);
				cropIntent.putExtra("outputX", 200);
				cropIntent.putExtra("outputY", 200);
				cropIntent.putExtra("return-data", true);
				startActivityForResult(cropIntent, 1);

				break;
			case 1:
				progressDialog = DialogUtil.showProgressDialog(getActivity(),
						"头像上传中，请稍等...");
				Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data");

				// The bitmap stays in the tag until the reply arrives; on success
				// UploadResponseRunnable displays it.
				avatarView.setTag(bitmap);

				Map<String, String> params = new HashMap<String, String>();
				Map<String, InputStream> inputStreamMap = new HashMap<String, InputStream>();
				params.put("ui.id", MyApp.getCurrentUser().getId());
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// JPEG bytes at quality 100 are copied into an in-memory stream; closing a
				// ByteArrayOutputStream has no effect on the copied bytes.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				InputStream is = new ByteArrayInputStream(out.toByteArray());
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The file part is named pic, and the user id is sent in the field ui.id.
				inputStreamMap.put("pic", is);
				ApiUrls.uploadFiles(getActivity(),
						"http://www.app.example/saveUserPicture.do",
						params, inputStreamMap, uploadCallback);
				break;
			default:
				break;
			}
		}
	}

}
