package com.zaltatia.qizhuang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.tools.ConfigPhone;
import com.zaltatia.qizhuang.ui.BaseFragmentActivity;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.UserInfoStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the job tests share: a fresh backend replacement, a logged-out app, and ways to wait for
 * the server's answers, read the screen and log in as the data file's demo user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";
    private static final List<ActivityController<?>> hosts = new ArrayList<>();

    @Before
    public void freshApp() throws Exception {
        Server.start();
        // Each test starts from the backend's starting data.
        Server.reset();
        // the app's crash handler would end the test JVM
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Static app state outlives a test in the same JVM, so it is reset by hand.
        MyApp.loggedIn = false;
        MyApp.currentUser = new UserInfo();
        // Drops the held preferences, so the next getPrefs opens them with this test's
        // application.
        ConfigPhone.destroy();
        // resetStatics is private and reached by name; renaming it breaks every test at setup.
        Method reset = MainActivity.class.getDeclaredMethod("resetStatics");
        reset.setAccessible(true);
        reset.invoke(null);
    }

    /** Hosts leave the screen when the test ends, so the timers their fragments stop on pause stop. */
    @After
    public void leaveHosts() {
        for (ActivityController<?> host : hosts) {
            host.pause();
        }
        // Cleared so a later test does not pause these hosts again.
        hosts.clear();
    }

    /** Lets the server and the image loader answer on their threads while the main looper runs. */
    public static void settle() {
        // 15 rounds of a 60 ms sleep and 100 ms of looper time: about 0.9 s of wall time and 1.5 s
        // of looper time per call.
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** settle() until the condition holds, 20 rounds at most (a busy machine or a cold test JVM answers slower). */
    public static void settleUntil(java.util.function.BooleanSupplier done) {
        // At most 20 calls, about 18 s; it returns without failing, so the test must assert the
        // condition itself.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types into the field as a person does. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The rows of a list, without its headers and footers. */
    public static int rows(ListView list) {
        // A count of 13 with 2 headers and 1 footer gives 10 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Every text shown under this view. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        // A hidden view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Logs in as the demo user the way a finished login leaves the app: user saved, flag set. */
    public static void loginDemoUser() {
        login(DEMO_PHONE);
        // login() only sets memory; saving also puts the user in the preferences.
        UserInfoStore.save(MyApp.currentUser);
    }

    /** The data file's user with this phone is the logged-in user. */
    public static void login(String phone) {
        UserInfo user = new UserInfo();
        // Fields the JSON lacks keep the values of a new UserInfo.
        JsonUtil.fillUserInfo(Server.user(phone), user);
        MyApp.currentUser = user;
        MyApp.loggedIn = true;
    }

    /** Shows the fragment as a tab shows it: alone in a fragment activity's content. */
    public static <F extends Fragment> F host(F fragment) {
        return host(BaseFragmentActivity.class, fragment);
    }

    /** The same in an activity of this class (e.g. MainActivity, the tabs' own host). */
    public static <F extends Fragment> F host(Class<? extends BaseFragmentActivity> type, F fragment) {
        ActivityController<? extends BaseFragmentActivity> host = Robolectric.buildActivity(type).setup();
        hosts.add(host);
        BaseFragmentActivity activity = host.get();
        // The activity's content root, so the fragment fills it alone.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the commit now instead of on a later looper turn, so the fragment's view exists
        // before settle().
        activity.getSupportFragmentManager().executePendingTransactions();
        settle();
        return fragment;
    }
}
