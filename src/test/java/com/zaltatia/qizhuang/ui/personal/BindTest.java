/*
 * Binds a referee code for the demo user on BindingRecommendationActivity. An empty field or an
 * unknown code keeps the screen open with a toast. A known code is saved to the server and to the
 * current user, sets MyApp.userInfoUpdated and closes the screen.
 */
package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MyApp;

import org.junit.After;
import org.junit.Test;

/** Binding a referee: the code is saved on the server and the answer becomes the current user. */
public class BindTest extends PersonalCase {

    @After
    public void clearFlag() {
        // userInfoUpdated is a static flag that a successful bind sets to true. Resetting it after
        // each test keeps it from carrying into later tests.
        MyApp.userInfoUpdated = false;
    }

    @Test
    public void bindRefereeSavesTheCodeOrSaysWhy() throws Exception {
        loginDemoUser();
        BindingRecommendationActivity bind = start(BindingRecommendationActivity.class);
        assertTrue(texts(bind).contains("绑定推荐人"));
        assertEquals("请输入推荐人id。", toastOf(bind, R.id.btnRefereeCodeSubmit));

        type(bind, R.id.etRefereeCode, "999999");
        assertEquals("推荐人不存在", toastOf(bind, R.id.btnRefereeCodeSubmit));
        assertFalse(bind.isFinishing());

        type(bind, R.id.etRefereeCode, "100002");
        assertEquals("保存成功", toastOf(bind, R.id.btnRefereeCodeSubmit));
        assertTrue(bind.isFinishing());
        assertEquals("100002", MyApp.currentUser.getRefereeCode());
        assertTrue(MyApp.userInfoUpdated);
        assertEquals("100002", Server.user(DEMO_PHONE).getString("refereeCode"));
    }
}
