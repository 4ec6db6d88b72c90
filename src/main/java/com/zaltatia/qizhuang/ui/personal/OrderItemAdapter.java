/*
 * Lists the products of one order for OrderInfoActivity, one row per OrderInfo, reusing rows
 * through a view holder. Each row shows name, prices, points and returned count, plus a review
 * button whose presence and label depend on status, comment state and whether all units were
 * returned. The last row also carries the order totals, order number and, for status "3", the
 * express details. The review button hands off to ReviewClickListener, which reads items and
 * activity directly from this adapter.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.OrderInfo;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

final class OrderItemAdapter extends BaseAdapter {

    /**
     * The adapter's own list filled from the constructor argument, so later changes to the
     * caller's list do not reach it. It is package-visible for ReviewClickListener.
     */
    List items = new ArrayList();
    private DisplayImageOptions imageOptions;
    final OrderInfoActivity activity;

    public OrderItemAdapter(OrderInfoActivity activity, List list) {
        super();
        this.activity = activity;
        // Built once and reused for every row image.
        imageOptions = MyApp.buildOptions(R.drawable.lemai_logo);
        items.addAll(list);
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int position)
    {
        return items.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        OrderInfo orderinfo;
        ItemViewHolder holder;
        orderinfo = (OrderInfo)items.get(position);
        Logger.log("getView:" + position + "  :" + orderinfo.info.num);
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_product, null);
            holder = new ItemViewHolder();
            holder.productImage = (ImageView)convertView.findViewById(R.id.productImage);
            holder.productName = (TextView)convertView.findViewById(R.id.productName);
            holder.vipPriceText = (TextView)convertView.findViewById(R.id.vipPriceText);
            holder.returnNumText = (TextView)convertView.findViewById(R.id.returnNumText);
            holder.pointsText = (TextView)convertView.findViewById(R.id.pointsText);
            holder.reviewDivider = convertView.findViewById(R.id.reviewDivider);
            holder.reviewButton = (TextView)convertView.findViewById(R.id.reviewButton);
            holder.summaryLayout = (LinearLayout)convertView.findViewById(R.id.summaryLayout);
            holder.totalCountText = (TextView)convertView.findViewById(R.id.totalCountText);
            holder.expressFeeText = (TextView)convertView.findViewById(R.id.expressFeeText);
            holder.totalMoneyText = (TextView)convertView.findViewById(R.id.totalMoneyText);
            holder.orderNoText = (TextView)convertView.findViewById(R.id.orderNoText);
            holder.expressInfoText = (TextView)convertView.findViewById(R.id.expressInfoText);
            // The holder is cached in the tag so recycled rows skip the findViewById calls.
            convertView.setTag(holder);
        } else{
            holder = (ItemViewHolder)convertView.getTag();

        }
        // Each branch sets both the divider and button visibility because recycled rows keep
        // earlier state. The button only appears when info.num differs from returnNum; for
        // example, 3 bought and 3 returned hides it.
        if(orderinfo.info.num != orderinfo.returnNum){
            // Status "5" picks a label by iscomment ("1", "2" or anything else), status "6" always
            // uses the same label as iscomment "2", and every other status hides the button.
            if("5".equals(orderinfo.status)){
                holder.reviewDivider.setVisibility(View.VISIBLE);
                holder.reviewButton.setVisibility(View.VISIBLE);
                // iscomment must be non-null here since equals is called on it, unlike the
                // null-tolerant status checks.
                if(orderinfo.iscomment.equals("1"))
                    holder.reviewButton.setText("\u8FFD\u52A0\u8BC4\u4EF7");
                else
                if(orderinfo.iscomment.equals("2"))
                    holder.reviewButton.setText("\u67E5\u770B\u8BC4\u4EF7");
                else
                    holder.reviewButton.setText("\u8BC4\u4EF7");
            } else if("6".equals(orderinfo.status)){
                holder.reviewDivider.setVisibility(View.VISIBLE);
                holder.reviewButton.setVisibility(View.VISIBLE);
                holder.reviewButton.setText("\u67E5\u770B\u8BC4\u4EF7");
            } else {
                holder.reviewDivider.setVisibility(View.GONE);
                holder.reviewButton.setVisibility(View.GONE);
            }
        } else{
            holder.reviewDivider.setVisibility(View.GONE);
            holder.reviewButton.setVisibility(View.GONE);
        }
        // the last item also carries the order summary
        if(items.size() == position + 1){
            // Uses the order-level fields of the last OrderInfo (num, expressPrice, money,
            // orderNo). For example, with 4 items only position 3 shows the summary.
            holder.summaryLayout.setVisibility(View.VISIBLE);
            holder.totalCountText.setText("\u5171" + orderinfo.num + "\u4EF6\u5546\u54C1");
            holder.expressFeeText.setText("\u8FD0\u8D39\uFF1A" + orderinfo.expressPrice + "\u5143");
            holder.totalMoneyText.setText("\u5171\uFF1A" + orderinfo.money);
            // Express details appear only for status "3" and are hidden otherwise, so recycled
            // rows do not keep them.
            if("3".equals(orderinfo.status)){
                holder.expressInfoText.setVisibility(View.VISIBLE);
                holder.expressInfoText.setText(orderinfo.expressName + "\u5FEB\u9012\u5355\u53F7\uFF1A" + orderinfo.expressNo);
            } else{
                holder.expressInfoText.setVisibility(View.GONE);
            }
            holder.orderNoText.setText("\u8BA2\u5355\u53F7\uFF1A" + orderinfo.orderNo);
        } else {
            holder.summaryLayout.setVisibility(View.GONE);
        }
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        holder.productName.setText("" + orderinfo.info.name);
        holder.vipPriceText.setText("\u4F1A\u5458\u4EF7:\uFFE5" + orderinfo.info.vipPrice + "    \u00D7" + orderinfo.info.num);
        holder.pointsText.setText("\u79EF\u5206\u4EF7:\uFFE5" + orderinfo.price + "+" + orderinfo.info.deductionPoints + "\u79EF\u5206");
        // The returned count is written only for items whose isreturn is 1.
        if(orderinfo.isreturn == 1)
            holder.returnNumText.setText("(\u9000" + orderinfo.returnNum + "\u4EF6)");
        MyApp.displayImage(orderinfo.info.logo, holder.productImage, imageOptions);
        // A fresh listener is bound on each call so the button carries the current position even
        // on a recycled view.
        holder.reviewButton.setOnClickListener(new ReviewClickListener(this, position));

        return convertView;
    }
}
