package com.zaltatia.qizhuang.ui.common;

import android.widget.ListView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop tests that go through the main screen: it is closed after each test, so the timers
 * its tabs run (banners) stop with it and post nothing into the next test.
 */
public abstract class ShopCase extends AppCase {
    /**
     * Every main screen a test opened, so closeMain can destroy each one.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /** The main screen as the splash opens it, mall tab first. */
    protected MainActivity startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        // Lets the mall tab's first load finish, so callers can tap rows that exist.
        settle();
        return main.get();
    }

    /** Opens the mall tab and taps the goods on list position pos, as a person does. */
    protected ShangPinInfoActivity openGoods(int pos) {
        MainActivity main = startMain();
        Lists.tap((ListView) main.findViewById(R.id.shangcheng_list), pos);
        return start(ShangPinInfoActivity.class, nextStarted());
    }

    @After
    public void closeMain() {
        for (ActivityController<MainActivity> main : opened) {
            // Steps through the lifecycle in order; destroy is what stops the banner timers.
            main.pause().stop().destroy();
        }
    }
}
