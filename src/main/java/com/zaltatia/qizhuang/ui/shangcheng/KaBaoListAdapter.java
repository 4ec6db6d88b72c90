/*
 * Shows one row per entry of the activity's cards list, reading that list on each call. A row's
 * title, purchase time and code come straight from its KaBaoInfo, and the status line depends on
 * whether a shop name is set. Row views are reused through a KaBaoItemHolder stored as the view's
 * tag.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.KaBaoInfo;

// ── BaseAdapter: 卡包列表 ──
final class KaBaoListAdapter extends BaseAdapter {
    final KaBaoActivity activity;

    KaBaoListAdapter(KaBaoActivity kaBaoActivity) {
        this.activity = kaBaoActivity;
    }

    @Override
    public final int getCount() {
        // Follows the activity's list directly, so changes show once notifyDataSetChanged is
        // called.
        return this.activity.cards.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Replaced by the tag's holder when a row view is reused.
        KaBaoItemHolder holder = new KaBaoItemHolder(this);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kabao_xlv, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_itemKaBao_name);
            holder.buyTimeText = (TextView) convertView.findViewById(R.id.tv_itemKaBao_date);
            holder.codeText = (TextView) convertView.findViewById(R.id.tv_itemKaBao_code);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_itemKaBao_dsc);
            convertView.setTag(holder);
        } else {
            holder = (KaBaoItemHolder) convertView.getTag();
        }
        KaBaoInfo info = (KaBaoInfo) this.activity.cards.get(position);
        // Concatenating with "" turns a null commodity name into the text "null" instead
        // of failing.
        holder.titleText.setText("" + info.commodityName);
        // buyTime and code are appended after fixed label text.
        holder.buyTimeText.setText("\u8d2d\u4e70\u65e5\u671f\uff1a" + info.buyTime);
        holder.codeText.setText("\u6fc0\u6d3b\u7801\uff1a" + info.code);
        // An empty shop name selects the fixed not-activated text; otherwise the line joins the
        // shop name and the activation time.
        if (info.shopName.length() <= 0) {
            holder.statusText.setText("\u6682\u672a\u6fc0\u6d3b");
        } else {
            holder.statusText.setText("\u6fc0\u6d3b\u95e8\u5e97\uff1a" + info.shopName + "    \u6fc0\u6d3b\u65f6\u95f4\uff1a" + info.activationTime);
        }
        return convertView;
    }
}
