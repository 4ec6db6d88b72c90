/*
 * Opens AdWebActivity on a hand-built banner with the demo user logged in and drives its WebView
 * through the Robolectric shadow. The loading dialog closes when the page finishes, tel: links
 * become call intents, and other links load in place. Sharing credits points on the server, and
 * back finishes the screen.
 */
package com.zaltatia.qizhuang.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.server.Server;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The ad page a banner opens: its page in a WebView, calls, share, back. */
public class AdWebTest extends AppCase {

    @Test
    public void showsTheBannersPageCallsSharesForPointsAndGoesBack() throws Exception {
        loginDemoUser();
        ShangChengInfo banner = new ShangChengInfo();
        banner.bannerType = "2";
        banner.bannerId = "b3";
        banner.url = "http://www.app.example/articleDetail.do?artId=n10";
        banner.picture = "/images/banner/b3.png";
        AdWebActivity page = start(AdWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdWebActivity.class).putExtra("info", banner));
        WebView web = page.findViewById(R.id.ad_web_web);
        assertEquals(banner.url, shadowOf(web).getLastLoadedUrl());
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Robolectric loads no pages, so the client's finish callback is called by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, banner.url);
        assertFalse(loading.isShowing());

        // True means the WebView does not load the tel: link itself; the page starts a call
        // instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008000000"));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008000000", call.getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.app.example/articleDetail.do?artId=n9");
        assertEquals("http://www.app.example/articleDetail.do?artId=n9", shadowOf(web).getLastLoadedUrl());

        int points = Server.user(DEMO_PHONE).getInt("validScore");
        page.findViewById(R.id.ad_share_btn).performClick();
        settle();
        // The shared link is the banner url plus &t=1. The server's credit is checked against the
        // score read before the tap, so the user's starting points do not matter.
        assertEquals(banner.url + "&t=1", OnekeyShare.lastUrl());
        assertEquals("分享成功  +2积分", lastToast());
        assertEquals(points + 2, Server.user(DEMO_PHONE).getInt("validScore"));

        page.findViewById(R.id.page_back_button).performClick();
        assertTrue(page.isFinishing());
    }
}
