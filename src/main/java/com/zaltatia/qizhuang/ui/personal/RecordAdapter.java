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
        return (activity.records.size() + 1) / 2;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        RecordHolder recordholder = new RecordHolder(activity);
        if (view == null) {
            view = LayoutInflater.from(viewgroup.getContext()).inflate(R.layout.item_present_record_xlv, null);
            recordholder.left.layout = view.findViewById(R.id.include_itemPresentRecord_1);
            recordholder.left.cashText = (TextView)recordholder.left.layout.findViewById(R.id.tv_itemPresentRecord_money);
            recordholder.left.statusText = (TextView)recordholder.left.layout.findViewById(R.id.tv_itemPresentRecord_date);
            recordholder.right.layout = view.findViewById(R.id.include_itemPresentRecord_2);
            recordholder.right.cashText = (TextView)recordholder.right.layout.findViewById(R.id.tv_itemPresentRecord_money);
            recordholder.right.statusText = (TextView)recordholder.right.layout.findViewById(R.id.tv_itemPresentRecord_date);
            view.setTag(recordholder);
        } else {
            recordholder = (RecordHolder)view.getTag();
        }
        PresentRecordInfo presentrecordinfo = (PresentRecordInfo)activity.records.get(i * 2);
        if (presentrecordinfo.status == 1)
            recordholder.left.statusText.setText((new StringBuilder("\u63D0\u73B0\u7533\u8BF7\uFF1A")).append(presentrecordinfo.createTime.substring(0, 10)).toString());
        else
        if (presentrecordinfo.status == 2)
            recordholder.left.statusText.setText((new StringBuilder("\u7B49\u5F85\u6253\u6B3E\uFF1A")).append(presentrecordinfo.auditTime.substring(0, 10)).toString());
        else
        if (presentrecordinfo.status == 3)
            recordholder.left.statusText.setText((new StringBuilder("\u6253\u6B3E\u65E5\u671F\uFF1A")).append(presentrecordinfo.finishTime.substring(0, 10)).toString());
        else
        if (presentrecordinfo.status == 4)
            recordholder.left.statusText.setText((new StringBuilder("\u5BA1\u6838\u5931\u8D25\uFF1A")).append(presentrecordinfo.finishTime.substring(0, 10)).toString());
        else
            recordholder.left.statusText.setText("\u672A\u77E5");
        recordholder.left.cashText.setText((new StringBuilder()).append(presentrecordinfo.withdrawCash).toString());
        if (activity.records.size() - 1 >= i * 2 + 1) {
            recordholder.right.layout.setVisibility(View.VISIBLE);
            presentrecordinfo = (PresentRecordInfo)activity.records.get(i * 2 + 1);
            if (presentrecordinfo.status == 1)
                recordholder.right.statusText.setText((new StringBuilder("\u63D0\u73B0\u7533\u8BF7\uFF1A")).append(presentrecordinfo.createTime.substring(0, 10)).toString());
            else
            if (presentrecordinfo.status == 2)
                recordholder.right.statusText.setText((new StringBuilder("\u7B49\u5F85\u6253\u6B3E\uFF1A")).append(presentrecordinfo.auditTime.substring(0, 10)).toString());
            else
            if (presentrecordinfo.status == 3)
                recordholder.right.statusText.setText((new StringBuilder("\u6253\u6B3E\u65E5\u671F\uFF1A")).append(presentrecordinfo.finishTime.substring(0, 10)).toString());
            else
            if (presentrecordinfo.status == 4)
                recordholder.right.statusText.setText((new StringBuilder("\u5BA1\u6838\u5931\u8D25\uFF1A")).append(presentrecordinfo.finishTime.substring(0, 10)).toString());
            else
                recordholder.right.statusText.setText("\u672A\u77E5");
            recordholder.right.cashText.setText((new StringBuilder()).append(presentrecordinfo.withdrawCash).toString());
        } else {
            recordholder.right.layout.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
