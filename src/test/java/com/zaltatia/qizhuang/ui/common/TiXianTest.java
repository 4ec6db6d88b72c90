/*
 * Checks the balance screen the checkout opens. It reads the user's usable balance from the server
 * into the input's hint, rejects amounts both as they are typed and on submit, and returns an
 * accepted amount as an int extra. With no balance or no user, it closes on start with a toast.
 */
package com.zaltatia.qizhuang.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.MyApp;

import org.junit.Test;

/** The balance the checkout may use: shown from the server, checked, returned. */
public class TiXianTest extends AppCase {

    private static void submit(TiXianActivity screen, String amount) {
        EditText input = screen.findViewById(R.id.input);
        input.setText(amount);
        screen.findViewById(R.id.submit_button).performClick();
    }

    @Test
    public void showsTheBalanceAndReturnsAnAmountWithinIt() {
        loginDemoUser();
        TiXianActivity screen = start(TiXianActivity.class);
        EditText input = screen.findViewById(R.id.input);
        assertEquals("您目前可用的提现余额为268元", input.getHint().toString());

        submit(screen, "");
        assertEquals("请输入提现余额", lastToast());
        // A leading 0 is refused while typing, not on submit, and the field is emptied.
        input.setText("05");
        assertEquals("第一个数字不能为0", lastToast());
        assertEquals("", input.getText().toString());
        // Eleven digits is past int range, yet it gets the same over-balance message as 300.
        submit(screen, "99999999999");
        assertEquals("提现的金额不能超出可用余额：268元", lastToast());
        submit(screen, "300");
        assertEquals("提现的金额不能超出可用余额：268元", lastToast());
        assertFalse(screen.isFinishing());

        submit(screen, "100");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // 100 of the 268 is accepted and handed back under tiXianYuE.
        assertEquals(100, shadowOf(screen).getResultIntent().getIntExtra("tiXianYuE", 0));
    }

    @Test
    public void noBalanceOrNoUserClosesTheScreen() {
        login("13900000000");
        TiXianActivity screen = start(TiXianActivity.class);
        // A user with no usable balance gets a toast, and the screen closes at once.
        assertEquals("可用的提现余额不足", lastToast());
        assertTrue(screen.isFinishing());

        // not logged in: the server answers returnFlag 0 and its message is shown
        MyApp.currentUser = new UserInfo();
        MyApp.loggedIn = false;
        screen = start(TiXianActivity.class);
        assertEquals("用户不存在", lastToast());
        assertTrue(screen.isFinishing());
    }
}
