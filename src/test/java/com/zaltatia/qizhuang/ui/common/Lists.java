package com.zaltatia.qizhuang.ui.common;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zaltatia.qizhuang.R;

/** What a person does to the app's pull lists (XListView): pull down, tap the footer, tap a row. */
public final class Lists {
    private Lists() {
    }

    /** Drags the list down from its top and lets go, as a pull to refresh does. */
    public static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moves in 50 px steps from y 60 to 560 with rising event times. The list sees one steady
        // 550 px downward drag before the release.
        for (int y = 60; y <= 560; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 10, 560, 0));
    }

    /** The "load more" footer the list shows below its rows. */
    public static View footer(ListView list) {
        // The footer is the adapter's last position. Its content view is the part that takes the
        // tap.
        return list.getAdapter().getView(list.getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content);
    }

    /** Taps list position pos as a person's tap on that row does. */
    public static void tap(ListView list, int pos) {
        // Passing the row's own view and id gives item listeners the same arguments a real tap
        // would.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getItemIdAtPosition(pos));
    }
}
