/*
 * Checks two pages reached from the personal section. AboutActivity loads the server's about
 * article in a WebView and shows a progress bar until its WebViewClient reports onPageFinished.
 * MallCodeActivity shows a fixed code image. Both close on their back button.
 */
package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zaltatia.qizhuang.R;

import org.junit.Test;

/** About (the server's about page in a web view) and the mall code page. */
public class AboutTest extends PersonalCase {

    @Test
    public void aboutShowsTheAboutPageAndHidesTheSpinnerWhenItIsLoaded() throws Exception {
        AboutActivity a = start(AboutActivity.class);
        assertTrue(texts(a).contains("关于我们"));
        WebView web = a.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://www.app.example/articleDetail.do?artId=8a8a8bfb50738ff5015073c2e1740003", url);
        assertEquals(View.VISIBLE, a.findViewById(R.id.progress_bar).getVisibility());
        // Robolectric's WebView does not load pages, so the client's onPageFinished is called by
        // hand with the same URL. After that the spinner must be GONE.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, a.findViewById(R.id.progress_bar).getVisibility());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theMallCodePageShowsTheCodeAndGoesBack() {
        MallCodeActivity a = start(MallCodeActivity.class);
        assertTrue(texts(a).contains("商城码"));
        // The layout root is the first child of the content frame, and the code image is that
        // root's second child. Reordering the layout breaks this lookup.
        ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        ImageView code = (ImageView) page.getChildAt(1);
        assertEquals(R.drawable.settings_mall_code, shadowOf(code.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }
}
