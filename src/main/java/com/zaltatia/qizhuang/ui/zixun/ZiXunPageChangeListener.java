/*
 * Keeps the category tabs in step with the pager. Selecting a page whose category has no cached
 * items sends message 10 to that page's fragment. Scrolling slides the indicator under the tabs,
 * and the drag state switches the fragment's auto-scroll flag.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.support.v4.view.ViewPager;

import com.zaltatia.qizhuang.common.ZiXunTypeInfo;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.MainActivity;

final class ZiXunPageChangeListener implements ViewPager.OnPageChangeListener{
    final ZiXunFragment fragment;

    ZiXunPageChangeListener(ZiXunFragment fragment){
        this.fragment = fragment;
    }

    @Override public final void onPageSelected(int position){
        Logger.log("ZiXunFragment.onPageSelected...0");
        final int len = MainActivity.ziXunListType.size();
        ZiXunTypeInfo info = MainActivity.ziXunListType.get(position % len);
        boolean noItems = MainActivity.ziXunMapItem.get(info.name).size() <= 0;
        if (noItems){
            Logger.log("ZiXunFragment.onPageSelected...1");
            ((ZiXunOneFragment)MainActivity.ziXunFragments.get(position % len)).handler.sendEmptyMessage(10);
        }
    }

    @Override public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
        float scale = DisplayUtil.getDensity(fragment.getActivity());
        // The indicator is 35 dp wide and centred in a 70 dp tab. At density 2 and position 1.5,
        // left = 140 × 1.5 + 35 = 245 px and right = 315 px, spanning 94 to 100 px vertically.
        int left = (int)(70 * scale * (position + positionOffset) + 17.5 * scale);
        fragment.indicator.layout(left, (int)(47 * scale), (int)(left + 35 * scale), (int)(50 * scale));
    }

    @Override public final void onPageScrollStateChanged(int state){
        switch (state){
            // Auto-scroll is paused only while the user drags; the idle and settling states both
            // allow it again.
            case ViewPager.SCROLL_STATE_IDLE:
                fragment.scrollEnabled = true;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                fragment.scrollEnabled = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                fragment.scrollEnabled = true;
                break;
        }
    }
}
