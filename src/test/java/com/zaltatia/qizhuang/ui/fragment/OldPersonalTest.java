/*
 * Tests the personal fragments by hosting each as the first page of PersonalActivity. The fragment
 * is chosen by a class extra keyed by the activity's class name. The tests drive the fragments
 * against Server's user records. open starts the activity through AppCase, while screen builds it
 * through a Robolectric ActivityController so a test can destroy it before the server answers. Two
 * tests capture System.out around a click to read the printed request line, restoring the stream
 * in a finally block. Within a test, steps rely on state left by earlier ones in Server.user,
 * MyApp's current user and the toast read by lastToast.
 */
package com.zaltatia.qizhuang.ui.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.personal.ForgetFragment;
import com.zaltatia.qizhuang.ui.personal.ModifyFragment;
import com.zaltatia.qizhuang.ui.personal.NameFragment;
import com.zaltatia.qizhuang.ui.personal.PersonalActivity;
import com.zaltatia.qizhuang.ui.personal.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The old personal fragments (ui/personal), each started in PersonalActivity as its first page. */
public class OldPersonalTest extends AppCase {

    private static PersonalActivity open(Class<?> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
        // The key is PersonalActivity's class name and the value the fragment class, the same
        // pairing the me tab test finds on the Intent it starts.
        intent.putExtra(PersonalActivity.class.getName(), page);
        return start(PersonalActivity.class, intent);
    }

    @Test
    public void forgotPasswordSendsACodeAndSetsTheNewPassword() throws Exception {
        PersonalActivity page = open(ForgetFragment.class);
        assertEquals("忘记密码", text(page, R.id.titleText));
        assertEquals(View.VISIBLE, page.findViewById(R.id.right_button).getVisibility());
        // The phone is typed before the verify tap so that Server.smsCode(DEMO_PHONE) has a code
        // to read afterwards.
        type(page, R.id.edtPhone, DEMO_PHONE);
        page.findViewById(R.id.txtVerify).performClick();
        settle();
        String code = Server.smsCode(DEMO_PHONE);
        // After the tap, the verify button's text is digits only.
        assertTrue(text(page, R.id.txtVerify).matches("\\d+")); // the countdown runs

        // a wrong code is refused
        type(page, R.id.edtVerify, code.equals("111111") ? "222222" : "111111");
        type(page, R.id.edtPassword, "abc123");
        type(page, R.id.edtConfirm, "abc123");
        page.findViewById(R.id.right_button).performClick();
        settle();
        assertEquals("验证码错误", lastToast());
        // The refused attempt must leave the stored password as it was.
        assertEquals(DEMO_PASSWORD, Server.user(DEMO_PHONE).getString("password"));

        type(page, R.id.edtVerify, code);
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        // The replacement stream autoflushes, so each printed line is in log before it is read;
        // the old stream is put back in finally even if the click throws.
        System.setOut(new java.io.PrintStream(log, true));
        try {
            page.findViewById(R.id.right_button).performClick();
            settle();
        } finally {
            System.setOut(out);
        }
        // the code and the password go in the form body, not in the address
        assertTrue(log.toString(), log.toString().contains("POST /changePassword.do {"));
        assertEquals("abc123", Server.user(DEMO_PHONE).getString("password"));
        // A successful change closes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void nicknameIsSavedAndThePasswordPageOnlyShowsItsTitle() throws Exception {
        loginDemoUser();
        PersonalActivity page = open(NameFragment.class);
        assertEquals("昵称", text(page, R.id.titleText));
        assertEquals("小美", text(page, R.id.edtName));
        type(page, R.id.edtName, "美美");
        page.findViewById(R.id.right_button).performClick();
        // The save answer and its toast may need more than one settle, so this waits until a toast
        // exists.
        settleUntil(() -> lastToast() != null);
        assertEquals("保存成功", lastToast());
        assertEquals("美美", Server.user(DEMO_PHONE).getString("nickName"));
        // The new name reaches both the server record and the app's cached current user.
        assertEquals("美美", MyApp.getCurrentUser().getNickName());
        assertTrue(page.isFinishing());

        page = open(ModifyFragment.class);
        assertEquals("修改密码", text(page, R.id.titleText));
        page.findViewById(R.id.right_button).performClick();
        // On the password page, the right button leaves the page open; only its title is checked
        // there.
        assertFalse(page.isFinishing());
    }

    private static ActivityController<PersonalActivity> screen(Class<?> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class);
        // setup brings the activity to resumed; keeping the controller lets the caller pause, stop
        // and destroy it later.
        return Robolectric.buildActivity(PersonalActivity.class, intent.putExtra(PersonalActivity.class.getName(), page)).setup();
    }

    /** The answer comes after the screen is gone: what was sent is kept, and nothing breaks. */
    @Test
    public void answersAfterTheScreenIsGoneAreKept() throws Exception {
        ActivityController<PersonalActivity> forget = screen(ForgetFragment.class);
        type(forget.get(), R.id.edtPhone, DEMO_PHONE);
        forget.get().findViewById(R.id.txtVerify).performClick();
        settle();
        type(forget.get(), R.id.edtVerify, Server.smsCode(DEMO_PHONE));
        type(forget.get(), R.id.edtPassword, "abc123");
        type(forget.get(), R.id.edtConfirm, "abc123");
        forget.get().findViewById(R.id.right_button).performClick();
        // The screen is destroyed after the tap but before settle, so the password answer lands
        // with no screen left; the stored password must still change.
        forget.pause().stop().destroy();
        settle();
        assertEquals("abc123", Server.user(DEMO_PHONE).getString("password"));

        loginDemoUser();
        ActivityController<PersonalActivity> name = screen(NameFragment.class);
        type(name.get(), R.id.edtName, "美美");
        name.get().findViewById(R.id.right_button).performClick();
        name.pause().stop().destroy();
        // Here too the answer arrives after destroy, and the toast and the cached user must still
        // show the new name.
        settleUntil(() -> lastToast() != null);
        assertEquals("保存成功", lastToast());
        assertEquals("美美", MyApp.getCurrentUser().getNickName());
    }

    @Test
    public void profileShowsTheUserUploadsANewPictureAndLogsOut() throws Exception {
        loginDemoUser();
        PersonalActivity page = open(UserFragment.class);
        assertTrue(texts(page).containsAll(asList("个人信息", "小美", DEMO_PHONE, "无", "一级用户不用绑定")));

        // avatar: gallery pick, then crop, then the upload
        page.findViewById(R.id.iv_avatar).performClick();
        // The gallery request is read back so the result below can be matched to it.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image comes back as a content URI, and the fragment answers by asking for a
        // crop.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The crop result carries a 20 by 20 bitmap under the data extra, which the fragment
        // uploads.
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        settle();
        assertEquals("上传成功", lastToast());
        String picture = Server.user(DEMO_PHONE).getString("picture");
        assertTrue(picture.startsWith("/upload/"));
        // The server stores an /upload/ path, and the app's current user must hold the same
        // string.
        assertEquals(picture, MyApp.getCurrentUser().getPicture());

        page.findViewById(R.id.tv_nickname).performClick();
        settle();
        assertEquals("昵称", text(page, R.id.titleText));
        // Back pops the nickname page, so the profile's logout button is on screen again.
        page.onBackPressed();
        settle();

        page.findViewById(R.id.btn_logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the positive button logs the user out and closes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(MyApp.loggedIn);
        assertTrue(page.isFinishing());
    }
}
