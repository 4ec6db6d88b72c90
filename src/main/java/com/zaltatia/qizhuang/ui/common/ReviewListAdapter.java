/*
 * Renders product reviews from the activity's reviews list. Each row holds an original review and
 * a follow-up section, both laid out from the same included view. getView recycles rows via
 * ReviewViewHolder, sets the nickname and avatar, and calls fillSection once for the original
 * fields and once for the append fields. fillSection shows or hides the text, date, shop reply and
 * picture strip depending on which values are non-empty. Pictures are built as ImageViews at run
 * time, sized from activity.imageWidth, and each one opens the photo viewer at its index.
 */
package com.zaltatia.qizhuang.ui.common;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ReviewInfo;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.MyApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReviewListAdapter extends BaseAdapter {
    final ShangPinReviewActivity activity;

    ReviewListAdapter(ShangPinReviewActivity activity) {
        this.activity = activity;
    }

    public final int getCount() {
        return activity.reviews.size();
    }

    public final Object getItem(int position) {
        return activity.reviews.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ReviewInfo review;
        ReviewViewHolder holder;
        review = (ReviewInfo) activity.reviews.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shangpin_review, null);
            holder = new ReviewViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_include_review_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_include_review_nick);
            holder.appendLabel = (TextView) convertView.findViewById(R.id.tv_item_review_addtip);
            holder.appendDivider = convertView.findViewById(R.id.view_item_review_line);
            // Both sections are found inside the included review body by their include ids. They
            // share one child layout, so fillSection looks up the same inner ids in either.
            holder.reviewBody = convertView.findViewById(R.id.include_review_);
            holder.contentSection = holder.reviewBody.findViewById(R.id.include_item_review_content);
            holder.appendSection = holder.reviewBody.findViewById(R.id.include_item_review_appendContent);
            convertView.setTag(holder);
        } else {
            holder = (ReviewViewHolder) convertView.getTag();
        }

        holder.nickname.setText("" + review.nickName);
        MyApp.displayImageWithPlaceholder(review.avater, holder.avatar,
                R.drawable.ic_avatar);
        fillSection(holder.contentSection, review.content,
                review.coltime, review.pics, review.reply);

        // The follow-up label and divider appear if either the follow-up text or its reply is
        // non-empty; for example, an empty appendContent with a reply still shows them. Both
        // fields must be non-null, since length() is called on them.
        if(review.appendContent.length() > 0 || review.appendReply.length() > 0) {
           holder.appendLabel.setVisibility(View.VISIBLE);
           holder.appendDivider.setVisibility(View.VISIBLE);
        } else {
            holder.appendDivider.setVisibility(View.GONE);
            holder.appendLabel.setVisibility(View.GONE);
        }

        // fillSection runs for the follow-up even when it is empty, hiding each part, so a
        // recycled row keeps no stale follow-up text, reply or pictures.
        fillSection(holder.appendSection, review.appendContent,
                review.appendColtime, review.appendPics,
                review.appendReply);

        return convertView;
    }

    /**
     * Fills one section's content, date, reply and pictures. content, reply and pics must be
     * non-null, because length() is called on each without a check.
     */
    private void fillSection(View sectionView, final String content, final String coltime, final JSONArray pics, final String reply) {
        TextView contentTv = (TextView) sectionView.findViewById(R.id.tv_include_oneReview_conent);
        TextView dateTv = (TextView) sectionView.findViewById(R.id.tv_include_oneReview_time);
        LinearLayout picBar = (LinearLayout) sectionView.findViewById(R.id.ll_include_oneReview_pic);
        TextView replyTv = (TextView) sectionView.findViewById(R.id.tv_include_oneReview_huifu);

        // The date follows the content: with empty content both views are hidden, even if coltime
        // is set.
        if (content.length() > 0) {
            contentTv.setVisibility(View.VISIBLE);
            dateTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
            dateTv.setText(coltime);
        } else {
            contentTv.setVisibility(View.GONE);
            dateTv.setVisibility(View.GONE);
        }

        if (reply.length() > 0) {
            replyTv.setVisibility(View.VISIBLE);
            // The whole string is parsed as HTML so the fixed prefix can be coloured; markup
            // inside the reply text is interpreted as well.
            replyTv.setText(Html.fromHtml("<font color=\"#f44280\">[掌柜回复]</font>：" + reply));
        } else
            replyTv.setVisibility(View.GONE);

        int n = pics.length();
        int i = 0;

        if (n > 0) {
            picBar.setVisibility(View.VISIBLE);
            // Clears pictures left over from the review this recycled row last showed; without
            // this they would pile up on every bind.
            picBar.removeAllViews();
            // One list per call. Every listener made in this loop holds this same list, so when a
            // user taps, it contains all URLs parsed for the section.
            final ArrayList imageUrls = new ArrayList();
            while (i < n) {
                // Each picture is a square imageWidth pixels wide, with a right margin of 10
                // scaled by screen density; for example, a density of 2.0 gives a 20 px margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        activity.imageWidth, activity.imageWidth);
                 params.rightMargin = (int) (DisplayUtil
                                        .getDensity(activity.getBaseContext()) * 10F);
                ImageView picView = new ImageView(activity);
                picView.setLayoutParams(params);
                picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Logger.log("w:" + activity.imageWidth);
                // If an entry has no "pic" string, an exception skips it: the error is printed and
                // its ImageView is never added.
                try {
                    JSONObject obj = pics.getJSONObject(i);
                    String url = obj.getString("pic");
                    imageUrls.add(url);
                    MyApp.displayImageWithPlaceholder(url, picView, R.drawable.iv_item);
                    picBar.addView(picView);
                    Logger.log("w:" + picView.getWidth() + "  h:" + picView.getHeight() + "  w:" + picBar.getWidth());
                    // i is the viewer's start index, so tapping the third picture opens the viewer
                    // at position 2.
                    picView.setOnClickListener(new ReviewImageClickListener(this, imageUrls, i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i++;
            }
        } else {
            picBar.setVisibility(View.GONE);
        }
    }
}
