/*
 * Adapts a flat list of OrderInfo rows for the order list, regrouping them so rows of the same
 * order are adjacent. It acts as a SectionIndexer with one section per order number. The
 * constructor builds items, sections and positionByOrderNo once. getView uses positionByOrderNo to
 * draw the order header only on the last row of each group, and OrderItemClickListener uses the
 * section methods to find a clicked order's rows.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.OrderInfo;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class OrderAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Grouped rows, built by the constructor and not changed afterwards.
     */
    private List items = new ArrayList();
    final MyOrderFragment fragment;
    /**
     * Maps each order number to the index of its last row in items, because later rows overwrite
     * the entry.
     */
    private HashMap positionByOrderNo = new HashMap();
    public String[] sections;
    private DisplayImageOptions imageOptions = MyApp.buildOptions(R.drawable.icon_temp);

    public OrderAdapter(MyOrderFragment fragment, List originOrders) {
        this.fragment = fragment;
        List orders = new ArrayList();
        // Only the list is copied; the OrderInfo objects are shared, so the num values set below
        // change the caller's objects too.
        orders.addAll(originOrders);
        OrderInfo cur;
        int i;
        // group items of the same order together, numbering each one within its order
        while (true) {
            int len = orders.size();
            // A single remaining row is added as is, without a scan.
            if (len == 1) {
                items.add((OrderInfo) orders.get(0));
                break;
            }
            if (len > 0) {
                int j = len - 1;
                // Each pass takes the last remaining row, then scans downward for rows with the
                // same order number, numbering them 2, 3 and so on and removing them. The taken
                // row's own num is left unchanged, and scanning downward keeps the indices still
                // to visit valid after each removal. Example: [A, B, A'] with order numbers A, B,
                // A gives A', then A with num 2, then B, so items is [A', A, B].
                cur = (OrderInfo) orders.get(j);
                items.add(cur);
                orders.remove(j);
                i = len - 2;
                int num = 1;
                while (i >= 0) {
                    OrderInfo info = (OrderInfo) orders.get(i);
                    if (cur.orderNo.equals(info.orderNo)) {
                        info.num = ++num;
                        items.add(info);
                        orders.remove(i);
                    }
                    i--;
                }
            } else {
                break;
            }
        }

        orders = new ArrayList();
        int len = items.size();
        for (i = 0; i < len; i++) {
            OrderInfo info = (OrderInfo) items.get(i);
            // Sections list each order number once, in the order the groups appear in items. For
            // [A', A, B] that is [A, B], with positions 1 and 2.
            if (!positionByOrderNo.containsKey(info.orderNo)) {
                orders.add(info.orderNo);
            }
            positionByOrderNo.put(info.orderNo, i);
        }
        sections = new String[orders.size()];
        orders.toArray(sections);

    }

    @Override
    public final Object[] getSections() {
        return sections;
    }

    @Override
    public final int getPositionForSection(int sectionIndex) {
        // Returns the last row of the section, not the first; an index outside sections throws
        // ArrayIndexOutOfBoundsException.
        return (Integer) positionByOrderNo.get(sections[sectionIndex]);
    }

    @Override
    public final int getSectionForPosition(int position) {
        String orderNo = ((OrderInfo) items.get(position)).orderNo;
        int len = sections.length;
        for (int j = 0; j < len; j++) {
            if (orderNo.equals(sections[j])) {
                return j;
            }
        }
        // Every row's order number is in sections, so this fallback is not hit for valid
        // positions.
        return 0;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OrderInfo orderInfo = (OrderInfo) items.get(position);
        Logger.log("getView:" + position + "  :" + orderInfo.info.num);
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.my_order_item, null);
            holder = new OrderViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            holder.vipPriceText = (TextView) convertView.findViewById(R.id.vip_price_text);
            holder.returnNumText = (TextView) convertView.findViewById(R.id.return_num_text);
            holder.pointsText = (TextView) convertView.findViewById(R.id.points_text);
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.header_layout);
            holder.countText = (TextView) convertView.findViewById(R.id.count_text);
            holder.expressFeeText = (TextView) convertView.findViewById(R.id.express_fee_text);
            holder.moneyText = (TextView) convertView.findViewById(R.id.money_text);
            holder.orderNoText = (TextView) convertView.findViewById(R.id.order_no_text);
            holder.expressText = (TextView) convertView.findViewById(R.id.express_text);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        Integer po = (Integer) positionByOrderNo.get(orderInfo.orderNo);
        // True only on a group's last row, which for groups of two or more rows holds the highest
        // num, the group's size; that row shows the order header. For [A', A, B] the header
        // appears at positions 1 and 2, and A's header says 2 items.
        if (po == position) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.countText.setText("共 "
                    + orderInfo.num + " 件商品");
            holder.expressFeeText.setText("运费：" + orderInfo.expressPrice + "元");
            holder.moneyText.setText("共：" + orderInfo.money);
            // Status "3" shows the courier name and tracking number; other statuses hide that
            // line.
            if ("3".equals(orderInfo.status)) {
                holder.expressText.setVisibility(View.VISIBLE);
                holder.expressText.setText(orderInfo.expressName
                        + "快递单号：" + orderInfo.expressNo);
            } else {
                holder.expressText.setVisibility(View.GONE);
            }
            holder.orderNoText.setText("订单号：" + orderInfo.orderNo);
        } else {
            holder.headerLayout.setVisibility(View.GONE);
        }
        holder.nameText.setText(orderInfo.info.name + "");
        holder.vipPriceText.setText("会员价:￥"
                + orderInfo.info.vipPrice + "    ×" + orderInfo.info.num);
        holder.pointsText.setText("积分价:￥"
                + orderInfo.info.price + "+" + orderInfo.info.deductionPoints + "积分");
        // A recycled row must have its return text cleared, or it would keep the previous row's
        // text.
        if (orderInfo.isreturn == 1) {
            holder.returnNumText.setText("(退" + orderInfo.returnNum + "件)");
        } else {
            holder.returnNumText.setText("");
        }
        MyApp.displayImage(orderInfo.info.logo,holder.icon,imageOptions);
        return convertView;
    }

}
