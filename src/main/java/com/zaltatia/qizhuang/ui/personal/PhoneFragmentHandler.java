/*
 * Processes messages sent to PhoneFragment's handler, each of which first closes the fragment's
 * progress dialog. what 1 reports a code-request result and starts the countdown on success, what
 * 2 drives the send-code button countdown, what 4 only shows a toast, and what 0 completes a
 * successful bind by saving the user and password, hiding the keyboard and going back.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.util.UserInfoStore;

final class PhoneFragmentHandler extends Handler {
	final PhoneFragment fragment;

    PhoneFragmentHandler(PhoneFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Dismissed unconditionally, so progressDialog must be non-null for every message,
        // including each countdown tick of what 2.
        fragment.progressDialog.dismiss();
        switch(message.what)
        {
        case 1:
        	// arg1 1 marks success. The text in obj is toasted either way, and "" + turns a null
        	// obj into "null".
        	if(message.arg1 == 1)
                PhoneFragment.startCountdown(fragment);
            ToastUtil.show("" + message.obj);
            break;
       case 2:
           // countdown of the verification code button
           if(message.arg1 == 0)
           {
               if(fragment.countdownTimer != null)
               {
            	   fragment.countdownTimer.cancel();
            	   PhoneFragment.clearCountdownTimer(fragment);
               }
        	   fragment.countdown = 60;
        	   fragment.sendCodeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
           } else
           if(message.arg1 == 1)
           {
               if(fragment.countdown > 0)
               {
                   // Shows the value, then decrements it. For example, 60 is shown and leaves 59;
                   // once 1 has been shown, the next tick sees 0 and resets the button the same
                   // way arg1 0 does.
                   fragment.sendCodeButton.setText(String.valueOf(fragment.countdown--));
               } else
               {
                   if(fragment.countdownTimer != null)
                   {
                	   fragment.countdownTimer.cancel();
                	   PhoneFragment.clearCountdownTimer(fragment);
                   }
            	   fragment.countdown = 60;
            	   fragment.sendCodeButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
               }
           }
           break;
       case 4:
           ToastUtil.show("" + message.obj);
           break;
       case 0:
           if(message.arg1 == 1)
           {
               UserInfoStore.save(MyApp.currentUser);
               // Saves the typed password under "pw", which MineFragment.onResume reads for its
               // refresh login; commit writes synchronously before the screen is left.
               DisplayUtil.getPrefs(fragment.getActivity()).edit().putString("pw", fragment.passwordEdit.getText().toString()).commit();
               InputMethodManager inputmanager = (InputMethodManager)fragment.getActivity().getSystemService("input_method");
               // The keyboard is hidden before onBackPressed so it does not stay open over the
               // previous screen.
               inputmanager.hideSoftInputFromWindow(fragment.passwordEdit.getWindowToken(), 0);
               fragment.getActivity().onBackPressed();
               
           }
           ToastUtil.show("" + message.obj);
           break;
        }
    }
}
