/*
 * Drives the nickname page of PersonalActivity against Server. nickNamePage logs in, opens the
 * profile fragment, taps the name row and checks that the page shows the current name. Each test
 * then types a value, taps save and reads the resulting toast through toastOf.
 */
package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MyApp;

import org.junit.Test;

/** Nickname: reached from the profile, checked before it is sent, saved on the server. */
public class NickNameTest extends PersonalCase {

    private static PersonalActivity nickNamePage() {
        loginDemoUser();
        PersonalActivity a = page(PersonalInfoFragment.class);
        a.findViewById(R.id.userTextName).performClick();
        settle();
        assertEquals("昵称", text(a, R.id.titleText));
        assertEquals("小美", text(a, R.id.nickname_edit));
        return a;
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnTheProfile() throws Exception {
        PersonalActivity a = nickNamePage();
        type(a, R.id.nickname_edit, "小美Lily2");
        assertEquals("保存成功", toastOf(a, R.id.right_button));
        assertEquals("小美Lily2", Server.user(DEMO_PHONE).getString("nickName"));
        assertEquals("小美Lily2", MyApp.currentUser.getNickName());
        settle();
        assertEquals("个人信息", text(a, R.id.titleText));
        assertTrue(texts(a).contains("小美Lily2"));
    }

    @Test
    public void aSaveAnsweredAfterLeavingThePageIsKept() throws Exception {
        PersonalActivity a = nickNamePage();
        type(a, R.id.nickname_edit, "小美Lily2");
        // Back is pressed right after the save tap, before the reply is handled, so the reply must
        // still update the user and toast once the page has been left.
        a.findViewById(R.id.right_button).performClick();
        a.onBackPressed();
        settleUntil(() -> lastToast() != null);
        assertEquals("保存成功", lastToast());
        assertEquals("小美Lily2", MyApp.currentUser.getNickName());
        assertEquals("个人信息", text(a, R.id.titleText));
    }

    @Test
    public void emptyShortEmojiIllegalAndUnchangedNicknamesAreNotSent() throws Exception {
        PersonalActivity a = nickNamePage();
        // Each pair is an input and its expected toast; the illegal-character message ends with a
        // space and must match exactly.
        String[][] cases = {{"", "昵称不能为空"}, {"美", "昵称不能过短"}, {"小美\uD83D\uDE00", "昵称不能包含表情图片"},
                {"小_美", "昵称包含非法字符 "}};
        for (String[] c : cases) {
            type(a, R.id.nickname_edit, c[0]);
            // The input is the assertion message, so a failure names the case; the title staying
            // 昵称 shows the page was not left.
            assertEquals(c[0], c[1], toastOf(a, R.id.right_button));
            assertEquals("昵称", text(a, R.id.titleText));
        }
        // An unchanged nickname still answers 保存成功 and returns to the profile, with the stored
        // name the same.
        type(a, R.id.nickname_edit, "小美");
        assertEquals("保存成功", toastOf(a, R.id.right_button));
        settle();
        assertEquals("个人信息", text(a, R.id.titleText));
        assertEquals("小美", Server.user(DEMO_PHONE).getString("nickName"));
    }
}
