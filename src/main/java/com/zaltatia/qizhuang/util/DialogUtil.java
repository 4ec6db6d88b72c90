/*
 * Static helpers for the app's UI and device chores: slide transitions around activity starts,
 * progress, update and share dialogs, page launches, keyboard control, network and device queries,
 * pinyin conversion, an XML character check and stream copying. Sharing and scoring form one
 * chain. showShareDialog registers a ShareCallback, which reports the outcome as a message to the
 * shared static shareHandler. A success message calls shareForScore, whose request ends in a
 * ScoreResponseHandler posting a ScoreResultRunnable back to the same handler to update and save
 * the current user's score. Score submission reads MyApp.currentUser, so a user must be set before
 * a share or comment succeeds.
 */
package com.zaltatia.qizhuang.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.common.PhotoActivity;
import com.zaltatia.qizhuang.ui.common.FixedDurationScroller;
import com.zaltatia.qizhuang.ui.personal.BindPhoneFragment;
import com.zaltatia.qizhuang.ui.personal.PersonalActivity;
import com.zaltatia.qizhuang.ui.personal.LoginFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * @desc 通用
 */
public final class DialogUtil {
	/**
	 * 前向转场
	 * 
	 * @param activity
	 */
	public static void applyForwardTransition(Activity activity) {
		// overridePendingTransition only takes effect when called right after startActivity or
		// finish, so callers invoke this immediately after one of them. The new screen slides in
		// from the right while the old one leaves to the left.
		activity.overridePendingTransition(R.anim.slide_in_from_right,
				R.anim.slide_out_from_left);
	}

	/**
	 * 后向转场
	 * 
	 * @param activity
	 */
	public static void applyBackTransition(Activity activity) {
		// The mirror of the forward transition, meant to follow finish or a back navigation so
		// screens slide the opposite way.
		activity.overridePendingTransition(R.anim.slide_out_from_right,
				R.anim.slide_in_from_left);
	}
	public static ProgressDialog showProgressDialog(Context context, CharSequence msg) {
		// Defaults to a dialog the user cannot dismiss with back, so the caller must dismiss it.
		return showProgressDialog(context, msg, false);
	}

	public static ProgressDialog showProgressDialog(Context context, CharSequence msg, boolean cancelable) {
		// ProgressDialog.show creates and displays the dialog with blank title and message. Its
		// content is then replaced by the custom layout below, so only that layout's text is seen.
		ProgressDialog progressDialog = ProgressDialog.show(context, "", "");
		View messageView = LayoutInflater.from(context).inflate(R.layout.dialog_advanced_progress, null);
		TextView messageTxt = (TextView) messageView.findViewById(R.id.dialog_progress_msg);
		// A null or empty message hides the text view, leaving just the layout's other content.
		if (msg != null && msg.length() > 0) {
			messageTxt.setVisibility(View.VISIBLE);
			messageTxt.setText(msg);
		} else {
			messageTxt.setVisibility(View.GONE);
		}
		progressDialog.setContentView(messageView);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
		return progressDialog;
	}
	/**
	 * 显示版本升级提示框
	 * 
	 * @param context
	 * @param url
	 */
	public static void showUpdateDialog(Context context, String url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("已有更新的版本，是否前往下载");
		builder.setNegativeButton("取消", null);
		// Only the positive button acts, handing the url to UpdateDialogListener, which opens it
		// through openUrl. The negative button's null listener just dismisses, and
		// setCancelable(false) means back and outside touches cannot close the dialog.
		builder.setPositiveButton("前往", new UpdateDialogListener(context, url));
		builder.setCancelable(false);
		builder.show();
	}
	/**
	 * 打开图片查看器
	 * 
	 * @param activity
	 * @param imgUrlList
	 * @param index
	 */
	public static void openPhotoViewer(final Activity activity, final ArrayList<String> imgUrlList,
			final int index) {
		Intent intent = new Intent(activity, PhotoActivity.class);
		// Both extras are keyed by class names: the url list under PhotoActivity's name and the
		// start index under java.lang.Integer's. The reading side must use the same keys.
		intent.putExtra(PhotoActivity.class.getName(), imgUrlList);
		intent.putExtra(Integer.class.getName(), index);
		activity.startActivity(intent);
		DialogUtil.applyForwardTransition(activity);
	}
	public static void openUrl(final Context context, String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		// If no installed app can view the uri, ActivityNotFoundException is caught and only
		// logged, so the call silently does nothing.
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 打开个人中心
	 * 
	 * @param activity
	 */
	public static void openPersonalPage(Activity activity) {
		Intent intent = new Intent(activity, PersonalActivity.class);
		// The extra value is the fragment's Class object, passed as a Serializable under
		// PersonalActivity's class name. openBindPhonePage uses the same key with a different
		// class.
		intent.putExtra(PersonalActivity.class.getName(), LoginFragment.class);
		activity.startActivity(intent);
		applyForwardTransition(activity);
	}

	/**
	 * 打开绑定手机号页面
	 * 
	 * @param activity
	 */
	public static void openBindPhonePage(Activity activity) {
		Intent intent = new Intent(activity, PersonalActivity.class);
		intent.putExtra(PersonalActivity.class.getName(), BindPhoneFragment.class);
		activity.startActivity(intent);
		applyForwardTransition(activity);
	}

	/**
	 * 显示分享选择框
	 * 
	 * @param activity
	 * @param title
	 * @param url
	 */
	public static void showShareDialog(Activity activity,String title,String url) {
		Logger.log("SmallTools.oneKeyShare.url:" + url);
		OnekeyShare oks = new OnekeyShare();

		// 使用指定的标题
		oks.setTitle(title);
		oks.setTitleUrl(url);

		// 使用指定的链接
		oks.setUrl(url);
		oks.setSiteUrl(url);
		oks.setImageUrl("https://mmbiz.qlogo.cn/mmbiz/Y2l5lvvroh4HPUSTvuz5qy1LSkLlRzjDqb01j0H4T2pLqQn6Vu1BudB0xoHwEhNd2TZ8EpTR76WPqCZ2E21hmQ/0?wx_fmt=png");
		oks.setText(title+url);
		oks.setSite("i美丽");
		oks.setSilent(false);
		// QQ and Sina Weibo are removed from the platform list offered in the share panel.
		oks.addHiddenPlatform(QQ.NAME);
		oks.addHiddenPlatform(SinaWeibo.NAME);
		// ShareCallback turns each outcome into a message on shareHandler, where a success
		// triggers shareForScore.
		oks.setCallback(new ShareCallback());
		// 启动分享界面
		oks.show(activity);
	}
	/**
	 * 通过分享提交积分
	 */
	public static void shareForScore() {
		// Type 1 selects the share wording in ScoreResultRunnable's toast; commentForScore passes
		// 2 for the comment wording.
		submitScore(1, ApiUrls.shareScoreUrl);
	}

	/**
	 * 通过评论提交积分
	 */
	public static void commentForScore() {
		submitScore(2, ApiUrls.commentScoreUrl);
	}
	
	/**
	 * Created when DialogUtil is first initialized, using the no-argument Handler constructor.
	 * That constructor binds the handler to that thread's Looper and throws if the thread has
	 * none. Share callbacks and score responses both run their UI work on that thread through it.
	 */
	static Handler shareHandler = new ShareHandler();
	
	static private void submitScore(int type, String url) {
		// The url is a format string filled with the current user's id, so MyApp.currentUser must
		// be non-null and the string must hold a matching specifier.
		String requestUrl=String.format(url, MyApp.currentUser.getId());
		HttpUtil.get(requestUrl, new ScoreResponseHandler(type));
	}
	/**
	 * 遇到XML不允许的字符时返回true，否则返回false
	 */
	public static boolean hasInvalidXmlChar(String xmlText){
		// Scans chars in order and returns true at the first one outside every listed range; an
		// empty string returns false. A string holding U+0001 returns true at that char, while
		// "a", tab, "b" returns false.
		int len=xmlText.length();
		for (int i = 0; i < len; i++) {
			final char ch=xmlText.charAt(i);
			boolean isValid = (
					(ch == 0x0) ||
					(ch == 0x9) ||
					(ch == 0xA) ||
					(ch == 0xD) ||
					((ch >= 0x20)   && (ch <= 0xD7FF)) ||
					((ch >= 0xE000) && (ch <= 0xFFFD)) ||
					((ch >= 0x10000)&& (ch <= 0x10FFFF))
					);
			if(!isValid) return true;
		}
		return false;
	}
	public static boolean isNetworkAvailable(Context context) {  
        if (context != null) {  
             // A null context or no active network gives false; otherwise the result is the active
             // network's isAvailable.
             NetworkInfo networkInfo = ((ConnectivityManager) context  
                     .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();  
             if (networkInfo != null) {  
                 return networkInfo.isAvailable(); 
             }  
        }  
        return false;  
   }  
	public static String getDeviceId(Context context){
        String result = "";
        try {
              TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
              // Stays empty when the lookup throws, for instance a SecurityException without the
              // phone-state permission. getDeviceId itself may also return null.
              result = tm.getDeviceId();

        } catch (Exception e) {
               e.printStackTrace(); 
        }
        return result;
  }
	/**
	 * 拨打电话
	 * 
	 * @param context
	 * @param phoneNumber
	 */
	public static void callPhone(Context context, String phoneNumber) {
		// A null or empty number does nothing.
		if (phoneNumber != null && phoneNumber.length() > 0) {
			// ACTION_CALL dials directly without the dialer's confirmation step and needs the
			// CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL);
			// A number already carrying the tel: scheme is used as is; otherwise the prefix is
			// added, so "10086" becomes "tel:10086".
			if (phoneNumber.startsWith("tel:")) {
				intent.setData(Uri.parse(phoneNumber));
			} else {
				intent.setData(Uri.parse("tel:" + phoneNumber));
			}
			// NEW_TASK lets a non-activity context, such as the application, start the call
			// screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	public static int getVersionCode(Context context) {
		// Falls back to 1 when the package lookup fails.
		int versionCode = 1;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	public static void setViewPagerScroller(Context context,ViewPager mViewPager) {

		try {
			// Replaces ViewPager's private mScroller by reflection so page changes use
			// FixedDurationScroller with an accelerate-decelerate curve. If the field is not found
			// or cannot be set, the exception is only logged and the pager keeps its own scroller.
			Interpolator interpolator = new AccelerateDecelerateInterpolator();
			FixedDurationScroller mScroller = new FixedDurationScroller(context, interpolator);
			Field mScrollerField = null;
			mScrollerField = ViewPager.class.getDeclaredField("mScroller");
			// setAccessible lifts the private access check so the set below does not throw
			// IllegalAccessException.
			mScrollerField.setAccessible(true);
			mScrollerField.set(mViewPager, mScroller);
		} catch (NoSuchFieldException e) {
            e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	public static char getPinyinInitial(String str){
		char[] cc = str.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		String py="";
		try {
	     // Builds a lowercase key from the string. Each ideograph in U+4E00 to U+9FA5 contributes
	     // the first letter of its first toneless reading. Digits and lowercase letters are kept,
	     // uppercase letters are lowered, and everything else is dropped. For "张San" this gives
	     // "zsan".
	     for (int i = 0; i < cc.length; i++) {
	         String match = "[\\u4E00-\\u9FA5]+";
	         if (Character.toString(cc[i]).matches(match)) {
	             // A character with several readings is reduced to the first one the library
	             // lists.
	             String[] temp = PinyinHelper.toHanyuPinyinStringArray(
	                     cc[i], defaultFormat);
	             py+=temp[0].charAt(0);
	         } else if (cc[i] >= '0' && cc[i] <= '9') {
	        	 py += Character.toString(cc[i]);
	          }else if (cc[i] >= 'a' && cc[i] <= 'z') {
	        	  py += Character.toString(cc[i]);
	          }else if (cc[i] >= 'A' && cc[i] <= 'Z') {
	        	  py += (char)(cc[i]-'A'+'a');
	          }
	     }
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
	     Logger.log("t4:" + py);
	     // py must be non-empty here; a string with no ideographs, letters or digits leaves it
	     // empty, and charAt(0) then throws StringIndexOutOfBoundsException.
	     int c=py.charAt(0);
	     // A lowercase first character is shifted to uppercase, so "zsan" returns 'Z'; a digit
	     // such as '3' is returned unchanged.
	     if(c>='a'&& c<='z'){
	    	 c+='A';
	    	 c-='a';
	     }
	     Logger.log("c:" + (char)c);
	     
		return (char)c;
	}
	public static String toPinyin(String str){
		char[] cc = str.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		String py="";
		try {
	     // Same filtering as getPinyinInitial, but each ideograph contributes its whole first
	     // reading, so "张San3" becomes "zhangsan3". An empty input returns an empty string.
	     for (int i = 0; i < cc.length; i++) {
	         String match = "[\\u4E00-\\u9FA5]+";
	         if (Character.toString(cc[i]).matches(match)) {
	             String[] temp = PinyinHelper.toHanyuPinyinStringArray(
	                     cc[i], defaultFormat);
	             py+=temp[0];
	         } else if (cc[i] >= '0' && cc[i] <= '9') {
	        	 py += Character.toString(cc[i]);
	          }else if (cc[i] >= 'a' && cc[i] <= 'z') {
	        	  py += Character.toString(cc[i]);
	          }else if (cc[i] >= 'A' && cc[i] <= 'Z') {
	        	  py += (char)(cc[i]-'A'+'a');
	          }
	     }
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
	     Logger.log("t4:" + py);
		return py;
	}
	/**
	 * 弹出输入法窗口
	 */
	public static void showKeyboard(Activity activity,View v) {
		// Does nothing if either argument is null; flag 0 requests the keyboard without forcing
		// it.
		if (activity != null&&v!=null) {
			InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			m.showSoftInput(v, 0);
		}
	}
	public static void hideKeyboard(Activity activity,View v){
		if (activity != null && v!=null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}
	public static void hideKeyboardOfFocus(Activity activity){
		   // Takes the window token from whichever view has focus; with no focused view nothing is
		   // hidden.
		   if (activity.getCurrentFocus() != null) {   
	                ((InputMethodManager) activity   
	                        .getSystemService(Activity.INPUT_METHOD_SERVICE))   
	                        .hideSoftInputFromWindow(activity   
	                                .getCurrentFocus().getWindowToken(),   
	                                InputMethodManager.HIDE_NOT_ALWAYS);   
	        }   
	}
	/**
	 * Height of the status bar in pixels (the framework's status_bar_height), 0 if it has none.
	 */
	public static int getStatusHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * Copies the whole input stream to the output stream; closes neither.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		// Only a -1 return, at end of stream, ends the loop. Each chunk of n bytes, at most 8192,
		// is written before the next read.
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
