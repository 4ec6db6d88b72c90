package com.zaltatia.qizhuang.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.personal.BindPhoneFragment;
import com.zaltatia.qizhuang.ui.personal.PersonalActivity;
import com.zaltatia.qizhuang.util.JsonUtil;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Goods detail: pictures, prices, first review, cart and buy-now rules. */
public class ShangPinInfoTest extends AppCase {

    /** Opens the mall tab and taps the goods on list position pos, as a person does. */
    static ShangPinInfoActivity openGoods(int pos) {
        MainActivity main = start(MainActivity.class);
        Lists.tap((ListView) main.findViewById(R.id.shangcheng_list), pos);
        return start(ShangPinInfoActivity.class, nextStarted());
    }

    private static List<String> cart(String userId) throws Exception {
        List<String> ids = new ArrayList<>();
        JSONArray carts = Server.table("carts");
        for (int i = 0; i < carts.length(); i++) {
            if (carts.getJSONObject(i).getString("userId").equals(userId)) {
                ids.add(carts.getJSONObject(i).getString("commodityId") + "x" + carts.getJSONObject(i).getInt("num"));
            }
        }
        return ids;
    }

    @Test
    public void showsTheGoodsAndItsFirstReviewAddsItToTheCartOnceAndBuysIt() throws Exception {
        loginDemoUser();
        ShangPinInfoActivity detail = openGoods(3);
        assertTrue(texts(detail).containsAll(Arrays.asList("商品详情", "氨基酸洁面乳", "会员价:￥59",
                "积分价:￥69+30积分", "原价：￥89", "月销74件")));
        ViewPager pictures = detail.findViewById(R.id.vp_shangpin_images);
        assertEquals(3, pictures.getAdapter().getCount());
        View dots = detail.findViewById(R.id.viewPageInfo);
        assertEquals(3, (int) ReflectionHelpers.getField(dots, "num"));
        pictures.setCurrentItem(2);
        assertEquals(2, (int) ReflectionHelpers.getField(dots, "current"));

        detail.findViewById(R.id.comment_btn_rb).performClick();
        List<String> review = texts(detail.findViewById(R.id.comment_container_ll));
        assertTrue(review.containsAll(Arrays.asList("小美", "味道清淡，很温和。", "[掌柜回复]：感谢您的支持！",
                "点击查看全部评论（共3条评论）")));
        ViewGroup thumbs = detail.findViewById(R.id.first_review).findViewById(R.id.normal_reivew_pics_ll);
        thumbs.getChildAt(0).performClick();
        Intent photo = nextStarted();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(Arrays.asList("/images/review/r4.png"), photo.getStringArrayListExtra(PhotoActivity.class.getName()));
        detail.findViewById(R.id.goto_review_page_btn).performClick();
        Intent all = nextStarted();
        assertEquals(ShangPinReviewActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("g02", all.getStringExtra("id"));

        detail.findViewById(R.id.buy_btn_tv).performClick();
        settle();
        assertEquals("已加入购物车", lastToast());
        assertEquals(Arrays.asList("g01x1", "g05x2", "g24x1", "g02x1"), cart("u1"));
        detail.findViewById(R.id.buy_btn_tv).performClick();
        settle();
        assertEquals("已添加购物车", lastToast());
        assertEquals(Arrays.asList("g01x1", "g05x2", "g24x1", "g02x1"), cart("u1"));

        detail.findViewById(R.id.add_cart_btn_tv).performClick();
        Intent order = nextStarted();
        assertEquals(ShangPinOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("g02", ((ShangChengInfo) ((List<?>) order.getSerializableExtra("info")).get(0)).id);

        detail.findViewById(R.id.top_bar_share).performClick();
        settle();
        assertEquals("http://www.app.example/articleDetail.do?artId=g02&t=1", OnekeyShare.lastUrl());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        detail.findViewById(R.id.call_beautician_tv).performClick();
        if (hour >= 9 && hour < 18) {
            assertEquals("tel:400-800-0000", nextStarted().getDataString());
        } else {
            assertEquals("我们的工作时间为am9:00~pm6:00", lastToast());
        }
        detail.findViewById(R.id.top_bar_left).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void cartAndBuyAskForALoginBuyAlsoForABoundPhoneAndGoodsInTheCartAreNotAddedAgain() throws Exception {
        ShangPinInfoActivity detail = openGoods(2);
        detail.findViewById(R.id.buy_btn_tv).performClick();
        assertEquals(PersonalActivity.class.getName(), nextStarted().getComponent().getClassName());
        detail.findViewById(R.id.add_cart_btn_tv).performClick();
        assertEquals(PersonalActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a QQ user has no phone: the cart is open to them, buying asks to bind a phone
        try (InputStream in = new URL("http://www.app.example/saveThirdUserInfo.do?ui.nickName=QQ&ui.qqId=qq7").openStream()) {
            UserInfo qq = new UserInfo();
            JsonUtil.fillUserInfo(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("userInfo"), qq);
            MyApp.currentUser = qq;
            MyApp.loggedIn = true;
        }
        detail.findViewById(R.id.add_cart_btn_tv).performClick();
        Intent bind = nextStarted();
        assertEquals(PersonalActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(BindPhoneFragment.class, bind.getSerializableExtra(PersonalActivity.class.getName()));
        detail.findViewById(R.id.buy_btn_tv).performClick();
        settle();
        assertEquals("已加入购物车", lastToast());
        assertEquals(Arrays.asList("g01x1"), cart(MyApp.currentUser.getId()));

        // the demo user has this goods in the cart already
        loginDemoUser();
        ShangPinInfoActivity again = openGoods(2);
        again.findViewById(R.id.buy_btn_tv).performClick();
        settle();
        assertEquals("已添加购物车", lastToast());
        assertEquals(Arrays.asList("g01x1", "g05x2", "g24x1"), cart("u1"));
        assertFalse(texts(again).contains("卡券详情"));
    }
}
