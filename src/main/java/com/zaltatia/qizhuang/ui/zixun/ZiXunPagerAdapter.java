/*
 * FragmentPagerAdapter over the shared list of page fragments. It holds that list by reference, so
 * additions to MainActivity.ziXunFragments change getCount. getItem returns the existing fragment
 * at a position rather than creating a new one, and getItemPosition keeps the superclass
 * behaviour.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaltatia.qizhuang.util.Logger;

import java.util.List;

public final class ZiXunPagerAdapter extends FragmentPagerAdapter{
    private List fragments;
    final ZiXunFragment fragment;

    public ZiXunPagerAdapter(ZiXunFragment fragment, List fragments, FragmentManager fm){
        super(fm);
        this.fragment = fragment;
        this.fragments = fragments;
    }

    @Override public final int getCount(){
        return fragments.size();
    }

    @Override public final Fragment getItem(int position){
        Logger.log("getItem:" + position);
        return (Fragment)fragments.get(position);
    }

    @Override public final int getItemPosition(Object object){
        return super.getItemPosition(object);
    }
}
