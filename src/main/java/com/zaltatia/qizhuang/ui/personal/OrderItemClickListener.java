/*
 * Opens the detail screen for the order that a tapped row belongs to, sending all of that order's
 * rows and recording them in the fragment's selectedOrders for onActivityResult.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.qizhuang.common.OrderInfo;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.Logger;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrderFragment fragment;

    OrderItemClickListener(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position,
            long id) {
        // List position p maps to adapter row p - 1, and position 0 is ignored.
        if (position > 0) {
            fragment.selectedOrders.clear();
            Intent orderInfoIntent = new Intent(fragment.getActivity(),
                    OrderInfoActivity.class);
            OrderInfo orderInfo = (OrderInfo) fragment.adapter.getItem(position - 1);
            String orderNo = orderInfo.orderNo;
            int sectionIndex = fragment.adapter.getSectionForPosition(position - 1);
            // This is the last row of the clicked order's group. Walking backward from it while
            // the order number matches collects the whole group, which the adapter keeps
            // contiguous. With items [A', A, B], tapping either A row gives selectedOrders [A,
            // A'].
            int sectionStart = fragment.adapter.getPositionForSection(sectionIndex);
            int po = sectionStart;
            while (po >= 0) {
                OrderInfo other = (OrderInfo) fragment.adapter.getItem(po);
                if (!orderNo.equals(other.orderNo)) {
                    break;
                }
                fragment.selectedOrders.add((OrderInfo) fragment.adapter.getItem(po));
                po -= 1;
            }
            Logger.log("sectionIndex:" + sectionIndex
                    + "  po:" + sectionStart + "  orderNo:" + orderNo
                    + "  len:" + fragment.selectedOrders.size());
            orderInfoIntent.putExtra("data", fragment.selectedOrders);
            // Request code 1 is the one MyOrderFragment.onActivityResult handles.
            fragment.startActivityForResult(orderInfoIntent, 1);
            DialogUtil.applyForwardTransition(fragment.getActivity());
        }
    }
}
