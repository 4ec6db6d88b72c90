/*
 * Checks PersonalActivity's profile page against Server for the demo user and a QQ user, and the
 * logout path back through MainActivity. The avatar test plays both the gallery and the crop
 * screen by answering their intents with receiveResult, then waits for the upload's toast. The
 * logout test starts the profile from MainActivity's own intent, so the profile's result can be
 * returned to MainActivity, which then switches tabs and starts the login page.
 */
package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.DisplayUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Profile: the user's rows, the avatar picked, cropped and uploaded, the referee row, and logout. */
public class ProfileTest extends PersonalCase {

    @Test
    public void showsTheUserAndUploadsAPickedAndCroppedAvatar() throws Exception {
        loginDemoUser();
        PersonalActivity a = page(PersonalInfoFragment.class);
        List<String> shown = texts(a);
        assertTrue(shown.toString(), shown.contains("个人信息"));
        assertTrue(shown.contains("小美"));
        assertTrue(shown.contains(DEMO_PHONE));
        assertTrue(shown.contains("无"));
        assertTrue(shown.contains("一级用户不用绑定"));
        // a level-1 user has no referee to bind and a bound phone is not re-bound
        a.findViewById(R.id.refereeNumber).performClick();
        a.findViewById(R.id.phoneNumber).performClick();
        // Neither tap started an activity, so nextStarted has nothing to return.
        assertNull(nextStarted());

        a.findViewById(R.id.userImg).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The avatar tap opens the gallery on external images; answering it with a media Uri leads
        // to a crop request.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop asks for a 200-pixel-wide output, matched by the 200×200 bitmap returned in the
        // "data" extra.
        assertEquals(200, crop.getIntExtra("outputX", 0));
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.MAGENTA);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        settleUntil(() -> lastToast() != null);
        assertEquals("上传成功", lastToast());
        String picture = Server.user(DEMO_PHONE).getString("picture");
        // The stored path begins with /upload/u1-, and the in-memory user holds the same value.
        assertTrue(picture, picture.startsWith("/upload/u1-"));
        assertEquals(picture, MyApp.currentUser.getPicture());
    }

    @Test
    public void aQqUserSeesItsLoginTypeAndBindsAReferee() {
        // Uses BindPhoneTest's QQ login; this user's profile shows QQ, and the referee row opens
        // BindingRecommendationActivity.
        BindPhoneTest.loginQqUser();
        PersonalActivity a = page(PersonalInfoFragment.class);
        assertTrue(texts(a).contains("QQ"));
        assertTrue(texts(a).contains("绑定推荐人"));
        a.findViewById(R.id.refereeNumber).performClick();
        assertEquals(BindingRecommendationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutKeepsTheRememberedLoginAndLeadsToTheMallTabAndTheLoginPage() {
        loginDemoUser();
        // A remembered login and password are stored, so the test can check that logout keeps
        // them.
        DisplayUtil.getPrefs(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putBoolean("remember", true).putString("pw", DEMO_PASSWORD).commit();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_personal).performClick();
        settle();
        main.findViewById(R.id.profileLayout).performClick();
        // The profile is started from MainActivity's own intent, so its result can be handed back
        // to MainActivity below.
        Intent toProfile = nextStarted();
        PersonalActivity a = start(PersonalActivity.class, toProfile);

        a.findViewById(R.id.login_quit).performClick();
        // Logout asks first; only the positive button logs out.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(a.isFinishing());
        // The profile finishes with RESULT_CANCELED and MyApp marks the user logged out; a null
        // nickname counts as empty.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertFalse(MyApp.loggedIn);
        assertEquals("", MyApp.currentUser.getNickName() == null ? "" : MyApp.currentUser.getNickName());
        // The remember flag, phone and password stay in prefs, and no nickName is kept there.
        assertTrue(DisplayUtil.getPrefs(a).getBoolean("remember", false));
        assertEquals(DEMO_PHONE, DisplayUtil.getPrefs(a).getString("phone", ""));
        assertEquals(DEMO_PASSWORD, DisplayUtil.getPrefs(a).getString("pw", ""));
        assertFalse(DisplayUtil.getPrefs(a).contains("nickName"));

        // MainActivity gets the cancelled result with no data, switches to tab 0 and starts the
        // login page, which shows the remembered phone.
        shadowOf(main).receiveResult(toProfile, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals(0, ((FragmentTabHost) main.findViewById(R.id.tabhost)).getCurrentTab());
        Intent login = nextStarted();
        assertEquals(PersonalActivity.class.getName(), login.getComponent().getClassName());
        PersonalActivity loginPage = start(PersonalActivity.class, login);
        assertEquals("登录", text(loginPage, R.id.titleText));
        assertEquals(DEMO_PHONE, text(loginPage, R.id.user_account));
    }
}
