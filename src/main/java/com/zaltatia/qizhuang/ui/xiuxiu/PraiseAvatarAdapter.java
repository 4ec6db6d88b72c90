/*
 * Feeds the praise grid in the detail header from the owner fragment's praisers list, turning each
 * String entry into a square image. Count and items read that list directly, so whoever changes
 * the list must call notifyDataSetChanged, as ItemDetailHandler does.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.DisplayUtil;

final class PraiseAvatarAdapter
extends BaseAdapter {
    final ItemDetailFragment owner;

    PraiseAvatarAdapter(ItemDetailFragment itemDetailFragment) {
        this.owner = itemDetailFragment;
    }

    @Override
    public final Object getItem(int position) {
        return this.owner.praisers.get(position);
    }

    /**
     * Ids are positions, so an id shifts when an earlier entry is removed.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        return this.owner.praisers.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(parent.getContext());
        int size = (int)(40.0f * DisplayUtil.getDensity(this.owner.getActivity()));
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = (String)this.owner.praisers.get(position);
        if (!TextUtils.isEmpty(url)) {
            MyApp.displayImageDefault(url, imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_avatar);
        }
        return imageView;
    }
}
