package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MyApp;

import org.junit.After;
import org.junit.Test;

/** Binding a referee: the code is saved on the server and the answer becomes the current user. */
public class BindTest extends AppCase {

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @After
    public void clearFlag() {
        MyApp.userInfoUpdated = false;
    }

    @Test
    public void bindRefereeSavesTheCodeOrSaysWhy() throws Exception {
        loginDemoUser();
        BindingRecommendationActivity bind = start(BindingRecommendationActivity.class);
        assertTrue(texts(bind).contains("绑定推荐人"));
        bind.findViewById(R.id.btnRefereeCodeSubmit).performClick();
        assertEquals("请输入推荐人id。", lastToast());

        type(bind, R.id.etRefereeCode, "999999");
        bind.findViewById(R.id.btnRefereeCodeSubmit).performClick();
        settle();
        assertEquals("推荐人不存在", lastToast());
        assertFalse(bind.isFinishing());

        type(bind, R.id.etRefereeCode, "100002");
        bind.findViewById(R.id.btnRefereeCodeSubmit).performClick();
        settle();
        assertEquals("保存成功", lastToast());
        assertTrue(bind.isFinishing());
        assertEquals("100002", MyApp.currentUser.getRefereeCode());
        assertTrue(MyApp.userInfoUpdated);
        assertEquals("100002", Server.user(DEMO_PHONE).getString("refereeCode"));
    }
}
