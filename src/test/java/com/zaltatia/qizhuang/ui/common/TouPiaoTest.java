/*
 * Opens the vote page with a TouPiaoInfo extra built the way an event list would pass it, taps its
 * like and vote buttons, and checks their labels, the toasts and the event handed back on back.
 * Each tap waits for the server's answer through settle(). The server keeps the vote, so a second
 * page opened with the old state is refused.
 */
package com.zaltatia.qizhuang.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.TouPiaoInfo;
import com.zaltatia.qizhuang.ui.personal.PersonalActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The vote page, started with an event as its extra: like, vote, take back, photos. */
public class TouPiaoTest extends AppCase {

    /** the data file's event e1 as an event list hands it over, before this user liked or voted */
    private static Intent eventE1() {
        // Each call builds a new event in which this user neither likes nor has voted, so every
        // page here starts from that state.
        TouPiaoInfo v = new TouPiaoInfo();
        v.id = "e1";
        v.name = "春季护肤沙龙";
        v.time = "2030-03-20 14:00";
        v.userName = "小美";
        v.num = "30";
        v.address = "杭州市西湖区文三路100号";
        v.logo = "/images/activity/e1.png";
        v.detail = "http://www.app.example/activityDetail.do?id=e1";
        v.interestedNum = "1";
        v.applyNum = "1";
        v.userInterested = "0";
        v.userApply = "0";
        v.list = new ArrayList<>(Arrays.asList("/images/activity/e1-1.png", "/images/activity/e1-2.png"));
        return new Intent(RuntimeEnvironment.getApplication(), TouPiaoInfoActivity.class).putExtra("info", v);
    }

    private static String tap(Activity page, int id) {
        TextView button = page.findViewById(id);
        button.performClick();
        // Waits for the server's answer, so the label read afterwards shows the new state.
        settle();
        return button.getText().toString();
    }

    @Test
    public void likeVoteTakeBackPhotosAndBackWithTheChange() {
        loginDemoUser();
        TouPiaoInfoActivity page = start(TouPiaoInfoActivity.class, eventE1());
        assertTrue(texts(page).containsAll(Arrays.asList("春季护肤沙龙", "2030-03-20 14:00", "姓名：小美",
                "ID号:30", "杭州市西湖区文三路100号", "赞", "投票")));

        // Each button toggles: a like turns the label to 取消赞 and a second tap takes it back.
        // Voting works the same way, and the last tap leaves a vote standing.
        assertEquals("取消赞", tap(page, R.id.interest_button));
        assertEquals("点赞成功", lastToast());
        assertEquals("赞", tap(page, R.id.interest_button));
        assertEquals("已取消赞", lastToast());
        assertEquals("取消投票", tap(page, R.id.apply_button));
        assertEquals("投票成功", lastToast());
        assertEquals("投票", tap(page, R.id.apply_button));
        assertEquals("已取消投票", lastToast());
        assertEquals("取消投票", tap(page, R.id.apply_button));

        page.findViewById(R.id.logo).performClick();
        Intent photos = nextStarted();
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        // The logo opens the viewer with the event's two pictures.
        assertEquals(2, photos.getStringArrayListExtra(PhotoActivity.class.getName()).size());

        page.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        TouPiaoInfo back = (TouPiaoInfo) shadowOf(page).getResultIntent().getSerializableExtra("info");
        // Back returns the event with its final state: voted, with the like taken back.
        assertEquals("1", back.userApply);
        assertEquals("0", back.userInterested);
    }

    @Test
    public void notLoggedInGoesToLoginAndAStaleStateIsRefused() {
        TouPiaoInfoActivity page = start(TouPiaoInfoActivity.class, eventE1());
        assertEquals("赞", tap(page, R.id.interest_button));
        // Logged out, a tap leaves the label as it was and opens PersonalActivity.
        assertEquals(PersonalActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("投票", tap(page, R.id.apply_button));
        assertEquals(PersonalActivity.class.getName(), nextStarted().getComponent().getClassName());

        // voted on one page; a page opened with the old state is refused by the server
        loginDemoUser();
        // This page's vote reaches the server.
        tap(start(TouPiaoInfoActivity.class, eventE1()), R.id.apply_button);
        TouPiaoInfoActivity stale = start(TouPiaoInfoActivity.class, eventE1());
        assertEquals("投票", tap(stale, R.id.apply_button));
        // The stale page still sends a vote. The server refuses it, and the label stays 投票.
        assertEquals("已经投过票了", lastToast());
        stale.onBackPressed();
        // Nothing changed on this page, so back returns no result.
        assertNull(shadowOf(stale).getResultIntent());
    }
}
