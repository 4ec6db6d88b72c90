/*
 * Shows the activity's withdrawal records two per row, so row n holds records 2n and 2n+1. The
 * right half is hidden when the last row has only one record. Each half's views sit in an
 * ItemHolder inside a RecordHolder stored as the row view's tag, so reused rows skip inflating and
 * view lookups. The status line picks its date field by record status.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.PresentRecordInfo;

final class RecordAdapter extends BaseAdapter {

    final PresentRecordActivity activity;

    RecordAdapter(PresentRecordActivity activity) {
        this.activity = activity;
    }

    // each row shows two records side by side
    @Override
    public final int getCount() {
        // Rounds up: 5 records give (5+1)/2 = 3 rows, 4 give 2, and 0 give 0.
        return (activity.records.size() + 1) / 2;
    }

    @Override
    public final Object getItem(int position) {
        // No row maps to a single object, so this returns null and callers must work from the
        // position.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call, but it is replaced by the tagged one when a view
        // is reused.
        RecordHolder holder = new RecordHolder(activity);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_present_record_xlv, null);
            holder.left.layout = convertView.findViewById(R.id.include_itemPresentRecord_1);
            holder.left.cashText = (TextView)holder.left.layout.findViewById(R.id.tv_itemPresentRecord_money);
            holder.left.statusText = (TextView)holder.left.layout.findViewById(R.id.tv_itemPresentRecord_date);
            holder.right.layout = convertView.findViewById(R.id.include_itemPresentRecord_2);
            holder.right.cashText = (TextView)holder.right.layout.findViewById(R.id.tv_itemPresentRecord_money);
            holder.right.statusText = (TextView)holder.right.layout.findViewById(R.id.tv_itemPresentRecord_date);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder)convertView.getTag();
        }
        // The left record always exists, because position < getCount means 2*position <= size-1;
        // for example, 5 records give row 2 the index 4.
        PresentRecordInfo record = (PresentRecordInfo)activity.records.get(position * 2);
        // Statuses 1 to 4 each put a label before the first 10 characters of the creation, audit
        // or finish time, and substring(0, 10) needs that time to have at least 10 characters. Any
        // other status shows a fixed label alone.
        if (record.status == 1)
            holder.left.statusText.setText("\u63D0\u73B0\u7533\u8BF7\uFF1A" + record.createTime.substring(0, 10));
        else
        if (record.status == 2)
            holder.left.statusText.setText("\u7B49\u5F85\u6253\u6B3E\uFF1A" + record.auditTime.substring(0, 10));
        else
        if (record.status == 3)
            holder.left.statusText.setText("\u6253\u6B3E\u65E5\u671F\uFF1A" + record.finishTime.substring(0, 10));
        else
        if (record.status == 4)
            holder.left.statusText.setText("\u5BA1\u6838\u5931\u8D25\uFF1A" + record.finishTime.substring(0, 10));
        else
            holder.left.statusText.setText("\u672A\u77E5");
        // Concatenating with "" turns the amount into text whatever its numeric type.
        holder.left.cashText.setText("" + record.withdrawCash);
        // The right record exists when size-1 >= 2*position+1. For 5 records, row 2 gives 4 >= 5,
        // which is false, so the right half is hidden.
        if (activity.records.size() - 1 >= position * 2 + 1) {
            holder.right.layout.setVisibility(View.VISIBLE);
            record = (PresentRecordInfo)activity.records.get(position * 2 + 1);
            if (record.status == 1)
                holder.right.statusText.setText("\u63D0\u73B0\u7533\u8BF7\uFF1A" + record.createTime.substring(0, 10));
            else
            if (record.status == 2)
                holder.right.statusText.setText("\u7B49\u5F85\u6253\u6B3E\uFF1A" + record.auditTime.substring(0, 10));
            else
            if (record.status == 3)
                holder.right.statusText.setText("\u6253\u6B3E\u65E5\u671F\uFF1A" + record.finishTime.substring(0, 10));
            else
            if (record.status == 4)
                holder.right.statusText.setText("\u5BA1\u6838\u5931\u8D25\uFF1A" + record.finishTime.substring(0, 10));
            else
                holder.right.statusText.setText("\u672A\u77E5");
            holder.right.cashText.setText("" + record.withdrawCash);
        } else {
            // INVISIBLE keeps the right half's space in the layout. The VISIBLE call above
            // restores it when a reused row later holds two records.
            holder.right.layout.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
