/*
 * List adapter that shows the activity's reviews list. It reads the list directly on every call,
 * so the activity must notify it after changing the list. Rows reuse recycled views through a
 * ReviewItemHolder stored as the view's tag, and avatars are displayed through MyApp with options
 * built from icon_portrait.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ZiXunReviewInfo;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

final class ReviewAdapter extends BaseAdapter {
    private DisplayImageOptions imageOptions;
    final ZiXunInfoActivity activity;

    ReviewAdapter(ZiXunInfoActivity activity){
        this.activity = activity;
        // The options are built once per adapter and reused for every row's avatar.
        imageOptions = MyApp.buildOptions(R.drawable.icon_portrait);
    }

    @Override public final int getCount(){
        return activity.reviews.size();
    }

    @Override public final Object getItem(int position){
        return activity.reviews.get(position);
    }

    @Override public final long getItemId(int position){
        // The position serves as the id, so ids follow list order and are not tied to a particular
        // review.
        return position;
    }

    @Override public final View getView(int position, View convertView, ViewGroup parent){
        ZiXunReviewInfo info = (ZiXunReviewInfo)activity.reviews.get(position);
        Logger.log("getView:" + position + "  :" + info.userPic);
        final ReviewItemHolder holder;
        // Only new rows are inflated and have their child views looked up; recycled rows take the
        // holder from the tag and skip the findViewById calls.
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zixun_review_item, null);
            holder = new ReviewItemHolder(this);
            holder.logoView = (ImageView)convertView.findViewById(R.id.logo_view);
            holder.titleView = (TextView)convertView.findViewById(R.id.title_view);
            holder.timeView = (TextView)convertView.findViewById(R.id.time_view);
            holder.commentView = (TextView)convertView.findViewById(R.id.comment_view);
            convertView.setTag(holder);
        }else{
            holder = (ReviewItemHolder)convertView.getTag();
        }
        // A null or empty nickname shows a fixed fallback label instead of a blank title.
        if (info.userNickName == null || info.userNickName.length() <= 0){
            holder.titleView.setText("无昵称");
        }else{
            holder.titleView.setText("" + info.userNickName);
        }
        // The "" + prefix turns a null field into the text "null" rather than throwing.
        holder.timeView.setText("" + info.content);
        holder.commentView.setText("" + info.coltime);
        MyApp.displayImage(info.userPic, holder.logoView, imageOptions);
        return convertView;
    }

}
